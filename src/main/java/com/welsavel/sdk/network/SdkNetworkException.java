package com.welsavel.sdk.network;

/**
 * A checked exception for failed network calls and unusable responses. The constructor that takes
 * a cause also uses the cause's message as its own.
 */
public class SdkNetworkException extends Exception {
    public SdkNetworkException() {
    }

    public SdkNetworkException(String detailMessage) {
        super(detailMessage);
    }

    public SdkNetworkException(Throwable throwable) {
        super(throwable.getMessage(), throwable);
    }
}
