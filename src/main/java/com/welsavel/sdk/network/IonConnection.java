package com.welsavel.sdk.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welsavel.sdk.GpNetwork;
import com.welsavel.sdk.WelsavelSdk;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.util.List;
import java.util.Map;

/**
 * Sends a GpRequest with the Ion HTTP library and turns the reply into a GpNetworkResponse. The
 * reply must be a JSON array whose first element is an object. make() starts an asynchronous call
 * whose result reaches the request's callback through futureCb. blockThreadGetResponse() waits on
 * the same kind of call and returns the result directly. When signing is on, a signature over the
 * GET path or the exact POST body is sent in a header. Response headers are stored in a shared
 * field that is written and read under this object's lock.
 */
public class IonConnection<T> implements GpNetwork.ConnectionApi<T> {

    final static String TAG = IonConnection.class.getSimpleName();

    /**
     * Set only by make(), so cancel() can stop only an asynchronous call.
     */
    private Future<Response<JsonArray>> arrayFuture = null;
    private GpRequest<?> request = null;
    /**
     * Written by processResponseHeaders() from either the calling thread or Ion's callback; always
     * read together with that write while holding the lock on this object.
     */
    private Map<String, List<String>> respHeaders = null;
    private boolean willSignRequest = true;

    public IonConnection(GpRequest<T> request){
        this.addRequest(request);
    }

    @Override
    public void disableRequestSigning() {
        this.willSignRequest = false;
    }

    @Override
    public void addRequest(GpRequest<T> request) {
        this.request = request;
    }


    /**
     * Errors raised while building the call, for example while signing or making the payload, are
     * reported to the callback with code -1. Network and parsing results arrive later through
     * futureCb.
     */
    @Override
    public void make() {

        try {
            this.arrayFuture = this.willSignRequest ? makeRequest()
                    : makeRequestWithoutSigning();
        } catch (Exception e) {
            GpCallbackApi<?> callback = request.getCallback();
            if (callback != null){
                callback.onError(-1, "Network Error", e);
            }
        }
    }

    /**
     * futureCb is attached here too, so a registered callback is also notified while this method
     * returns the same response. SdkNetworkException is rethrown as it is, and any other exception
     * is wrapped in one.
     */
    @Override
    public GpNetworkResponse
    blockThreadGetResponse() throws SdkNetworkException {
        try {
            Response<JsonArray> response = this.willSignRequest ?
                    this.makeRequest().get() :
                    this.makeRequestWithoutSigning().get();

            Map<String, List<String>> headers;
            synchronized (this) {
                this.processResponseHeaders(response);
                headers = this.respHeaders;
            }

            JsonObject jsonObject = getJsonObject(response.getResult());
            return new GpNetworkResponse(jsonObject, headers);
        } catch (SdkNetworkException e) {
            throw e;
        } catch (Exception e) {
            throw new SdkNetworkException(e);
        }
    }

    /**
     * Leaves the headers null if reading them throws, so a response can still be returned without
     * headers.
     */
    private void processResponseHeaders(Response<JsonArray> result) {
        this.respHeaders = null;
        try {
            this.respHeaders = result.getHeaders().getHeaders().getMultiMap();
        } catch (Throwable t) {
            WelsavelSdk.getLogger().e(TAG, t.getMessage(), t);
        }
    }

    @Override
    public void cancel() {
        if (this.arrayFuture != null) {
            this.arrayFuture.cancel(true);
        }
    }

    /**
     * A POST sends the outgoing payload as the body; a GET sends no body.
     */
    private Future<Response<JsonArray>> makeRequestWithoutSigning() {

        return request.getMethodType() == GpRequest.MethodType.POST ?
                Ion.with(request.getAppContext())
                        .load(request.getUrl())
                        .setByteArrayBody(request.getOutgoingPayload())
                        .asJsonArray().withResponse().setCallback(this.futureCb)
                : Ion.with(request.getAppContext())
                .load("GET", request.getUrl())
                .asJsonArray().withResponse().setCallback(this.futureCb);
    }

    /**
     * gets a new signature, builds a new request, dispatches, and
     * processes response.
     */
    private Future<Response<JsonArray>> makeRequest() {

        byte[] bytesToEncode = null;
        GpRequest.MethodType methodType = request.getMethodType();

        if (methodType == GpRequest.MethodType.GET) {
            bytesToEncode = request.getPath().getBytes(GpRequest.CHARSET_UTF_8);
        } else {
            bytesToEncode = request.getOutgoingPayload();
        }

        String signature = request.getCoreService().encodeSignature(bytesToEncode);

        return methodType == GpRequest.MethodType.GET ?
                Ion.with(request.getAppContext())
                        .load("GET", request.getUrl())
                        .setHeader(GpRequest.SIGNATURE_HEADER, signature)
                        .asJsonArray().withResponse().setCallback(this.futureCb) :
                Ion.with(request.getAppContext())
                        .load(request.getUrl())
                        .setHeader(GpRequest.SIGNATURE_HEADER, signature)
                        .setByteArrayBody(bytesToEncode)
                        .asJsonArray().withResponse().setCallback(this.futureCb);
    }


    private final FutureCallback<Response<JsonArray>> futureCb
            = new FutureCallback<Response<JsonArray>>() {
        @Override
        public void onCompleted(final Exception e,
                                final Response<JsonArray> response) {
            this.handleResponse(e, response);
        }

        // An exception comes either from Ion directly or from the response object. It is logged
        // even when there is no callback. Without a callback nothing else happens. A failure while
        // reading headers, extracting the object or processing the response is reported as
        // "Invalid Json" with code -1.
        public void handleResponse(final Exception e,
                                   final Response<JsonArray> response) {
            Exception newException = e;
            if (newException == null && response != null) {
                newException = response.getException();
            }

            if (newException != null) {
                WelsavelSdk.getLogger().e(TAG, newException.getMessage(), newException);
            }

            GpCallbackApi callback = request.getCallback();

            if (callback != null) {

                if (newException != null){
                    callback.onError(-1, "Network Error", newException);
                    return;
                }

                try {
                    Map<String, List<String>> headers;
                    synchronized (IonConnection.this) {
                        processResponseHeaders(response);
                        headers = respHeaders;
                    }
                    JsonObject jsonObject = getJsonObject(response.getResult());

                    GpNetworkResponse networkResponse =
                            new GpNetworkResponse(jsonObject, headers);
                    callback.onComplete(callback.processAndSerializeResponse(networkResponse));
                } catch (Exception ex) {
                    WelsavelSdk.getLogger().e(TAG, ex.getMessage(), ex);
                    callback.onError(-1, "Invalid Json", ex);
                }
            }
        }
    };

    /**
     * For example, [{"a":1},{"b":2}] gives {"a":1}. A null array, an empty array or a first
     * element that is not an object throws SdkNetworkException.
     */
    private JsonObject getJsonObject(JsonArray array) throws SdkNetworkException {

        if (array == null){
            throw new SdkNetworkException("Json array in response is missing");
        }

        if (array.size() < 1){
            throw new SdkNetworkException("Json array in response is empty");
        }

        JsonElement element = array.get(0);
        if (!element.isJsonObject()){
            throw new SdkNetworkException("Element in json array is not a json object");
        }
        return element.getAsJsonObject();
    }

    /**
     * Creates an IonConnection for a request, for use by GpNetwork.buildConnection().
     */
    public static class Builder<R> implements GpNetwork.ConnectionBuilder<R> {

        @Override
        public GpNetwork.ConnectionApi buildConnection(GpRequest<R> request) {
            return new IonConnection(request);
        }
    }
}
