// Stand-in for the ADSuyi ad SDK (not served): a feed ad the app lays out from its fields.
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;

public class ADSuyiNativeFeedAdInfo extends ADSuyiNativeAdInfo {
    private String title;
    private String desc;
    private String iconUrl;
    private String imageUrl;
    private String ctaText;
    private ADSuyiNativeVideoListener videoListener;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCtaText() {
        return ctaText;
    }

    public boolean hasMediaView() {
        return false;
    }

    public View getMediaView(ViewGroup container) {
        return null;
    }

    public void setVideoListener(ADSuyiNativeVideoListener listener) {
        this.videoListener = listener;
    }

    public void registerCloseView(View closeView) {
    }

    /**
     * Empty here, so the given views get no click handling; the SDK makes them open and report the
     * ad.
     */
    public void registerViewForInteraction(ViewGroup adView, View... clickViews) {
    }
}
