/*
 * Runs the forgot-password flow: the user enters an account, passes a captcha dialog to have a
 * verification code sent, then submits that code for checking; on success it opens
 * ResetPasswordActivity and finishes. Every request goes through PasswordController, and each
 * reply comes back through mBasehandler into callbackMessages, which branches on the message type
 * and on a result code where 0 means success. The account field's tag holds the identifier parsed
 * from a successful send reply, and checking a code is refused until it is set. A 60-second
 * countdown locks the resend button, and when it finishes, all later requests use the voice-code
 * endpoints.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.PasswordController;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CreateCaptchaUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.GetCaptchaDialog;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ForgetPasswordActivity extends BaseActivity implements View.OnTouchListener,View.OnClickListener{

    private PasswordController mController;
    private EditText text_account;
    private EditText text_authcode;
    private Button btn_resend;
    private Button btn_bind;
    private CountDownTimer countDownTimer ;
    // 选择国家名称
    private TextView country_or_region;
    // 选择国家区号
    private TextView country_or_region_code;
    private GetCaptchaDialog dialog;
    /**
     * Starts false and is set to true only in MyCountDownTimer.onFinish; nothing shown sets it
     * back, so after the first countdown completes every send uses the voice endpoints.
     */
    private boolean isVoiceCode =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // Result code 3001 shows the forget_pwd_empty toast and is handed straight to mCallback,
        // with any exception only logged; every other reply goes through notifyCallback. Returning
        // false leaves the message unconsumed.
        super.mBasehandler = new RenvivoHandler(ForgetPasswordActivity.this)
        {
            @Override
            public boolean handleMessage(Message msg) {
                Message message = regroupMessage(msg);
                if(message.arg1 == 3001){
                    RenvivoToast.showSafe("", getString(R.string.forget_pwd_empty), R.drawable.toast_x);
                    try {
                        mCallback.callbackMessages(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    notifyCallback(message);
                }
                return false;
            }
        };

        // The controller receives mBasehandler, which is how its replies reach callbackMessages.
        mController = new PasswordController(mDataInitConfig, mBasehandler);

        text_account = (EditText)findViewById(R.id.text_account);
        ((RelativeLayout)findViewById(R.id.rl_finash)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.rl_select_country)).setOnClickListener(this);
        country_or_region = (TextView)findViewById(R.id.country_or_region);
        country_or_region_code = (TextView)findViewById(R.id.country_or_region_code);
        text_authcode = (EditText)findViewById(R.id.text_authcode);
        btn_resend = (Button)findViewById(R.id.btn_resend);
        btn_bind = (Button)findViewById(R.id.btn_bind);
        btn_resend.setText(R.string.forget_pwd_send);
        // Both fields share one watcher class, so btn_bind's enabled state follows whichever of
        // the two fields was edited last.
        text_account.addTextChangedListener(new MyEditTextChangeListener());
        text_authcode.addTextChangedListener(new MyEditTextChangeListener());
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            // Prefills the account from the "Name" extra, falling back to an empty string when the
            // key is absent.
            text_account.setText(intent.getExtras().getString("Name", ""));
        }

        btn_resend.setOnClickListener(OnAuthCodeSend);
        btn_bind.setOnClickListener(OnAuthClick);
        // One timer object, 60 s with 1 s ticks, is reused by every start() and cancel() in this
        // class.
        countDownTimer = new MyCountDownTimer(this, 60000, 1000);

        View v = findViewById(R.id.activity_layout);
        // Touching the background hides the keyboard (see onTouch).
        v.setOnTouchListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks; the timer also checks the activity's state itself because it holds
        // the activity only weakly.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Validates that the account is non-empty and the network is up, then picks an endpoint and
     * shows a captcha dialog. The button lock, the countdown and the real send happen only after
     * the captcha callback fires, so dismissing the dialog sends nothing.
     */
    View.OnClickListener OnAuthCodeSend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String identifier = text_account.getText().toString();
            if(TextUtils.isEmpty(identifier)){
                ToastUtils.showLongToastSafe(R.string.input_account_invalid);
                showSoftInput(text_account);
                return;
            }
            // 网络状断
            if(!NetworkUtils.isConnected(RenvivoAppction.getApplication())){
                ToastUtils.showShortToast(R.string.net_error_tips);
                return ;
            }
            // The endpoint depends on the app type and voice mode: in the parent app before any
            // countdown has finished this is "openparent/resetpwdsendmsg"; in the teacher app
            // after one has finished it becomes "openteacher/resetpwdsendvoice".
            String methrods="openparent/resetpwdsendmsg";
            if(RenvivoAppction.isParentApp){
                if(isVoiceCode){
                    methrods="openparent/resetpwdsendvoice";
                }else{
                    methrods="openparent/resetpwdsendmsg";
                }
            }else{
                if(isVoiceCode){
                    methrods="openteacher/resetpwdsendvoice";
                }else{
                    methrods="openteacher/resetpwdsendmsg";
                }
            }

            String src = CreateCaptchaUtils.INSTANCE.createCapachaUrl(methrods, identifier);
            // Dismisses a dialog that is still showing before the field is replaced, so the old
            // one is not left on screen.
            if(dialog!=null && dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = new GetCaptchaDialog(ForgetPasswordActivity.this);
            dialog.setLocalCaptchaDialog(src);
            // The callback's code is the captcha answer and is passed to SendRandCodeRequest as
            // digits.
            dialog.setCallback(code -> {
                btn_resend.setEnabled(false);
                // Shows the full 60 right away, because the first onTick only arrives after the
                // timer starts.
                btn_resend.setText(String.format(getString(R.string.forget_pwd_resend), 60));
                countDownTimer.start();
                // 统计发送验证码次数
                MobclickAgent.onEvent(getApplicationContext(), "e_send_msg");
                SendRandCodeRequest(identifier,code);
            });
            dialog.show();
        }
    };
    /**
     * Needs the typed account, a typed code and the identifier tag stored by a successful send
     * reply; without the tag it asks the user to send a code first.
     */
    View.OnClickListener OnAuthClick=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            String identifier = text_account.getText().toString();
            if(TextUtils.isEmpty(identifier)){
                ToastUtils.showLongToastSafe(R.string.input_account_invalid);
                showSoftInput(text_account);
                return;
            }
            if(text_authcode.getText().length()==0){
                ToastUtils.showLongToastSafe(R.string.input_verification);
                showSoftInput(text_authcode);
                return;
            }
            // The server identifier from the tag, not the typed account text, is what gets
            // checked.
            String Identifier = (String) text_account.getTag();
            if(null==Identifier||Identifier.length()==0){
                ToastUtils.showLongToastSafe(R.string.send_verification);
                return;
            }
            hideSoftInput(text_authcode);
            MobclickAgent.onEvent(getApplicationContext(), "e_s_verify_code");
            CheckRandCode(Identifier, text_authcode.getText().toString());
        }
    };
    /**
     * The parent or teacher call is chosen by comparing the loginType string resource with
     * "parent", ignoring case, which differs from the isParentApp flag used when sending. The wait
     * dialog shown here is hidden at the start of callbackMessages.
     */
    void CheckRandCode(String Identifier,String randCode){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("Identifier", Identifier);
        params.put("randCode", randCode);
        String loginType=getString(R.string.loginType);
        if(loginType.compareToIgnoreCase("parent")==0){
            showWaitDialog("",false);
            mController.CheckRandCode(RenvivoMessage.PASSWORD_CHECK_RAND_CODE,params);
        }else{
            showWaitDialog("",false);
            mController.CheckRandCodeTeacher(RenvivoMessage.PASSWORD_CHECK_RAND_CODE_TEACHER,params);
        }
    }
    /**
     * Asks for confirmation before leaving: the dialog's cancel callback finishes the activity,
     * and submit leaves the user on the page.
     */
    protected void showDialog() {
        ConfirmDialog mConfirmDialog = new ConfirmDialog(this);
        mConfirmDialog.setCancelable(true);
        mConfirmDialog.setRightBtnText(R.string.forgetpaw_no);
        mConfirmDialog.setLeftBtnText(R.string.forgetpaw_ok);
        mConfirmDialog.setText(getString(R.string.dialog_forget_pwd_canle));
        mConfirmDialog.setCallback(new ConfirmDialog.DialogCallback() {

            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void submit() {
            }
        });
        mConfirmDialog.show();
    }

    /**
     * Enables btn_bind when the edited field has any text and disables it when that field becomes
     * empty.
     */
    public class MyEditTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s != null){
                if(s.toString().length() > 0){
                    btn_bind.setEnabled(true);
                }else{
                    btn_bind.setEnabled(false);
                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {}
    }
    /**
     * Holds the activity weakly so pending ticks do not keep it alive, and each callback returns
     * early once the activity is gone, finishing or destroyed.
     */
    class MyCountDownTimer extends CountDownTimer {
        WeakReference<Activity> activityRef;
        MyCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                ForgetPasswordActivity _this = (ForgetPasswordActivity)activity;
                _this.btn_resend.setEnabled(false);
                // Integer division truncates, so 59400 ms remaining shows as 59.
                long number = (millisUntilFinished / 1000);
                _this.btn_resend.setText(String.format(RenvivoAppction.getApplication()
                        .getString(R.string.forget_pwd_resend), number));
            }
        }
        @Override
        public void onFinish() {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                ForgetPasswordActivity _this = (ForgetPasswordActivity)activity;
                // Finishing switches to voice mode and re-enables the button with the voice label,
                // so the next send uses a voice endpoint.
                _this.isVoiceCode = true;
                _this.btn_resend.setEnabled(true);
                _this.btn_resend.setText(R.string.forget_pwd_voice);
            }
        }
    }
    /**
     * 发送随机数
     */
    void SendRandCodeRequest(String phone,String digits){
        // Chooses among four controller calls using loginType and isVoiceCode, passing the phone,
        // the country code currently shown and the captcha digits. The wait dialog opens after the
        // request is dispatched and closes when the reply arrives.
        String loginType=getString(R.string.loginType);
        if(loginType.compareToIgnoreCase("parent")==0){
            if(isVoiceCode){
                mController.sendRandVoice(RenvivoMessage.PASSWORD_SEND_RAND_VOICE_CODE, phone,country_or_region_code.getText().toString(),digits);
            }else{
                mController.sendRand(RenvivoMessage.PASSWORD_SEND_RAND_CODE, phone,country_or_region_code.getText().toString(),digits);
            }
        }else{
            if(isVoiceCode){
                mController.sendRandTeacherVoice(RenvivoMessage.PASSWORD_SEND_RAND_VOICE_CODE_TEACHER, phone,country_or_region_code.getText().toString(),digits);
            }else{
                mController.sendRandTeacher(RenvivoMessage.PASSWORD_SEND_RAND_CODE_TEACHER, phone,country_or_region_code.getText().toString(),digits);
            }
        }
        showWaitDialog("",false);
    }

    /**
     * Hides the wait dialog first for every reply. It always returns true, including on the early
     * returns for code 3022.
     */
    @Override
    public boolean callbackMessages(Message msg) {
        final int id = msg.what;
        final int ret = msg.arg1;
        hideDialog();
        switch (id) {
            case RenvivoMessage.PASSWORD_CHECK_RAND_CODE:// 验证验证
                if (ret == 0) {
                    // On success it forwards the typed account, the identifier tag, the code and
                    // the country code to the reset screen, then finishes so Back does not return
                    // here.
                    Intent intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
                    intent.putExtra("phone", text_account.getText().toString());
                    intent.putExtra("Identifier", (String)text_account.getTag());
                    intent.putExtra("randCode", text_authcode.getText().toString());
                    intent.putExtra("country_code", country_or_region_code.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;

            case RenvivoMessage.PASSWORD_SEND_RAND_CODE:// 请求验证码
                if (ret == 0) {
                    // 成功
                    try {
                        showSoftInput(text_authcode);
                        // msg.obj is turned into text and parsed as a JSON array; the first
                        // element's "identifier" becomes the account tag, and the account is
                        // locked so the identifier stays tied to it. A parse failure is only
                        // logged, so the tag keeps its earlier value.
                        JSONArray jo = new JSONArray("" + msg.obj);
                        String identifier = jo.getJSONObject(0).getString("identifier");
                        text_account.setTag(identifier);
                        text_account.setEnabled(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Code 8004 shows a network toast and then falls through to the reset below.
                    // Code 3022 restarts the full 60 s lock and returns, leaving the tag and the
                    // account field unchanged.
                    if (ret == 8004) {
                        showToast(R.string.network_disconnect);
                    } else if (ret == 3022) {// 频繁请求
                        showToast(getString(R.string.forget_pwd_handler_frequency_retry));
                        btn_resend.setEnabled(false);
                        btn_resend.setText(String.format(getString(R.string.forget_pwd_resend), 60));
                        countDownTimer.start();
                        return true;
                    }
                    // The reset cancels the countdown, restores the send label, clears the tag and
                    // unlocks the account, so the user can edit it and try again.
                    countDownTimer.cancel();
                    btn_resend.setText(R.string.forget_pwd_send);
                    showSoftInput(text_account);
                    text_account.setTag(null);
                    text_account.setEnabled(true);
                    btn_resend.setEnabled(true);
                }
                break;
            case RenvivoMessage.PASSWORD_CHECK_RAND_CODE_TEACHER:// 验证验证
                if (ret == 0) {
                    Intent intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
                    intent.putExtra("phone", text_account.getText().toString());
                    intent.putExtra("Identifier", (String)text_account.getTag());
                    // Unlike the parent branch, no country_code extra is passed here.
                    intent.putExtra("randCode", text_authcode.getText().toString());
                    startActivity(intent);
                    finish();
                } else{
                    ToastUtils.showLongToastSafe(R.string.verification_fast);
                }
                break;
            case RenvivoMessage.PASSWORD_SEND_RAND_CODE_TEACHER:// 老师请求验证码
                if (ret == 0) {
                    // 成功
                    try {
                        showSoftInput(text_authcode);
                        JSONArray jo = new JSONArray("" + msg.obj);
                        String identifier = jo.getJSONObject(0).getString("identifier");
                        text_account.setTag(identifier);
                        text_account.setEnabled(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (ret == 8004) {
                        ToastUtils.showLongToastSafe(R.string.network_disconnect);
                    } else if (ret == 3022) {// 频繁请求
                        ToastUtils.showLongToastSafe(R.string.forget_pwd_handler_frequency_retry);
                        btn_resend.setEnabled(false);
                        btn_resend.setText(String.format(getString(R.string.forget_pwd_resend), 60));
                        countDownTimer.start();
                        return true;
                    }
                    countDownTimer.cancel();
                    btn_resend.setText(R.string.forget_pwd_send);
                    showSoftInput(text_account);
                    text_account.setTag(null);
                    text_account.setEnabled(true);
                    btn_resend.setEnabled(true);
                }
                break;
            // Both voice replies share this handling; there is no 3022 branch, and the reset keeps
            // the voice label because isVoiceCode stays true.
            case RenvivoMessage.PASSWORD_SEND_RAND_VOICE_CODE:// 语音 获取验证码
            case RenvivoMessage.PASSWORD_SEND_RAND_VOICE_CODE_TEACHER:// 语音 请求验证码
                if (ret == 0) {
                    try {
                        showSoftInput(text_authcode);
                        JSONArray jo = new JSONArray("" + msg.obj);
                        String identifier = jo.getJSONObject(0).getString("identifier");
                        text_account.setTag(identifier);
                        text_account.setEnabled(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (ret == 8004) {
                        ToastUtils.showLongToastSafe(R.string.network_disconnect);
                    }
                    countDownTimer.cancel();
                    btn_resend.setText(R.string.forget_pwd_voice);
                    showSoftInput(text_account);
                    text_account.setTag(null);
                    text_account.setEnabled(true);
                    btn_resend.setEnabled(true);
                }
                break;
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideSoftInput(text_account);
        // Returning false lets the touch continue to other handlers after the keyboard is hidden.
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to the analytics session tracker.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        int id =v.getId();
        switch (id){
            case R.id.rl_finash:{
                showDialog();
            }break;
            case R.id.rl_select_country:{
                // The chosen country comes back through onActivityResult under this request code.
                SelectCountryCodeActivity.launch(this,SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE);
            }break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the country request is applied; the code set here is read from the
        // TextView at send time and when the reset screen opens.
        if(requestCode==SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE&&resultCode==RESULT_OK){
            String countriesName = data.getStringExtra("countryName");
            String countryCode=data.getStringExtra("countryCode");
            if(country_or_region_code!=null){
                country_or_region_code.setText(countryCode);
            }
            if(country_or_region!=null){
                country_or_region.setText(countriesName);
            }
        }
    }
}
