/*
 * Describes one request to the mobile API and builds what is sent. The request body is a JSON
 * array holding an info packet and a request packet, and the request packet carries the request
 * type. The URL is either set explicitly or built from scheme, host, a path of client, platform
 * and release ids, and, for GET, a query string. The request owns a connection that is created in
 * the constructor. make() sends asynchronously and blockThreadGetResponse() waits for the result;
 * both first attach this request to the connection and decide on signing. The callback is held
 * weakly, so a collected callback simply receives nothing.
 */
package com.welsavel.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.GpNetwork;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GpRequest<T> {
    public static final String SIGNATURE_HEADER = "X-GPS-Signature";
    public static final String PATH_API = "/mobile";
    public static final String REQUEST_TYPE_KEY = "request_type";
    public static final String CHARSET_NAME = "UTF-8";

    public static final Charset CHARSET_UTF_8 = Charset.forName(CHARSET_NAME);

    /**
     * Shared instance used by every constructor that does not take a core service.
     */
    protected static final GdkCoreService DEFAULT_CORE_SERVICE = new GdkCoreService();
    public static final String PREFIX_JSON_PROTOCOL = "j";

    protected final Context appContext;

    protected final GdkCoreService coreService;

    /**
     * The payload array is cleared and refilled each time it is built, so repeated sends do not
     * stack entries.
     */
    protected final JsonArray payload = new JsonArray();
    protected final JsonObject requestPacket = new JsonObject();
    protected final QueryString queryStringBuilder = new QueryString();

    protected JsonObject infoPacket;

    /**
     * Created from this request in the constructor; setConnection() can replace it.
     */
    protected GpNetwork.ConnectionApi<T> connection;

    /**
     * Signing happens only when this flag and the core service's setting are both true; see
     * prepareConnection().
     */
    protected boolean willSignRequest = true;

    protected String requestType;

    /**
     * When non-empty this URL is used as given, with no path or query string added.
     */
    protected String url = null;
    protected String strScheme = "https";
    protected String strHost;

    protected MethodType methodType = MethodType.POST;

    /**
     * Starts with an empty reference, so getCallback() returns null until a callback is set or
     * after it has been garbage-collected.
     */
    protected WeakReference<GpCallbackApi<T>> callBackRef = new WeakReference<GpCallbackApi<T>>(null);

    public GpRequest(final Context _context, final String requestType) {
        this(_context, requestType, null, DEFAULT_CORE_SERVICE);
    }

    /**
     * Builds a one-off request to a fixed URL with no request type, and turns signing off.
     */
    public GpRequest(final Context _context, final String methodType, String url) {
        this(_context, null, null, DEFAULT_CORE_SERVICE);
        setHttpMethodType(methodType);
        setUrl(url);
        setWillSignRequest(false);
    }

    public GpRequest(Context context, GdkCoreService _coreService) {
        this(context, null, null, _coreService);
    }

    public GpRequest(final Context _context) {
        this(_context, null, null, DEFAULT_CORE_SERVICE);
    }

    public GpRequest(final Context _context, final String requestType,
                     final GpCallbackApi<T> callback) {
        this(_context, requestType, callback, DEFAULT_CORE_SERVICE);
    }

    public GpRequest(final Context _context, final String requestType,
                     final GpCallbackApi<T> callback, GdkCoreService _coreService) {
        // The core service must be assigned first, because the info packet, host and scheme are
        // read through it. The connection is built before the request type and callback are
        // assigned.
        this.appContext = _context.getApplicationContext();
        this.coreService = _coreService;
        this.infoPacket = this.getDefaultInfoPacket();
        this.strHost = this.coreService.getHost();
        this.strScheme = this.coreService.getScheme();

        this.connection
                = GpNetwork.buildConnection(this);
        this.requestType = requestType;
        this.setGpCallback(callback);
    }

    public void make() {
        this.prepareConnection();
        this.connection.make();
    }

    public GpNetworkResponse blockThreadGetResponse()
            throws SdkNetworkException {

        this.prepareConnection();
        return this.connection.blockThreadGetResponse();
    }

    /**
     * Called before each send, so changes to the signing flag made after construction still apply.
     */
    protected void prepareConnection() {
        this.connection.addRequest(this);
        if (!(this.willSignRequest && this.coreService.willSignRequest())) {
            connection.disableRequestSigning();
        }
    }

    public void cancel() {
        this.connection.cancel();
    }


    /**
     * A null connection is ignored and the current one is kept.
     */
    public void setConnection(GpNetwork.ConnectionApi connection) {
        if (connection != null) {
            this.connection = connection;
        }
    }

    public GpCallbackApi<T> getCallback() {
        return callBackRef.get();
    }

    public GpRequest.MethodType getMethodType() {
        return this.methodType;
    }

    public GdkCoreService getCoreService() {
        return this.coreService;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    /**
     * Any value other than "get" in any letter case, including null, selects POST.
     */
    public void setHttpMethodType(String _type) {
        if ("get".equalsIgnoreCase(_type)) {
            this.methodType = MethodType.GET;
        } else  {
            this.methodType = MethodType.POST;
        }
    }

    public void setScheme(String scheme) {
        this.strScheme = scheme != null ? scheme : "";
    }

    public void setHost(String host) {
        this.strHost = host != null ? host : "";
    }

    /**
     * An empty or null string only clears the fields. Otherwise parse() may throw
     * IllegalArgumentException, leaving the fields cleared.
     */
    public void setQueryString(String _query) {
        queryStringBuilder.clear();
        if (!TextUtils.isEmpty(_query)) {
            queryStringBuilder.parse(_query);
        }
    }

    public void addQueryParameter(String _name, String _fieldValue) {
        queryStringBuilder.addField(_name, _fieldValue);
    }

    public void removeQueryField(String _name) {
        queryStringBuilder.removeField(_name);
    }

    /**
     * For example, client 12, platform 3, release 7 and request type "login" give
     * "/mobile/12/3/7/login".
     */
    protected String getPath() {
        return String.format(Locale.US, "%s/%d/%d/%d/%s",
                PATH_API,
                this.coreService.getClientId(),
                this.coreService.getPlatformId(),
                this.coreService.getReleaseId(),
                requestType);
    }

    public void setWillSignRequest(boolean willSignRequest) {
        this.willSignRequest = willSignRequest;
    }

    public void setUrl(String _url) {
        this.url = _url;
    }

    /**
     * The URL is read while sending, so scheme, host, method and query must be set before make()
     * or blockThreadGetResponse() is called.
     */
    protected String getUrl() {
        String strUrl;
        // one-off request uses this
        if (!TextUtils.isEmpty(url)) {
            strUrl = this.url;
        } else {
            if (this.methodType == MethodType.GET) {
                // The client name and key go into the query only for GET; a POST carries them in
                // neither the URL nor this method.
                this.queryStringBuilder.addField("dev_name", this.coreService.getClientName());
                this.queryStringBuilder.addField("dev_key", this.coreService.getClientKey());
                strUrl = String.format("%s://%s%s%s",
                        this.strScheme, this.strHost,
                        this.getPath(),
                        this.queryStringBuilder.build());
            } else {
                strUrl = String.format("%s://%s%s", this.strScheme, this.strHost,
                        this.getPath());
            }
        }
        return strUrl;
    }

    public void setRequestType(String reqType) {
        requestType = reqType;
    }

    public void setGpCallback(GpCallbackApi<T> gpCallbackApi) {
        callBackRef
                = new WeakReference<GpCallbackApi<T>>(gpCallbackApi);
    }


    /**
     * The payload field is final, so it is emptied in place through its iterator rather than
     * replaced. The info packet always comes first and the request packet second. The request type
     * is written on every call, so setRequestType() changes take effect.
     */
    protected JsonArray constructJsonPayload()
    {
        Iterator<JsonElement> previous = payload.iterator();
        while (previous.hasNext()) {
            previous.next();
            previous.remove();
        }
        payload.add(this.infoPacket);
        this.requestPacket.addProperty(REQUEST_TYPE_KEY, this.requestType);
        this.payload.add(this.requestPacket);
        return this.payload;
    }

    public byte[] getOutgoingPayload() {
        // The body is the letter "j" followed by the JSON array, for example
        // j[{...},{"request_type":"x"}], encoded as UTF-8.
        StringBuilder builder = new StringBuilder(PREFIX_JSON_PROTOCOL);
        builder.append(constructJsonPayload().toString());
        return builder.toString().getBytes(CHARSET_UTF_8);
    }

    /**
     * A new object filled by the core service each time it is called; the constructor stores one
     * as the initial info packet.
     */
    public JsonObject getDefaultInfoPacket() {
        JsonObject jsonObject = new JsonObject();
        this.coreService.addInfoPacketFields(jsonObject);
        return jsonObject;
    }

    public JsonObject getInfoPacket() {
        return this.infoPacket;
    }

    /**
     * The new object replaces the info packet at index 0 of the payload the next time the payload
     * is built.
     */
    public void setInfoPacket(final JsonObject newInfoPacket) {
        this.infoPacket = newInfoPacket;
    }

    public JsonElement getElement(final String memberName) {
        return this.requestPacket.get(memberName);
    }

    public JsonElement removeElement(final String memberName) {
        return this.requestPacket.remove(memberName);
    }

    /**
     * Every addElement overload writes into the request packet, and a later call with the same
     * member name replaces the earlier value.
     */
    public void addElement(final String memberName,
                           final JsonElement jsonElement) {
        this.requestPacket.add(memberName, jsonElement);
    }

    public void addElement(final String memberName,
                           final Boolean value) {
        this.requestPacket.addProperty(memberName, value);
    }

    public void addElement(final String memberName,
                           final Character value) {
        this.requestPacket.addProperty(memberName, value);
    }


    public void addElement(final String memberName,
                           final Number value) {
        this.requestPacket.addProperty(memberName, value);
    }

    public void addElement(final String memberName,
                           final String value) {
        this.requestPacket.addProperty(memberName, value);
    }

    public void addElement(String memberName, String... value) {
        JsonArray jsonArray = new JsonArray();
        for (String val : value) {
            jsonArray.add(new JsonPrimitive(val));
        }
        this.requestPacket.add(memberName, jsonArray);
    }

    /**
     * Gson serializes the list by reflection on its elements at run time, so nested maps and lists
     * become nested JSON.
     */
    public void addElement(String memberName, List<Object> list) {
        JsonElement jsonElement = new Gson().toJsonTree(list,
                new TypeToken<List<Object>>() {
                }.getType());
        this.requestPacket.add(memberName, jsonElement);
    }

    public void addElement(String memberName, Map<String, Object> map) {
        JsonElement jsonElement = new Gson().toJsonTree(map,
                new TypeToken<Map<String, Object>>() {
                }.getType());
        this.requestPacket.add(memberName, jsonElement);
    }

    public static enum MethodType {
        GET,
        POST
    }
}
