// Stand-in for the ADSuyi ad SDK (not served): a banner in a container.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

public class ADSuyiBannerAd extends ADSuyiAd {
    private final ViewGroup container;
    private long autoRefreshInterval = -1;
    private List<String> onlySupportPlatform;
    private ADSuyiBannerAdListener listener;

    public ADSuyiBannerAd(Activity activity, ViewGroup container) {
        super(activity);
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public long getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    /**
     * Only stored here, so nothing reloads; the SDK's banner reloads itself on this interval.
     */
    public void setAutoRefreshInterval(long seconds) {
        this.autoRefreshInterval = seconds;
    }

    public void setOnlySupportPlatform(List<String> platforms) {
        this.onlySupportPlatform = platforms;
    }

    public void setListener(ADSuyiBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFailed(ADSuyiError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
