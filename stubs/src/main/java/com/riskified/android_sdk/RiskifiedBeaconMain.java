// Stand-in for the Riskified Android SDK: keeps the shop, the session token and the logged request
// URLs in memory (nothing is sent to Riskified). Before startBeacon nothing is recorded.
package com.riskified.android_sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RiskifiedBeaconMain implements RiskifiedBeaconMainInterface {
    private String shopName;
    private String sessionToken;
    private boolean started;
    private final List<String> requests = new ArrayList<String>();

    @Override
    public synchronized void startBeacon(String shopName, String sessionToken, boolean debugInfo, Context context) {
        this.shopName = shopName;
        this.sessionToken = sessionToken;
        started = true;
    }

    @Override
    public synchronized void updateSessionToken(String sessionToken) {
        if (started) this.sessionToken = sessionToken;
    }

    @Override
    public synchronized void logRequest(String requestUrl) {
        if (started) requests.add(requestUrl);
    }

    public synchronized String getShopName() { return shopName; }

    public synchronized String getSessionToken() { return sessionToken; }

    public synchronized List<String> getLoggedRequests() { return new ArrayList<String>(requests); }
}
