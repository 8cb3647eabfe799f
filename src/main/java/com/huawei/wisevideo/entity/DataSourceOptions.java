/*
 * Holds per-source playback options: an access token, a protocol type and a scenario. They are
 * built through the nested Builder, and the constructor copies the builder's three fields once.
 * Options already built therefore keep their values when the builder is changed later.
 */
package com.huawei.wisevideo.entity;

import android.text.TextUtils;

public class DataSourceOptions {

    public String accessToken;

    /**
     * Defaults to 1 when the builder never sets it. The scenario default of 0 equals
     * Constants.ScenarioType.ONLINE.
     */
    public int protocolType = 1;

    public int scenario = 0;

    public DataSourceOptions(Builder builder) {
        this.accessToken = builder.accessToken;
        this.scenario = builder.scenario;
        this.protocolType = builder.protocolType;
    }

    public static class Builder {
        public String accessToken;

        public int protocolType = 1;

        public int scenario = 0;

        /**
         * Each call builds a new DataSourceOptions, so one builder can produce several independent
         * option objects.
         */
        public DataSourceOptions builder() {
            return new DataSourceOptions(this);
        }

        public String getAccessToken() {
            return accessToken;
        }

        public int getProtocolType() {
            return protocolType;
        }

        public int getScenario() {
            return scenario;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setProtocolType(int protocolType) {
            this.protocolType = protocolType;
            return this;
        }

        public Builder setScenario(int scenario) {
            this.scenario = scenario;
            return this;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public int getScenario() {
        return scenario;
    }

    /**
     * XOR with true negates isEmpty, so the result is true only for a non-null, non-empty token.
     */
    public boolean isAccessTokenEffective() {
        return TextUtils.isEmpty(accessToken) ^ true;
    }

    /**
     * The token is left out of the text; only scenario and protocolType are printed.
     */
    @Override
    public String toString() {
        return "DataSourceOptions:[ scenario=" + this.scenario + " protocolType=" + this.protocolType + " ]";
    }
}
