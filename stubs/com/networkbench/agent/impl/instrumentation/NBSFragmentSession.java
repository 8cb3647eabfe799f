// Stand-in for the networkbench (Tingyun) agent: fragment lifecycle timing; records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    /**
     * Each method in this stub has an empty body, unlike the real agent, which times fragment
     * lifecycle steps.
     */
    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentOnCreateViewBegin(String name, String declared, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String name, String declared) {
    }

    public static void fragmentStartEnd(String name, String declared) {
    }

    public static void fragmentSessionResumeBegin(String name, String declared) {
    }

    public static void fragmentSessionResumeEnd(String name, String declared) {
    }

    public static void setUserVisibleHint(boolean visible, String name) {
    }

    public void fragmentSessionStarted(String name, String declared, Object fragment) {
    }

    public void fragmentSessionPause(String name, Object fragment) {
    }
}
