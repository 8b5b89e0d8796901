/*
 * Gives callers the raw JSON object on success or error details on failure.
 */
package com.welsavel.pelvarel.utils.network;

import com.google.gson.JsonObject;

public abstract class SimpleNetworkCallback {
    public abstract void onComplete(final JsonObject response);

    public abstract void onError(int errorCode, String errorMsg, Exception ex);
}
