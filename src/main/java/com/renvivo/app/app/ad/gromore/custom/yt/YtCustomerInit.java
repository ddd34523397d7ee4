/*
 * Initializes the alliance SDK for the mediation SDK. initializeADN runs the SDK init as a
 * ThreadUtils thread-pool task, using the app id from the mediation config, and then reports
 * success. getNetworkSdkVersion returns the SDK's own version string.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

import android.content.Context;
import android.util.Log;

import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public class YtCustomerInit extends MediationCustomInitLoader {
    @Override
    public void initializeADN(final Context context, final MediationCustomInitConfig initConfig, Map<String, Object> extraData) {

        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SAAllianceAdInitParams initParams = new SAAllianceAdInitParams.Builder()
                        .setDebug(true) // 打印日志输出
                        .build();

                Log.i("YtCustomerInit", "----优推初始化，appid = " + initConfig.getAppId() + "----");

                // callInitSuccess follows init in the same pool task, so success is reported only
                // after SAAllianceAdSdk.init has returned without throwing.
                SAAllianceAdSdk.init(initConfig.getAppId(), context, initParams);
                callInitSuccess();
            }
        });
    }

    @Override
    public String getNetworkSdkVersion() {
        return SAAllianceAdSdk.getYouTuiADNSDKVersion();
    }
}
