/*
 * Holds the parameters of one search call as a GET request. The constructor rejects an empty
 * query, stores every value unchanged and sets the HTTP method; the caller adds the query-string
 * parameters afterwards through addQueryParameter. The getters only read the stored fields.
 * hashCode delegates to GpSearch, so requests are hashed by that helper rather than by identity.
 */
package com.welsavel.sdk.catalog.search;

import android.content.Context;
import android.text.TextUtils;

import com.welsavel.sdk.network.GpCallbackApi;
import com.welsavel.sdk.network.GpRequest;

public class GpSearchRequest<T extends GpSearch.ResponseApi> extends GpRequest<T> {

    protected final String query;
    protected final int itemsPerPage;
    protected final int maxResults;
    protected final int offset;
    protected final String zipCode;
    /**
     * Boxed so that an unset coordinate can be null; the builder fills both before it constructs a
     * request.
     */
    protected final Double latitude;
    protected final Double longitude;
    protected final int maxDist;
    /**
     * Null means no instance limit was given, and the builder then leaves out the max_instances
     * parameter.
     */
    protected final Integer maxInstances;

    public GpSearchRequest(Context _context, String requestType, GpCallbackApi<T> callback, String query, int maxResults,
                           int itemsPerPage, int offset, int maxDist, Integer maxInstances, Double latitude, Double longitude,
                           String zipCode) {

        super(_context, requestType, callback);

        // TextUtils.isEmpty is true for both null and "", so either one throws here, after the
        // super constructor has already run.
        if (TextUtils.isEmpty(query)) {
            throw new IllegalArgumentException();
        }

        this.query = query;
        this.maxResults = maxResults;
        this.itemsPerPage = itemsPerPage;
        this.offset = offset;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zipCode = zipCode;
        this.maxDist = maxDist;
        this.maxInstances = maxInstances;

        // Every search request is sent as GET, whatever request type is passed in.
        setHttpMethodType("get");
    }

    public int getMaxResults() {
        return this.maxResults;
    }

    public int getItemsPerPage() {
        return this.itemsPerPage;
    }

    public int getOffset() {
        return this.offset;
    }

    public String getQuery() {
        return this.query;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public int getMaxDist() {
        return this.maxDist;
    }

    public Integer getMaxInstances() {
        return this.maxInstances;
    }

    /**
     * Get the Callback parameter parsed for use.
     * @return The callback parsed for use.
     */
    @Override
    public GpCallbackApi<T> getCallback(){
        return super.getCallback();
    }

    /**
     * Get the hashCode representing this {@code GpSearchRequest}.
     */
    @Override
    public int hashCode() {
        return GpSearch.generateSearchRequestHashCode(this);
    }
}
