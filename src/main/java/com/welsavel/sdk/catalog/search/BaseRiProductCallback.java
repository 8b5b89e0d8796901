package com.welsavel.sdk.catalog.search;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welsavel.sdk.catalog.request.category.CategoriesResponse;
import com.welsavel.sdk.catalog.request.category.Category;
import com.welsavel.sdk.catalog.request.product.Product;
import com.welsavel.sdk.catalog.request.product.search.ProductSearchResponse;
import com.welsavel.sdk.catalog.search.GpSearch.ProductApi;
import com.welsavel.sdk.network.BaseCallback;
import com.welsavel.sdk.network.GpNetworkResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

/**
 * The <code>BaseRiProductCallback</code> is a {@link BaseCallback} class for product retrieve pi requests.
 * This class member Gson is pre-populated with all the necessary {@link com.google.gson.TypeAdapter}
 * to do the heavy lifting out of the box. If any custom types are added this modules
 * gpdk-catalogmanager-req-res package, or if the types are modified, please be sure to
 * properly handle those changes here.
 * <p/>
 * An instance of this class should be passed with the API call.
 * <p/>
 * Onus: The consumer needs to manage the {@link BaseCallback} instance while it is waiting for
 * the result.
 *
 */

public abstract class BaseRiProductCallback extends BaseCallback<ProductApi> {
    /**
     * Gson with the catalog type adapters registered, built once per callback in the constructor.
     */
    protected Gson gson;

    public BaseRiProductCallback() {
        // Each adapter is bound to its exact class, so subclasses of these types are not handled
        // by it. All registrations must come before create(); later ones do not affect the built
        // Gson.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Add any custom type adapters
        // Product objects
        gsonBuilder.registerTypeAdapter(Product.class, Product.getTypeAdapter());
        gsonBuilder.registerTypeAdapter(Product.Child.class, Product.Child.getTypeAdapter());
        // Response object
        gsonBuilder.registerTypeAdapter(ProductSearchResponse.class, ProductSearchResponse.getTypeAdapter());
        // Response objects
        gsonBuilder.registerTypeAdapter(CategoriesResponse.class, CategoriesResponse.getTypeAdapter());
        // Category Object
        gsonBuilder.registerTypeAdapter(Category.class, Category.getTypeAdapter());
        gson = gsonBuilder.create();
    }

    /**
     * Parses the JSON response into a {@link Product}.
     *
     * @param response {@link GpNetworkResponse}
     * @return the parsed ProductApi.
     */
    @Override
    public ProductApi processAndSerializeResponse(GpNetworkResponse response) {
        // Runs the base response handling before the inherited jsonResp is parsed below.
        super.processAndSerializeResponse(response);
        // The whole body is read as a single Product, which must implement ProductApi. The second
        // branch goes through the New Relic Gson wrapper.
        return null == gson ? gson.fromJson(jsonResp, Product.class) : GsonInstrumentation.fromJson(gson, jsonResp, Product.class);
    }
}
