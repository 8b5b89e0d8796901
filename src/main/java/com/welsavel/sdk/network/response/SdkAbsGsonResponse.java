/*
 * Gives every hook an empty body, so subclasses override only the ones they need.
 */
package com.welsavel.sdk.network.response;

import com.google.gson.JsonObject;
import com.welsavel.sdk.network.model.SdkResponse;

import java.util.List;
import java.util.Map;

/** Base of the SDK's Gson-parsed responses. */
public abstract class SdkAbsGsonResponse implements SdkResponse {

    /**
     * Marked transient, so Gson's reflective (de)serialisation skips these fields.
     */
    protected transient JsonObject responseBody;
    protected transient ApiError apiError;

    @Override
    public void onProcessResponseHeaders(Map<String, List<String>> headers) {
    }

    @Override
    public void onHandleIncomingCookie(String cookie) {
    }

    @Override
    public void onInflationComplete() {
    }
}
