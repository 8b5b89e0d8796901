/*
 * Separates the transport from the request: a request hands over method, type, URL and payload,
 * and the delegate either returns a Future, blocks and then calls back, or blocks and returns the
 * response or throws. Timeout and headers are set on the delegate before sending.
 */
package com.welsavel.sdk.network.model;

import android.content.Context;

import java.util.concurrent.Future;

/** Sends an SDK request over HTTP and turns the answer into the request's response type. */
public interface SdkRequestHttpDelegate<R extends SdkResponse> {

    void setRequestTimeout(long timeoutInMillis);

    void injectHttpHeaderField(String name, String value);

    Future<R> sendRequest(Context context, HttpMethod method, String requestType, String url,
                          byte[] payload, SdkRequestCallback<R> callback);

    void sendRequestAndWait(Context context, HttpMethod method, String requestType, String url,
                            byte[] payload, SdkRequestCallback<R> callback);

    R getReponseFromRequest(Context context, HttpMethod method, String requestType, String url,
                            byte[] payload) throws Exception;
}
