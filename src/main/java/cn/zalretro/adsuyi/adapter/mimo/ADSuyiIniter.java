/*
 * Registers the Mimo SDK as an ad platform. init starts the SDK once per process, using the host
 * context and the host config's debug flag. getSuyiAdapterLoader hands out a fresh loader for the
 * reward video, interstitial or flow ad types. The static isInit flag is shared by every instance,
 * so inited reports true only after one init call has fully run.
 */
package cn.zalretro.adsuyi.adapter.mimo;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.adapter.mimo.loader.InterstitialAdLoader;
import cn.zalretro.adsuyi.adapter.mimo.loader.NativeAdLoader;
import cn.zalretro.adsuyi.adapter.mimo.loader.RewardVodAdLoader;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.miui.zeus.mimo.sdk.MimoSdk;

import java.util.Arrays;
import java.util.List;

public class ADSuyiIniter implements ADSuyiAdapterIniter {

    public static final String PLATFORM = "mimo";
    private static final String[] sdkVersions = new String[]{"3.0.7.08241"};
    /**
     * Set only after MimoSdk.init returns, and static, so every instance of this class sees the
     * same state.
     */
    private static boolean isInit = false;

    @Override
    public void init(ADSuyiPlatform platform,
                     ADSuyiAdapterIniterExtParams extParams) {
        // Repeat calls return at once; a null platform, or one that fails its own check, leaves
        // the SDK uninitialized and isInit false.
        if (isInit || platform == null || !platform.check()) {
            return;
        }
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        MimoSdk.init(ADSuyiSdk.getInstance().getContext());
        // 设置是否开启debug模式
        MimoSdk.setDebugOn(config.isDebug());
        isInit = true;
    }

    @Override
    public boolean inited() {
        return isInit;
    }

    @Override
    public ADSuyiAdapterLoader getSuyiAdapterLoader(String type) {
        // Each call builds a new loader; any type other than these three yields null.
        if ("rewardvod".equals(type)) {
            return new RewardVodAdLoader();
        } else if ("interstitial".equals(type)) {
            return new InterstitialAdLoader();
        } else if ("flow".equals(type)) {
            return new NativeAdLoader();
        }
        return null;
    }

    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        return Arrays.asList(sdkVersions);
    }

    @Override
    public String getAdapterVersion() {
        return "5.0.6.11263";
    }
}
