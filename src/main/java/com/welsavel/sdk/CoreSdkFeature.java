package com.welsavel.sdk;

import com.welsavel.sdk.concurrent.SdkTaskPriority;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.session.SdkSessionManager;

/**
 * The SDK's own feature, initialised before every other one: it sets up the config manager,
 * fetches the app config and the device's location, and creates the SDK session (each fetch as
 * the builder allowed).
 */
class CoreSdkFeature extends SdkFeature<Void> {

    static final String TAG = "CoreSdkFeature";

    {
        initTask = new FeatureInitTask<Void>(this) {
            @Override
            public SdkTaskPriority getTaskPriority() {
                return SdkTaskPriority.URGENT;
            }
        };
    }

    @Override
    protected Void doInBackground() {
        ConfigManager configManager = ConfigManager.getInstance().initialize(this);
        if (configManager.fetchAppConfigDuringInit()) {
            if (!configManager.loadConfigData()) {
                WelsavelSdk.getLogger().w(TAG, "App config could not be loaded.");
            }
        }
        configManager.fetchLocation();
        SdkSessionManager sessionManager = SdkSessionManager.getInstance().initialize(this);
        if (configManager.fetchSessionDuringInit()) {
            if (!sessionManager.fetchSessionSync()) {
                WelsavelSdk.getLogger().w(TAG, "SDK session could not be created.");
            }
        }
        return null;
    }

    @Override
    public String getIdentifier() {
        return BuildConfig.LIBRARY_NAME;
    }

    @Override
    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
