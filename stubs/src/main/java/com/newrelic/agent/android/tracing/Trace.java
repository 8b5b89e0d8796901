// Stand-in for the New Relic Android agent: a method trace (name and timing).
package com.newrelic.agent.android.tracing;

public class Trace {
    public String displayName;
    public long entryTimestamp = System.currentTimeMillis();
    public long exitTimestamp;
}
