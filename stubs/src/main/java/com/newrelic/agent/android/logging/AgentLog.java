// Stand-in for the New Relic Android agent: the agent's log interface.
package com.newrelic.agent.android.logging;

public interface AgentLog {
    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message);
}
