// Stand-in for the New Relic Android agent (util.AEISessionMapper), reached through its shrunken
// member b(Set, Integer) from a filter predicate: whether the set holds the given id.
package com.newrelic.agent.android.util;

import java.util.Set;

public final class AEISessionMapper {
    private AEISessionMapper() {}

    public static boolean b(Set<?> ids, Integer id) { return ids.contains(id); }
}
