// Stand-in for the maker's analytics SDK: one report channel's settings.
package com.huawei.hianalytics.process;

/**
 * Copies the Builder's URL and flag at build(); defaults null and false.
 */
public class HiAnalyticsConfig {
    final String collectUrl;
    final boolean enableSn;

    private HiAnalyticsConfig(Builder builder) {
        collectUrl = builder.collectUrl;
        enableSn = builder.enableSn;
    }

    public static class Builder {
        private String collectUrl;
        private boolean enableSn;

        public Builder setCollectURL(String url) {
            collectUrl = url;
            return this;
        }

        public Builder setEnableSN(boolean enable) {
            enableSn = enable;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
