// Stand-in for the iovation FraudForce SDK: the "blackbox" is the device fingerprint the app sends
// with orders. Here it is a Base64 text of a few device facts (package, OS release, model, time of
// the last refresh); no data is collected beyond that and nothing is sent to iovation.
package com.iovation.mobile.android;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class FraudForceManager {
    private static final FraudForceManager INSTANCE = new FraudForceManager();

    private FraudForceConfiguration configuration;
    private long refreshedAt;

    private FraudForceManager() {}

    public static FraudForceManager getInstance() { return INSTANCE; }

    public synchronized void initialize(FraudForceConfiguration configuration, Context context) {
        this.configuration = configuration;
        refreshedAt = System.currentTimeMillis();
    }

    public synchronized void refresh(Context context) { refreshedAt = System.currentTimeMillis(); }

    public synchronized String getBlackbox(Context context) {
        String facts = "pkg=" + context.getPackageName() + ";os=" + Build.VERSION.RELEASE + ";model=" + Build.MODEL
                + ";ts=" + refreshedAt;
        return "0500" + Base64.encodeToString(facts.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
