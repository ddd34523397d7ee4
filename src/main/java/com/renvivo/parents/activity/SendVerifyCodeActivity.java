/*
 * Screen where the user enters the SMS verification code for the phone number and identifier
 * passed to launch, with an option to get the code by voice call. Submitting pushes
 * SendVerifyCodeController with the phone, identifier, code, stored country code and a mode of 2
 * or 1 taken from isDocubleVerify. The voice link first shows GetCaptchaDialog and then pushes
 * GetVoiceCodeController with the captcha answer. onEventEnd handles both replies: a verification
 * success sets the auto-login flags and finishes, and a voice success starts a one-second Timer
 * countdown that blocks further voice requests. onDestroy stops that timer.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetVoiceCodeController;
import com.renvivo.parents.controller.SendVerifyCodeController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CreateCaptchaUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.GetCaptchaDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enter the verification code sent to the phone
 */
public class SendVerifyCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView phone, recovery, countdown, tvTips;
    private EditText edit;
    private Button btn;
    private String strPhone;
    private String identifier;
    /**
     * The timer is non-null only while a countdown runs, and it is reset to null when the
     * countdown stops or the activity is destroyed.
     */
    private Timer time;
    private TimerTask task;
    /**
     * Seconds left before another voice code may be requested. While it is above 0, taps on the
     * voice link are ignored, and each timer tick lowers it by one on the UI thread.
     */
    private int countdownTime = 0;

    private boolean isDocubleVerify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendverifycode);

        initView();

        // Missing extras leave these fields null. onClick catches that with an isEmpty check
        // before sending anything.
        strPhone = getIntent().getStringExtra("phone");
        identifier = getIntent().getStringExtra("identifier");
        isDocubleVerify = getIntent().getBooleanExtra("isDocubleVerify", false);
        phone.setText(strPhone);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        phone = (TextView) findViewById(R.id.send_verifycode_phone);
        tvTips = findViewById(R.id.tips);
        edit = (EditText) findViewById(R.id.send_verifycode_edit);
        btn = (Button) findViewById(R.id.send_verifycode_btn);
        countdown = (TextView) findViewById(R.id.send_verifycode_countdown);
        recovery = (TextView) findViewById(R.id.send_verifycode_recovery);
        recovery.setOnClickListener(this);
        btn.setOnClickListener(this);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable etx) {
                // Empty input makes the submit button unclickable and grey, which is the same
                // state that initView sets at startup.
                if (etx == null || TextUtils.isEmpty(etx.toString())) {
                    btn.setClickable(false);
                    btn.setTextColor(Color.parseColor("#d3d3d3"));
                    btn.setBackgroundResource(R.drawable.shape_verifycode_btn_unavailable);
                    return;
                }

                btn.setClickable(true);
                btn.setTextColor(Color.WHITE);
                btn.setBackgroundResource(R.drawable.selector_get_verifycode_btn);
            }
        });
        // The watcher fires only on text changes, so the button has to start in the disabled state
        // itself.
        btn.setClickable(false);
        btn.setTextColor(Color.parseColor("#d3d3d3"));
        btn.setBackgroundResource(R.drawable.shape_verifycode_btn_unavailable);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_send_verify_code);
    }

    /**
     * This overload sends no isDocubleVerify extra, so onCreate reads false and submission uses
     * mode 1.
     */
    public static void launch(Activity activity, String phone, String identifier) {
        Intent intent = new Intent(activity, SendVerifyCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("identifier", identifier);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String phone, String identifier, boolean isDocubleVerify) {
        Intent intent = new Intent(activity, SendVerifyCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("identifier", identifier);
        intent.putExtra("isDocubleVerify", isDocubleVerify);
        activity.startActivity(intent);
    }

    private GetCaptchaDialog dialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verifycode_btn:
                String verify = edit.getText().toString();
                // This repeats the disabled-button rule, so an empty code never reaches the server
                // even if a click gets through.
                if (TextUtils.isEmpty(verify)) {
                    showToast(getString(R.string.input_verify_code));
                    return;
                }

                // If the phone or identifier did not arrive through the Intent, the user sees a
                // toast and no request is pushed.
                if (TextUtils.isEmpty(strPhone) || TextUtils.isEmpty(identifier)) {
                    showToast(getString(R.string.params_err_retry_request));
                    return;
                }

                // The country code comes from shared preferences and defaults to "+86" when none
                // was stored.
                String countryCode = RenvivoAppction.getDataInitConfig().getSharedPreferences().getString("countryCode", "+86");
                pushEvent(new SendVerifyCodeController(), RenvivoMessage.SENDVERIFYCODE,
                        strPhone, identifier, verify, countryCode, isDocubleVerify ? 2 : 1);
                break;
            case R.id.send_verifycode_recovery:
                // While a countdown runs the tap does nothing, for example when countdownTime is
                // 45.
                if (countdownTime > 0) {
                    return;
                }

                String captchaUrl = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getvoicecode", strPhone);
                // Any earlier captcha dialog is dismissed first, so only one is showing at a time.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new GetCaptchaDialog(this);
                dialog.setLocalCaptchaDialog(captchaUrl);
                // str is the captcha answer. The tapped link is hidden before the request goes
                // out, so it cannot be tapped again until a failure or the end of the countdown
                // shows it.
                dialog.setCallback((str) -> {
                    view.setVisibility(View.GONE);
                    String sendCountryCode = RenvivoAppction.getDataInitConfig().
                            getSharedPreferences().getString("countryCode", "+86");
                    pushEvent(new GetVoiceCodeController(), RenvivoMessage.GETVOICECODE,
                            strPhone, sendCountryCode, str);
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onEventEnd(int eventId, int errorCode, String strResult) {
        super.onEventEnd(eventId, errorCode, strResult);
        if (eventId == RenvivoMessage.SENDVERIFYCODE) {
            if (errorCode == 0) {
                // Both static isAutoLogin flags are set before finishing, so StartActivity and
                // LoginActivity can read them afterwards.
                StartActivity.isAutoLogin = true;
                LoginActivity.isAutoLogin = true;

                finish();
            } else {
                String text = getString(R.string.verification_failed_retry);
                showToast(text);
            }
        }
        if (eventId == RenvivoMessage.GETVOICECODE) {
            if (errorCode == 0) {
                tvTips.setText(R.string.verify_code_wait);
                try {
                    JSONArray array = new JSONArray(strResult);
                    JSONObject jsonObject = array.getJSONObject(0);
                    // On success the phone and identifier are replaced with the values in the
                    // first object of the reply array, so a later submit sends those.
                    strPhone = jsonObject.getString("phone");
                    identifier = jsonObject.getString("identifier");
                    // With a 0 ms delay and a 1000 ms period, the display counts from 60 down to 1
                    // over about 59 seconds, and the tick at about 60 seconds finds 0 and stops
                    // the timer.
                    countdownTime = 60;
                    time = new Timer();
                    task = new CountDownTask();
                    time.schedule(task, 0, 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (errorCode == 3022) {
                String text = getString(R.string.verify_fast_retry);
                showToast(text);
            } else {
                String text = getString(R.string.get_verify_retry);
                showToast(text);
                recovery.setVisibility(View.VISIBLE);
            }
        }
    }

    private class CountDownTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on a background thread, so the view updates are posted to the UI
            // thread.
            SendVerifyCodeActivity.this.runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    if (countdownTime > 0) {
                        recovery.setVisibility(View.GONE);
                        countdown.setText(countdownTime + getString(R.string.send_verify_voice_time));
                        countdownTime--;
                    } else {
                        // The timer is stopped from inside its own tick and set to null, so
                        // onDestroy has nothing left to cancel.
                        time.cancel();
                        time.purge();
                        time = null;
                        recovery.setVisibility(View.VISIBLE);
                        countdown.setText(R.string.verification_code_not_receive);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a countdown that is still running from scheduling more UI updates
        // after the activity is gone.
        if (time != null) {
            time.cancel();
            time.purge();
            time = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back only shows a confirmation. Just the dialog's submit sets StartActivity.isNotVerify
        // and leaves, and dismissing the dialog keeps the user on this screen.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setText(getString(R.string.verify_sms_delay_is_return));
        dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
            @Override
            public void submit() {
                StartActivity.isNotVerify = true;
                // Calling the superclass method directly skips this override, so leaving does not
                // open the dialog again.
                SendVerifyCodeActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }
}
