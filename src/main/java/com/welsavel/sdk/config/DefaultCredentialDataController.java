/*
 * Remembers each credential value handed to its update methods and, when a CredentialData is
 * passed, copies the value into it as well. Each load builds a fresh CredentialData from the
 * remembered values. Loading also fills in the default image URL prefix when none was set, the
 * SDK's own version name from its build configuration, and the device's Android ID.
 */
package com.welsavel.sdk.config;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import com.welsavel.sdk.BuildConfig;
import com.welsavel.sdk.utility.SdkUtils;

/** Builds the credential data from the values the SDK was built with, the device id and the SDK version. */
public class DefaultCredentialDataController implements CredentialDataController {

    private final Context context;
    private String clientKey;
    private int clientId;
    private String clientName;
    private String imageUrlPrefix;
    private String hostname;
    private String versionName;
    private int versionCode;
    private Location location;

    public DefaultCredentialDataController(Context context) {
        // Holds the application context, so a passed activity is not kept reachable through this
        // object.
        this.context = context.getApplicationContext();
    }

    @Override
    public CredentialDataController updateClientKey(CredentialData data, String clientKey) {
        this.clientKey = clientKey;
        if (data != null) data.setClientKey(clientKey);
        // Each update returns this controller so calls can be chained.
        return this;
    }

    @Override
    public CredentialDataController updateClientId(CredentialData data, int clientId) {
        this.clientId = clientId;
        if (data != null) data.setClientId(clientId);
        return this;
    }

    @Override
    public CredentialDataController updateClientName(CredentialData data, String clientName) {
        this.clientName = clientName;
        if (data != null) data.setClientName(clientName);
        return this;
    }

    @Override
    public CredentialDataController updateImageUrlPrefix(CredentialData data, String imageUrlPrefix) {
        this.imageUrlPrefix = imageUrlPrefix;
        if (data != null) data.setImageUrlPrefix(imageUrlPrefix);
        return this;
    }

    @Override
    public CredentialDataController updateClientHostname(CredentialData data, String hostname) {
        this.hostname = hostname;
        if (data != null) data.setHostName(hostname);
        return this;
    }

    @Override
    public CredentialDataController updateVersionName(CredentialData data, String versionName) {
        this.versionName = versionName;
        if (data != null) data.setVersionName(versionName);
        return this;
    }

    @Override
    public CredentialDataController updateVersionCode(CredentialData data, int versionCode) {
        this.versionCode = versionCode;
        if (data != null) data.setVersionCode(versionCode);
        return this;
    }

    @Override
    public CredentialDataController updateLocation(CredentialData data, Location location) {
        // Stored as given; a later call replaces it, and loadCredentialData passes on the latest
        // one.
        this.location = location;
        if (data != null) data.setLocation(location);
        return this;
    }

    @Override
    public CredentialData loadCredentialData() {
        // A new object on each call; values never updated go out as null for text and 0 for
        // numbers.
        CredentialData data = new CredentialData();
        data.setClientKey(clientKey);
        data.setClientId(clientId);
        data.setClientName(clientName);
        // A null or empty prefix falls back to CredentialData's default.
        data.setImageUrlPrefix(SdkUtils.isNullOrEmpty(imageUrlPrefix) ? CredentialData.getDefaultImageUrlPrefix() : imageUrlPrefix);
        data.setHostName(hostname);
        data.setVersionName(versionName);
        data.setVersionCode(versionCode);
        data.setSdkVersionName(BuildConfig.VERSION_NAME);
        // Read from the system settings on each load rather than stored.
        data.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        data.setLocation(location);
        return data;
    }
}
