// Stand-in for the NetEase IM UIKit: starts the in-memory IM SDK and logs one account in and out.
package com.netease.yunxin.kit.corekit.im2;

import android.app.Application;
import android.content.Context;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;

public class IMKitClient {
    private static MixPushMessageHandler mixPushMessageHandler;

    public static void init(Context context) {
        SDKCache.setContext(context);
        if (context.getApplicationContext() instanceof Application) {
            AppForegroundWatcherCompat.watch((Application) context.getApplicationContext());
        }
    }

    public static boolean isInit() {
        return SDKCache.getContext() != null;
    }

    public static String account() {
        return NIMClient.getService(V2NIMLoginService.class).getLoginUser();
    }

    public static void login(String account, String token, FetchCallback<Void> callback) {
        NIMClient.getService(V2NIMLoginService.class).login(account, token,
                r -> { if (callback != null) callback.onSuccess(null); },
                e -> { if (callback != null) callback.onError(e.getCode(), e.getDesc()); });
    }

    public static void logout(FetchCallback<Void> callback) {
        NIMClient.getService(V2NIMLoginService.class).logout(
                r -> { if (callback != null) callback.onSuccess(null); },
                e -> { if (callback != null) callback.onError(e.getCode(), e.getDesc()); });
    }

    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
        mixPushMessageHandler = handler;
    }

    public static MixPushMessageHandler getMixPushMessageHandler() {
        return mixPushMessageHandler;
    }
}
