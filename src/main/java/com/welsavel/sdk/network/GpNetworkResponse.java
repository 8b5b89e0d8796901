/*
 * Holds the JSON object taken from a response together with the response headers, both fixed at
 * construction. The headers may be null when they could not be read from the response.
 */
package com.welsavel.sdk.network;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class GpNetworkResponse {
    protected final JsonObject responseObject;
    protected final Map<String, List<String>> headers;

    public GpNetworkResponse(final JsonObject response,
                             final Map<String, List<String>> headers) {
        this.responseObject = response;
        this.headers = headers;
    }

    public JsonObject getResponseObject() {
        return this.responseObject;
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }
}
