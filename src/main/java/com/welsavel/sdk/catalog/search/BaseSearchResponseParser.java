package com.welsavel.sdk.catalog.search;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.welsavel.sdk.catalog.request.category.CategoriesResponse;
import com.welsavel.sdk.catalog.request.category.Category;
import com.welsavel.sdk.catalog.request.product.Product;
import com.welsavel.sdk.catalog.request.product.search.ProductSearchResponse;
import com.welsavel.sdk.catalog.search.GpSearch.ResponseApi;
import com.welsavel.sdk.catalog.search.GpSearch.ResponseParser;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

/**
 * The <code>BaseSearchResponseParser</code> is a class for search response processing.
 *
 * This class member Gson is pre-populated with all the necessary {@link com.google.gson.TypeAdapter}
 * to do the heavy lifting out of the box. If any custom types are added to modules gpdk-catalogmanager-req-res
 * or if the types are modified, please be sure to properly handle those changes here.
 */

public class BaseSearchResponseParser implements ResponseParser<ResponseApi> {
    /**
     * Starts as null and is assigned in the constructor.
     */
    protected Gson gson = null;

    public BaseSearchResponseParser() {
        // Each adapter is bound to its exact class, so subclasses are not covered. All
        // registrations must come before create().
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Add any custom type adapters

        // Product objects
        gsonBuilder.registerTypeAdapter(Product.class, Product.getTypeAdapter());
        gsonBuilder.registerTypeAdapter(Product.Child.class, Product.Child.getTypeAdapter());
        // Response object
        gsonBuilder.registerTypeAdapter(ProductSearchResponse.class, ProductSearchResponse.getTypeAdapter());
        // Response objects
        gsonBuilder.registerTypeAdapter(CategoriesResponse.class, CategoriesResponse.getTypeAdapter());
        // Category
        gsonBuilder.registerTypeAdapter(Category.class, Category.getTypeAdapter());
        gson = gsonBuilder.create();
    }

    @Override
    public ResponseApi parseResponse(JsonObject obj) {
        // Reads the whole object as a ProductSearchResponse, which must implement ResponseApi. A
        // subclass can override this to parse another model.
        return  null == gson ? gson.fromJson(obj, ProductSearchResponse.class)
                             : GsonInstrumentation.fromJson(gson, obj, ProductSearchResponse.class);
    }
}
