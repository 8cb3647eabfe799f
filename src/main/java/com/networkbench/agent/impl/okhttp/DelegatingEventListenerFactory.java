/*
 * Creates one TimingEventListener per OkHttp call and can chain a listener factory supplied by the
 * caller, whose listener then receives every event as well. setDelegate needs a non-null factory
 * and only affects listeners created after it runs.
 */
package com.networkbench.agent.impl.okhttp;

import okhttp3.Call;
import okhttp3.EventListener;

public class DelegatingEventListenerFactory implements EventListener.Factory {

    private EventListener.Factory delegate;

    /**
     * Builds the listener from the call's request URL. When a delegate is set, that delegate's
     * listener for the same call is created first and wrapped.
     */
    public TimingEventListener createTimingListener(Call call) {
        if (delegate != null) {
            EventListener eventListener = delegate.create(call);
            return new TimingEventListener(call.request().url(), eventListener);
        } else {
            return new TimingEventListener(call.request().url());
        }
    }

    public void setDelegate(EventListener.Factory delegate) {
        // the agent's own factories are never wrapped
        if(delegate.getClass().getName().startsWith("com.networkbench.agent.impl")) {
            return;
        }
        this.delegate = delegate;
    }


    @Override
    public EventListener create(Call call) {
        return createTimingListener(call);
    }
}
