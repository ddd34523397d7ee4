/*
 * Opens a WeChat mini program by its original ID, and at a given page path when one is passed.
 */
package com.renvivo.parents.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppletJumpUtils {
    /**
     * 小程序唤醒
     *
     * @param context
     * @param userName 小程序 原始ID
     * @param path     子页面路径
     */
    public static void appletJump(Context context, String userName, String path) {

        // The app ID comes from the parent or the teacher config key, depending on which app is
        // running.
        String appId = RenvivoAppction.isParentApp ? RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_parent") : RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_teacher");

        // A null context or an empty userName ends the call silently, with no toast.
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            return;
        }

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId);

        // When WeChat is not installed, the user gets a toast and no request is sent.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShortToastSafe(R.string.tips_install_wx);
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // With no path the request leaves path unset.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        }
        req.miniprogramType = 0;// 打开正式版
        wxapi.sendReq(req);
    }
}
