/*
 * Every such request gets an Ion delegate in its constructor. Because getLocalGson runs there, a
 * subclass's onConfigureGson is called during this super call, before the subclass's own fields
 * are set, and the resulting Gson is the one the delegate parses with.
 */
package com.welsavel.sdk.network.request;

import android.content.Context;

import com.koushikdutta.ion.Ion;
import com.welsavel.sdk.network.model.SdkResponse;
import com.welsavel.sdk.network.net_delegate.SdkIonRequestHttpDelegate;

/** An SDK Gson request sent through Ion; the response is read as {@code responseClass}. */
public abstract class SdkAbsIonRequest<R extends SdkResponse> extends SdkAbsGsonRequest<R> {

    private final Class<R> responseClass;

    protected SdkAbsIonRequest(Context context, Class<R> responseClass) {
        super(context);
        this.responseClass = responseClass;
        setRequestHttpDelegate(new SdkIonRequestHttpDelegate<R>(getApplicationContext(), getLocalGson(),
                Ion.getDefault(getApplicationContext()), getConfigManager(), responseClass));
    }

    protected Class<R> getResponseClass() {
        return responseClass;
    }
}
