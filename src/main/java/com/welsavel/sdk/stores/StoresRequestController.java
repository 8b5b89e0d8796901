/*
 * Implementations decide how store searches are built; the second form takes explicit coordinates
 * as boxed Doubles, which the first leaves out.
 */
package com.welsavel.sdk.stores;

import android.content.Context;

import com.welsavel.sdk.stores.request.StoreSearchRequest;

/** Builds the stores feature's requests. */
public interface StoresRequestController {

    StoreSearchRequest createBaseStoreSearchRequest(Context context, double radius, int maxResults);

    StoreSearchRequest createBaseStoreSearchRequest(Context context, double radius, int maxResults,
                                                    Double latitude, Double longitude);
}
