/*
 * Turns a request type into an HTTP call and hands subclasses a typed result through their
 * abstract onComplete and onError. Each response arrives as raw JSON wrapped by a custom Gson
 * adapter. The inner requestCallback then looks for an "apiError" object. If it finds one, it
 * shows an error dialog; otherwise it calls deserializeJson and passes the result to onComplete.
 * While a delay flag stored in shared preferences is active, make and makeAndWait skip the network
 * and only post an error.
 */
package com.welsavel.pelvarel.utils.network;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.account.AccountService;
import com.welsavel.pelvarel.launchlocator.LoadingErrorDialog;
import com.welsavel.pelvarel.launchlocator.ThrottlingDialog;
import com.welsavel.pelvarel.utils.JsonUtils;
import com.welsavel.pelvarel.utils.SharedPrefUtils;
import com.welsavel.sdk.beacons.SdkBeacons;
import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.network.model.SdkResponse;
import com.welsavel.sdk.network.net_delegate.SdkIonRequestHttpDelegate;
import com.welsavel.sdk.network.request.SdkAbsGsonRequest;
import com.welsavel.sdk.network.response.ApiError;
import com.koushikdutta.ion.Ion;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class NetworkRequestFacade<T> extends SdkAbsGsonRequest<NetworkRequestFacade.ResponseAndCallback<T>> {
    private static String BASE_REST_URL = null;
    private static final String IS_DELAYED_KEY = "isDelayedKey";
    private static final String DELAY_START_TIME_KEY = "delayStartTimeKey";
    private static final String DELAYED_AMOUNT_KEY = "delayedAmountKey";

    protected final String requestType;
    /**
     * Calls make() again on this same instance. The retry dialog uses it, so a retry keeps the
     * subclass's callbacks and its request type.
     */
    private final Runnable retryCb = new Runnable() {
        @Override
        public void run() {
            make();
        }
    };
    /**
     * Bridges the SDK's untyped callback to this class's typed hooks. Any exception thrown while
     * checking, deserializing or running the subclass's onComplete ends as onError(-1, "Error
     * during onComplete", ex).
     */
    private final ResponseAndCallback<T> requestCallback = new ResponseAndCallback<T>() {
        @Override
        public void onComplete(ResponseAndCallback<T> response) {
            try {
                final JsonElement jsonResponse = response.jsonResponse;
                if (jsonResponse != null && jsonResponse.isJsonObject()) {
                    final JsonObject jRoot = jsonResponse.getAsJsonObject();
                    // A response whose root object carries an "apiError" member counts as a
                    // failure even when the HTTP call itself succeeded.
                    final JsonObject jError = JsonUtils.getJsonObjectValue(jRoot, "apiError");
                    if (jError != null) {
                        final Gson gson = new Gson();
                        final ApiError apiError = gson.fromJson(jError, ApiError.class);
                        handleApiError(apiError, retryCb);
                        // The dialog is shown first and then the subclass still gets onError, with
                        // code -1 and no message or exception.
                        this.onError(-1, null, null);
                        return;
                    }
                }
                final T userResponse = deserializeJson(response.jsonResponse);
                NetworkRequestFacade.this.onComplete(userResponse);
            } catch (Exception ex) {
                ex.printStackTrace();
                this.onError(-1, "Error during onComplete", ex);
            }
        }

        @Override
        public void onError(int code, String errorMsg, Exception ex) {
            NetworkRequestFacade.this.onError(code, errorMsg, ex);
        }

        @Override
        public void onInflationComplete() {
            NetworkRequestFacade.this.onInflationComplete();
        }

        @Override
        public void onProcessResponseHeaders(Map<String, List<String>> headers) {
            NetworkRequestFacade.this.onProcessResponseHeaders(headers);
        }

        @Override
        public void onHandleIncomingCookie(String cookie) {
            NetworkRequestFacade.this.onHandleIncomingCookie(cookie);
        }
    };

    /**
     * Subclasses turn the raw response element into T. It may receive null when the response had
     * no body element.
     */
    public abstract T deserializeJson(final JsonElement resultObject);

    public abstract void onComplete(final T response);

    public abstract void onError(int errorCode, String errorMsg, Exception ex);

    public void onInflationComplete() {
    }

    public void onProcessResponseHeaders(Map<String, List<String>> headers) {
    }

    public void onHandleIncomingCookie(String cookie) {
    }

    /**
     * Builds the Ion-backed HTTP delegate with this request's local Gson. That Gson has
     * GenericTypeAdapter registered, so responses decode into ResponseAndCallback.
     */
    public NetworkRequestFacade(final String requestType) {
        super(WelsaVel.getAppContext());
        this.requestType = requestType;

        final SdkIonRequestHttpDelegate httpDelegate = new SdkIonRequestHttpDelegate<ResponseAndCallback<T>>(WelsaVel.getAppContext(), this.getLocalGson(), Ion.getDefault(WelsaVel.getAppContext()), getConfigManager(), ResponseAndCallback.class);
        setRequestHttpDelegate(httpDelegate);
    }

    @Override
    public String getRequestType() {
        return requestType;
    }

    /**
     * Returns null instead of a Future while calls are delayed, so callers must check for null.
     * The error is posted through Navigator, so it arrives after this method returns.
     */
    public Future<ResponseAndCallback<T>> make() {
        if (isNetworkCallsDelayed()) {
            Navigator.post(new Runnable() {
                @Override
                public void run() {
                    onError(-1, null, null);
                }
            });
            return null;
        } else {
            return super.make(requestCallback);
        }
    }

    public void makeAndWait() {
        if (isNetworkCallsDelayed()) {
            Navigator.post(new Runnable() {
                @Override
                public void run() {
                    onError(-1, null, null);
                }
            });
        } else {
            super.makeAndWait(WelsaVel.getAppContext(), requestCallback);
        }

    }

    @Override
    public void setInfoPacket() {
        // The extra fields go into the shared info map before the superclass method runs. A head
        // start of 90000 ms is sent as 90.
        final Map<String, Object> kvs = getInfoPacketFieldMap();

        kvs.put("num_headstart", TimeUnit.MILLISECONDS.toSeconds(AccountService.getHeadStartAmount(-1)));
        kvs.put("notification_optin", true);
        kvs.put("beacon_optin", SdkBeacons.getInstance().isUserOptedIn());
        kvs.put("vip_status", AccountService.getSavedMemberTypeAsString());
        kvs.put("locationServices", LocationServicesUtils.isLocationServiceIsEnabled());
        kvs.put("loggedIn", AccountService.getIsLoggedIn() ? "Yes" : "No");

        super.setInfoPacket();
    }

    @Override
    protected void onConfigureGson(GsonBuilder builder) {
        super.onConfigureGson(builder);
        // Without this adapter Gson would map fields reflectively; with it, the whole response
        // element is kept as-is in jsonResponse.
        builder.registerTypeAdapter(ResponseAndCallback.class, new GenericTypeAdapter());
    }

    /**
     * The delay expires lazily: each check compares elapsed time with the stored interval and
     * clears the flag once it has passed. For example, start 1000 and interval 5000 give delayed
     * at now 5500 (4500 is not over 5000) but not at now 7000 (6000 > 5000), where the flag is
     * reset. This class only reads and clears the flag.
     */
    public static final boolean isNetworkCallsDelayed() {
        final SharedPreferences pref = SharedPrefUtils.getDefaultPref();
        final boolean isDelayed = pref.getBoolean(IS_DELAYED_KEY, false);
        if (isDelayed) {
            final long startTime = pref.getLong(DELAY_START_TIME_KEY, 0);
            final long interval = pref.getLong(DELAYED_AMOUNT_KEY, 0);
            final Date now = new Date();

            if (now.getTime() - startTime > interval) {
                pref.edit().putBoolean(IS_DELAYED_KEY, false).apply();
                return false;
            }

            return true;
        }

        return false;
    }

    final static void handleApiError(final ApiError apiError, final Runnable retryCb) {
        // Code 503 shows the throttling dialog without a retry hook. Every other code shows the
        // loading-error dialog, whose try-again button runs retryCb.
        if (apiError.getCode().longValue() == 503) {//Throttling error
            final ThrottlingDialog dialog = ThrottlingDialog.newInstance();
            Navigator.navigate().showDialogFragment(dialog, "NetworkError");
        } else {
            final LoadingErrorDialog dialog = LoadingErrorDialog.newInstance();
            dialog.setBtnTryAgainCallback(retryCb);
            Navigator.navigate().showDialogFragment(dialog, "NetworkError");
        }
    }

    /**
     * Serves both as the decoded response holder and as the SDK callback type. Its two-argument
     * onError and its onFatalError both feed the three-argument onError, and onFatalError drops
     * the exception.
     */
    static class ResponseAndCallback<P> implements SdkResponse, SdkRequestCallback<ResponseAndCallback<P>> {
        public JsonElement jsonResponse = null;

        public void onComplete(final ResponseAndCallback<P> response) {
        }

        @Override
        public void onError(int errorCode, String errorMsg, Exception ex) {
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            onError(errorCode, errorMsg, null);
        }

        @Override
        public void onFatalError(Exception ex) {
            onError(-1, null, null);
        }

        public void onInflationComplete() {
        }

        public void onProcessResponseHeaders(Map<String, List<String>> headers) {
        }

        public void onHandleIncomingCookie(String cookie) {
        }
    }

    /**
     * This is an inner class so that deserialize can create a ResponseAndCallback of the outer T.
     * Serialization just returns the wrapped element.
     */
    class GenericTypeAdapter implements JsonDeserializer<ResponseAndCallback>, JsonSerializer<ResponseAndCallback> {

        @Override
        public ResponseAndCallback deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
            final ResponseAndCallback<T> r = new ResponseAndCallback<T>();
            if (je != null) {
                r.jsonResponse = je;
            }
            return r;
        }

        @Override
        public JsonElement serialize(ResponseAndCallback t, Type type, JsonSerializationContext jsc) {
            return t != null ? t.jsonResponse : null;
        }
    }
}
