// Stand-in for the networkbench (Tingyun) agent: one traced unit of a method; this stand-in traces nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
