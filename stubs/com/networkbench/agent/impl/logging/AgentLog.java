// Stand-in for the networkbench (Tingyun) agent: its logger type (the code only holds one).
package com.networkbench.agent.impl.logging;

public interface AgentLog {
}
