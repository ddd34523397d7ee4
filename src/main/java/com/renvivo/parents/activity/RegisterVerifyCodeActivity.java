/*
 * Runs the second step of phone registration, where the user types the code sent to the phone
 * number passed in by launch. Each request goes out through pushEvent, and its result comes back
 * to onEventEnd keyed by its RenvivoMessage id. A 60-second countdown hides the resend and
 * voice-code options until it ends, and both are disabled again while a request is in flight.
 * Entering a full code submits it once. On success the screen opens the password step, and it
 * finishes itself when a RegisterEvent arrives on the EventBus.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetVoiceCodeController;
import com.renvivo.parents.controller.RegisterCheckCodeController;
import com.renvivo.parents.controller.RegisterSendCodeController;
import com.renvivo.parents.event.RegisterEvent;
import com.renvivo.parents.http.RenvivoMessage;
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

public class RegisterVerifyCodeActivity extends BaseActivity implements VerifyCodeEditText.OnCodeFinishListener, View.OnClickListener {

    VerifyCodeEditText verifyCodeEdit;
    Button reacquireVerifyCodeBtn;
    TextView voiceVerifyCodeBtn;
    LinearLayout reacquireLayout;
    TextView countdownText;
    TextView phone;

    /**
     * Seconds left before resending is allowed. It is set to 60 by startCountdown and is only read
     * or decremented inside the UI-thread part of CountDownTask.
     */
    private int countdownTime = 0;

    private String countryCode;
    private String strPhone;
    private String identifier;

    private Timer time;
    private TimerTask task;

    /**
     * The code currently being checked. While it is non-null, onComplete ignores further
     * completions, and onEventEnd clears it after the check result arrives.
     */
    private String verifyCode;

    private GetCaptchaDialog dialog;

    /**
     * The extras are read back under the same "phone" and "countryCode" keys in onCreate.
     */
    public static void launch(Activity activity, String phone, String countryCode) {
        Intent intent = new Intent(activity, RegisterVerifyCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("countryCode", countryCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_cerify_code);
        // Registered here and unregistered in onDestroy, so onRegisterComplete can close this
        // screen.
        EventBus.getDefault().register(this);

        strPhone = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("countryCode");
        initView();
        phone.setText(strPhone);
        // A code has just been sent before this screen opens, so the resend options start hidden
        // behind a fresh countdown.
        startCountdown();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.isTitleRightButton = false;
        attribute.titleBackground = -1;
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
        reacquireLayout.setVisibility(View.GONE);
        reacquireVerifyCodeBtn.setOnClickListener(this);
        voiceVerifyCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == reacquireVerifyCodeBtn) {
            // Both buttons are disabled until onEventEnd reports the result, which blocks
            // duplicate send requests.
            reacquireVerifyCodeBtn.setEnabled(false);
            voiceVerifyCodeBtn.setEnabled(false);
            pushEvent(new RegisterSendCodeController(), RenvivoMessage.REGISTER_SENDCODE, strPhone, countryCode);
        }

        if (view == voiceVerifyCodeBtn) {
            String url = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getvoicecode", strPhone);
            // Any dialog still showing is dismissed first, so repeated taps leave at most one
            // captcha dialog on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new GetCaptchaDialog(this);
            dialog.setLocalCaptchaDialog(url);
            // The voice code is only requested after the user solves the captcha, and the answer
            // is sent along with the phone and country code.
            dialog.setCallback(captchaCode -> {
                reacquireVerifyCodeBtn.setEnabled(false);
                voiceVerifyCodeBtn.setEnabled(false);
                pushEvent(new GetVoiceCodeController(), RenvivoMessage.GETVOICECODE, strPhone, countryCode, captchaCode);
            });
            dialog.show();
        }
    }

    @Override
    protected void onEventEnd(int id, int status, String data) {
        switch (id) {
            case RenvivoMessage.REGISTER_SENDCODE:
                // Status 0 means a new code was sent, so the countdown restarts and any partly
                // typed old code is cleared.
                if (status == 0) {
                    startCountdown();
                    verifyCodeEdit.clearText();
                }else {
                    reacquireVerifyCodeBtn.setEnabled(true);
                    voiceVerifyCodeBtn.setEnabled(true);
                    if (status ==3013) {//已注册
                        RenvivoToast.showWarning(getString(R.string.regist_over_loging));
                    }
                }
                break;
            case RenvivoMessage.REGISTER_CHECKCODE:
                if (status == 0) {
                    RegisterPasswordActivity.launch(this, strPhone, verifyCode, countryCode);
                }
                // The code is cleared whatever the status, so after a wrong code the user can type
                // again and onComplete will submit once more.
                verifyCode = null;
                break;
            case RenvivoMessage.GETVOICECODE:
                if (status == 0) {
                    try {
                        // The response is read as a JSON array whose first object supplies the
                        // phone number and identifier that replace the current values.
                        JSONArray array = new JSONArray(data);
                        JSONObject jsonObject = array.getJSONObject(0);
                        strPhone = jsonObject.getString("phone");
                        identifier = jsonObject.getString("identifier");
                        startCountdown();
                        verifyCodeEdit.clearText();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Status 3022 only re-enables the buttons, while every other failure also
                    // shows a retry toast.
                    if (status == 3022) {
                        reacquireVerifyCodeBtn.setEnabled(true);
                        voiceVerifyCodeBtn.setEnabled(true);
                    }else {
                        RenvivoToast.showFailure(getString(R.string.get_verify_retry));
                        reacquireVerifyCodeBtn.setEnabled(true);
                        voiceVerifyCodeBtn.setEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onComplete(String content) {
        // This guard lets only one check run at a time. Completions that arrive while verifyCode
        // is set are dropped.
        if (TextUtils.isEmpty(verifyCode)) {
            verifyCode = content;
            pushEvent(new RegisterCheckCodeController(), RenvivoMessage.REGISTER_CHECKCODE, strPhone, content, countryCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops further ticks from touching the views of a destroyed
        // activity.
        if (time != null) {
            time.cancel();
            time.purge();
            time = null;
        }
    }

    private void startCountdown() {
        // Any running timer is cancelled first, so a resend never leaves two timers decrementing
        // the same counter.
        if (time != null) {
            time.cancel();
            time.purge();
            time = null;
        }
        countdownTime = 60;
        time = new Timer();
        task = new CountDownTask();
        // A zero delay and a 1000 ms period show "60S" at once. For example, after 60 ticks the
        // counter reaches 0, and on the 61st tick, about 60 s after the start, the timer stops and
        // the resend layout appears.
        time.schedule(task, 0, 1000);
    }

    /**
     * Ticks run on the Timer's background thread. Each tick posts its work to the UI thread,
     * because views may only be changed there and the counter is then touched on one thread only.
     */
    private class CountDownTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (countdownTime > 0) {
                        reacquireLayout.setVisibility(View.GONE);
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText(countdownTime+"S");
                        countdownTime--;
                    }else {
                        // The timer cancels itself from its own tick once the count runs out, so
                        // no idle ticks follow.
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
        // Leaving is confirmed first. The default back handling runs only if the user accepts the
        // dialog, and cancelling it stays on this screen.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setText(getString(R.string.dialog_uninput_verification_is_return));
        dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
            @Override
            public void submit() {
                RegisterVerifyCodeActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Delivered on the main thread, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterComplete(RegisterEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause to report this screen's session to the Umeng analytics SDK.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
