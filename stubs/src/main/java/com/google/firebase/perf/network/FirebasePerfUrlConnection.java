// Stand-in for Firebase Performance Monitoring: wraps a URL connection to time it; here the
// connection is handed back unchanged (nothing is measured or sent).
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) { return connection; }
}
