// Stand-in for the Baihe ad SDK (not served): start-up; keeps its settings.
package com.baihemob.ad;

import android.content.Context;

public final class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    private boolean debug;
    private String wxAppId;
    private String baseHttp;
    private String appId;

    public interface InitCallback {
        void onResult(boolean success);
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setBaseHttp(String baseHttp) {
        this.baseHttp = baseHttp;
    }

    public String getAppId() {
        return appId;
    }

    public void init(Context context, String appId, InitCallback callback) {
        this.appId = appId;
        if (callback != null) {
            callback.onResult(appId != null && !appId.isEmpty());
        }
    }
}
