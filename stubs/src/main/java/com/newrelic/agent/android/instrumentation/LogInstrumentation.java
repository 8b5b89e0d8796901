// Stand-in for the New Relic Android agent: logging that the agent also captures (plain Log here).
package com.newrelic.agent.android.instrumentation;

import android.util.Log;

public final class LogInstrumentation {
    private LogInstrumentation() {}

    public static int d(String tag, String msg) { return Log.d(tag, msg); }
}
