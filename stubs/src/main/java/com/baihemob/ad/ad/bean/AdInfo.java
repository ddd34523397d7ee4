// Stand-in for the Baihe ad SDK (not served): a loaded ad (this stand-in loads none).
package com.baihemob.ad.ad.bean;

public class AdInfo {
    private String platform;
    private int platformIcon;
    private boolean released;

    public String getPlatform() {
        return platform;
    }

    public int getPlatformIcon() {
        return platformIcon;
    }

    public boolean isReleased() {
        return released;
    }
}
