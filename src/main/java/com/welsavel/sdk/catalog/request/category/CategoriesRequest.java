/*
 * Requests the top-level category browse tree with the request type "browse". The reply is decoded
 * into a CategoriesResponse through Gson adapters registered for the response and for each nested
 * Category.
 */
package com.welsavel.sdk.catalog.request.category;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.welsavel.sdk.network.request.SdkAbsIonRequest;

/**
 * The Categories Request object to browse categories using the SDK
 */
@Deprecated
public class CategoriesRequest extends SdkAbsIonRequest<CategoriesResponse> {
    public final static String TYPE = "browse";

    public CategoriesRequest(Context context) {
        super(context, CategoriesResponse.class);
    }

    @Override
    protected void onConfigureGson(GsonBuilder builder) {
        super.onConfigureGson(builder);
        // Category needs its own adapter because the response adapter hands each branch entry back
        // to the Gson context to deserialize.
        builder.registerTypeAdapter(CategoriesResponse.class, CategoriesResponse.getTypeAdapter());
        builder.registerTypeAdapter(Category.class, Category.getTypeAdapter());
    }

    @Override
    public String getRequestType() {
        return TYPE;
    }

}
