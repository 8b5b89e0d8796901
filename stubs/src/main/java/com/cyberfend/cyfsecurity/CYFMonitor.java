// Stand-in for the CyberFend (Akamai Bot Manager) SDK: after initialize, getSensorData gives the
// sensor string sent with protected requests; here a Base64 text of the app, OS, model and time.
package com.cyberfend.cyfsecurity;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class CYFMonitor {
    private static volatile Application application;

    private CYFMonitor() {}

    public static void initialize(Application app) { application = app; }

    public static String getSensorData() {
        if (application == null) return "";
        String facts = application.getPackageName() + ";" + Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + System.currentTimeMillis();
        return "2;0;" + Base64.encodeToString(facts.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
