/*
 * Elements are gathered in one JsonObject through the adders, getter and remover, and adding under
 * an existing name replaces it. getOutgoingPayload copies that object on every call, stamps the
 * request type and pairs it with the info packet. The Gson used to read responses is built once,
 * on first request, from onConfigureGson.
 */
package com.welsavel.sdk.network.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.network.GpRequest;
import com.welsavel.sdk.network.model.HttpMethod;
import com.welsavel.sdk.network.model.SdkResponse;

import java.math.BigInteger;

/**
 * An SDK request whose payload is built with Gson: the request packet holds the request's
 * elements, and a POST body is the SDK's JSON protocol {@code j[<infoPacket>,<requestPacket>]}
 * where the request packet carries {@code request_type}. Responses are read with the Gson made
 * by {@link #onConfigureGson(GsonBuilder)}.
 */
public abstract class SdkAbsGsonRequest<R extends SdkResponse> extends SdkAbsRequest<R> {

    static final String REQUEST_TYPE_KEY = GpRequest.REQUEST_TYPE_KEY;
    private final JsonObject requestPacket = new JsonObject();
    private Gson localGson;

    protected SdkAbsGsonRequest(Context context) {
        super(context);
    }

    SdkAbsGsonRequest(Context context, ConfigManager configManager) {
        super(context, configManager);
    }

    /** Subclasses register their response type adapters here. */
    protected void onConfigureGson(GsonBuilder builder) {
    }

    public Gson getLocalGson() {
        // Built on first use only; after that, onConfigureGson is not consulted again.
        // SdkAbsIonRequest triggers this from its constructor.
        if (localGson == null) {
            GsonBuilder builder = new GsonBuilder();
            onConfigureGson(builder);
            localGson = builder.create();
        }
        return localGson;
    }

    protected JsonObject getRequestPacket() {
        return requestPacket;
    }

    /**
     * Returns the stored element, so changing a returned array or object changes what is sent.
     */
    public JsonElement getElement(String name) {
        return requestPacket.get(name);
    }

    public JsonElement removeElement(String name) {
        return requestPacket.remove(name);
    }

    public void addElement(String name, JsonElement value) {
        requestPacket.add(name, value);
    }

    public void addElement(String name, String value) {
        requestPacket.addProperty(name, value);
    }

    public void addElement(String name, Number value) {
        requestPacket.addProperty(name, value);
    }

    public void addElement(String name, BigInteger value) {
        requestPacket.addProperty(name, value);
    }

    public void addElement(String name, long value) {
        requestPacket.addProperty(name, value);
    }

    public void addElement(String name, int value) {
        requestPacket.addProperty(name, value);
    }

    public void addElement(String name, double value) {
        requestPacket.addProperty(name, value);
    }

    public void addElement(String name, Boolean value) {
        requestPacket.addProperty(name, value);
    }

    /**
     * Maps and lists are converted with a new plain Gson, so adapters from onConfigureGson do not
     * apply to them.
     */
    public void addElement(String name, java.util.Map<String, ?> values) {
        requestPacket.add(name, new Gson().toJsonTree(values));
    }

    public void addElement(String name, java.util.List<?> values) {
        requestPacket.add(name, new Gson().toJsonTree(values));
    }

    /**
     * Each value must be non-null, since JsonPrimitive rejects null; passing no values stores an
     * empty array.
     */
    public void addElement(String name, String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(new JsonPrimitive(v));
        }
        requestPacket.add(name, array);
    }

    @Override
    public boolean isOutgoingRequestValid(HttpMethod requestedMethod) {
        // The requested method is not checked; only a missing request type makes the request
        // invalid.
        return getRequestType() != null;
    }

    @Override
    public byte[] getOutgoingPayload() {
        JsonObject packet = new JsonObject();
        // Copying keeps the request-type key out of the stored packet, so repeated calls give the
        // same bytes; the element values themselves are shared, not cloned.
        for (java.util.Map.Entry<String, JsonElement> e : requestPacket.entrySet()) {
            packet.add(e.getKey(), e.getValue());
        }
        // Added after the copy, so it overrides any element stored under the same key.
        packet.addProperty(REQUEST_TYPE_KEY, getRequestType());
        JsonArray payload = new JsonArray();
        // The protocol's order is info packet first, request packet second; the info fields are
        // also turned to JSON with a plain Gson.
        payload.add(new Gson().toJsonTree(getInfoPacketFieldMap()));
        payload.add(packet);
        return (GpRequest.PREFIX_JSON_PROTOCOL + payload.toString()).getBytes(CHARSET_UTF_8);
    }
}
