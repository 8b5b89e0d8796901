package com.welsavel.sdk.catalog.search;

import com.welsavel.sdk.catalog.CatalogManager;
import com.welsavel.sdk.catalog.search.GpSearch.ResponseApi;
import com.welsavel.sdk.network.BaseCallback;
import com.welsavel.sdk.network.GpNetworkResponse;
import com.welsavel.sdk.utility.SdkUtils;

import java.util.List;
import java.util.Map;

/**
 * The <code>BaseSearchCallback</code> is a {@link BaseCallback} class for catalog search requests.
 * <p/>
 * An instance of this class should be passed with the API call.
 * <p/>
 * Onus: The consumer needs to manage the {@link BaseCallback} instance while it is waiting for
 * the result.
 *
 */

public abstract class BaseSearchCallback extends BaseCallback<ResponseApi> {

    /**
     * Parses the search response using the search response parser of the {@link CatalogManager}.
     *
     * @param response {@link GpNetworkResponse}
     * @return the parsed ResponseApi.
     */
    @Override
    public ResponseApi processAndSerializeResponse(GpNetworkResponse response) {
        // Base handling runs first. The parse below works from the response object, not from
        // jsonResp.
        super.processAndSerializeResponse(response);

        return processAndSerializeSearchResponse(response);
    }

    /**
     * Static, so it can be used without a callback instance. The parser set on CatalogManager must
     * return a ResponseApi, or the cast throws ClassCastException.
     */
    public static ResponseApi processAndSerializeSearchResponse(final GpNetworkResponse response) {
        final ResponseApi respApi = (ResponseApi) CatalogManager.getInstance().getSearchResponseParser().parseResponse(response.getResponseObject());

        // parse headers and determine if we need to sort the productList by distance
        doProductSort(respApi, response.getHeaders());

        return respApi;
    }

    /**
     * Null response, null or empty headers, empty keys and empty values are skipped. Name and
     * value are matched case-insensitively. The break only leaves the value loop, so several keys
     * that differ only in case can each trigger a sort.
     */
    public static void doProductSort(final ResponseApi respApi, final Map<String, List<String>> responseHeaders) {
        // sort the products by distance when a Cache-Control header carries max-age
        if (null != respApi && null != responseHeaders && !responseHeaders.isEmpty()) {
            for (final Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                final String key = entry.getKey();
                if (!SdkUtils.isNullOrEmpty(key)) {
                    if (key.equalsIgnoreCase("Cache-Control")) {
                        final List<String> value = entry.getValue();
                        if (null != value && !value.isEmpty()) {
                            for (final String aValue : value) {
                                if (!SdkUtils.isNullOrEmpty(aValue) && aValue.toLowerCase().contains("max-age")) {
                                    respApi.sortProductsByDistance();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
