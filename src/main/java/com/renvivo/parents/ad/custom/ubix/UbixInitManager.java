/*
 * Initializes the Ubix SDK once per process for AnyThink mediation and reports the network's name
 * and version. Adapters call initSDK with their server extras, and the work is posted to the UI
 * thread. There the one-time flag is checked, the SDK is configured with the application id and a
 * fixed privacy policy, and the callback is then told of success. Callers get onSuccess on every
 * call, including calls after the first, so they can start loading right away.
 */
package com.renvivo.parents.ad.custom.ubix;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.blankj.utilcode.util.ThreadUtils;
import com.ubixnow.core.api.UMNAdConfig;
import com.ubixnow.core.api.UMNAdManager;
import com.ubixnow.core.api.UMNConfigUserInfo;
import com.ubixnow.core.api.UMNPrivacyConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UbixInitManager extends ATInitMediation {

    public static final String TAG = "UbixInitManager";
    /**
     * Set after the first init and never cleared, so despite its name it means the SDK has already
     * been initialized.
     */
    private AtomicBoolean mIsIniting = new AtomicBoolean(false);


    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile UbixInitManager sInstance;


    private UbixInitManager() {


    }

    public static UbixInitManager getInstance() {
        if (sInstance == null) {
            synchronized (UbixInitManager.class) {
                if (sInstance == null) {
                    sInstance = new UbixInitManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void initSDK(final Context context, final Map<String, Object> serviceExtras, final MediationInitCallback callback) {
        // Reading the flag and initializing both happen on the UI thread, so calls made from other
        // threads are serialized there.
        ThreadUtils.runOnUiThread(() -> {
            // The appid extra must be a String; any other type throws ClassCastException inside
            // the posted task.
            String appid = (String) serviceExtras.get("appid");
            Log.e(TAG, "----initSDK appId：" + appid);
            if (!mIsIniting.get()) {
                initSdk(context, appid);
                // The flag is set only after initSdk returns, so an exception from initSdk leaves
                // the flag false for the next call.
                mIsIniting.set(true);
            }
            // Success is reported whether or not this particular call performed the init.
            callback.onSuccess();
        });
    }

    private void initSdk(Context context, String appId) {

        // The privacy settings deny location, MAC address, phone state, external write and app
        // list access, while the data getters defer to the parent class defaults.
        UMNAdConfig umnAdConfig = new UMNAdConfig.Builder()
                .setAppId(appId)
                .setPrivacyConfig(new UMNPrivacyConfig() {

                    @Override
                    public Location getLocation() {
                        return super.getLocation();
                    }

                    @Override
                    public List<String> getAppList() {
                        return super.getAppList();
                    }

                    @Override
                    public String getDevImei() {
                        return super.getDevImei();
                    }

                    @Override
                    public String getO() {
                        return super.getO();
                    }

                    @Override
                    public String getA() {
                        return super.getA();
                    }

                    @Override
                    public String getMacAddress() {
                        return super.getMacAddress();
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }

                    @Override
                    public boolean appList() {
                        return false;
                    }

                    @Override
                    public boolean isA() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseMacAddress() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isO() {
                        return true;
                    }

                    @Override
                    public boolean isW() {
                        return false;
                    }
                })
                .setDebug(false)
                .build();
        // The SDK is initialized with the context passed by the first adapter call that reaches
        // this point.
        UMNAdManager.getInstance().init(context, umnAdConfig);
    }

    @Override
    public String getNetworkVersion() {
        try {
            // Any Throwable from the SDK call yields an empty version string.
            return UMNAdManager.getSdkVersion();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getNetworkName() {
        return "Ubix_Mediation";
    }

    /**
     * Builds a user profile from constant literals, so each call returns an equivalent object.
     */
    private static UMNConfigUserInfo getUmnConfigUserInfo() {
        UMNConfigUserInfo userInfo = new UMNConfigUserInfo();
        userInfo.setAge(18);
        userInfo.setUserId("your user id");
        userInfo.setChannel("channel");
        userInfo.setSubChannel("sub_channel");
        userInfo.isSubScriber(UMNConfigUserInfo.USER_SUBSCRIBER_UNKONWN);
        userInfo.setPubSegmentId("bj001");
        userInfo.setGender(UMNConfigUserInfo.USER_GENDER_FEMALE);
        HashMap<String, String> map = new HashMap<>();
        map.put("occupation", "parent");
        userInfo.setCustomUserInfo(map);
        return userInfo;
    }
}
