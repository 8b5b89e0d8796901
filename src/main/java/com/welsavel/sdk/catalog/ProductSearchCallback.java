/*
 * Sits between a product search request and the caller's callback. On success it stores a non-null
 * response through the catalog manager when caching is enabled. On every outcome it resumes the
 * shared prefetch queue before passing the result on. The caller's callback may be null, in which
 * case only the caching and resuming happen.
 */
package com.welsavel.sdk.catalog;

import com.welsavel.sdk.catalog.request.product.search.ProductSearchRequest;
import com.welsavel.sdk.catalog.request.product.search.ProductSearchResponse;
import com.welsavel.sdk.network.model.SdkRequestCallback;

/**
 * Callback of a catalog product search: caches the answer (when caching is on), lets the paused
 * prefetch queue go on, then tells the caller.
 */
class ProductSearchCallback implements SdkRequestCallback<ProductSearchResponse> {

    private final CatalogManager manager;
    private final ProductSearchRequest request;
    private final SdkRequestCallback<ProductSearchResponse> callback;

    ProductSearchCallback(CatalogManager manager, ProductSearchRequest request,
                          SdkRequestCallback<ProductSearchResponse> callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onComplete(ProductSearchResponse response) {
        // Null responses are never cached, and nothing is stored when the manager reports caching
        // off.
        if (response != null && manager.isCachingEnabled()) {
            manager.cacheProductSearch(request, response);
        }
        // Resuming before forwarding means the queue goes on even if the caller's callback throws.
        PreFetchManager.getInstance().resumeQueue();
        if (callback != null) {
            callback.onComplete(response);
        }
    }

    @Override
    public void onError(int responseCode, String responseMessage) {
        PreFetchManager.getInstance().resumeQueue();
        if (callback != null) {
            callback.onError(responseCode, responseMessage);
        }
    }

    @Override
    public void onError(int responseCode, String responseMessage, Exception ex) {
        PreFetchManager.getInstance().resumeQueue();
        if (callback != null) {
            callback.onError(responseCode, responseMessage, ex);
        }
    }

    @Override
    public void onFatalError(Exception ex) {
        PreFetchManager.getInstance().resumeQueue();
        if (callback != null) {
            callback.onFatalError(ex);
        }
    }
}
