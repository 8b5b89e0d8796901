// Stand-in for the New Relic Android agent: marks classes the agent's bytecode instrumentation
// gives a trace field (no instrumentation runs here).
package com.newrelic.agent.android.api.v2;

public interface TraceFieldInterface {
}
