// Stand-in for the networkbench (Tingyun) agent: the transaction of the current thread (none unless set).
package com.networkbench.agent.impl.network;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

public class TransactionStateHolder {
    public static final ThreadLocal<NBSTransactionState> current = new ThreadLocal<>();
}
