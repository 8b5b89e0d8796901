// Stand-in for the New Relic Android agent: breadcrumbs are kept in memory (nothing is reported).
package com.newrelic.agent.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NewRelic {
    private static final List<Map<String, Object>> breadcrumbs = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private NewRelic() {}

    /** Records a breadcrumb (its name under "name" plus the attributes); false for a blank name. */
    public static boolean recordBreadcrumb(String name, Map<String, Object> attributes) {
        if (name == null || name.trim().isEmpty()) return false;
        Map<String, Object> crumb = new HashMap<String, Object>();
        if (attributes != null) crumb.putAll(attributes);
        crumb.put("name", name);
        crumb.put("timestamp", System.currentTimeMillis());
        breadcrumbs.add(crumb);
        return true;
    }

    public static List<Map<String, Object>> getBreadcrumbs() {
        synchronized (breadcrumbs) { return new ArrayList<Map<String, Object>>(breadcrumbs); }
    }
}
