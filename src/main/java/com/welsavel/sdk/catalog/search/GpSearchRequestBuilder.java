/*
 * Collects search settings through setters and turns them into a GpSearchRequest. build first
 * settles the location, then constructs the request and adds its query parameters. It then resets
 * the per-request fields so the same builder can be reused. Location comes from explicit
 * coordinates or from the GdkSearchServices location; otherwise it falls back to zero coordinates
 * with a fixed zip code. The default* fields survive each reset and supply the values it restores.
 */
package com.welsavel.sdk.catalog.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welsavel.sdk.catalog.GdkSearchServices;
import com.welsavel.sdk.network.GpCallbackApi;

public class GpSearchRequestBuilder<R extends GpSearch.ResponseApi>
{
    protected final static GdkSearchServices DEFAULT_SRVC = new GdkSearchServices();
    protected int maxResults;
    protected int itemsPerPage;
    protected int offset;
    protected int maxDist;
    protected Integer maxInstances;
    protected String query;
    protected String zipCode;
    protected Double latitude;
    protected Double longitude;
    /**
     * Set by validateLocation when no location is known. It makes a build without a zip code send
     * the fixed "99999" zip.
     */
    protected boolean isOnlineSearch;
    protected GpCallbackApi<R> callback;
    protected final GdkSearchServices gdkSrvc;
    protected int defaultItemsPerPage = 100;
    protected int defaultMaxResults = 100;
    protected int defaultOffset = 0;
    protected int defaultMaxDist = 10000;
    protected Integer defaultMaxInstances = null;
    protected String[] keywordFilters = null;
    protected String userQuery = null;


    /**
     * Only the location fields are set here. maxResults, itemsPerPage, offset and maxDist keep
     * Java's zero default until a setter, or the reset after a build, gives them a value.
     */
    public GpSearchRequestBuilder(GdkSearchServices services){
        this.gdkSrvc = services;
        isOnlineSearch = false;
        zipCode = null;
        latitude = null;
        longitude = null;
    }

    public GpSearchRequestBuilder(){
        this(DEFAULT_SRVC);
    }

    public GpSearchRequest<R> build(Context context){

        // Must run first, because it guarantees latitude and longitude are non-null before they
        // are used below.
        validateLocation();

        // The request constructor throws IllegalArgumentException for a null or empty query. In
        // that case the reset at the end is skipped, so the builder keeps its settings and the
        // coordinates that validateLocation filled in.
        final GpSearchRequest<R> searchRequest = new GpSearchRequest<R>(context, "search", callback,
                query, maxResults, itemsPerPage, offset, maxDist, maxInstances,
                latitude, longitude, zipCode);

        // Only one location form is sent: the coordinates when there is no zip code, otherwise
        // just the zip code, whose coordinates validateLocation has already zeroed.
        if ( TextUtils.isEmpty(zipCode) ) {
            searchRequest.addQueryParameter("latitude", latitude.toString());
            searchRequest.addQueryParameter("longitude", longitude.toString());
        } else {
            searchRequest.addQueryParameter("zipcode", zipCode);
        }

        searchRequest.addQueryParameter("query", query);
        searchRequest.addQueryParameter("offset", Integer.toString(offset));
        searchRequest.addQueryParameter("items_per_page", Integer.toString(itemsPerPage));
        searchRequest.addQueryParameter("max_dist", Integer.toString(maxDist));
        if(maxInstances != null) { searchRequest.addQueryParameter("max_instances", maxInstances.toString()); }

        if(keywordFilters != null && keywordFilters.length > 0) {
            // Gson writes the array as a JSON list, so {"a","b"} is sent as ["a","b"]; a null or
            // empty array sends nothing.
            final Gson g = new Gson();
            searchRequest.addQueryParameter("keyword_filter", g.toJson(keywordFilters));
        }

        if(!TextUtils.isEmpty(userQuery)) {
            searchRequest.addQueryParameter("user_query", userQuery);
        }

        // Clears everything, including the callback and the location, so values from this build do
        // not carry into the next; the default* settings are kept.
        setFieldsToDefault();

        return searchRequest;
    }

    /**
     * Example: with no coordinates, no service location and no zip code, latitude and longitude
     * become 0, isOnlineSearch becomes true and zipCode becomes "99999", so build sends
     * zipcode=99999. With zip "12345" set, the coordinates are forced to 0 and that zip is sent.
     */
    protected void validateLocation(){

        // Both coordinates are replaced together even if only one is missing, so a single
        // coordinate set on its own is discarded.
        if(latitude == null || longitude == null) {

            if (gdkSrvc.hasLocation()) {
                latitude = gdkSrvc.getLatitude();
                longitude = gdkSrvc.getLongitude();
            }else{
                latitude = 0d;
                longitude = 0d;
                isOnlineSearch = true;
            }
        }


        // A zip code takes precedence: the coordinates are zeroed even when they were set
        // explicitly.
        if(!TextUtils.isEmpty(zipCode)){
            latitude = 0d;
            longitude = 0d;
        }else if(isOnlineSearch){
            zipCode = "99999";
        }
    }

    public void setKeywordFilters(String[] keywords) {
        keywordFilters = keywords;
    }

    public void setUserQuery(String userQuery) {
        this.userQuery = userQuery;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOnlineSearch(boolean onlineSearch) {
        this.isOnlineSearch = onlineSearch;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setMaxDist(int maxDist) {
        this.maxDist = maxDist;
    }

    public void setMaxInstances(Integer max_instances) {
        this.maxInstances = max_instances;
    }

    public void setCallback(GpCallbackApi<R> callback) {
        this.callback = callback;
    }

    public void setFieldsToDefault(){
        this.maxResults = getDefaultMaxResults();
        this.itemsPerPage = getDefaultItemsPerPage();
        this.offset = getDefaultOffset();
        this.maxDist = getDefaultMaxDist();
        this.maxInstances = getDefaultMaxInstances();
        this.isOnlineSearch = false;
        this.latitude = null;
        this.longitude = null;
        this.query = null;
        this.callback = null;
        this.userQuery = null;
        this.keywordFilters = null;
        this.zipCode = null;
    }

    public int getDefaultItemsPerPage() {
        return defaultItemsPerPage;
    }

    public void setDefaultItemsPerPage(int defaultItemsPerPage) {
        this.defaultItemsPerPage = defaultItemsPerPage;
    }

    public int getDefaultMaxResults() {
        return defaultMaxResults;
    }

    public void setDefaultMaxResults(int defaultMaxResults) {
        this.defaultMaxResults = defaultMaxResults;
    }

    public int getDefaultOffset() {
        return defaultOffset;
    }

    public void setDefaultOffset(int defaultOffset) {
        this.defaultOffset = defaultOffset;
    }

    public int getDefaultMaxDist() {
        return defaultMaxDist;
    }

    public void setDefaultMaxDist(int defaultMaxDist) {
        this.defaultMaxDist = defaultMaxDist;
    }

    public Integer getDefaultMaxInstances() {
        return defaultMaxInstances;
    }

    public void setDefaultMaxInstances(Integer defaultMaxInstances) {
        this.defaultMaxInstances = defaultMaxInstances;
    }
}
