/*
 * Gives requests one object from which to read the host, scheme, client and release ids, keys,
 * signing setting and info-packet fields. Each value is read from ConfigManager or CredentialData
 * at the moment of the call, so nothing is cached here. Because requests receive an instance
 * instead of calling the configuration directly, a different instance can be passed to a request
 * to supply other values.
 */
package com.welsavel.sdk.network;

import com.google.gson.JsonObject;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.config.CredentialData;

public class GdkCoreService {
    public GdkCoreService() {
    }

    public String getHost() {
        // Unlike getScheme(), this reads the credential data without a null check.
        return ConfigManager.getCredentialData().getHost();
    }

    /** "http" only for an http host name when HTTPS is not forced; else "https". */
    public String getScheme() {
        CredentialData data = ConfigManager.getCredentialData();
        boolean http = data != null && data.getHostName() != null && data.getHostName().startsWith("http://");
        return http && !ConfigManager.getInstance().getForceHttpsForAllRequests() ? "http" : "https";
    }

    public int getClientId() {
        return ConfigManager.getCredentialData().getClientId();
    }

    public int getPlatformId() {
        return CredentialData.getPlatformId();
    }

    public int getReleaseId() {
        return CredentialData.getReleaseId();
    }

    public boolean willSignRequest() {
        return ConfigManager.getInstance().willSignRequest();
    }

    public String encodeSignature
    (final byte[] arrayToEncode) {
        // The signature is computed over exactly the bytes passed in; IonConnection sends it in
        // the signature header.
        return ConfigManager.encodeSignature(arrayToEncode);
    }

    public void addInfoPacketFields(JsonObject jObj) {
        ConfigManager.getCredentialData().addInfoPacketFields(jObj);
    }

    public String getClientKey() {
        return ConfigManager.getCredentialData().getClientKey();
    }

    public String getClientName() {
        return ConfigManager.getCredentialData().getClientName();
    }
}
