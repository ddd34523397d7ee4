// Stand-in for the ADSuyi ad SDK (not served): a loaded ad (this stand-in loads none; callers can still release one).
package cn.zalretro.adsuyi.ad.data;

public class ADSuyiAdInfo {
    private boolean released;
    private String platform;
    private int platformIcon;

    public String getPlatform() {
        return platform;
    }

    public int getPlatformIcon() {
        return platformIcon;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
