package com.renvivo.parents.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvivo.parents.activity.WebToAppActivity;
import com.renvivo.parents.view.ConfirmDialog;

/**
 * Links a web page hands to other apps or to the app's own pages; each returns true when it took the url.
 */
public class WebViewUtils {

    /** Alipay links open the Alipay app; without it a dialog offers its install page. */
    public static boolean isSkipAlipaysPage(Context context, String url) {
        if (url == null || !url.startsWith("alipay")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setText("未检测到支付宝客户端，请安装后重试。");
            dialog.setRightBtnText("立即安装");
            dialog.setCallback(() -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com"))));
            dialog.show();
        }
        return true;
    }

    /** "miniapp:account#path" opens the WeChat mini program account at path. */
    public static boolean isSkipMiniAPP(Context context, String url) {
        if (url == null || !url.startsWith("miniapp")) {
            return false;
        }
        int separator1 = url.indexOf(":");
        int separator2 = url.indexOf("#");
        if (separator2 >= 0 && separator2 > separator1) {
            AppletJumpUtils.appletJump(context, url.substring(separator1 + 1, separator2), url.substring(separator2 + 1));
        }
        return true;
    }

    /** The app's own scheme (ancdapalmbaby://host/web?url=..., /home?tab=...) opens its page through WebToAppActivity. */
    public static boolean isSkipNewPageByAction(Context context, String url) {
        if (url == null || !url.startsWith("ancdapalmbaby")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClass(context, WebToAppActivity.class);
        context.startActivity(intent);
        return true;
    }
}
