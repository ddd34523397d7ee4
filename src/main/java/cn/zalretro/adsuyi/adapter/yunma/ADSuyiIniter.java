/*
 * Registers the CloudCode SDK as an ad platform. init starts the SDK once per process, using the
 * host context plus the platform's app key and app id. getSuyiAdapterLoader returns a fresh loader
 * for the splash, banner or interstitial types. The static isInit flag is shared across instances
 * and is set only after the SDK init call returns.
 */
package cn.zalretro.adsuyi.adapter.yunma;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.adapter.yunma.loader.BannerAdLoader;
import cn.zalretro.adsuyi.adapter.yunma.loader.InterstitialAdLoader;
import cn.zalretro.adsuyi.adapter.yunma.loader.SplashAdLoader;

import com.alibaba.sdk.android.cloudcode.CloudCodeInitializer;

import java.util.Arrays;
import java.util.List;

public class ADSuyiIniter implements ADSuyiAdapterIniter {

    public static final String PLATFORM = "yunma";
    private static final String[] sdkVersions = new String[]{"3.2.0.03251"};
    private static boolean isInit = false;

    @Override
    public void init(ADSuyiPlatform platform,
                     ADSuyiAdapterIniterExtParams extParams) {
        // Repeat calls return at once; a null platform, or one that fails its check, leaves the
        // SDK uninitialized and inited false.
        if (isInit || platform == null || !platform.check()) {
            return;
        }
        ADSuyiSdk.getInstance().getConfig();
        // The SDK takes the app key first, then the app id.
        CloudCodeInitializer.init(ADSuyiSdk.getInstance().getContext(), platform.getAppKey(), platform.getAppId());
        isInit = true;
    }

    @Override
    public boolean inited() {
        return isInit;
    }

    @Override
    public ADSuyiAdapterLoader getSuyiAdapterLoader(String type) {
        // Any type outside these three yields null, including the reward video and flow types that
        // the Mimo adapter serves.
        if ("splashad".equals(type)) {
            return new SplashAdLoader();
        } else if ("banner".equals(type)) {
            return new BannerAdLoader();
        } else if ("interstitial".equals(type)) {
            return new InterstitialAdLoader();
        }
        return null;
    }

    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        return Arrays.asList(sdkVersions);
    }

    @Override
    public String getAdapterVersion() {
        return "1.0.3.04211";
    }
}
