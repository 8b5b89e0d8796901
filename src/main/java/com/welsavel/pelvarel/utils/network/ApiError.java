package com.welsavel.pelvarel.utils.network;

/**
 * Gson model of the "apiError" object a plug-in request's response may carry instead of its
 * result; code 503 means the server throttles the app's calls.
 */
class ApiError {
    private Long code;
    private String message;

    public Long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
