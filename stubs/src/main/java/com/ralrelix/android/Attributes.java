// Stand-in for the Gimbal (com.ralrelix.android) SDK: the key/value attributes of a place.
package com.ralrelix.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

public class Attributes {
    private final Map<String, String> values;

    public Attributes(Map<String, String> values) {
        this.values = values == null ? Collections.<String, String>emptyMap() : new HashMap<String, String>(values);
    }

    public String getValue(String key) { return values.get(key); }

    public List<String> getAllKeys() { return new ArrayList<String>(values.keySet()); }
}
