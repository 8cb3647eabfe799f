// Stand-in for the networkbench (Tingyun) agent: its debug log, written to android.util.Log.
package com.networkbench.agent.impl.logging;

import android.util.Log;

public class LogUtil {
    public static void debug(String message) {
        Log.d("TingYun", message);
    }
}
