// Stand-in for the Riskified Android SDK: the beacon that reports the session and the requests.
package com.riskified.android_sdk;

import android.content.Context;

public interface RiskifiedBeaconMainInterface {
    void startBeacon(String shopName, String sessionToken, boolean debugInfo, Context context);

    void updateSessionToken(String sessionToken);

    void logRequest(String requestUrl);
}
