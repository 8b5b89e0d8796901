package com.welsavel.sdk.config;

import android.location.Location;

/**
 * Collects the SDK's credentials. Each update applies to the given data when there is one and
 * is remembered for {@link #loadCredentialData()}, which builds the data from all of them.
 */
public interface CredentialDataController {

    CredentialDataController updateClientKey(CredentialData data, String clientKey);

    CredentialDataController updateClientId(CredentialData data, int clientId);

    CredentialDataController updateClientName(CredentialData data, String clientName);

    CredentialDataController updateImageUrlPrefix(CredentialData data, String imageUrlPrefix);

    CredentialDataController updateClientHostname(CredentialData data, String hostname);

    CredentialDataController updateVersionName(CredentialData data, String versionName);

    CredentialDataController updateVersionCode(CredentialData data, int versionCode);

    CredentialDataController updateLocation(CredentialData data, Location location);

    CredentialData loadCredentialData();
}
