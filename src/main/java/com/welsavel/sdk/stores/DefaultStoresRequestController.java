/*
 * Each method builds a new StoreSearchRequest, passing the radius, the result cap and, in the
 * longer form, the given coordinates straight through; the shorter form passes no coordinates and
 * leaves the location to the request.
 */
package com.welsavel.sdk.stores;

import android.content.Context;

import com.welsavel.sdk.stores.request.StoreSearchRequest;

/** Plain store searches, around the given point or the SDK's location. */
public class DefaultStoresRequestController implements StoresRequestController {

    @Override
    public StoreSearchRequest createBaseStoreSearchRequest(Context context, double radius, int maxResults) {
        return new StoreSearchRequest(context, radius, maxResults);
    }

    @Override
    public StoreSearchRequest createBaseStoreSearchRequest(Context context, double radius, int maxResults,
                                                           Double latitude, Double longitude) {
        return new StoreSearchRequest(context, radius, maxResults, latitude, longitude);
    }
}
