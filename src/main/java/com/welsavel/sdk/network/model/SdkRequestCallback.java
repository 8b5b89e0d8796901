package com.welsavel.sdk.network.model;

/** Result of an SDK request: the parsed response, an HTTP/parse error, or a fatal (request not sent) error. */
public interface SdkRequestCallback<R extends SdkResponse> {

    void onComplete(R response);

    void onError(int responseCode, String responseMessage);

    void onError(int responseCode, String responseMessage, Exception ex);

    void onFatalError(Exception ex);
}
