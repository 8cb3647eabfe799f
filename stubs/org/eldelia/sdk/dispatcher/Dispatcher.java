// Stand-in for the org.eldelia (DMPA) analytics tracker (not served): keeps the tracked events until dispatched, and then drops them: there is no analytics server here.
package org.eldelia.sdk.dispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Dispatcher {
    private final List<Map<String, String>> queue = new ArrayList<>();
    private DispatchMode dispatchMode = DispatchMode.ALWAYS;
    private DispatchPolicy dispatchPolicy = DispatchPolicy.REAL_TIME;
    private boolean gzipped;

    public void setDispatchMode(DispatchMode mode) {
        dispatchMode = mode;
    }

    public void setDispatchPolicy(DispatchPolicy policy) {
        dispatchPolicy = policy;
    }

    public void setDispatchGzipped(boolean gzipped) {
        this.gzipped = gzipped;
    }

    public synchronized void submit(Map<String, String> event) {
        queue.add(event);
        if (dispatchPolicy == DispatchPolicy.REAL_TIME) {
            dispatch();
        }
    }

    public synchronized void dispatch() {
        queue.clear();
    }
}
