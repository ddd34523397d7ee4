// Stand-in for the ADSuyi ad SDK (not served): a loaded feed ad.
package cn.zalretro.adsuyi.ad.data;

import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;

public class ADSuyiNativeAdInfo extends ADSuyiAdInfo {
    private ADSuyiNativeVideoListener videoListener;

    public boolean isNativeExpress() {
        return false;
    }

    /** A feed ad here holds no video. */
    public boolean isVideo() {
        return false;
    }

    public void setVideoListener(ADSuyiNativeVideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
