/*
 * Factory methods that CatalogManager's deprecated search, product and category calls use to build
 * legacy request objects from a Context plus parameters. The manager then runs each returned
 * request through make or getResponse. If no controller has been set before onPreExecute, the
 * manager installs a DefaultCatalogRequestsController.
 */
package com.welsavel.sdk.catalog;

import android.content.Context;

import com.welsavel.sdk.catalog.request.category.CategoriesRequest;
import com.welsavel.sdk.catalog.request.product.ProductRequest;
import com.welsavel.sdk.catalog.request.product.search.ProductSearchRequest;

@Deprecated
public interface CatalogRequestsController {

    /**
     * The getProducts overloads that take a zip code or a latitude and longitude start from this
     * one, then set those fields on the returned request afterwards.
     */
    ProductSearchRequest createProductSearchRequest(Context context, String query, double maxDist, int maxResult);

    ProductSearchRequest createProductSearchRequest(Context context, String query, double maxDist, int maxResult, boolean useSdkLocation);

    /**
     * findProducts("tea", 10.0, 20, cb) reaches here with maxResult 20, itemsPerPage 20, offset 1
     * and null latitude and longitude.
     */
    ProductSearchRequest createProductSearchRequest(Context context,
                                                    String query,
                                                    final double maxDist,
                                                    final int maxResult,
                                                    final int itemsPerPage,
                                                    final int offset,
                                                    final Double latitude,
                                                    final Double longitude);

    ProductSearchRequest createProductSearchRequest(Context context,
                                                    String query,
                                                    final double maxDist,
                                                    final int maxResult,
                                                    final int itemsPerPage,
                                                    final int offset,
                                                    final boolean useSdkLocation);

    ProductSearchRequest createProductSearchRequest(Context context,
                                                    String query,
                                                    final double maxDist,
                                                    final int maxResult,
                                                    final int itemsPerPage,
                                                    final int offset);

    /**
     * findProducts with a zip code and no paging arguments passes maxResult again as itemsPerPage,
     * with offset 1.
     */
    ProductSearchRequest createProductSearchRequest(Context context,
                                                    String query,
                                                    final double maxDist,
                                                    final int maxResult,
                                                    final int itemsPerPage,
                                                    final int offset,
                                                    final String zipcode);

    ProductRequest createProductRequest(Context context, final long productId, double radius);

    /**
     * The deprecated product calls use this overload when an instanceId is given and the one above
     * otherwise.
     */
    ProductRequest createProductRequest(Context context, final long productId, double radius, final long instanceId);

    /**
     * fetchCategories wraps the caller's callback so that PreFetchManager.notifyBrowse sees the
     * response before the caller does.
     */
    CategoriesRequest createCategoriesRequest(Context context);

}
