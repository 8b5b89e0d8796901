/*
 * Covers what a request needs to travel: its type, both URLs, payload bytes, an info packet and an
 * optional secure setup, plus three ways to send it, each with and without an explicit HttpMethod.
 */
package com.welsavel.sdk.network.model;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Future;

/** An SDK request: its type, URLs, payload, info packet and the ways to send it. */
public interface SdkRequest<R extends SdkResponse> {

    String getRequestType();

    String getRequestUrl();

    String getRequestRestUrl();

    byte[] getOutgoingPayload();

    boolean isOutgoingRequestValid(HttpMethod requestedMethod);

    void setInfoPacket();

    void setInfoPacketFields(Context context, Map<String, Object> existingInfoPacketFields);

    boolean makeSecureRequest();

    void onConfigureTrustManager(Context context);

    Future<R> make(Context context, SdkRequestCallback<R> requestCallback);

    Future<R> make(Context context, HttpMethod requestedMethod, SdkRequestCallback<R> requestCallback);

    void makeAndWait(Context context, SdkRequestCallback<R> requestCallback);

    void makeAndWait(Context context, HttpMethod requestedMethod, SdkRequestCallback<R> requestCallback);

    /**
     * Unlike make and makeAndWait, this reports failure by throwing rather than through a
     * callback.
     */
    R getResponse(Context context) throws Exception;

    R getResponse(Context context, HttpMethod requestedMethod) throws Exception;
}
