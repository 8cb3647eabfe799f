// Stand-in for the networkbench (Tingyun) agent: the queue of finished OkHttp transactions waiting to be reported.
package com.networkbench.agent.impl.util;

import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskQueue {
    public static final ConcurrentLinkedQueue<Object> okQueue = new ConcurrentLinkedQueue<>();
}
