package com.pelvarel.mobileapp.universalapplication;

import com.pelvarel.mobileapp.webservice.services.WebService;
import com.pelvarel.shopserver.ShopServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** Runs the shop server stand-in on a free localhost port and points the app's BaseURL setting at it. */
public class ShopServerRule extends ExternalResource {
    private ShopServer server;

    public ShopServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        startManifestProviders();
        // The app-wide alert of an earlier test's (now gone) activity would hold back this test's alerts.
        com.pelvarel.mobileapp.universalapplication.utils.AlertManager.INSTANCE.setAlertDialog(null);
        // Likewise the app-wide cart of the last test: a new process starts with none.
        com.pelvarel.mobileapp.cart.CCoreCartManager.getInstance().clearCartData();
        server = new ShopServer();
        int port = server.start(0);
        WebService.Companion.setBaseUrl(RuntimeEnvironment.getApplication(), "http://localhost:" + port + "/");
        // The older app's retailer API and the welsavel SDK read their hosts from settings of their own.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(com.pelvarel.mobileapp.base.util.Const.PREF_LEGACY_API_HOST, "http://localhost:" + port).commit();
        com.welsavel.sdk.utility.SdkMetadataClientVars.setSdkHostName(RuntimeEnvironment.getApplication(), "http://localhost:" + port);
    }

    @Override
    protected void after() {
        server.stop();
        // The next test's process starts with no values fetched from the Remote Config server
        // (MyApplication copies them into its flags before the next test's rule runs).
        com.google.firebase.remoteconfig.FirebaseRemoteConfig config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        config.setRemoteValues(java.util.Collections.emptyMap());
        config.activate();
    }

    /** Android creates the manifest's content providers when the app's process starts (Airship's take-off, androidx.startup). */
    @SuppressWarnings("unchecked")
    static void startManifestProviders() throws Exception {
        android.content.pm.ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (android.content.pm.ProviderInfo info : providers) {
            org.robolectric.Robolectric.setupContentProvider(
                    (Class<? extends android.content.ContentProvider>) Class.forName(info.name), info.authority);
        }
    }

    /** For the start: a server that lives as long as the JVM. */
    static ShopServer startAndPointApp() throws Throwable {
        ShopServerRule rule = new ShopServerRule();
        rule.before();
        return rule.server;
    }
}
