// Stand-in for the networkbench (Tingyun) agent: method tracing; this stand-in traces nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
