/*
 * Adapts Gson to the SDK's GpSearch.ResponseParser, turning a response JsonObject into a
 * SearchResult by field name with one reused Gson instance.
 */
package com.welsavel.pelvarel.launchlocator.model.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welsavel.sdk.catalog.search.GpSearch;

public class SearchResponseParser implements GpSearch.ResponseParser<SearchResult>
{
    private Gson gson = new Gson();

    @Override
    public SearchResult parseResponse(JsonObject obj) {
        return gson.fromJson(obj, SearchResult.class);
    }
}
