/*
 * Deprecated implementation of CatalogRequestsController. Every factory method passes its
 * arguments unchanged to the matching request constructor, so defaults and validation all live in
 * ProductSearchRequest, ProductRequest and CategoriesRequest. Six overloads build product
 * searches, two build product lookups and one builds the category request. No state is held, so
 * one instance can serve any number of callers.
 */
package com.welsavel.sdk.catalog;

import android.content.Context;

import com.welsavel.sdk.catalog.request.category.CategoriesRequest;
import com.welsavel.sdk.catalog.request.product.ProductRequest;
import com.welsavel.sdk.catalog.request.product.search.ProductSearchRequest;

/** Builds the catalog's plain requests. */
@Deprecated
public class DefaultCatalogRequestsController implements CatalogRequestsController {

    @Override
    public ProductSearchRequest createProductSearchRequest(Context context, String query, double maxDist, int maxResult) {
        return new ProductSearchRequest(context, query, maxDist, maxResult);
    }

    /**
     * The useSdkLocation flag is forwarded as is; this method does not read it.
     */
    @Override
    public ProductSearchRequest createProductSearchRequest(Context context, String query, double maxDist, int maxResult, boolean useSdkLocation) {
        return new ProductSearchRequest(context, query, maxDist, maxResult, useSdkLocation);
    }

    /**
     * Boxed Doubles let callers pass null coordinates straight through, unchecked here.
     */
    @Override
    public ProductSearchRequest createProductSearchRequest(Context context, String query, double maxDist, int maxResult,
                                                           int itemsPerPage, int offset, Double latitude, Double longitude) {
        return new ProductSearchRequest(context, query, maxDist, maxResult, itemsPerPage, offset, latitude, longitude);
    }

    @Override
    public ProductSearchRequest createProductSearchRequest(Context context, String query, double maxDist, int maxResult,
                                                           int itemsPerPage, int offset, boolean useSdkLocation) {
        return new ProductSearchRequest(context, query, maxDist, maxResult, itemsPerPage, offset, useSdkLocation);
    }

    /**
     * The search overloads with itemsPerPage and offset differ only in the location source that
     * follows: none, a flag, explicit coordinates or a zipcode.
     */
    @Override
    public ProductSearchRequest createProductSearchRequest(Context context, String query, double maxDist, int maxResult,
                                                           int itemsPerPage, int offset) {
        return new ProductSearchRequest(context, query, maxDist, maxResult, itemsPerPage, offset);
    }

    @Override
    public ProductSearchRequest createProductSearchRequest(Context context, String query, double maxDist, int maxResult,
                                                           int itemsPerPage, int offset, String zipcode) {
        // The zipcode is forwarded without any format or null check.
        return new ProductSearchRequest(context, query, maxDist, maxResult, itemsPerPage, offset, zipcode);
    }

    @Override
    public ProductRequest createProductRequest(Context context, long productId, double radius) {
        return new ProductRequest(context, productId, radius);
    }

    @Override
    public ProductRequest createProductRequest(Context context, long productId, double radius, long instanceId) {
        // Adds instanceId to the plain product lookup and forwards it untouched.
        return new ProductRequest(context, productId, radius, instanceId);
    }

    @Override
    public CategoriesRequest createCategoriesRequest(Context context) {
        return new CategoriesRequest(context);
    }
}
