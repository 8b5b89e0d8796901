package com.welsavel.sdk.catalog.search;

import android.content.Context;

import com.welsavel.sdk.catalog.search.GpSearch.BrowseResponseApi;
import com.welsavel.sdk.network.GpCallbackApi;
import com.welsavel.sdk.network.GpRequest;

/**
 * <code>GpBrowseRequestBuilder</code> is a {builder} for handling catalog browse API calls.
 * It provides an easy way for creating the GDK browse request object.
 * All the params for the browse request can be set to a given object.
 *
 * @see GpSearch interface
 */

public class GpBrowseRequestBuilder<C extends BrowseResponseApi> {
    /**
     * Request type name passed to GpRequest.
     */
    protected static final String REQUEST_TYPE = "browse";

    protected GpCallbackApi<C> callback;

    /**
     * Creates the browse request and returns the final {@link GpRequest}
     * with the callback attached.
     *
     * @param context
     * @return GpRequest
     */
    public GpRequest<C> build(Context context) {
        // Unlike the product builder, build does not reset anything. A reused builder keeps its
        // callback until setCallback or setFieldsToDefault is called.
        final GpRequest<C> gpRequest = new GpRequest<C>(context, REQUEST_TYPE, callback);

        // Save the GpCallbackApi to the GpRequest using the parent method.
        gpRequest.setGpCallback(callback);

        return gpRequest;
    }

    public void setCallback(GpCallbackApi<C> callback) {
        this.callback = callback;
    }

    public void setFieldsToDefault() {
        // The callback is the only state this builder holds.
        callback = null;
    }
}
