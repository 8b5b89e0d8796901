// Stand-in for the New Relic Android agent: wraps a URL connection for timing; here it hands the
// connection back unchanged.
package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

public final class URLConnectionInstrumentation {
    private URLConnectionInstrumentation() {}

    public static URLConnection openConnection(URLConnection connection) { return connection; }
}
