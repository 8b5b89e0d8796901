/*
 * A ready-made request that returns the response root as a JsonObject to an optional
 * SimpleNetworkCallback. It can also stop the app's loading indicator when the request completes
 * or fails. With no callback, results and errors are dropped.
 */
package com.welsavel.pelvarel.utils.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welsavel.pelvarel.Navigator;

public class SimpleNetworkRequest extends NetworkRequestFacade<JsonObject> {
    private final SimpleNetworkCallback callback;
    private boolean willStopLoadingOnError = false;
    private boolean willStopLoadingOnComplete = false;

    public SimpleNetworkRequest(final String requestType) {
        this(requestType, null);
    }

    public SimpleNetworkRequest(final String requestType, final SimpleNetworkCallback callback) {
        super(requestType);
        this.callback = callback;
    }

    @Override
    public void onComplete(final JsonObject resp) {
        if (willStopLoadingOnComplete) {
            Navigator.navigate().stopLoading();
        }

        if (callback != null) {
            callback.onComplete(resp);
        }
    }

    @Override
    public void onError(final int errorCode, final String errorMsg, final Exception ex) {
        if (willStopLoadingOnError) {
            Navigator.navigate().stopLoading();
        }

        if (callback != null) {
            callback.onError(errorCode, errorMsg, ex);
        }
    }

    @Override
    public JsonObject deserializeJson(final JsonElement resultObject) {
        // Throws if the response element is not an object. The facade reports that as onError with
        // code -1.
        return resultObject != null ? resultObject.getAsJsonObject() : null;
    }

    public void setWillStopLoadingOnError(boolean willStopLoadingOnError) {
        this.willStopLoadingOnError = willStopLoadingOnError;
    }

    /**
     * Sets both flags together; only setWillStopLoadingOnError can enable error-only stopping.
     */
    public void setWillStopLoadingOnFinish(boolean willStopLoadingOnFinish) {
        this.willStopLoadingOnComplete = willStopLoadingOnFinish;
        this.willStopLoadingOnError = willStopLoadingOnFinish;
    }

    /**
     * The spinner stops only if the matching flags were set, so pair this with
     * setWillStopLoadingOnFinish(true).
     */
    public void makeWithLoadingSpinner() {
        Navigator.navigate().startLoading();
        make();
    }
}
