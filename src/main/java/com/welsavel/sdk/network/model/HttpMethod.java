package com.welsavel.sdk.network.model;

/** HTTP methods an SDK request may be sent with. */
public enum HttpMethod {
    GET,
    POST
}
