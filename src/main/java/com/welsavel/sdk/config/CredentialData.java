/*
 * Keeps the SDK's client credentials, device, version and location values, and builds two things
 * from them: a map of info-packet fields, and the SDK endpoint URLs. Each setter that has a packet
 * key updates the map along with its field. The constructor seeds the map with the fixed platform,
 * release, packet and OS entries and the default coordinates. addInfoPacketFields writes the same
 * keys to a JSON object from the current field values. URLs come from the stored host name: an API
 * root with http or https, and REST URLs that add a mobile path built from the client, platform
 * and release ids.
 */
package com.welsavel.sdk.config;

import android.location.Location;
import android.net.Uri;
import android.os.Build;

import com.google.gson.JsonObject;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.utility.SdkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the credential data of this SDK and the info packet fields built from it.
 */
public class CredentialData {

    public static final String USEGPS_ZIP_CODE = "USEGPS";
    public static final String ONLINE_ZIP_CODE = "99999";

    public static final double DEFAULT_LATITUDE = 0;
    public static final double DEFAULT_LONGITUDE = 0;

    private static final String logTag = CredentialData.class.getSimpleName();

    public static final String INFOPACKET_PLATFORM_ID_KEY = "platform_id";
    public static final String INFOPACKET_RELEASE_ID_KEY = "release_id";
    public static final String INFOPACKET_LATITUDE_KEY = "latitude";
    public static final String INFOPACKET_LONGITUDE_KEY = "longitude";

    private String hostName;
    private String clientKey;
    private String clientName;
    private int clientId;
    private int versionCode;
    private String versionName;
    private double latitude = DEFAULT_LATITUDE;
    private double longitude = DEFAULT_LONGITUDE;
    private String deviceId;
    private String host;
    private String sdkVersionName;
    private String imageUrlPrefix;
    private boolean willUseRestUrlsForPostRequests = false;
    private boolean forceHttpsForAllRequests = false;

    /**
     * Kept in step only by the setters that put into it, so versionCode, host, imageUrlPrefix and
     * the two request flags never appear here.
     */
    final HashMap<String, Object> infoPacketFields = new HashMap<>();

    /**
     * Until the setters run, the map holds no dev_key, clienttype_id, dev_name, device_id,
     * app_version or sdk_version entries, and the coordinates are 0, 0.
     */
    CredentialData() {
        infoPacketFields.put(INFOPACKET_PLATFORM_ID_KEY, getPlatformId());
        infoPacketFields.put(INFOPACKET_RELEASE_ID_KEY, getReleaseId());
        infoPacketFields.put("packet_type", 9);
        infoPacketFields.put("subpacket_type", 1);
        infoPacketFields.put("encrypted", "true");
        infoPacketFields.put("os_version", Build.VERSION.RELEASE);
        infoPacketFields.put(INFOPACKET_LATITUDE_KEY, latitude);
        infoPacketFields.put(INFOPACKET_LONGITUDE_KEY, longitude);
    }

    /**
     * Reads the fields directly rather than the map, so it gives the same keys as a fully set-up
     * map. A null object is ignored and nothing is thrown.
     */
    public void addInfoPacketFields(final JsonObject jObj) {
        if(jObj != null) {
            jObj.addProperty(INFOPACKET_PLATFORM_ID_KEY, getPlatformId());
            jObj.addProperty(INFOPACKET_RELEASE_ID_KEY, getReleaseId());
            jObj.addProperty("packet_type", 9);
            jObj.addProperty("subpacket_type", 1);
            jObj.addProperty("encrypted", "true");
            jObj.addProperty("os_version", Build.VERSION.RELEASE);
            jObj.addProperty(INFOPACKET_LATITUDE_KEY, latitude);
            jObj.addProperty(INFOPACKET_LONGITUDE_KEY, longitude);
            jObj.addProperty("app_version", versionName);
            jObj.addProperty("sdk_version", sdkVersionName);
            jObj.addProperty("dev_key", clientKey);
            jObj.addProperty("clienttype_id", clientId);
            jObj.addProperty("dev_name", clientName);
            jObj.addProperty("device_id", deviceId);
        }
    }

    public static int getPlatformId() {
        return 10;
    }

    public static int getReleaseId() {
        return 2503;
    }

    static String getDefaultImageUrlPrefix() {
        return "http://static.sdkhost.example/img/md5/";
    }

    public void setWillUseRestUrlsForPostRequests(boolean value) {
        this.willUseRestUrlsForPostRequests = value;
    }

    public boolean getWillUseRestUrlsForPostRequests() {
        return this.willUseRestUrlsForPostRequests;
    }

    public boolean getForceHttpsForAllRequests() {
        return forceHttpsForAllRequests;
    }

    void setForceHttpsForAllRequests(boolean forceHttpsForAllRequests) {
        this.forceHttpsForAllRequests = forceHttpsForAllRequests;
    }

    void setClientKey(String clientKey) {
        this.clientKey = clientKey;
        infoPacketFields.put("dev_key", clientKey);
    }

    void setClientId(final int clientId) {
        this.clientId = clientId;
        infoPacketFields.put("clienttype_id", clientId);
    }

    void setClientName(final String clientName) {
        this.clientName = clientName;
        infoPacketFields.put("dev_name", clientName);
    }

    void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
        infoPacketFields.put("device_id", deviceId);
    }

    /**
     * hostName is stored before parsing, so it is kept even when parsing throws; host then keeps
     * its previous value.
     */
    void setHostName(String hostname) {
        this.hostName = hostname;
        try {
            Uri uri = Uri.parse(hostname);
            // The port stays with the host (the legacy GpRequest builds its URLs from it).
            this.host = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        } catch (Exception e) {
            //Intentionally left blank.
        }
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
        this.infoPacketFields.put(INFOPACKET_LATITUDE_KEY, this.latitude);
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
        this.infoPacketFields.put(INFOPACKET_LONGITUDE_KEY, this.longitude);
    }

    void setVersionName(String versionName) {
        this.versionName = versionName;
        this.infoPacketFields.put("app_version", this.versionName);
    }

    /**
     * A null location resets both coordinates to 0 instead of keeping the previous ones. Either
     * way the map is updated through the two setters.
     */
    void setLocation(Location lastKnown) {
      if (lastKnown != null) {
        setLatitude(lastKnown.getLatitude());
        setLongitude(lastKnown.getLongitude());
      } else {
        setLatitude(DEFAULT_LATITUDE);
        setLongitude(DEFAULT_LONGITUDE);
      }
    }

    /**
     * Only stored; unlike the version name, it is not put into the info-packet map.
     */
    void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    void setSdkVersionName(String versionName) {
        this.sdkVersionName = versionName;
        this.infoPacketFields.put("sdk_version", this.sdkVersionName);
    }

    void setImageUrlPrefix(String imageUrlPrefix) {
        this.imageUrlPrefix = imageUrlPrefix;
    }

    public String getHost() {
        return host;
    }

    public String getImageUrlPrefix() {
        return imageUrlPrefix;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getClientName() {
        return clientName;
    }

    public int getClientId() {
        return clientId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * String.valueOf gives the double's Java text form, so the default coordinate reads 0.0.
     */
    public String getLatitudeString() {
        return String.valueOf(this.latitude);
    }

    public String getLongitudeString() {
        return String.valueOf(this.longitude);
    }

    /**
     * Returns the internal map itself, so changes a caller makes to it are seen by every later
     * caller and by the setters.
     */
    public Map<String, Object> getInfoPacketFields() {
        return infoPacketFields;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getSecureHostname() {
        return getSecureHostname(0);
    }

    /**
     * Gives an empty string rather than null when building the URI throws.
     */
    public String getSecureHostname(int port) {
        Uri uri = buildSecureSdkApiUri(port);
        return (uri != null) ? uri.toString() : "";
    }

    public String getSdkRestUrl(String endPoint) {
        Uri uri = buildInsecureSdkRestUri(endPoint);
        return (uri != null) ? uri.toString() : "";
    }

    public String getSecureSdkRestUrl(int port, String endPoint) {
        Uri uri = buildSecureSdkRestUri(port, endPoint);
        return (uri != null) ? uri.toString() : "";
    }

    public String getSecureSdkRestUrl(String endPoint) {
        return getSecureSdkRestUrl(0, endPoint);
    }

    Uri buildSdkApiUri(boolean ssl, int port) {
        Uri uri = null;

        try {
            Uri url = Uri.parse(this.hostName);
            String host = url.getAuthority();

            Uri.Builder builder = new Uri.Builder();
            builder.scheme((ssl) ? "https" : "http");

            if(ssl && port > 0) {
                builder.encodedAuthority(host + ":" + port);
            } else {
                builder.encodedAuthority(host);
            }

            uri = builder.build();
        } catch (Exception e) {
            WelsavelSdk.getLogger().d(logTag,
                "Caught while getting the SDK API URL: " + e.getMessage(), e);
        }

        return uri;
    }

    Uri buildSdkRestUri(boolean ssl, int port, String endPoint) {
        Uri uri = null;

        try {
            // A null base makes buildUpon throw, which is caught below, so a failed base URI also
            // ends in null.
            Uri baseUrl = buildSdkApiUri(ssl, port);
            Uri.Builder builder = baseUrl.buildUpon();

            // path() replaces whatever path the base had. With clientId 5 the path becomes
            // mobile/5/10/2503.
            builder.path("mobile").appendPath(Integer.toString(this.clientId)).appendPath(
                Integer.toString(CredentialData.getPlatformId())).appendPath(
                Integer.toString(CredentialData.getReleaseId()));

            if(!SdkUtils.isNullOrEmpty(endPoint)) {
                builder.appendEncodedPath(endPoint);
            }

            uri = builder.build();

        } catch (Exception e) {
            WelsavelSdk.getLogger().d(logTag,
                "Caught while getting the SDK API REST base URL: " + e.getMessage(), e);
        }

        return uri;
    }

    Uri buildInsecureSdkRestUri(String endPoint) {
        // Port 0 has no effect here, since a port is only applied to https.
        return buildSdkRestUri(false /* secure */, 0 /* port */, endPoint);
    }

    Uri buildSecureSdkRestUri(int port, String endPoint) {
        return buildSdkRestUri(true /* secure */, port, endPoint);
    }

    Uri buildSecureSdkApiUri(int port) {
      return buildSdkApiUri(true /* secure */, port);
    }

    /**
     * The radius is scaled before it is rounded, so 2.7 miles gives 270, and
     * 0.9 miles gives 90.
     */
    public static int getSearchDistance(double radiusInMiles) {
        // Math.round rounds halves up, so 0.125 miles becomes 12.5 and then 13.
        return (int) Math.round(radiusInMiles * 100);
    }

}
