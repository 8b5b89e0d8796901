/*
 * All three send methods share one path: send builds an Ion call from the shared header map and
 * timeout, and finish checks the answer and runs the response hooks. The asynchronous form and the
 * blocking form with a callback then route the outcome through deliver. Headers and timeout are
 * delegate state, so they must be set before a send and stay in force for every later one.
 * getReponseFromRequest skips deliver and lets any failure propagate.
 */
package com.welsavel.sdk.network.net_delegate;

import android.content.Context;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.network.model.HttpMethod;
import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.network.model.SdkRequestHttpDelegate;
import com.welsavel.sdk.network.model.SdkResponse;
import com.welsavel.sdk.network.streamer.SdkIonResponseStreamer;
import com.welsavel.sdk.session.SessionResponse;

import java.net.HttpCookie;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Sends SDK requests with Ion: the body is the request's payload, the headers those the request
 * injected (the signature header among them), and the answer is parsed by
 * {@link SdkIonResponseStreamer} with the request's Gson. The response then gets the headers,
 * the session cookie and its inflation-complete hook before the callback hears of it.
 */
public class SdkIonRequestHttpDelegate<R extends SdkResponse> implements SdkRequestHttpDelegate<R> {

    private static final String TAG = SdkIonRequestHttpDelegate.class.getSimpleName();
    private final Context context;
    private final Gson gson;
    private final Ion ion;
    private final ConfigManager configManager;
    private final Class<R> responseClass;
    /**
     * Insertion order is kept, so headers go out in the order they were injected; injecting a name
     * again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Milliseconds, 30 seconds by default; send narrows it to int for Ion.
     */
    private long timeoutInMillis = 30000;

    /** The response class may be given raw (e.g. {@code Wrapper.class} for {@code Wrapper<T>}). */
    @SuppressWarnings("unchecked")
    public SdkIonRequestHttpDelegate(Context context, Gson gson, Ion ion, ConfigManager configManager, Class<?> responseClass) {
        // Keeps the application context, which send uses whenever a call passes a null context.
        this.context = context.getApplicationContext();
        this.gson = gson;
        this.ion = ion;
        this.configManager = configManager;
        // Unchecked: nothing here checks that the class really produces R.
        this.responseClass = (Class<R>) responseClass;
    }

    @Override
    public void setRequestTimeout(long timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
    }

    @Override
    public void injectHttpHeaderField(String name, String value) {
        headers.put(name, value);
    }

    private com.koushikdutta.async.future.Future<Response<R>> send(Context ctx, HttpMethod method, String url, byte[] payload) {
        Builders.Any.B builder = ion.build(ctx != null ? ctx : context)
                .load(method.name(), url);
        builder.setTimeout((int) timeoutInMillis);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.setHeader(h.getKey(), h.getValue());
        }
        // Only a POST gets a body; a GET ignores the payload, and a POST with a null payload is
        // sent without one.
        if (method == HttpMethod.POST && payload != null) {
            builder.setByteArrayBody(payload);
        }
        // withResponse keeps the status and headers next to the parsed result, and finish needs
        // both.
        return builder.as(new SdkIonResponseStreamer<R>(gson, responseClass)).withResponse();
    }

    /** Hands the response its headers and session cookie, then completes its inflation. */
    R finish(Response<R> response) throws Exception {
        if (response.getException() != null) {
            throw response.getException();
        }
        // With no headers the status counts as 200; any status from 400 up, e.g. 404, becomes an
        // HttpError, while 399 passes.
        int code = response.getHeaders() != null ? response.getHeaders().code() : 200;
        if (code >= 400) {
            throw new HttpError(code, response.getHeaders().message());
        }
        R result = response.getResult();
        if (result == null) {
            throw new IllegalStateException("Empty SDK response");
        }
        Map<String, List<String>> multiMap = response.getHeaders().getHeaders().getMultiMap();
        // Headers go first, then the session cookie, and onInflationComplete runs last, so the
        // response has seen both before it finishes.
        result.onProcessResponseHeaders(multiMap);
        List<String> cookies = response.getHeaders().getHeaders().getAll("Set-Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                // One Set-Cookie header may parse into several cookies; only those named by the
                // session key are passed on, each with its own call.
                for (HttpCookie cookie : HttpCookie.parse(header)) {
                    if (SessionResponse.JSESSIONID_KEY.equals(cookie.getName())) {
                        result.onHandleIncomingCookie(cookie.getValue());
                    }
                }
            }
        }
        result.onInflationComplete();
        return result;
    }

    /**
     * Routes an outcome: with no callback it is dropped; an HttpError reaches the two-argument
     * onError with its status; any other exception is logged and sent with code -1; otherwise
     * onComplete runs.
     */
    void deliver(Exception e, R finished, SdkRequestCallback<R> callback) {
        if (callback == null) {
            return;
        }
        if (e instanceof HttpError) {
            callback.onError(((HttpError) e).code, e.getMessage());
            return;
        }
        if (e != null) {
            WelsavelSdk.getLogger().e(TAG, "SDK request failed: " + e.getMessage(), e);
            callback.onError(-1, e.getMessage(), e);
            return;
        }
        // If onComplete itself throws, the callback then also hears onError with code -1 for the
        // same request.
        try {
            callback.onComplete(finished);
        } catch (Exception ex) {
            WelsavelSdk.getLogger().e(TAG, "SDK response failed: " + ex.getMessage(), ex);
            callback.onError(-1, ex.getMessage(), ex);
        }
    }

    @Override
    public Future<R> sendRequest(Context ctx, HttpMethod method, String requestType, String url,
                                 byte[] payload, final SdkRequestCallback<R> callback) {
        final com.koushikdutta.async.future.SimpleFuture<R> result = new com.koushikdutta.async.future.SimpleFuture<>();
        send(ctx, method, url, payload).setCallback(new FutureCallback<Response<R>>() {
            @Override
            public void onCompleted(Exception e, Response<R> response) {
                R finished = null;
                // A transport error skips finish; otherwise finish's own exceptions become the
                // failure.
                Exception failure = e;
                if (failure == null) {
                    try {
                        finished = finish(response);
                    } catch (Exception ex) {
                        failure = ex;
                    }
                }
                // The future is completed before the callback runs, so a thread waiting on it may
                // resume before the callback has been called.
                result.setComplete(failure, finished);
                deliver(failure, finished, callback);
            }
        });
        return result;
    }

    @Override
    public void sendRequestAndWait(Context ctx, HttpMethod method, String requestType, String url,
                                   byte[] payload, SdkRequestCallback<R> callback) {
        R finished = null;
        Exception error = null;
        try {
            // Blocks the calling thread until Ion's call ends, then finishes and delivers on that
            // same thread.
            finished = finish(send(ctx, method, url, payload).get());
        } catch (Exception e) {
            error = e;
        }
        deliver(error, finished, callback);
    }

    @Override
    public R getReponseFromRequest(Context ctx, HttpMethod method, String requestType, String url,
                                   byte[] payload) throws Exception {
        return finish(send(ctx, method, url, payload).get());
    }

    /**
     * Carries the HTTP status so deliver can pass it separately from the message.
     */
    static final class HttpError extends Exception {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
