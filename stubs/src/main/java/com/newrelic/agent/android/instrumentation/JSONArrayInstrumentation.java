// Stand-in for the New Relic Android agent: timed JSONArray parsing (a plain call here).
package com.newrelic.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public final class JSONArrayInstrumentation {
    private JSONArrayInstrumentation() {}

    public static JSONArray init(String json) throws JSONException { return new JSONArray(json); }
}
