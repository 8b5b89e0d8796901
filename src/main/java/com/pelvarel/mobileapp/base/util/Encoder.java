package com.pelvarel.mobileapp.base.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The hashes the retailer API's protocol asks for: the MD5 hex digest the account endpoints take
 * in place of the password, and the OAuth 1.0 HMAC-SHA1 request signature (RFC 5849) of the
 * Authorization header built by JSONDownloader.
 */
public final class Encoder {
    private Encoder() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, e.g. "abc" gives "900150983cd24fb0d6963f7d28e17f72". */
    public static String MD5Encode(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * OAuth 1.0 signature: Base64(HMAC-SHA1(signingKey, METHOD&enc(url)&enc(sorted params))).
     * consumerKey must already be percent-encoded (it is sent as is in the header).
     */
    public static String hmacsha1Encode(String httpMethod, String url, String consumerKey, String nonce, String timestamp, String signingKey)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        String parameters = "oauth_consumer_key=" + consumerKey
                + "&oauth_nonce=" + nonce
                + "&oauth_signature_method=HMAC-SHA1"
                + "&oauth_timestamp=" + timestamp
                + "&oauth_version=1.0";
        String baseString = httpMethod.toUpperCase() + "&" + percentEncode(url) + "&" + percentEncode(parameters);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(signingKey.getBytes("UTF-8"), "HmacSHA1"));
        byte[] signature = mac.doFinal(baseString.getBytes("UTF-8"));
        return Base64.encodeToString(signature, Base64.NO_WRAP);
    }

    private static String percentEncode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
