// Stand-in for the Hina analytics SDK's A/B test module (not served): the service address.
package com.hina.analytics.abtest;

public class HinaABTestConfig {
    private final String url;

    public HinaABTestConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
