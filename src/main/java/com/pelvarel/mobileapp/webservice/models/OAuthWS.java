package com.pelvarel.mobileapp.webservice.models;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * OAuth token pair handed out by the session and sign-in services. Times are epoch milliseconds
 * (issuedAt) and durations milliseconds (expiresIn, refreshExpiresIn).
 */
public class OAuthWS {
    @Json(name = "access_token") @SerializedName("access_token") private String accessToken;
    @Json(name = "refresh_token") @SerializedName("refresh_token") private String refreshToken;
    @Json(name = "token_type") @SerializedName("token_type") private String tokenType;
    @Json(name = "expires_in") @SerializedName("expires_in") private Long expiresIn;
    private String scope;
    private Long issuedAt;
    private Boolean sessionToken;
    private Long refreshExpiresIn;

    public OAuthWS() {
    }

    public OAuthWS(String accessToken, String refreshToken, String tokenType, Long expiresIn, String scope,
                   Long issuedAt, Boolean sessionToken, Long refreshExpiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.scope = scope;
        this.issuedAt = issuedAt;
        this.sessionToken = sessionToken;
        this.refreshExpiresIn = refreshExpiresIn;
    }

    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public String getTokenType() { return tokenType; }
    public Long getExpiresIn() { return expiresIn; }
    public String getScope() { return scope; }
    public Long getIssuedAt() { return issuedAt; }
    public Boolean getSessionToken() { return sessionToken; }
    public Long getRefreshExpiresIn() { return refreshExpiresIn; }

    /**
     * The moment (epoch ms) from which the access token must be refreshed: issue time plus its
     * lifetime; 0 when either is unknown.
     */
    public Long getRefreshTime() {
        if (issuedAt == null || expiresIn == null) return 0L;
        return issuedAt + expiresIn;
    }

    private static JsonAdapter<OAuthWS> adapter() {
        return new Moshi.Builder().build().adapter(OAuthWS.class);
    }

    /** The token from its JSON form; null for null or unreadable JSON. */
    public static OAuthWS fromJson(String json) {
        if (json == null) return null;
        try {
            return adapter().fromJson(json);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static String toJson(OAuthWS oAuthWS) {
        return adapter().toJson(oAuthWS);
    }
}
