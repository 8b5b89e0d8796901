package com.welsavel.pelvarel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;

import com.welsavel.pelvarel.account.AccountService;
import com.welsavel.pelvarel.account.AppConfigUtil;
import com.welsavel.pelvarel.gcm.AppGcmIntentFactory;
import com.welsavel.pelvarel.launchlocator.countdown.CountdownAlarmService;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.Release;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResponseParser;
import com.welsavel.pelvarel.utils.SharedPrefUtils;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.beacons.SdkBeacons;
import com.welsavel.sdk.catalog.CatalogManager;
import com.welsavel.sdk.config.ConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The launch-locator plug-in's facade: the host app reaches the plug-in only through these static
 * members (start it, open a product or a section, route a notification's script action, read the
 * releases it holds, switch its push and beacon options), and the plug-in's own classes read the
 * application context, fonts, current activity and device location from here.
 * <p>
 * The facade initialises itself (and the Welsavel SDK with the catalog and beacon features) the
 * first time the host hands it a context.
 */
public final class WelsaVel {

    /** Section names the host may pass to {@link #goToSection}. */
    public static final String SECTION_LAUNCHES = "launches";
    public static final String SECTION_COUNTDOWNS = "countdowns";
    public static final String SECTION_RESERVATIONS = "reservations";

    static final String EXTRA_PRODUCT_SKU = "welsavel.productSku";
    static final String EXTRA_SECTION = "welsavel.section";
    static final String EXTRA_GRPID = "welsavel.grpid";

    private static Context appContext;
    private static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);
    private static Typeface defaultTypeFace;
    private static Typeface bodyTypeFace;
    private static boolean pendingRefresh;

    private WelsaVel() {
    }

    /**
     * Keeps the application context and starts the SDK once. Safe to call more than once.
     */
    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (appContext != null && !WelsavelSdk.isInitialized()) {
            WelsavelSdk.with(appContext, new CatalogManager(false), new SdkBeacons());
            CatalogManager.getInstance().setGpSearchResponseParser(new SearchResponseParser());
            // the member's head starts and the store-select page come from the client's app config
            AppConfigUtil.fetchConfigData();
        }
        if (appContext != null && pendingRefresh) {
            pendingRefresh = false;
            setNeedsWelsaVelRefresh();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getClientId() {
        return ConfigManager.getInstance().getClientId();
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }

    /** The plug-in's title face (bold sans serif). */
    public static Typeface getDefaultTypeFace() {
        if (defaultTypeFace == null) {
            defaultTypeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        return defaultTypeFace;
    }

    /** The plug-in's body text face. */
    public static Typeface getBodyTypeFace() {
        if (bodyTypeFace == null) {
            bodyTypeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
        return bodyTypeFace;
    }

    /**
     * The string resource as text set in the body face (for dialogs, whose views the plug-in does
     * not create itself).
     */
    public static CharSequence getTextInBodyTypeFace(int resId) {
        SpannableString s = new SpannableString(appContext.getString(resId));
        s.setSpan(new TypefaceSpan(getBodyTypeFace()), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** Latitude of the last GPS fix, or null without a fix or the location permission. */
    public static Double getCurrentLatitude() {
        Location l = getLastLocation();
        return l == null ? null : l.getLatitude();
    }

    /** Longitude of the last GPS fix, or null without a fix or the location permission. */
    public static Double getCurrentLongitude() {
        Location l = getLastLocation();
        return l == null ? null : l.getLongitude();
    }

    private static Location getLastLocation() {
        if (appContext == null || ActivityCompat.checkSelfPermission(appContext,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        return lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /////////////////////////////////////////////////////////////////////
    //                  Host app entry points
    /////////////////////////////////////////////////////////////////////

    /** The releases of the launches in the plug-in's database (empty before it was ever started). */
    public static List<Release> getAllReleases() {
        if (appContext == null) {
            return new ArrayList<Release>();
        }
        return LaunchLocatorDB.getAllReleases();
    }

    /** Opens the launch locator on its launches tab. */
    public static void startLaunchLocatorPlugin(Fragment host) {
        start(host, null, null);
    }

    /** Opens the launch locator on the launch of the given product SKU. */
    public static void goToProductDetail(Fragment host, String sku) {
        start(host, EXTRA_PRODUCT_SKU, sku);
    }

    /** Opens the launch locator on one of its sections ({@link #SECTION_COUNTDOWNS}, ...). */
    public static void goToSection(Fragment host, String section) {
        start(host, EXTRA_SECTION, section);
    }

    private static void start(Fragment host, String key, String value) {
        Activity act = host.getActivity();
        if (act == null) {
            return;
        }
        init(act);
        // the host opens the plug-in only behind its own sign-in (LaunchLocatorLoginFragment)
        AccountService.setLoggedIn(true);
        Intent intent = new Intent(act, StandAloneActivity.class);
        if (key != null) {
            intent.putExtra(key, value);
        }
        host.startActivityForResult(intent, StandAloneActivity.REQUEST_CODE);
    }

    /**
     * Routes an intent the plug-in put on the host's main activity (a countdown alarm's
     * notification carries the launch's grpid; push and beacon notifications carry a script type
     * and value). Returns true when the plug-in took the intent over.
     */
    public static boolean handleScriptAction(Activity act, Intent intent) {
        init(act);
        if (intent == null) {
            return false;
        }
        if (intent.hasExtra(CountdownAlarmService.GRPID_KEY)) {
            long grpid = intent.getLongExtra(CountdownAlarmService.GRPID_KEY, -1);
            intent.removeExtra(CountdownAlarmService.GRPID_KEY);
            Intent open = new Intent(act, StandAloneActivity.class);
            open.putExtra(EXTRA_SECTION, SECTION_COUNTDOWNS);
            open.putExtra(EXTRA_GRPID, grpid);
            act.startActivity(open);
            return true;
        }
        String scriptType = intent.getStringExtra(AppGcmIntentFactory.SCRIPT_TYPE);
        String scriptValue = intent.getStringExtra(AppGcmIntentFactory.SCRIPT_VALUE);
        if (!TextUtils.isEmpty(scriptType)) {
            intent.removeExtra(AppGcmIntentFactory.SCRIPT_TYPE);
            intent.removeExtra(AppGcmIntentFactory.SCRIPT_VALUE);
            Intent open = new Intent(act, StandAloneActivity.class);
            if ("sku".equalsIgnoreCase(scriptType) || "product".equalsIgnoreCase(scriptType)) {
                open.putExtra(EXTRA_PRODUCT_SKU, scriptValue);
            } else {
                open.putExtra(EXTRA_SECTION, scriptValue);
            }
            act.startActivity(open);
            return true;
        }
        return false;
    }

    public static boolean isPushNotificationsEnabled() {
        return appContext != null && AppGcmIntentFactory.getWillDisplayNotifications();
    }

    public static void setPushNotificationsEnabled(boolean enabled) {
        if (appContext != null) {
            AppGcmIntentFactory.setWillDisplayNotifications(enabled);
        }
    }

    /** Whether the beacon feature is switched on for this client (the settings row shows then). */
    public static boolean isFeatureEnabled() {
        return appContext != null && SdkBeacons.getInstance().isFeatureEnabled();
    }

    public static boolean isBeaconsEnabled() {
        return appContext != null && SdkBeacons.getInstance().isUserOptedIn();
    }

    public static void setBeaconsEnabled(boolean enabled) {
        if (appContext != null) {
            SdkBeacons.getInstance().updateOptinPreference(enabled);
        }
    }

    /**
     * The member's account (VIP level) changed: the launches and reservations are fetched anew the
     * next time the plug-in opens.
     */
    public static void setNeedsWelsaVelRefresh() {
        if (appContext != null) {
            SharedPrefUtils.removeKey("lastCacheDate");
            SharedPrefUtils.removeKey(LaunchLocatorDB.LAST_RESERVATION_UPDATE_KEY);
        } else {
            pendingRefresh = true;
        }
    }

    /** Sets text in a given face (the framework's TypefaceSpan takes a Typeface only from API 28). */
    static final class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface face;

        TypefaceSpan(Typeface face) {
            this.face = face;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setTypeface(face);
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.setTypeface(face);
        }
    }
}
