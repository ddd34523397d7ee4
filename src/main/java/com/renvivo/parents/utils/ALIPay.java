// Billing stand-in for the Alipay payment helper: payment is not rebuilt, every order answers failed
// ("4000") unless a test's own call sets the answer.
package com.renvivo.parents.utils;

import android.app.Activity;

import com.renvivo.parents.data.PayInfoModel;

import java.util.HashMap;
import java.util.Map;

public class ALIPay {
    /** The status an order gets; only a test sets it otherwise. */
    static String answerStatus = "4000";

    private final Activity activity;

    private ALIPay(Activity activity) {
        this.activity = activity;
    }

    public static ALIPay initALIPay(Activity activity) {
        return new ALIPay(activity);
    }

    /** Pays the order, then tells the callback its status on the main thread. */
    public void payData(PayInfoModel model, final ALIPayResultCallback callback) {
        final Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", answerStatus);
        raw.put("result", "");
        raw.put("memo", model == null ? "" : model.order_number);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.callback(new ALIPayResult(raw));
            }
        });
    }
}
