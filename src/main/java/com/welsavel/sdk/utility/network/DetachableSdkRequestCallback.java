/*
 * Forwards each request callback event to a real callback that is held only weakly. Once detach
 * clears the reference, or the garbage collector has reclaimed the callback, every later event is
 * dropped without notice.
 */
package com.welsavel.sdk.utility.network;

import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.network.model.SdkResponse;

import java.lang.ref.WeakReference;

/** Holds the real callback weakly, so a pending request does not keep its screen alive. */
public class DetachableSdkRequestCallback<R extends SdkResponse> implements SdkRequestCallback<R> {

    /**
     * Nothing else here holds the callback strongly, so the caller must keep it reachable itself,
     * for example as a field of its screen; a callback created only to pass in here can be
     * collected before the answer arrives.
     */
    private final WeakReference<SdkRequestCallback<R>> callbackRef;

    public DetachableSdkRequestCallback(SdkRequestCallback<R> callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public void detach() {
        // After this, get returns null and no event is forwarded; clearing twice does no harm.
        callbackRef.clear();
    }

    @Override
    public void onComplete(R response) {
        // Read once into a local, so the callback cannot vanish between the null check and the
        // call.
        SdkRequestCallback<R> cb = callbackRef.get();
        if (cb != null) {
            cb.onComplete(response);
        }
    }

    @Override
    public void onError(int responseCode, String responseMessage) {
        SdkRequestCallback<R> cb = callbackRef.get();
        if (cb != null) {
            cb.onError(responseCode, responseMessage);
        }
    }

    @Override
    public void onError(int responseCode, String responseMessage, Exception ex) {
        SdkRequestCallback<R> cb = callbackRef.get();
        if (cb != null) {
            cb.onError(responseCode, responseMessage, ex);
        }
    }

    @Override
    public void onFatalError(Exception ex) {
        SdkRequestCallback<R> cb = callbackRef.get();
        if (cb != null) {
            cb.onFatalError(ex);
        }
    }
}
