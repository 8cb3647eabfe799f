// Stand-in for the networkbench (Tingyun) agent: hands out its logger.
package com.networkbench.agent.impl.util;

import com.networkbench.agent.impl.logging.AgentLog;

public class AgentLogManager {
    public static final AgentLog agentLog = new AgentLog() {
    };
}
