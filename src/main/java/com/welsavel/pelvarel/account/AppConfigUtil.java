package com.welsavel.pelvarel.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.utils.JsonUtils;
import com.welsavel.pelvarel.utils.SharedPrefUtils;
import com.welsavel.sdk.config.ConfigManager;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * This class provides methods which can be used to determine which VIP head
 * start the current user is entitled to, and the URL for which that head start
 * can be downloaded. This information is loaded through an http get to a
 * remote server via {@link #fetchConfigData()} and cached for usage by other
 * parts of the app.
 * </p>
 * The data loaded can be accessed via {@link #getVipObjects()},
 * {@link #getVipHeadStartUrl()} and {@link #getPlatHeadStartUrl()}
 */
public class AppConfigUtil {

    /**
     * Preference key for the raw "headstarts" array as JSON text; getVipObjects deserializes this
     * string.
     */
    static final String APP_CONFIG_KEY = "appConfigKey";

    static final String JSON_KEY_CONFIG = "config";
    static final String JSON_KEY_ID = "id";
    static final String JSON_KEY_URL = "url";
    static final String JSON_KEY_HEADSTARTS = "headstarts";

    static final String SELECT_STORE_URL = "store_select_details_url";

    static final String JSON_VALUE_ID_VIP = "is_vip";
    static final String JSON_VALUE_ID_PLATINUM = "is_platinum";

    static final String VIP_HEAD_START_URL = "FLAppVIPHeadStart";
    static final String PLAT_HEAD_START_URL = "FLAppPlatinumVIPHeadStart";

    /**
     * Loads the app config data from an http get on another thread. The data
     * for vip head starts is pulled from this data. If there are any problems
     * loading the data, it will not have any affect on anything, but the data
     * will not save.
     */
    public static void fetchConfigData() {
        // The request is started from a new thread. A failed or unparseable response gives a null
        // result, nothing is stored, and earlier cached values stay in place.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Ion.with(WelsaVel.getAppContext())
                        .load(getAppConfigUrl())
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                if (result != null) {
                                    parseAppConfig(result);
                                }
                            }
                        });
            }
        });
        t.start();
    }

    private static String getAppConfigUrl() {
        int clientId = WelsaVel.getClientId();
        // %d needs an integer client id; for example, client id 42 gives the path
        // /assets/42/appconfig under the base host.
        return String.format("%s/assets/%d/appconfig",
                ConfigManager.getInstance().getHostname(), clientId);
    }

    static void parseAppConfig(JsonObject resp) {
        JsonObject configObj = JsonUtils.getJsonObjectValue(resp, JSON_KEY_CONFIG);
        if (configObj != null) {

            String storeSelectUrl = JsonUtils.getStringValue(configObj, SELECT_STORE_URL);
            // A missing or empty store-select URL keeps whatever value was stored before.
            if (!TextUtils.isEmpty(storeSelectUrl)) {
                SharedPrefUtils.storeString(SELECT_STORE_URL, storeSelectUrl);
            }

            JsonElement headstartsJson = configObj.get(JSON_KEY_HEADSTARTS);
            // A missing or non-array headstarts value returns before APP_CONFIG_KEY is written and
            // before loadVipSettings runs, so the previous cached list stays.
            if (JsonUtils.isGsonNull(headstartsJson) || !headstartsJson.isJsonArray()) {
                return;
            }
            JsonArray headstartsArr = headstartsJson.getAsJsonArray();
            for (JsonElement headstart : headstartsArr) {
                // Null or non-object entries are skipped without ending the loop.
                if (!JsonUtils.isGsonNull(headstart) && headstart.isJsonObject()) {
                    String id = null;
                    String url = null;

                    JsonElement idElm = headstart.getAsJsonObject().get(JSON_KEY_ID);
                    if (!JsonUtils.isGsonNull(idElm)) {
                        // An id that is an object or array makes getAsString throw, which ends the
                        // whole parse.
                        id = idElm.getAsString();
                    }
                    JsonElement urlElm = headstart.getAsJsonObject().get(JSON_KEY_URL);
                    if (!JsonUtils.isGsonNull(urlElm)) {
                        url = headstart.getAsJsonObject().get(JSON_KEY_URL).getAsString();
                    }

                    // Only the two known ids are stored. A matching entry without a url stores
                    // null, and if ids repeat, the last entry wins.
                    if (JSON_VALUE_ID_VIP.equals(id)) {
                        SharedPrefUtils.storeString(VIP_HEAD_START_URL, url);
                    } else if (JSON_VALUE_ID_PLATINUM.equals(id)) {
                        SharedPrefUtils.storeString(PLAT_HEAD_START_URL, url);
                    }
                }
            }
            // The whole array is cached as is, including entries with other ids.
            // AccountService.loadVipSettings runs only after every value from this response is
            // stored.
            SharedPrefUtils.storeString(APP_CONFIG_KEY, headstartsJson.toString());
            AccountService.loadVipSettings();
        }
    }

    /**
     * The VipObjects are an object defined by the fields: <br>
     * id, label, url and seconds
     *
     * @return the cached {@link VipObject} head start entries. May be null
     */
    public static VipObject[] getVipObjects() {
        String data = SharedPrefUtils.getString(APP_CONFIG_KEY, null);
        // With nothing cached, data is null and Gson returns null. A stored empty array gives a
        // zero-length array.
        return (new Gson()).fromJson(data, VipObject[].class);
    }

    /**
     * @return the url which the current user can download the VIP head start app
     * data from, or null if none has been saved
     */
    public static String getVipHeadStartUrl() {
        return SharedPrefUtils.getString(VIP_HEAD_START_URL, null);
    }

    /**
     * @return the url which the current user can download the VIP Platinum head start app
     * data from, or null if none has been saved
     */
    public static String getPlatHeadStartUrl() {
        return SharedPrefUtils.getString(PLAT_HEAD_START_URL, null);
    }

    /**
     * @return the url which to obtain data about stores for use in the store select screen
     *         or, null if no data has been saved
     */
    public static String getSelectStoreUrl() {
        return SharedPrefUtils.getString(SELECT_STORE_URL, null);
    }

    /**
     * See {@link #getVipObjects()} for details.
     */
    public static class VipObject {

        public String id;
        public String label;
        public String url;
        /**
         * Boxed so that a field missing from the JSON stays null; seconds() then reports 0.
         */
        private Long seconds;

        /**
         * @return the number of seconds defined by the {@link #seconds} field
         */
        public long seconds() {
            //if none defined, return zero.
            return seconds == null ? 0L : seconds;
        }

    }
}
