// Stand-in for the New Relic Android agent: timed JSONObject parsing/serialising (plain calls here).
package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {}

    public static JSONObject init(String json) throws JSONException { return new JSONObject(json); }

    public static String toString(JSONObject object) { return object.toString(); }
}
