// Stand-in for the ADSuyi ad SDK (not served): a network's app key and id, as configured for the app.
package cn.zalretro.adsuyi.ad.data;

public class ADSuyiPlatform {
    private final String platform;
    private final String appId;
    private final String appKey;

    public ADSuyiPlatform(String platform, String appId, String appKey) {
        this.platform = platform;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean check() {
        return appId != null && !appId.isEmpty();
    }
}
