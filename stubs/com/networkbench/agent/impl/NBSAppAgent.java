// Stand-in for the networkbench (Tingyun) agent's entry point: keeps its settings, starts nothing, reports nowhere.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private static String userIdentifier;

    private final String licenseKey;
    private String redirectHost;
    private int startOption;
    private boolean httpEnabled;
    private boolean locationServiceEnabled;
    private boolean started;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent setRedirectHost(String host) {
        redirectHost = host;
        return this;
    }

    public NBSAppAgent setStartOption(int option) {
        startOption = option;
        return this;
    }

    public NBSAppAgent setHttpEnabled(boolean enabled) {
        httpEnabled = enabled;
        return this;
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        locationServiceEnabled = enabled;
        return this;
    }

    /**
     * Only marks the agent as started in this stub, whereas the real Tingyun agent begins
     * collecting and reporting performance data here.
     */
    public void start(Context context) {
        started = true;
    }

    public void startInApplication(Context context) {
        started = true;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
