package com.welsavel.sdk.network;

import com.google.gson.JsonObject;
import com.welsavel.sdk.WelsavelSdk;

/**
 * Base {@link GpCallbackApi}: subclasses turn the response into T (after calling super, which
 * keeps its JSON in {@link #jsonResp}) and consumers override onComplete/onError; by default errors are logged.
 */
public abstract class BaseCallback<T> implements GpCallbackApi<T> {

    static final String TAG = "BaseCallback";

    /** The response's JSON object, kept by {@link #processAndSerializeResponse} for subclasses to parse. */
    protected JsonObject jsonResp;

    @Override
    public T processAndSerializeResponse(GpNetworkResponse response) {
        jsonResp = response == null ? null : response.getResponseObject();
        WelsavelSdk.getLogger().d(TAG, "Processing response: " + jsonResp);
        return null;
    }

    @Override
    public void onComplete(T response) {
    }

    @Override
    public void onError(int errorCode, String errorMessage, Exception e) {
        WelsavelSdk.getLogger().e(TAG, "Request failed (" + errorCode + "): " + errorMessage, e);
    }
}
