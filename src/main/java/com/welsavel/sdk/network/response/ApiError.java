package com.welsavel.sdk.network.response;

/** The {@code apiError} object the SDK server sends instead of a result. */
public class ApiError {

    private Long code;
    private String message;

    public Long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
