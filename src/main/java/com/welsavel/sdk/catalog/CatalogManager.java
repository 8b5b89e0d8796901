package com.welsavel.sdk.catalog;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.SdkFeature;
import com.welsavel.sdk.catalog.request.category.CategoriesRequest;
import com.welsavel.sdk.catalog.request.category.CategoriesResponse;
import com.welsavel.sdk.catalog.request.product.Product;
import com.welsavel.sdk.catalog.request.product.ProductRequest;
import com.welsavel.sdk.catalog.request.product.search.ProductSearchRequest;
import com.welsavel.sdk.catalog.request.product.search.ProductSearchResponse;
import com.welsavel.sdk.catalog.search.BaseSearchResponseParser;
import com.welsavel.sdk.catalog.search.GpBrowseRequestBuilder;
import com.welsavel.sdk.catalog.search.GpRetrieveProductRequestBuilder;
import com.welsavel.sdk.catalog.search.GpSearch;
import com.welsavel.sdk.catalog.search.GpSearchRequest;
import com.welsavel.sdk.catalog.search.GpSearchRequestBuilder;
import com.welsavel.sdk.network.GpCallbackApi;
import com.welsavel.sdk.network.GpRequest;
import com.welsavel.sdk.network.model.SdkRequestCallback;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * <p>The manager class for the Welsavel SDK Catalog feature.</p>
 *
 * <p>
 * A {@link WelsavelSdk} instance must have been started with this feature set before using
 * the methods in this class, eg:
 * </p>
 *
 * <pre>
 * WelsavelSdk.with(context, new CatalogManager());
 * </pre>
 *
 * <p>
 * You can then obtain an instance of the manager to perform the various catalog operations:
 * </p>
 *
 * <pre>
 *     private void sendLoginRequest() {
 *       CatalogManager.getInstance().findProducts("green curry", myCallback);
 *     }
 * </pre>
 *
 */
public class CatalogManager extends SdkFeature<Void> {

    /**
     * Only the deprecated methods use this. onPreExecute fills it with
     * DefaultCatalogRequestsController only while it is still null, so a controller assigned in
     * this package before the feature starts is kept.
     */
    CatalogRequestsController requestsController;

    /**
     * These builders are shared, mutable and reused by every call. Each caller resets one with
     * setFieldsToDefault before setting its own fields, so values from one request do not carry
     * into the next.
     */
    GpBrowseRequestBuilder browseRequestBuilder = new GpBrowseRequestBuilder();
    GpRetrieveProductRequestBuilder retrieveProductRequestBuilder = new GpRetrieveProductRequestBuilder();
    GpSearchRequestBuilder searchRequestBuilder = new GpSearchRequestBuilder();
    /**
     * Replaceable through setGpSearchResponseParser. That setter ignores null and keeps the
     * current parser.
     */
    GpSearch.ResponseParser<? extends GpSearch.ResponseApi> searchResponseParser = new BaseSearchResponseParser();

    /**
     * Radius passed by the shortest retrieveProductInstance overload when the caller gives none.
     */
    @Deprecated
    public static final double DEFAULT_SEARCH_RADIUS = 25.0;

    /**
     * 15 minutes, that is 15 * 60 * 1000 = 900,000 ms. Only the shorter constructors pass it on.
     */
    private static final long DEFAULT_CACHE_TTL_MILLIS =
            TimeUnit.MINUTES.toMillis(15);

    /**
     * Entries are keyed by the request's hashCode. Two requests with equal hashCodes share one
     * entry, so every request field that changes the result has to feed into hashCode.
     */
    PreFetchManager.ProductResponseCache productResponseCache;

    private boolean cachingEnabled;

    /**
     * Create a new manager instance with optional response caching behaviour.
     * See {@link PreFetchManager.ProductResponseCache} class.
     *
     * @param cachingEnabled true to enable caching, otherwise false
     * @param maxCachedResults maximum number of result to cache (currently not used)
     * @param cacheTtlMillis length of time in milliseconds to cache the results for (currently not used)
     */
    public CatalogManager(boolean cachingEnabled, int maxCachedResults, long cacheTtlMillis) {
        this.cachingEnabled = cachingEnabled;
        // The cache is created even when caching is disabled, so the lookup and clear methods
        // below always have an object to call.
        productResponseCache = new PreFetchManager.ProductResponseCache();
    }

    public CatalogManager() {
        // Caching is on by default, with 10 and the 15 minute TTL passed through.
        this(true, 10, DEFAULT_CACHE_TTL_MILLIS);
    }

    /**
     * Create a new manager instance with optional response caching behaviour with default cache
     * config see {@link CatalogManager#CatalogManager(boolean, int, long)}
     * @param cachingEnabled true to enable caching, otherwise false
     */
    public CatalogManager(boolean cachingEnabled) {
        this(cachingEnabled, 10, DEFAULT_CACHE_TTL_MILLIS);
    }

    /**
     * Create a new manager instance with caching enabled. See
     * {@link CatalogManager#CatalogManager(boolean, int, long)}
     * @param maxCachedResults maximum number of result to cache (currently not used)
     * @param cacheTtlMillis length of time in milliseconds to cache the results for (currently not used)
     */
     public CatalogManager(int maxCachedResults, long cacheTtlMillis) {
        this(true, maxCachedResults, cacheTtlMillis);
    }

    /** Whether caching is enabled */
    public boolean isCachingEnabled() {
        return cachingEnabled;
    }

    /**
     * Cache the response to a product search. Re-use of cached results is enabled by default (see
     * {@link CatalogManager#CatalogManager(int, long)}.
     *
     * @see PreFetchManager.ProductResponseCache
     *
     * @param request the request to cache
     * @param response the response to cache
     */
    public void cacheProductSearch(ProductSearchRequest request, ProductSearchResponse response) {
        // Stores regardless of isCachingEnabled(). executeProductSearch checks the flag before
        // calling this.
        productResponseCache.put(request.hashCode(), response);
    }

    /** Get the product search response for this request or null if no response exists or has expired. */
    public ProductSearchResponse getCachedSearchResponse(ProductSearchRequest request) {
        GpSearch.ResponseApi cachedProductResponse = productResponseCache.get(request.hashCode());
        // An entry stored through the GpSearchRequest path may hold another ResponseApi type. Such
        // a hit is reported as null here rather than failing a cast.
        if (cachedProductResponse instanceof ProductSearchResponse) {
            return (ProductSearchResponse) cachedProductResponse;
        } else {
            return null;
        }
    }

    /** Get the product search response for this request or null if no response exists or has expired. */
    public GpSearch.ResponseApi getCachedSearchResponse(GpSearchRequest request) {
        // Returns whatever type the search parser produced. Callers cast it to the type they
        // expect.
        return productResponseCache.get(request.hashCode());
    }

    /** Remove all search results from the cache */
    public void clearProductSearchCache() {
        productResponseCache.evictAll();
    }

    /**
     * Get the instance of this manager to access the catalog.
     *
     * @throws IllegalStateException if a {@link WelsavelSdk} instance has not been started
     *      with the Catalog feature enabled, eg:
     *          WelsavelSdk.with(context, new CatalogManager());
     *
     * @return This managers instance
     */
    public static CatalogManager getInstance() {
        // Throws IllegalStateException before the lookup, so this does not return null for an
        // unregistered feature.
        ensureInstance();
        return WelsavelSdk.getSdkFeature(CatalogManager.class);
    }

    protected static void ensureInstance() {
        // Shared by getInstance. Registration with WelsavelSdk is the only thing checked.
        CatalogManager instance = WelsavelSdk.getSdkFeature(CatalogManager.class);
        if (instance == null) {
            throw new IllegalStateException("Must start SDK Catalog Feature with WelsavelSdk.with() first.");
        }
    }

    @Override
    protected boolean onPreExecute() {
        // Keeps any controller already assigned and installs the default only when none is set.
        if (requestsController == null) {
            requestsController = new DefaultCatalogRequestsController();
        }

        // initialize has to run before getInstance is used. Prefetching is switched on every time
        // the feature starts.
        PreFetchManager.initialize();
        PreFetchManager.getInstance().setIsPreFetchEnabled(true);
        return true;
    }

    @Override
    protected Void doInBackground() {
        // No background work. All setup happens in onPreExecute.
        return null;
    }

    @Override
    public String getIdentifier() {
        return BuildConfig.LIBRARY_NAME;
    }

    @Override
    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /** Set the response parser to use when parsing search responses */
    public void setGpSearchResponseParser(GpSearch.ResponseParser<? extends GpSearch.ResponseApi> responseParser) {
        // A null argument keeps the current parser.
        if (responseParser != null) this.searchResponseParser = responseParser;
    }

    /** Get the currently set response parser */
    public GpSearch.ResponseParser<? extends GpSearch.ResponseApi> getSearchResponseParser() {
        return searchResponseParser;
    }

    /**
     * Set the request builder to use when building search requests
     */
    public void setSearchRequestBuilder(GpSearchRequestBuilder reqBuilder) {
        // A null argument keeps the current builder. The same applies to the other two builder
        // setters.
        if (reqBuilder != null) this.searchRequestBuilder = reqBuilder;
    }

    /**
     * Set the request builder to use when building retrieve product requests
     */
    public void setRetrieveProductRequestBuilder(GpRetrieveProductRequestBuilder reqBuilder) {
        if (reqBuilder != null) this.retrieveProductRequestBuilder = reqBuilder;
    }

    /**
     * Set the request builder to use when building "browse" requests
     */
    public void setBrowseRequestBuilder(GpBrowseRequestBuilder reqBuilder) {
        if (reqBuilder != null) this.browseRequestBuilder = reqBuilder;
    }

    /**
     * SetDefaults default to use when setting the
     * default items per page for product searches without specifying this behaviour
     * in any new requests.
     *
     * @param defaultItemsPerPage A positive int value representing the default number of items per page.
     */
    public void setDefaultItemsPerPage(int defaultItemsPerPage) {
       // Stored on the shared builder. It takes effect in the findProducts overloads that read
       // getDefaultItemsPerPage.
       this.searchRequestBuilder.setDefaultItemsPerPage(defaultItemsPerPage);
    }

    /**
     * SetDefaults default to use when setting the
     * default max results for product searches without specifying this behaviour
     * in any new requests.
     *
     * @param defaultMaxResults A positive value representing the default max results per page.
     */
    public void setDefaultMaxResults(int defaultMaxResults) {
        this.searchRequestBuilder.setDefaultMaxResults(defaultMaxResults);
    }

    /**
     * Set the default offset to use when setting the
     * result offset for product searches without specifying this behaviour
     * in any new requests.
     *
     * @param defaultOffset A positive int value representing the result offset from which to
     *                    return results into the entire product search set.
     */
    public void setDefaultOffset(int defaultOffset) {
        this.searchRequestBuilder.setDefaultOffset(defaultOffset);
    }

    /**
     * Set the default radius to use for product searches without
     * specifying this behaviour in any new requests.
     *
     * @param defaultMaxDist A positive int value representing the default search radius in miles.
     */
    public void setDefaultMaxDist(int defaultMaxDist) {

        // The value is stored on the builder as an int, in miles per the doc above. The deprecated
        // methods take their radius as a double instead.
        this.searchRequestBuilder.setDefaultMaxDist(defaultMaxDist);
    }

    /**
     * Set the default search max instances to use when performing product searches without specifying
     * this behaviour in any new requests.
     *
     * @param defaultMaxInstances
     */
    public void setDefaultMaxInstances(Integer defaultMaxInstances) {
        // Integer, so null can be stored as the default.
        searchRequestBuilder.setDefaultMaxInstances(defaultMaxInstances);
    }

    /*
     * build a request for product search
     */
    <R extends GpSearch.ResponseApi> GpSearchRequest<R> createSearchRequest(String query) {
        // Resets the shared builder first, so only the query differs from the builder defaults.
        searchRequestBuilder.setFieldsToDefault();
        searchRequestBuilder.setQuery(query);
        return searchRequestBuilder.build(getContext());
    }

    /**
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param callback The callback to invoke when the request is complete and parsed
     * @return The search request.
     */
    public GpSearchRequest<GpSearch.ResponseApi> findProducts(String query, GpCallbackApi<GpSearch.ResponseApi> callback) {
        // Every parameter except the query comes from the builder's current defaults. No latitude,
        // longitude or zip code is given, and onlineSearch is false.
        return findProducts(query,
                searchRequestBuilder.getDefaultMaxResults(),
                searchRequestBuilder.getDefaultItemsPerPage(),
                searchRequestBuilder.getDefaultOffset(),
                searchRequestBuilder.getDefaultMaxDist(),
                searchRequestBuilder.getDefaultMaxInstances(),
                null,
                null,
                null,
                false,
                callback);
    }

    /**
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param callback The callback to invoke when the request is complete and parsed
     * @return The search request.
     */
    public GpSearchRequest<GpSearch.ResponseApi> findProducts(String query,
                                                              boolean onlineSearch,
                                                              GpCallbackApi<GpSearch.ResponseApi> callback) {
        // Same as the query-only overload, except that onlineSearch is passed through.
        return findProducts(query,
                searchRequestBuilder.getDefaultMaxResults(),
                searchRequestBuilder.getDefaultItemsPerPage(),
                searchRequestBuilder.getDefaultOffset(),
                searchRequestBuilder.getDefaultMaxDist(),
                searchRequestBuilder.getDefaultMaxInstances(),
                null,
                null,
                null,
                onlineSearch,
                callback);
    }

    /**
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param callback The callback to invoke when the request is complete and parsed
     * @return The search request.
     */
    public GpSearchRequest<GpSearch.ResponseApi> findProducts(String query,
                                                              String zipCode,
                                                              GpCallbackApi<GpSearch.ResponseApi> callback) {
        // Location comes only from the zip code. Latitude and longitude stay null.
        return findProducts(query,
                searchRequestBuilder.getDefaultMaxResults(),
                searchRequestBuilder.getDefaultItemsPerPage(),
                searchRequestBuilder.getDefaultOffset(),
                searchRequestBuilder.getDefaultMaxDist(),
                searchRequestBuilder.getDefaultMaxInstances(),
                null,
                null,
                zipCode,
                false,
                callback);
    }

    /**
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param zipCode The location to perform the search from
     * @param callback The callback to invoke when the request is complete and parsed
     * @return The search request.
     */
    public GpSearchRequest<GpSearch.ResponseApi> findProducts(String query,
                                                              int maxDist,
                                                              String zipCode,
                                                              GpCallbackApi<GpSearch.ResponseApi> callback) {
        return findProducts(query,
                searchRequestBuilder.getDefaultMaxResults(),
                searchRequestBuilder.getDefaultItemsPerPage(),
                searchRequestBuilder.getDefaultOffset(),
                maxDist,
                searchRequestBuilder.getDefaultMaxInstances(),
                null,
                null,
                zipCode,
                false,
                callback);
    }

    /**
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param callback The callback to invoke when the request is complete and parsed
     * @return The search request.
     */
    public GpSearchRequest<GpSearch.ResponseApi> findProducts(String query,
                                                              int maxDist,
                                                              Double latitude,
                                                              Double longitude,
                                                              GpCallbackApi<GpSearch.ResponseApi> callback) {
        // Location comes only from latitude and longitude. The zip code is null.
        return findProducts(query,
                searchRequestBuilder.getDefaultMaxResults(),
                searchRequestBuilder.getDefaultItemsPerPage(),
                searchRequestBuilder.getDefaultOffset(),
                maxDist,
                searchRequestBuilder.getDefaultMaxInstances(),
                latitude,
                longitude,
                null,
                false,
                callback);
    }

    /**
     * Find products matching the query given the provided configuration. A cached response is
     * delivered to the callback shortly after returning, otherwise the request is handed to the
     * {@link PreFetchManager}.
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param latitude The latitude to use for the search instance location
     * @param longitude The longitude to use for the search instance location
     * @param zipCode The location zipcode to use instead of latitude long lat
     * @param callback The callback to invoke when the request is complete and parsed
     * @return The search request.
     */
    public <R extends GpSearch.ResponseApi> GpSearchRequest<R> findProducts(String query,
                                                                        int maxResults,
                                                                        int itemsPerPage,
                                                                        int offset,
                                                                        int maxDist,
                                                                        Integer maxInstances,
                                                                        Double latitude,
                                                                        Double longitude,
                                                                        String zipCode,
                                                                        boolean onlineSearch,
                                                                        GpCallbackApi<R> callback) {
        GpSearchRequest<R> searchRequest;
        final R cachedResponse;
        // Resets first because the builder is shared and keeps state from the previous call. After
        // that, every parameter is set explicitly.
        searchRequestBuilder.setFieldsToDefault();
        searchRequestBuilder.setQuery(query);
        searchRequestBuilder.setMaxResults(maxResults);
        searchRequestBuilder.setItemsPerPage(itemsPerPage);
        searchRequestBuilder.setOffset(offset);
        searchRequestBuilder.setLatitude(latitude);
        searchRequestBuilder.setLongitude(longitude);
        searchRequestBuilder.setMaxDist(maxDist);
        searchRequestBuilder.setZipCode(zipCode);
        searchRequestBuilder.setMaxInstances(maxInstances);
        searchRequestBuilder.setOnlineSearch(onlineSearch);



        // Unchecked cast. The actual response type is whatever the search parser produces, and it
        // is not checked here.
        searchRequest = (GpSearchRequest<R>) searchRequestBuilder.build(getContext());


        // The lookup uses the built request's hashCode, so the request has to be built before the
        // cache is checked.
        cachedResponse = (R) getCachedSearchResponse(searchRequest);
        if (cachedResponse != null) {
            if (callback != null) {
                // On a cache hit the request is not submitted and gets no callback. The cached
                // response is posted to PreFetchManager.mainHandler after 10 ms instead of being
                // delivered inline. With a null callback, nothing happens at all.
                PreFetchManager.mainHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        callback.onComplete(cachedResponse);
                    }
                }, 10);
            }
        } else {
            // The callback is attached only on a miss. PreFetchManager receives the query together
            // with the request and decides when the request runs.
            searchRequest.setGpCallback(callback);
            PreFetchManager.getInstance().queueRequest(query, searchRequest);
        }

        return searchRequest;
    }

    /**
     * Retrieve a product instance within the default search radius where applicable.
     *
     * @param productId The unique id of the product to retrieve
     * @param callback The callback to invoke when the request is complete and parsed
     * @return The request that was made.
     */
    public <P extends GpSearch.ProductApi> GpRequest<P> retrieveProductInstance(long productId,
                                                                                GpCallbackApi<P> callback) {
        // 25.0 miles and an instanceId of 0L are used when the caller supplies neither.
        return retrieveProductInstance(productId, DEFAULT_SEARCH_RADIUS, 0L, callback);
    }

    /**
     * Retrieve a product instance within the provided search radius where applicable.
     *
     *
     * @param productId The unique id of the product to retrieve
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param callback The callback to invoke when the request is complete and parsed
     */
    public <P extends GpSearch.ProductApi> GpRequest<P> retrieveProductInstance(long productId,
                                                                                double maxDist,
                                                                                GpCallbackApi<P> callback) {
        return retrieveProductInstance(productId, maxDist, 0L, callback);
    }

    /**
     * Retrieve a product with productId. If instanceId is also provided then the instance will be
     * returned in the response as the first instance. A radius can be provided
     * for service/experience products to find products in the specified radius only.
     *
     * @param productId The unique id of the product to retrieve
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param instanceId The unique id of the instance of the product to return first in the response
     * @param callback The callback to invoke when the request is complete and parsed
     */
    public <P extends GpSearch.ProductApi> GpRequest<P> retrieveProductInstance(long productId,
                                                                                double maxDist,
                                                                                long instanceId,
                                                                                GpCallbackApi<P> callback) {
        // Resets the shared builder before setting this call's fields.
        retrieveProductRequestBuilder.setFieldsToDefault();
        retrieveProductRequestBuilder.setProductGrpId(productId);
        retrieveProductRequestBuilder.setRadius(maxDist);
        retrieveProductRequestBuilder.setInstanceId(instanceId);
        retrieveProductRequestBuilder.setCallback(callback);

        GpRequest<P> browseRequest = retrieveProductRequestBuilder.build(getContext());
        // Sent immediately rather than through PreFetchManager, and the cache is not consulted for
        // product lookups.
        browseRequest.make();
        return browseRequest;
    }

    /**
     * Fetch a list of Catalog Categories
     *
     * @param callback The callback to invoke when the request is complete and parsed
     * @return The request that was made.
     */
    public <C extends GpSearch.BrowseResponseApi> GpRequest<C> fetchCategories(GpCallbackApi<C> callback){
        // Resets the shared builder before attaching the callback.
        browseRequestBuilder.setFieldsToDefault();
        browseRequestBuilder.setCallback(callback);

        GpRequest<C> browseRequest = browseRequestBuilder.build(getContext());
        // Sent immediately. Unlike the deprecated fetchCategories, this path does not call
        // PreFetchManager.notifyBrowse.
        browseRequest.make();
        return browseRequest;
    }

    //region Deprecated Methods

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<ProductSearchResponse> findProducts(String query, double maxDist, int maxResult, SdkRequestCallback<ProductSearchResponse> callback) {
        // maxResult is reused as itemsPerPage and the offset is 1. For example,
        // findProducts("tea", 10.0, 20, cb) becomes maxResult 20, itemsPerPage 20, offset 1, with
        // null latitude and longitude.
        return findProducts(query, maxDist, maxResult, maxResult, 1, null, null, callback);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param zipCode The location zipcode to use instead of latitude long lat
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<ProductSearchResponse> findProducts(String query, double maxDist, int maxResult, String zipCode, SdkRequestCallback<ProductSearchResponse> callback) {
        // Same mapping as above, with the zip code supplying the location.
        return findProducts(query, maxDist, maxResult, maxResult, 1, zipCode, callback);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param zipCode The location zipcode to use instead of latitude long lat
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<ProductSearchResponse> findProducts(String query, double maxDist, int maxResult, int itemsPerPage, int offset, String zipCode, SdkRequestCallback<ProductSearchResponse> callback) {
        // requestsController is assigned in onPreExecute, so every deprecated method needs the
        // feature to have been started first.
        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult, itemsPerPage, offset, zipCode);
        return executeProductSearchAsync(searchRequest, callback);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, Double, Double, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param latitude The latitude to use for the search instance location
     * @param longitude The longitude to use for the search instance location
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<ProductSearchResponse> findProducts(String query, double maxDist, int maxResult, Double latitude, Double longitude, SdkRequestCallback<ProductSearchResponse> callback) {
        return findProducts(query, maxDist, maxResult, maxResult, 1, latitude, longitude, callback);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param useSdkLocation When zipcode is not provided in the event of having an available location
     *                       should the last known location be used for the search instance.
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<ProductSearchResponse> findProducts(String query, double maxDist, int maxResult, boolean useSdkLocation, SdkRequestCallback<ProductSearchResponse> callback) {
        // Same maxResult-as-itemsPerPage and offset 1 mapping, with location taken from the SDK
        // when useSdkLocation is true.
        return findProducts(query, maxDist, maxResult, maxResult, 1, useSdkLocation, callback);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<ProductSearchResponse> findProducts(String query, double maxDist, int maxResult, int itemsPerPage, int offset, SdkRequestCallback<ProductSearchResponse> callback) {
        return findProducts(query, maxDist, maxResult, itemsPerPage, offset, null, null, callback);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query given the provided configuration
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location from which to search within for products
     * @param latitude The latitude to use for the search instance location
     * @param longitude The longitude to use for the search instance location
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<ProductSearchResponse> findProducts(String query,
                                                      double maxDist,
                                                      int maxResult,
                                                      int itemsPerPage,
                                                      int offset,
                                                      Double latitude,
                                                      Double longitude,
                                                      SdkRequestCallback<ProductSearchResponse> callback) {


        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult, itemsPerPage, offset, latitude, longitude);
        return executeProductSearchAsync(searchRequest, callback);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query given the provided configuration
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location from which to search within for products
     * @param useSdkLocation When zipcode is not provided in the event of having an available location
     *                       should the last known location be used for the search instance.
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<ProductSearchResponse> findProducts(String query,
                                                      double maxDist,
                                                      int maxResult,
                                                      int itemsPerPage,
                                                      int offset,
                                                      boolean useSdkLocation,
                                                      SdkRequestCallback<ProductSearchResponse> callback) {

        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult, itemsPerPage, offset, useSdkLocation);
        return executeProductSearchAsync(searchRequest, callback);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @return A producsearchresponse object containing the products
     * @throws Exception
     */
    @Deprecated
    public ProductSearchResponse getProducts(String query, double maxDist, int maxResult) throws Exception {
        // Synchronous variant. executeProductSearch returns a cached response when one exists,
        // otherwise it waits for the network response.
        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult);
        return executeProductSearch(searchRequest);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param zipCode The location zipcode to use instead of latitude long lat
     * @return A productsearchresponse object containing the products
     * @throws Exception
     */
    @Deprecated
    public ProductSearchResponse getProducts(String query, double maxDist, int maxResult, String zipCode) throws Exception {
        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult);
        // The zip code is set after the request is built by the same factory as the query-only
        // overload. The cache lookup in executeProductSearch therefore sees the request with the
        // zip code already set.
        searchRequest.setZipcode(zipCode);
        return executeProductSearch(searchRequest);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param latitude The latitude to use for the search instance location
     * @param longitude The longitude to use for the search instance location
     * @return A productsearchresponse object containing the products
     * @throws Exception
     */
    @Deprecated
    public ProductSearchResponse getProducts(String query, double maxDist, int maxResult, Double latitude, Double longitude) throws Exception {
        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult);
        // Latitude and longitude are set after building, in the same way as the zip code overload.
        searchRequest.setLatitude(latitude);
        searchRequest.setLongitude(longitude);
        return executeProductSearch(searchRequest);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param useSdkLocation When zipcode is not provided in the event of having an available location
     *                       should the last known location be used for the search instance.
     * @return A productsearchresponse object containing the products
     * @throws Exception
     */
    @Deprecated
    public ProductSearchResponse getProducts(String query, double maxDist, int maxResult, boolean useSdkLocation) throws Exception {
        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult, useSdkLocation);
        return executeProductSearch(searchRequest);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload with deep pagination.
     *
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param useSdkLocation When zipcode is not provided in the event of having an available location
     *                       should the last known location be used for the search instance.
     * @return A productsearchresponse object containing the products
     * @throws Exception
     */
    @Deprecated
    public ProductSearchResponse getProducts(String query, double maxDist, int maxResult, int itemsPerPage, int offset, boolean useSdkLocation) throws Exception {
        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult, itemsPerPage, offset, useSdkLocation);
        return executeProductSearch(searchRequest);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, String, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload with deep pagination.
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param zipCode The location zipcode to use instead of latitude long lat
     * @return A productsearchresponse object containing the products
     * @throws Exception
     */
    @Deprecated
    public ProductSearchResponse getProducts(String query, double maxDist, int maxResult, int itemsPerPage, int offset, String zipCode) throws Exception {
        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult, itemsPerPage, offset, zipCode);
        return executeProductSearch(searchRequest);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, Double, Double, GpCallbackApi)}
     * <p>
     * Find products matching the query and possibly responsePayload with deep pagination.
     *
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param latitude The latitude to use for the search instance location
     * @param longitude The longitude to use for the search instance location
     * @return A productsearchresponse object containing the products
     * @throws Exception
     */
    @Deprecated
    public ProductSearchResponse getProducts(String query, double maxDist, int maxResult, int itemsPerPage, int offset, Double latitude, Double longitude) throws Exception {
        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult, itemsPerPage, offset, latitude, longitude);
        return executeProductSearch(searchRequest);
    }

    /**
     * Use {@link CatalogManager#findProducts(String, int, Double, Double, GpCallbackApi)}
     * <p>
     * Find products matching the query given the provided configuration
     *
     * @param query The query string
     * @param maxDist The radius in miles from the supplied location from which to search within for products
     * @return A productsearchresponse object containing the products
     * @throws Exception
     */
    @Deprecated
    public ProductSearchResponse getProducts(String query, double maxDist, int maxResult, int itemsPerPage, int offset) throws Exception {
        ProductSearchRequest searchRequest = requestsController.createProductSearchRequest(getContext(), query, maxDist, maxResult, itemsPerPage, offset);
        return executeProductSearch(searchRequest);
    }

    /**
     * Retrieve a product instance within the provided search radius where applicable.
     *
     *
     * @param productId The unique id of the product to retrieve
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<Product> retrieveProductInstance(long productId, double maxDist, SdkRequestCallback<Product> callback) {
        // Built through the deprecated controller and made at once. No cache is involved.
        ProductRequest productRequest =  requestsController.createProductRequest(getContext(), productId, maxDist);
        return productRequest.make(callback);
    }

    /**
     * Retrieve a product instance within the provided search radius where applicable.
     *
     *
     * @param productId The unique id of the product to retrieve
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @return The product
     * @throws Exception
     */
    @Deprecated
    public Product getProductInstance(long productId, double maxDist) throws Exception {
        ProductRequest productRequest =  requestsController.createProductRequest(getContext(), productId, maxDist);
        // Blocks until the response arrives or an exception is thrown.
        return productRequest.getResponse();
    }

    /**
     * Retrieve a product with productId. If instanceId is also provided then the instance will be
     * returned in the response as the first instance. A radius can be provided
     * for service/experience products to find products in the specified radius only.
     *
     *
     * @param productId The unique id of the product to retrieve
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param instanceId The unique id of the instance of the product to return first in the response
     * @param callback The callback to invoke when the request is complete and parsed
     */
    @Deprecated
    public Future<Product> retrieveProductInstance(long productId, double maxDist, long instanceId, SdkRequestCallback<Product> callback) {
        ProductRequest productRequest =  requestsController.createProductRequest(getContext(), productId, maxDist, instanceId);
        return productRequest.make(callback);
    }

    /**
     * Retrieve a product with productId. If instanceId is also provided then the instance will be
     * returned in the response as the first instance. A radius can be provided
     * for service/experience products to find products in the specified radius only.
     *
     *
     * @param productId The unique id of the product to retrieve
     * @param maxDist The radius in miles from the supplied location to search within for products
     * @param instanceId The unique id of the instance of the product to return first in the response
     */
    @Deprecated
    public Product getProductInstance(long productId, double maxDist, long instanceId) throws Exception {
        ProductRequest productRequest =  requestsController.createProductRequest(getContext(), productId, maxDist, instanceId);
        return productRequest.getResponse();
    }

    /**
     * Fetch a list of Catalog Categories
     *
     * @param callback The callback to invoke when the request is complete and parsed
     * @return A futuretask representing pending completion of the task.
     */
    @Deprecated
    public Future<CategoriesResponse> fetchCategories(final SdkRequestCallback<CategoriesResponse> callback){

        CategoriesRequest  request = requestsController.createCategoriesRequest(getContext());
        // The caller's callback is wrapped so PreFetchManager still hears about successful
        // responses when the callback is null.
        return  request.make(new SdkRequestCallback<CategoriesResponse>() {
            @Override
            public void onComplete(CategoriesResponse response) {
                notifyCategoriesFetched(response);
            }

            private void notifyCategoriesFetched(CategoriesResponse response){
                // notifyBrowse runs before the caller's callback on every successful response.
                PreFetchManager.getInstance().notifyBrowse(response);
                if (callback != null) {
                    callback.onComplete(response);
                }
            }

            @Override
            public void onError(int responseCode, String responseMessage) {
                // Errors go only to the caller. PreFetchManager is not told about them.
                if (callback != null) {
                    callback.onError(responseCode, responseMessage);
                }
            }

            @Override
            public void onError(int responseCode, String responseMessage, Exception ex) {
                if (callback != null) {
                    callback.onError(responseCode, responseMessage, ex);
                }
            }

            @Override
            public void onFatalError(Exception ex) {
                if (callback != null) {
                    callback.onFatalError(ex);
                }
            }
        });
    }

    /**
     * Fetch a list of Catalog Categories
     *
     * @return A categoriesresponse object
     * @throws Exception
     */
    @Deprecated
    public CategoriesResponse getCategories() throws Exception{
        // Unlike the async variant, the result is not passed to PreFetchManager.notifyBrowse.
        CategoriesRequest  request = requestsController.createCategoriesRequest(getContext());
        return request.getResponse();
    }

    /**
     * On a cache hit the response is sorted and the callback runs synchronously on the calling
     * thread, before the future is returned.
     */
    @Deprecated Future<ProductSearchResponse> executeProductSearchAsync(ProductSearchRequest request, final SdkRequestCallback<ProductSearchResponse> callback) {

        final ProductSearchResponse cachedResponse = getCachedSearchResponse(request);
        if (cachedResponse != null) {
            // Wraps the cached response so a hit returns the same Future type as the network path.
            ImmediateFuture<ProductSearchResponse> future = new ImmediateFuture<ProductSearchResponse>(cachedResponse);
            // Cached responses are sorted by distance every time they are handed out.
            cachedResponse.sortProductsByDistance();
            if (callback != null) {
                callback.onComplete(cachedResponse);
            }
            return future;
        } else {
            // let this search run ahead of queued prefetch searches
            PreFetchManager.getInstance().pauseQueue();
            // The manager and the request are passed along with the caller's callback.
            // ProductSearchCallback receives everything it needs to act on the response.
            return request.make(new ProductSearchCallback(this, request, callback));
        }
    }

    /**
     * Blocking variant. A cache hit is sorted by distance. A miss fetches synchronously and
     * returns the fresh response without sorting it here.
     */
    @Deprecated ProductSearchResponse executeProductSearch(ProductSearchRequest request) throws Exception{
        ProductSearchResponse response = getCachedSearchResponse(request);
        if (response != null) {
            response.sortProductsByDistance();
        } else {
            response = request.getResponse();
            // A null response is never cached, so the next call retries the request. Nothing is
            // stored while caching is disabled.
            if (response != null && isCachingEnabled()) {
                cacheProductSearch(request, response);
            }
        }
        return response;
    }
    //endregion
}
