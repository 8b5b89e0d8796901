// Stand-in for an internal class of the Gimbal (com.ralrelix) SDK reached by MyApplication's debug
// branch: a store of named boolean settings (b(name, value) sets one).
package com.ralrelix.sdk.b0;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class o {
    private final Map<String, Boolean> settings = new ConcurrentHashMap<String, Boolean>();

    public void b(String name, boolean value) { settings.put(name, value); }

    public boolean a(String name) {
        Boolean v = settings.get(name);
        return v != null && v;
    }
}
