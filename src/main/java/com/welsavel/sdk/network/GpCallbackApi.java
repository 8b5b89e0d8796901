package com.welsavel.sdk.network;

/** Callback of a {@link GpRequest}: turns the network response into T, then hears the result or the error. */
public interface GpCallbackApi<T> {

    T processAndSerializeResponse(GpNetworkResponse response);

    void onComplete(T response);

    void onError(int errorCode, String errorMessage, Exception e);
}
