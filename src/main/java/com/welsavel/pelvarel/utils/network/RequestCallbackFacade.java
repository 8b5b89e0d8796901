/*
 * Lets SDK callbacks implement only the three-argument onError, because the shorter overloads
 * forward to it; the fatal overload drops the exception.
 */
package com.welsavel.pelvarel.utils.network;

import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.network.model.SdkResponse;

public abstract class RequestCallbackFacade<R extends SdkResponse> implements SdkRequestCallback<R> {

    public void onError(final int errorCode, final String errorMsg) {
        this.onError(errorCode, errorMsg, null);
    }

    public void onFatalError(final Exception ex) {
        this.onError(-1, null, null);
    }
}
