// Billing stand-in for the WeChat payment helper: payment is not rebuilt, every order answers failed (-1)
// unless a test's own call sets the answer; its api is the served WeChat SDK's.
package com.renvivo.parents.utils;

import android.app.Activity;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.data.PayInfoModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPay {
    public interface PayResultCallback {
        void onResult(int resultCode, Object message);
    }

    /** The code an order gets (0 paid, -2 cancelled, else failed); only a test sets it otherwise. */
    static int answerCode = -1;

    private static WXPay wxPay;

    private final Activity activity;
    private final IWXAPI api;

    private WXPay(Activity activity) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, RenvivoAppction.getDataInitConfig().getValue(
                RenvivoAppction.getDataInitConfig().isParentLogin() ? "weichat_app_id_parent" : "weichat_app_id_teacher"));
    }

    public static WXPay getWxPay(Activity activity) {
        if (wxPay == null || wxPay.activity != activity) wxPay = new WXPay(activity);
        return wxPay;
    }

    public IWXAPI getApi() {
        return api;
    }

    /** Pays the order, then tells the callback its code on the main thread. */
    public void pay(final PayInfoModel model, final PayResultCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(answerCode, model == null ? null : model.order_number);
            }
        });
    }

    public static void onDestroy() {
        wxPay = null;
    }
}
