// Stand-in for the ADSuyi ad SDK (not served): the settings the SDK is started with.
package cn.zalretro.adsuyi.config;

public class ADSuyiInitConfig {
    private final String appId;
    private final boolean debug;
    private final boolean canUseOaid;
    private final boolean filterThirdQuestion;

    private ADSuyiInitConfig(Builder b) {
        appId = b.appId;
        debug = b.debug;
        canUseOaid = b.canUseOaid;
        filterThirdQuestion = b.filterThirdQuestion;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCanUseOaid() {
        return canUseOaid;
    }

    public boolean isFilterThirdQuestion() {
        return filterThirdQuestion;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private boolean canUseOaid;
        private boolean filterThirdQuestion;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder isCanUseOaid(boolean canUseOaid) {
            this.canUseOaid = canUseOaid;
            return this;
        }

        public Builder filterThirdQuestion(boolean filter) {
            this.filterThirdQuestion = filter;
            return this;
        }

        public ADSuyiInitConfig build() {
            return new ADSuyiInitConfig(this);
        }
    }
}
