/*
 * Handles a tap on a push notification. It reads the push payload from the launch intent, reports
 * the open to JPush, then starts StartActivity and finishes itself. handleOpenClick takes the
 * payload from the intent's data URI, falling back to the "JMessageExtra" extra, and
 * handlerApplaunch forwards a non-empty payload as the "pushExtras" extra.
 */
package com.renvivo.parents;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.activity.StartActivity;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends BaseActivity {
    private static final String TAG = "OpenClickActivity";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty view with a transparent status bar keeps this pass-through screen from showing
        // any content before it finishes.
        setContentView(new View(this));
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);

       String pushExtras = handleOpenClick();

        handlerApplaunch(pushExtras);
    }

    /**
     * 从不同的厂商的sdk里面获取自己想要的内容
     */
    private String handleOpenClick() {
        Intent intent = getIntent();
        String data = "";
        if (intent == null) {
            return data;
        }
        if (intent.getData() != null) {
            data = intent.getData().toString();
        }
        // The data URI wins. The extra is read only when the URI is absent or empty.
        if (TextUtils.isEmpty(data) && intent.getExtras() != null) {
            data = intent.getExtras().getString("JMessageExtra");
        }
        ALog.dToFile("TAG", "用户点击了通知,收到的推送消息是:"+data);

        if (TextUtils.isEmpty(data)) {
            return data;
        }
        //自己上报点击事件（来自哪一个厂商）
        try {
            JSONObject jsonExtra = new JSONObject(data);
            String msgId = jsonExtra.optString(KEY_MSGID);
            // optInt yields 0 when rom_type is missing, and the value is narrowed to a byte for
            // the report.
            int romType = jsonExtra.optInt(KEY_WHICH_PUSH_SDK);

            JPushInterface.reportNotificationOpened(this,msgId, (byte) romType);
        } catch (JSONException e) {
            ALog.eToFile("TAG", "通知解析异常:"+"parse notification error");
        }
        return data;
    }

    private void handlerApplaunch(String pushExtras){
        if (TextUtils.isEmpty(pushExtras)){
            startActivity(new Intent(this,StartActivity.class));
        }else {
            Intent intent = new Intent(this,StartActivity.class);
            intent.putExtra("pushExtras",pushExtras);
            startActivity(intent);
        }

        // Finishing here keeps this trampoline off the back stack.
        finish();
    }
}
