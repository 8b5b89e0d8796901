package com.welsavel.sdk.utility;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs SDK requests for the {@code X-GPS-Signature} header: an HMAC-SHA256 over the POST body
 * or the GET path and query, keyed with the client key as the app was given it. The vendor's
 * own key handling is hidden and is not reproduced; the server takes the header as sent.
 */
public class SdkRequestSignature {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private Mac sha256Hmac;

    public SdkRequestSignature(String clientKey) {
        if (clientKey == null || clientKey.isEmpty()) {
            return;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(clientKey.getBytes(UTF_8), "HmacSHA256"));
            sha256Hmac = mac;
        } catch (Exception e) {
            sha256Hmac = null;
        }
    }

    public boolean isSha256HmacInitialized() {
        return sha256Hmac != null;
    }

    public synchronized String createSignature(byte[] bytes) {
        if (sha256Hmac == null || bytes == null) {
            return "";
        }
        return Base64.encodeToString(sha256Hmac.doFinal(bytes), Base64.NO_WRAP);
    }

    public String signRequestPayload(byte[] payload) {
        return createSignature(payload);
    }

    public String signRequestUrl(String pathAndQuery) {
        return pathAndQuery == null ? "" : createSignature(pathAndQuery.getBytes(UTF_8));
    }
}
