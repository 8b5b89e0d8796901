package com.welsavel.sdk.network.model;

import java.util.List;
import java.util.Map;

/** A parsed SDK response; the HTTP delegate calls these hooks after inflating it. */
public interface SdkResponse {

    void onProcessResponseHeaders(Map<String, List<String>> headers);

    void onHandleIncomingCookie(String cookie);

    void onInflationComplete();
}
