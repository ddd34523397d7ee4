/*
 * Takes phone, country code and identifier from the previous screen, checks the code the user
 * types, and after a correct code binds the WeChat account to that phone. A 60-second countdown,
 * restarted on each successful send, hides the SMS and voice resend options until it runs out.
 * Both resend paths go through a captcha dialog and disable both buttons until a reply. onEventEnd
 * receives every reply: a correct code triggers the bind request, and a successful bind stores the
 * auto-login flag, posts a sticky WxLoginVerifyCodeEvent and closes the screen. The screen
 * registers with EventBus in onCreate and unregisters in onDestroy, where the timer is also
 * cancelled.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetVerifyCodeController;
import com.renvivo.parents.controller.GetVoiceCodeController;
import com.renvivo.parents.controller.SendVerifyCodeController;
import com.renvivo.parents.controller.WXbindController;
import com.renvivo.parents.event.RegisterEvent;
import com.renvivo.parents.event.WxLoginVerifyCodeEvent;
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
 * 输入验证码 的Activity
 */
public class WxLoginVerifyCodeActivity extends BaseActivity implements VerifyCodeEditText.OnCodeFinishListener, View.OnClickListener {
    VerifyCodeEditText verifyCodeEdit;
    LinearLayout reacquireLayout;
    TextView countdownText, phone;
    Button reacquireVerifyCodeBtn;
    TextView voiceVerifyCodeBtn;
    private String strPhone;
    private String countryCode;
    /**
     * verifyCode also acts as an in-flight guard. It is set when a code is submitted and cleared
     * when the SENDVERIFYCODE reply arrives, so onComplete sends nothing while a check is pending.
     */
    private String verifyCode, identifier;
    /**
     * time is the only Timer; startCountdown always cancels the old one before creating a new one.
     */
    private Timer time;
    /**
     * Seconds left, read and decremented only inside the UI-thread runnable of CountDownTask.
     */
    private int countdownTime = 0;

    /**
     * 拉起入口
     *
     * @param countryCode 国籍
     */
    public static void launch(Activity activity, String phone, String countryCode, String identifier) {
        Intent intent = new Intent(activity, WxLoginVerifyCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("identifier", identifier);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_cerify_code);
        // Registering here lets onRegisterComplete receive RegisterEvent; onDestroy unregisters,
        // and the two calls must stay paired.
        EventBus.getDefault().register(this);
        strPhone = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("countryCode");
        identifier = getIntent().getStringExtra("identifier");
        initView();
        phone.setText(strPhone);
        // The countdown starts at once because the previous screen has just sent a code.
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
        verifyCodeEdit = (VerifyCodeEditText) findViewById(R.id.verify_code_edit);
        reacquireVerifyCodeBtn = (Button) findViewById(R.id.reacquire_verify_code_btn);
        voiceVerifyCodeBtn = (TextView) findViewById(R.id.voice_verify_code_btn);
        reacquireLayout = (LinearLayout) findViewById(R.id.reacquire_layout);
        countdownText = (TextView) findViewById(R.id.countdown_text);
        phone = (TextView) findViewById(R.id.phone);

        verifyCodeEdit.setOnCodeFinishListener(this);
        // The resend options stay hidden until the countdown reaches zero.
        reacquireLayout.setVisibility(View.GONE);

        reacquireVerifyCodeBtn.setOnClickListener(this);
        voiceVerifyCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == reacquireVerifyCodeBtn) {//重新获取验证码
           String capachaUrl= CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getverificationcode",strPhone);
           GetCaptchaDialog dialog=new GetCaptchaDialog(this);
           dialog.setLocalCaptchaDialog(capachaUrl);
           dialog.setCallback(captcha -> {
               // Both buttons are disabled only inside the captcha callback, so closing the
               // captcha dialog leaves them usable.
               reacquireVerifyCodeBtn.setEnabled(false);
               voiceVerifyCodeBtn.setEnabled(false);
               pushEvent(new GetVerifyCodeController(), RenvivoMessage.GETVERIFYCODE, strPhone,countryCode,captcha);
           });
           dialog.show();
        }
        // This is a separate if rather than else-if, but a view can match only one of the two
        // buttons.
        if (v == voiceVerifyCodeBtn) {  //获取语音验证码
            // Same flow as the SMS resend, but built for the voice code endpoint, with the reply
            // coming back as GETVOICECODE.
            String capachaUrl= CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getvoicecode",strPhone);
            GetCaptchaDialog dialog=new GetCaptchaDialog(this);
            dialog.setLocalCaptchaDialog(capachaUrl);
            dialog.setCallback(captcha -> {
                reacquireVerifyCodeBtn.setEnabled(false);
                voiceVerifyCodeBtn.setEnabled(false);
               pushEvent(new GetVoiceCodeController(),RenvivoMessage.GETVOICECODE, strPhone,countryCode,captcha);
            });
            dialog.show();

        }
    }

    @Override
    protected void onEventEnd(int what, int state, String param) {
        JSONArray array;
        JSONObject json;
        switch (what) {
            case RenvivoMessage.GETVERIFYCODE:
                if (state == 0) {//发送手机验证码成功
                    try {
                        array = new JSONArray(param);
                        json = array.getJSONObject(0);
                        // A successful resend refreshes strPhone and identifier, so the next check
                        // uses the latest identifier. If parsing fails, the old values stay, but
                        // the countdown below still restarts.
                        strPhone = json.getString("phone");
                        identifier = json.getString("identifier");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startCountdown();
                    verifyCodeEdit.clearText();
                } else {
                    // Any non-zero state re-enables both buttons without showing a message.
                    reacquireVerifyCodeBtn.setEnabled(true);
                    voiceVerifyCodeBtn.setEnabled(true);
                }
                break;
            case RenvivoMessage.SENDVERIFYCODE:
                if (state == 0) {//验证码正确
                    // Only a correct code starts the bind; a wrong code shows nothing here.
                    bingWxAccount();
                }
                // Cleared on every reply, so the user can type and submit another code.
                verifyCode = null;
                break;
            case RenvivoMessage.GETVOICECODE:  //语音验证码
                if (state == 0) {//发送语音验证码成功
                    try {
                        array = new JSONArray(param);
                        json = array.getJSONObject(0);
                        strPhone = json.getString("phone");
                        identifier = json.getString("identifier");
                        // Unlike the SMS branch, the countdown restart and the clearing sit inside
                        // the try, so if parsing fails neither runs and both buttons stay
                        // disabled.
                        startCountdown();
                        verifyCodeEdit.clearText();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (state == 3022) {
                    reacquireVerifyCodeBtn.setEnabled(true);
                    voiceVerifyCodeBtn.setEnabled(true);
                } else {
                    RenvivoToast.showFailure(getString(R.string.get_verify_retry));
                    reacquireVerifyCodeBtn.setEnabled(true);
                    voiceVerifyCodeBtn.setEnabled(true);
                }
                break;
            case RenvivoMessage.WX_BIND:
                if (state == 0) {
                    // Sets the static LoginActivity flag and also saves wx_auto_login as true in
                    // preferences.
                    LoginActivity.isAutoLogin = true;
                    RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putBoolean("wx_auto_login", true).apply();

                    RenvivoToast.showSuccess(getString(R.string.wx_bind_succeed));
                    // Posted as sticky, so a subscriber that registers later still receives it.
                    EventBus.getDefault().postSticky(new WxLoginVerifyCodeEvent());
                    finish();
                } else {
                    // A failed bind restarts through RenvivoAppction.startActivity and closes this
                    // screen.
                    RenvivoAppction.startActivity();
                    finish();
                }
                break;
        }
    }

    private void bingWxAccount() {
        try {
            JSONObject json = new JSONObject();
            // The body holds openid and unionid from mDataInitConfig, the phone, an empty code,
            // and type "1" for the parent app or "2" otherwise. It is sent as a JSON string, for
            // example {"openid":…,"unionid":…,"mobile":…,"code":"","type":"1"}.
            json.put("openid", mDataInitConfig.getOpenid());
            json.put("unionid", mDataInitConfig.getUnionid());
            json.put("mobile", strPhone);
            json.put("code", "");
            if (RenvivoAppction.isParentApp) {
                json.put("type", "1");
            } else {
                json.put("type", "2");
            }
            pushEvent(new WXbindController(), RenvivoMessage.WX_BIND, json.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String code) {
        // Skips input while an earlier code is still being checked; see verifyCode.
        if (TextUtils.isEmpty(verifyCode)) {
            verifyCode = code;
            pushEvent(new SendVerifyCodeController(), RenvivoMessage.SENDVERIFYCODE,
                    strPhone, identifier, verifyCode, countryCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The timer is cancelled here so its task stops posting updates for views of a finished
        // screen.
        if (time != null) {
            time.cancel();
            time.purge();
            time = null;
        }
    }

    /**
     * 开始计时器
     */
    private void startCountdown() {
        //计时器 重置
        if (time != null) {
            // Cancelling first means a resend during a running countdown never leaves two timers
            // decrementing the same counter.
            time.cancel();
            time.purge();
            time = null;
        }
        countdownTime = 60;
        time = new Timer();
        CountDownTask asnycTask = new CountDownTask();
        // Delay 0 and period 1000 ms: the first tick shows "60S" at once, the ticks count down to
        // "1S", and the 61st tick, about 60 s later, finds 0 and shows the resend options.
        time.schedule(asnycTask, 0, 1000);
    }


    private class CountDownTask extends TimerTask {

        @Override
        public void run() {
            // 切换到主线程更新UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each tick shows the current value and then decrements, so the label never
                    // shows "0S".
                    if (countdownTime > 0) {
                        reacquireLayout.setVisibility(View.GONE);
                        countdownText.setVisibility(View.VISIBLE);
                        String string = countdownTime + "S";
                        countdownText.setText(string);
                        countdownTime--;
                    } else {
                        // The timer cancels itself from its own tick once the count reaches zero,
                        // and nulls the field so onDestroy and startCountdown skip it.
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
        // Back first asks for confirmation. Only the dialog's submit calls the real onBackPressed;
        // cancelling or touching outside keeps the screen.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //设置提示文本
        dialog.setText(getString(R.string.dialog_uninput_verification_is_return));
        dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
            @Override
            public void submit() {
                WxLoginVerifyCodeActivity.super.onBackPressed();
            }

        });
        dialog.show();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where calling finish is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterComplete(RegisterEvent event) {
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
