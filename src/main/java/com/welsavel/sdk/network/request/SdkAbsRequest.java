package com.welsavel.sdk.network.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.network.model.HttpMethod;
import com.welsavel.sdk.network.model.SdkRequest;
import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.network.model.SdkRequestHttpDelegate;
import com.welsavel.sdk.network.model.SdkResponse;
import com.welsavel.sdk.utility.SdkRequestSignature;
import com.welsavel.sdk.utility.SdkUtils;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Base for SDK requests. It collects URL path segments, query parameters, supported HTTP methods
 * and Info Packet fields. Before a send it validates them, signs either the GET URL or the POST
 * payload, and passes the request to the HTTP delegate.
 */
public abstract class SdkAbsRequest<R extends SdkResponse> implements SdkRequest<R> {

    private static final String TAG = "SdkAbsRequest";

    protected static final String UTF_8 = "UTF-8";
    protected static final Charset CHARSET_UTF_8 = Charset.forName(UTF_8);

    static final String SIGNATURE_HEADER = "X-GPS-Signature";

    static final long DEFAULT_REQUEST_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);

    static final String PARAM_NAME_DEV_KEY = "dev_key";
    static final String PARAM_NAME_DEV_NAME = "dev_name";

    /*
     * Internal request error messages
     */
    static final String REQUEST_ERROR_CALLED_FROM_UI_THREAD = "Must not be invoked from the main (UI) thread.";
    static final String REQUEST_ERROR_INVALID_PAYLOAD = "Invalid request; Check all inputs.";
    static final String REQUEST_ERROR_NO_CONTEXT = "Invalid request; No valid Context reference was provided.";
    static final String REQUEST_ERROR_NO_DELEGATE = "Invalid request; No valid Request HTTP Delegate was provided.";
    static final String REQUEST_ERROR_UNSUPPORTED_METHOD = "Invalid request; This HttpMethod (%1$s) is not supported by this request. Supported methods: %2$s";

    /*
     * Request Properties
     */
    private Context appContext;
    private ConfigManager configMan;
    private SdkRequestHttpDelegate<R> requestHttpDelegate;
    private SdkRequestSignature sdkRequestSignature;

    private Set<String> restUrlPaths;
    private Map<String, String> restUrlQueryParams;

    private long timeoutInMillis;
    private HttpMethod preferredHttpMethod;
    private Set<HttpMethod> supportedHttpMethods;
    private boolean supportedMethodsSet;

    private Map<String, Object> infoPacketMap;

    protected SdkAbsRequest(Context context) {
        this(context, ConfigManager.getInstance());
    }

    SdkAbsRequest(Context context, ConfigManager configMan) {
        injectBaseDependencies(context, configMan);
    }

    protected SdkRequestHttpDelegate<R> getRequestHttpDelegate() {
        return requestHttpDelegate;
    }

    protected void setRequestHttpDelegate(SdkRequestHttpDelegate<R> requestHttpDelegate) {
        this.requestHttpDelegate = requestHttpDelegate;
    }

    void injectBaseDependencies(Context context, ConfigManager configMan) {
        // The context must be non-null here. Only its application context is kept, so the request
        // never holds on to an Activity.
        this.appContext = context.getApplicationContext();
        this.configMan = configMan;
        // With no config manager there is no signature object, so hasValidSdkRequestSignature() is
        // false and unsigned URLs get dev_key and dev_name.
        this.sdkRequestSignature = configMan != null ? configMan.getSdkRequestSignature() : null;
        this.infoPacketMap = new HashMap<>();
        this.supportedHttpMethods = new HashSet<>();
        // This must run after the supported set is created on the line above, because it adds POST
        // to that set. After construction POST is therefore always supported and
        // supportedMethodsSet is already true.
        this.setPreferredHttpMethod(HttpMethod.POST, true);
        // Insertion order is the order parameters are appended to the URL. Putting an existing key
        // again replaces its value but keeps its first position.
        this.restUrlQueryParams = Collections.synchronizedMap(new LinkedHashMap<String, String>());
        // Segments are a set, so adding the same segment twice keeps one copy at its first
        // position: "a" then "a" yields "/a", never "/a/a".
        this.restUrlPaths = Collections.synchronizedSet(new LinkedHashSet<String>());
        this.setTimeoutInMillis(DEFAULT_REQUEST_TIMEOUT_MS);
    }

    protected long getTimeoutInMillis() {
        return timeoutInMillis;
    }

    protected void setTimeoutInMillis(long timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
    }

    protected void addRestUrlPathSegment(String pathSegment) {
        // Null or empty segments are ignored.
        if (!SdkUtils.isNullOrEmpty(pathSegment)) {
            restUrlPaths.add(pathSegment);
        }
    }

    protected void removeRestUrlPathSegment(String pathSegment) {
        if (!SdkUtils.isNullOrEmpty(pathSegment)) {
            Iterator<String> iter = restUrlPaths.iterator();
            while (iter.hasNext()) {
                if (pathSegment.equals(iter.next())) {
                    iter.remove();
                }
            }
        }
    }

    protected Set<String> getRestUrlPathSegments() {
        return restUrlPaths;
    }

    protected void addRestUrlQueryParameter(String k, String v) {
        if (!SdkUtils.isNullOrEmpty(k)) {
            // Only the key is checked; a null value is stored as given.
            restUrlQueryParams.put(k, v);
        }
    }

    /**
     * With join putting ", " between items, name "ids", wrapList true and v {"1","2"} store
     * ids="[1, 2]". Null or empty varargs leave any existing value untouched.
     */
    protected void addJoinedRestUrlQueryParameters(String name, boolean wrapList, String... v) {
        if (v == null || v.length == 0) {
            return;
        }
        StringBuilder b = new StringBuilder();
        if (wrapList) {
            b.append('[');
        }
        b.append(SdkUtils.join(", ", v));
        if (wrapList) {
            b.append(']');
        }
        addRestUrlQueryParameter(name, b.toString());
    }

    protected void removeRestUrlQueryParameter(String k) {
        if (!SdkUtils.isNullOrEmpty(k)) {
            Iterator<Map.Entry<String, String>> iter = restUrlQueryParams.entrySet().iterator();
            while (iter.hasNext()) {
                if (k.equals(iter.next().getKey())) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * This returns the live map, not a copy, so changes made through it affect the next URL built.
     */
    protected Map<String, String> getRestUrlQueryParameters() {
        return restUrlQueryParams;
    }

    protected String getRestUrlQueryParameter(String k) {
        return restUrlQueryParams.get(k);
    }

    protected Context getApplicationContext() {
        return this.appContext;
    }

    protected ConfigManager getConfigManager() {
        return this.configMan;
    }

    SdkRequestSignature getSdkRequestSignature() {
        return sdkRequestSignature;
    }

    protected Map<String, Object> getInfoPacketFieldMap() {
        return this.infoPacketMap;
    }

    @Override
    public void setInfoPacket() {
        // Config fields are copied first so the subclass hook below can read or overwrite them.
        // This runs on every send and the map is never cleared, so fields pile up across repeated
        // sends of one instance.
        Map<String, Object> sdkInfoPacketMap = configMan.getInfoPacketMap();
        if (sdkInfoPacketMap != null && sdkInfoPacketMap.size() > 0) {
            this.infoPacketMap.putAll(sdkInfoPacketMap);
        }
        setInfoPacketFields(appContext, this.infoPacketMap);
    }

    protected void addSupportedHttpMethods(HttpMethod... methods) {
        if (methods == null || methods.length == 0) {
            return;
        }

        supportedHttpMethods.addAll(Arrays.asList(methods));
        if (!supportedMethodsSet) {
            supportedMethodsSet = true;
        }
    }

    boolean supportedHttpMethodsSet() {
        return supportedMethodsSet;
    }

    /**
     * With addAsSupportedMethod false the preferred method may stay unsupported, and sending with
     * it fails in readyToSendRequest.
     */
    public void setPreferredHttpMethod(HttpMethod method, boolean addAsSupportedMethod) {
        this.preferredHttpMethod = method;
        if (addAsSupportedMethod) {
            addSupportedHttpMethods(method);
        }
    }

    public HttpMethod getPreferredHttpMethod() {
        return this.preferredHttpMethod;
    }

    public void setPreferredHttpMethod(HttpMethod method) {
        setPreferredHttpMethod(method, false);
    }

    public boolean supportsRequestedHttpMethod(HttpMethod method) {
        // Null is never supported, which also keeps null away from the switch statements in the
        // send methods.
        return method != null && supportedHttpMethods.contains(method);
    }

    @Override
    public void setInfoPacketFields(Context context, Map<String, Object> existingInfoPacketFields) {
        // Default implementation does nothing. To be overriden by subclasses that need to inject Info Packet fields
    }

    @Override
    public boolean makeSecureRequest() {
        return false;
    }

    @Override
    public void onConfigureTrustManager(Context context) {
        // Default implementation does nothing. To be overriden by subclasses that need to configure a secure connection
    }

    protected String readyToSendRequest(Context context, SdkRequestCallback<R> requestCallback) {
        return readyToSendRequest(context, getPreferredHttpMethod(), requestCallback, false);
    }

    protected String readyToSendRequest(Context context, HttpMethod requestedMethod, SdkRequestCallback<R> requestCallback) {
        return readyToSendRequest(context, requestedMethod, requestCallback, false);
    }

    /**
     * Checks run in order and the first failure wins. The result is null when the request may be
     * sent. On failure the error is logged, passed to the callback (if any) as an
     * IllegalStateException and returned, and callers then skip sending.
     */
    protected String readyToSendRequest(Context context, HttpMethod requestedMethod, SdkRequestCallback<R> requestCallback, boolean enforceBackgroundThread) {
        String error = null;

        // Check required dependencies
        if (context == null || requestHttpDelegate == null) {
            error = context == null
                    ? REQUEST_ERROR_NO_CONTEXT
                    : REQUEST_ERROR_NO_DELEGATE;

        } else if (!isOutgoingRequestValid(requestedMethod)) {
            // Check outgoing payload
            error = REQUEST_ERROR_INVALID_PAYLOAD;

        } else if (enforceBackgroundThread && SdkUtils.isOnUiThread()) {
            // Ensure this request is not executed on the UI thread
            error = REQUEST_ERROR_CALLED_FROM_UI_THREAD;

        } else if (!supportsRequestedHttpMethod(requestedMethod)) {
            // HttpMethod requested is not supported for this SdkRequest
            String supportedMethods = TextUtils.join(",", supportedHttpMethods);
            // "N/A" stands in for a null method in the message.
            String requestedMethodName = requestedMethod != null ? requestedMethod.name() : "N/A";
            error = String.format(REQUEST_ERROR_UNSUPPORTED_METHOD, requestedMethodName, supportedMethods);
        }

        // Log and error back through callback if we have a non-null error message
        if (!TextUtils.isEmpty(error)) {
            WelsavelSdk.getLogger().e(TAG, error);
            if (requestCallback != null) {
                requestCallback.onFatalError(new IllegalStateException(error));
            }
        }

        return error;
    }

    /**
     * Order: trust manager setup for secure requests, then the Info Packet fields, then the
     * timeout handed to the delegate. This all runs before readyToSendRequest, so it happens even
     * for a request that then fails validation.
     */
    protected void onPrepareRequestPayload(Context context) {
        // Configure a secure connection if make secure request was specified
        if (makeSecureRequest()) {
            onConfigureTrustManager(context);
        }

        // Inject Info Packet fields
        this.setInfoPacket();

        // Inject timeout value before attempting to send request
        if (requestHttpDelegate != null) {
            requestHttpDelegate.setRequestTimeout(getTimeoutInMillis());
        }
    }

    boolean hasValidSdkRequestSignature() {
        return sdkRequestSignature != null && sdkRequestSignature.isSha256HmacInitialized();
    }

    void onSignSdkRequestPayload(byte[] requestPayload) {
        // The header is always injected. It holds an empty string when there is no signer or the
        // payload is null or empty.
        String hmacSignature = "";
        // Only generate signature if there is a valid Sdk Request Signing object AND valid payload to sign
        if (hasValidSdkRequestSignature() && requestPayload != null && requestPayload.length > 0) {
            hmacSignature = sdkRequestSignature.signRequestPayload(requestPayload);
        }
        // Inject hmac as a header field
        getRequestHttpDelegate().injectHttpHeaderField(SIGNATURE_HEADER, hmacSignature);
    }

    void onSignSdkRequestUrl(String requestRestUrl) {
        String urlSignature = "";
        // Only generate signature if there is a valid Sdk Request Signing object AND valid URL to sign
        if (hasValidSdkRequestSignature() && !SdkUtils.isNullOrEmpty(requestRestUrl)) {
            Uri reqUrl = Uri.parse(requestRestUrl);
            StringBuilder pathAndQuery = new StringBuilder();
            pathAndQuery.append(reqUrl.getPath());
            String query = reqUrl.getQuery();
            if (!SdkUtils.isNullOrEmpty(query)) {
                pathAndQuery.append('?').append(query);
            }
            urlSignature = sdkRequestSignature.signRequestUrl(pathAndQuery.toString());
        }
        // Inject signature as a header field
        getRequestHttpDelegate().injectHttpHeaderField(SIGNATURE_HEADER, urlSignature);
    }

    @Override
    public String getRequestUrl() {
        // The secure host is used when the request asks for it or the config forces HTTPS for
        // everything. This URL is used for POST; GET always uses getRequestRestUrl.
        boolean useSecureHost = makeSecureRequest() || configMan.getForceHttpsForAllRequests();
        String url = new StringBuilder()
                .append(useSecureHost ? configMan.getSecureHostname() : configMan.getHostname())
                .append("/mobile")
                .toString();
        return configMan.getWillUseRestUrls() ? getRequestRestUrl() : url;
    }

    @Override
    public String getRequestRestUrl() {
        boolean useSecureHost = makeSecureRequest() || configMan.getForceHttpsForAllRequests();
        // The base URL comes from config for this request type. Path segments go first, then
        // credentials, then custom parameters. A GET signs the finished URL, so every segment and
        // parameter must be set before make is called.
        Uri.Builder url = Uri.parse(useSecureHost
                ? configMan.getSecureSdkRestUrl(getRequestType(), "")
                : configMan.getSdkRestUrl(getRequestType(), "")).buildUpon();

        for (String pathSegment : restUrlPaths) {
            url.appendPath(pathSegment);
        }

        // Add development key and application name
        if (!hasValidSdkRequestSignature()) {
            url.appendQueryParameter(PARAM_NAME_DEV_KEY, configMan.getClientKey())
                    .appendQueryParameter(PARAM_NAME_DEV_NAME, configMan.getClientName());
        }

        for (Map.Entry<String, String> qParam : restUrlQueryParams.entrySet()) {
            url.appendQueryParameter(qParam.getKey(), qParam.getValue());
        }

        return url.build().toString();
    }

    /**
     * Asynchronously sends the request using this request Instance's {@link Context}. Use this when not executing the
     * send call in an Activity UI method. If no Context was injected through the constructor, this request will NOT be sent.
     *
     * @param requestCallback the callback to handle request success, non-fatal errors, and fatal errors
     * @return the {@link java.util.concurrent.Future&lt;R&gt;} used for monitoring and canceling the asynchronous request if necessary
     */
    public Future<R> make(SdkRequestCallback<R> requestCallback) {
        return make(getApplicationContext(), requestCallback);
    }

    @Override
    public Future<R> make(Context context, SdkRequestCallback<R> requestCallback) {
        return make(context, getPreferredHttpMethod(), requestCallback);
    }

    @Override
    public Future<R> make(Context context, HttpMethod requestedMethod, SdkRequestCallback<R> requestCallback) {
        // A null context falls back to the application context kept at construction.
        if (context == null) {
            context = getApplicationContext();
        }

        onPrepareRequestPayload(context);

        Future<R> requestSender = null;
        if (TextUtils.isEmpty(readyToSendRequest(context, requestedMethod, requestCallback))) {
            WelsavelSdk.getLogger().d(TAG, "Sending '" + getRequestType() + "' request asynchronously.");

            // requestedMethod is non-null here because readyToSendRequest rejects null. The URL
            // string that is signed is the same string that is sent.
            switch (requestedMethod) {
                case GET:
                    String getUrl = getRequestRestUrl();
                    onSignSdkRequestUrl(getUrl);
                    requestSender = requestHttpDelegate.sendRequest(context, requestedMethod, getRequestType(), getUrl, null, requestCallback);
                    break;

                case POST:
                    byte[] postPayload = getOutgoingPayload();
                    onSignSdkRequestPayload(postPayload);
                    requestSender = requestHttpDelegate.sendRequest(context, requestedMethod, getRequestType(), getRequestUrl(), postPayload, requestCallback);
                    break;

                default:
                    break;
            }
        }

        // The result is null when validation failed (the error went to the callback) or when the
        // method is neither GET nor POST.
        return requestSender;
    }

    /**
     * Synchronously sends this request using this request Instance's {@link Context}. Only use when executing this call in a background thread off the UI thread. You can
     * use this method within an {@link android.os.AsyncTask#doInBackground(Object[])} method or an
     * {@link android.app.IntentService#onHandleIntent(android.content.Intent)} method. If no Context was injected
     * through the constructor, this request will NOT be sent.
     *
     * @param requestCallback the callback to handle request success, non-fatal errors, and fatal errors
     */
    public void makeAndWait(SdkRequestCallback<R> requestCallback) {
        makeAndWait(getApplicationContext(), requestCallback);
    }

    @Override
    public void makeAndWait(Context context, SdkRequestCallback<R> requestCallback) {
        makeAndWait(context, getPreferredHttpMethod(), requestCallback);
    }

    @Override
    public void makeAndWait(Context context, HttpMethod requestedMethod, SdkRequestCallback<R> requestCallback) {
        if (context == null) {
            context = getApplicationContext();
        }

        onPrepareRequestPayload(context);

        // Synchronous sends pass true, so calling this on the UI thread fails validation.
        if (TextUtils.isEmpty(readyToSendRequest(context, requestedMethod, requestCallback, true))) {
            WelsavelSdk.getLogger().d(TAG, "Getting '" + getRequestType() + "' request synchronously via SdkRequestCallback.");

            switch (requestedMethod) {
                case GET:
                    String getUrl = getRequestRestUrl();
                    onSignSdkRequestUrl(getUrl);
                    requestHttpDelegate.sendRequestAndWait(context, requestedMethod, getRequestType(), getUrl, null, requestCallback);
                    break;

                case POST:
                    byte[] postPayload = getOutgoingPayload();
                    onSignSdkRequestPayload(postPayload);
                    requestHttpDelegate.sendRequestAndWait(context, requestedMethod, getRequestType(), getRequestUrl(), postPayload, requestCallback);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Synchronously sends this request using this request Instance's {@link Context}. Only use when executing this call in a background thread off the UI thread. You can
     * use this method within an {@link android.os.AsyncTask#doInBackground(Object[])} method or an
     * {@link android.app.IntentService#onHandleIntent(android.content.Intent)} method. If no Context was injected
     * through the constructor, this request will NOT be sent.
     *
     * @return The {@link SdkResponse} parsed from the results of this request
     * @throws Exception - On an invalid request, or on failure to get or parse the response
     */
    public R getResponse() throws Exception {
        return getResponse(getApplicationContext());
    }

    @Override
    public R getResponse(Context context) throws Exception {
        return getResponse(context, getPreferredHttpMethod());
    }

    @Override
    public R getResponse(Context context, HttpMethod requestedMethod) throws Exception {
        if (context == null) {
            context = getApplicationContext();
        }

        onPrepareRequestPayload(context);

        // There is no callback here, so a validation error is thrown instead.
        String requestError = readyToSendRequest(context, requestedMethod, null, true);
        if (!TextUtils.isEmpty(requestError)) {
            throw new IllegalStateException(requestError);
        }

        WelsavelSdk.getLogger().d(TAG, "Getting '" + getRequestType() + "' request synchronously.");

        R response = null;
        switch (requestedMethod) {
            case GET:
                String getUrl = getRequestRestUrl();
                onSignSdkRequestUrl(getUrl);
                response = requestHttpDelegate.getReponseFromRequest(context, requestedMethod, getRequestType(), getUrl, null);
                break;

            case POST:
                byte[] postPayload = getOutgoingPayload();
                onSignSdkRequestPayload(postPayload);
                response = requestHttpDelegate.getReponseFromRequest(context, requestedMethod, getRequestType(), getRequestUrl(), postPayload);
                break;

            default:
                break;
        }

        // The result is null for methods other than GET and POST.
        return response;
    }

}
