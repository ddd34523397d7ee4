/*
 * Lets the user enter the code sent to a phone, then binds the Ali user id to that number.
 * onCreate reads the Ali user id, phone, country code and request identifier from the launch
 * extras and starts a 60-second countdown, after which the SMS and voice resend buttons appear.
 * Each resend goes through a captcha dialog; on success it refreshes the phone and identifier and
 * restarts the countdown. A completed code is checked with SendVerifyCodeController, and success
 * calls bindAliPayAccount. The bind reply stores auto-login data and closes the screen, and a
 * RegisterEvent from the event bus also closes it.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.AliBindByAliUserIdController;
import com.renvivo.parents.controller.GetVerifyCodeController;
import com.renvivo.parents.controller.GetVoiceCodeController;
import com.renvivo.parents.controller.SendVerifyCodeController;
import com.renvivo.parents.event.RegisterEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.CreateCaptchaUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.GetCaptchaDialog;
import com.renvivo.parents.view.VerifyCodeEditText;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝登录
 * 验证手机号码
 */
public class AliLoginVerifyCodeActivity extends BaseActivity implements VerifyCodeEditText.OnCodeFinishListener, View.OnClickListener {

    VerifyCodeEditText verifyCodeEdit;
    Button reacquireVerifyCodeBtn;
    TextView voiceVerifyCodeBtn;
    LinearLayout reacquireLayout;
    TextView countdownText;
    TextView phone;
    private String aliUserId;
    private String strPhone;
    private String countryCode;
    /**
     * Identifier from the latest code request; it is sent with the entered code and replaced after
     * each successful resend.
     */
    private String identifier;
    /**
     * Code being checked; while it is non-empty, onComplete ignores new codes, until the
     * SENDVERIFYCODE reply clears it.
     */
    private String verifyCode;
    /**
     * Only one Timer is kept, because startCountdown cancels the previous one before creating
     * another.
     */
    private Timer time;
    /**
     * Seconds left; CountDownTask reads and lowers it on the UI thread only.
     */
    private int countdownTime = 0;

    public static void launch(Activity activity, String aliUserId, String phone, String countryCode, String identifier) {
        // These extra keys must match the ones onCreate reads.
        Intent intent = new Intent(activity, AliLoginVerifyCodeActivity.class);
        intent.putExtra("aliUserId", aliUserId);
        intent.putExtra("phone", phone);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("identifier", identifier);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_cerify_code);
        // Paired with unregister in onDestroy; without that, the bus would keep the destroyed
        // Activity and still call onRegisterComplete.
        EventBus.getDefault().register(this);
        aliUserId = getIntent().getStringExtra("aliUserId");
        strPhone = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("countryCode");
        identifier = getIntent().getStringExtra("identifier");

        // Must come before setText and startCountdown, which both use the views it looks up.
        initView();
        phone.setText(strPhone);
        // Started at once because the previous screen's request has just sent a code.
        startCountdown();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.isTitleRightButton = false;
        attribute.titleBackground = Color.WHITE;
        attribute.isTitleLeftButton = true;
        attribute.titleLeftImgId = R.drawable.selector_return_tab_gray;
    }

    private void initView() {
        verifyCodeEdit = findViewById(R.id.verify_code_edit);
        reacquireVerifyCodeBtn = findViewById(R.id.reacquire_verify_code_btn);
        voiceVerifyCodeBtn = findViewById(R.id.voice_verify_code_btn);
        reacquireLayout = findViewById(R.id.reacquire_layout);
        countdownText = findViewById(R.id.countdown_text);
        phone = findViewById(R.id.phone);

        verifyCodeEdit.setOnCodeFinishListener(this);
        // The resend row stays hidden until the countdown reaches zero.
        reacquireLayout.setVisibility(View.GONE);
        reacquireVerifyCodeBtn.setOnClickListener(this);
        voiceVerifyCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == reacquireVerifyCodeBtn) {
            String token = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getverificationcode", strPhone);
            GetCaptchaDialog getCaptchaDialog = new GetCaptchaDialog(this);
            getCaptchaDialog.setLocalCaptchaDialog(token);
            getCaptchaDialog.setCallback(captcha -> {
                // Both buttons are disabled only after the captcha is solved, so cancelling the
                // dialog leaves them usable. They come back on a failed reply or when the next
                // countdown ends.
                reacquireVerifyCodeBtn.setEnabled(false);
                voiceVerifyCodeBtn.setEnabled(false);
                pushEvent(new GetVerifyCodeController(), RenvivoMessage.GETVERIFYCODE,
                        strPhone,
                        countryCode,captcha);
            });
            getCaptchaDialog.show();
        }
        if (v == voiceVerifyCodeBtn) {
            // Same as the SMS resend, but with the voice-code path and GETVOICECODE.
            String token = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getvoicecode", strPhone);
            GetCaptchaDialog getCaptchaDialog = new GetCaptchaDialog(this);
            getCaptchaDialog.setLocalCaptchaDialog(token);
            getCaptchaDialog.setCallback(captcha -> {
                reacquireVerifyCodeBtn.setEnabled(false);
                voiceVerifyCodeBtn.setEnabled(false);
                pushEvent(new GetVoiceCodeController(), RenvivoMessage.GETVOICECODE,
                        strPhone,
                        countryCode,captcha);
            });
            getCaptchaDialog.show();
        }
    }

    @Override
    protected void onEventEnd(int eventCode, int resultCode, String json) {
        switch (eventCode) {
            case RenvivoMessage.GETVERIFYCODE:
                if (resultCode == 0) {
                    try {
                        // Takes phone and identifier from the first array element. The countdown
                        // restart and clearing of the input below run even if parsing fails, which
                        // keeps the old identifier.
                        JSONArray array = new JSONArray(json);
                        JSONObject jsonObject = array.getJSONObject(0);
                        strPhone = jsonObject.getString("phone");
                        identifier = jsonObject.getString("identifier");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startCountdown();
                    verifyCodeEdit.clearText();
                } else {
                    reacquireVerifyCodeBtn.setEnabled(true);
                    voiceVerifyCodeBtn.setEnabled(true);
                }
                break;
            case RenvivoMessage.GETVOICECODE:
                if (resultCode == 0) {
                    try {
                        JSONArray array = new JSONArray(json);
                        JSONObject jsonObject = array.getJSONObject(0);
                        strPhone = jsonObject.getString("phone");
                        identifier = jsonObject.getString("identifier");
                        // For the voice code, the restart and clearing run only when parsing
                        // succeeds.
                        startCountdown();
                        verifyCodeEdit.clearText();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Both branches re-enable the buttons; only codes other than 3022 also show
                    // the retry toast.
                    if (resultCode == 3022) {
                        reacquireVerifyCodeBtn.setEnabled(true);
                        voiceVerifyCodeBtn.setEnabled(true);
                    } else {
                        RenvivoToast.showFailure(getString(R.string.get_verify_retry));
                        reacquireVerifyCodeBtn.setEnabled(true);
                        voiceVerifyCodeBtn.setEnabled(true);
                    }
                }
                break;
            case RenvivoMessage.SENDVERIFYCODE:
                if (resultCode == 0) {
                    // Binding starts only after the code checks out; on failure the user can type
                    // another code.
                    bindAliPayAccount();
                }
                // Cleared for any result so onComplete accepts the next code.
                verifyCode = null;
                break;
            case RenvivoMessage.ALI_BIND_BY_ALI_USER_ID:
                if (resultCode == 0) {
                    LoginActivity.isAutoLogin = true;

                    // One editor serves both writes; apply saves in the background without
                    // blocking.
                    SharedPreferences.Editor editor = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit();
                    //自动登录
                    editor.putBoolean("ali_auto_login", true).apply();

                    try {
                        JSONArray array = new JSONArray(json);
                        JSONObject jsonObject = array.getJSONObject(0);
                        // ali_user_id is written only when the reply has info.aliUserId; the
                        // auto-login flag is already saved even if this part is missing or fails
                        // to parse.
                        if (jsonObject.has("info")) {
                            JSONObject info = jsonObject.getJSONObject("info");
                            if (info.has("aliUserId")) {
                                editor.putString("ali_user_id", info.getString("aliUserId")).apply();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RenvivoToast.showSuccess(getString(R.string.wx_bind_succeed));
                    finish();
                } else {
                    // On a failed bind the screen calls RenvivoAppction.startActivity and closes,
                    // with no error toast here.
                    RenvivoAppction.startActivity();
                    finish();
                }

                break;
        }
    }

    /**
     * 绑定支付宝账号
     */
    private void bindAliPayAccount() {
        // Builds the payload from the app-type bid, the Ali user id, the phone (possibly updated
        // by a resend reply), the stored country code and the stored nickname. The catch covers
        // JSONException from put.
        try {
            JSONObject jsonObject = new JSONObject();
            if (RenvivoAppction.isParentApp) {//家长APP
                jsonObject.put("bid", "PB_PARENT_APP");
            } else {//老师APP
                jsonObject.put("bid", "PB_TEACHER_APP");
            }
            jsonObject.put("aliUserId", aliUserId);
            jsonObject.put("tel", strPhone);
            // Uses the stored preference, which can differ from the countryCode extra used for
            // code requests.
            jsonObject.put("countryCode", getCountryCode());
            jsonObject.put("aliNickname", getAliNickname());
            pushEvent(new AliBindByAliUserIdController(), RenvivoMessage.ALI_BIND_BY_ALI_USER_ID, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前国家编码
     */
    private String getCountryCode () {
        return RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication())
                .getPreferences().getString("countryCode", "86");
    }

    /**
     * 获取当前用户昵称
     */
    private String getAliNickname() {
        return RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication())
                .getPreferences().getString("aliNickname", "");
    }

    @Override
    public void onComplete(String code) {
        // A second completion while a check is pending is dropped, e.g. retyping the last digit
        // before the reply arrives.
        if (TextUtils.isEmpty(verifyCode)) {
            verifyCode = code;
            // The reply returns to onEventEnd as SENDVERIFYCODE.
            pushEvent(new SendVerifyCodeController(), RenvivoMessage.SENDVERIFYCODE, strPhone, identifier, code,countryCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops CountDownTask from posting work to this Activity's views after it is
        // destroyed.
        if (time != null) {
            time.cancel();
            time.purge();
            time = null;
        }
    }

    private void startCountdown() {
        // Cancelling the previous timer first prevents two tasks lowering the same counter, which
        // would make it run twice as fast.
        if (time != null) {
            time.cancel();
            time.purge();
            time = null;
        }
        countdownTime = 60;
        time = new Timer();
        CountDownTask countDownTask = new CountDownTask();
        // With no delay and a 1000 ms period, ticks at 0 s through 59 s show 60S down to 1S, and
        // the tick at 60 s takes the zero branch.
        time.schedule(countDownTask, 0, 1000);
    }
    private class CountDownTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so views are touched only inside
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (countdownTime > 0) {
                        reacquireLayout.setVisibility(View.GONE);
                        countdownText.setVisibility(View.VISIBLE);
                        String s = countdownTime + "S";
                        countdownText.setText(s);
                        countdownTime--;
                    } else {
                        // Setting time to null lets startCountdown and onDestroy skip an
                        // already-cancelled timer.
                        if (time != null) {
                            time.cancel();
                            time.purge();
                            time = null;
                        }
                        reacquireLayout.setVisibility(View.VISIBLE);
                        reacquireVerifyCodeBtn.setEnabled(true);
                        voiceVerifyCodeBtn.setEnabled(true);
                        countdownText.setText("");
                        countdownText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        // Back asks for confirmation first; only submit calls the real onBackPressed, while
        // cancelling or tapping outside keeps the screen.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setText(getString(R.string.dialog_uninput_verification_is_return));
        confirmDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
            @Override
            public void submit() {
                AliLoginVerifyCodeActivity.super.onBackPressed();
            }
        });
        confirmDialog.show();
    }

    /**
     * 注册成功，结束当前页面
     * @param registerEvent 注册结束事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterComplete(RegisterEvent registerEvent) {
        // Closes this screen when a RegisterEvent is posted; delivery happens on the main thread.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
