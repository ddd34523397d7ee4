/*
 * Runs a two-page flow that moves the account to a new phone number. The first page takes the
 * number and region code, asks for a captcha in a dialog, then requests an SMS or voice code; a
 * successful code reply swaps to the second page and keeps the identifier the server returned.
 * Committing sends that identifier, the typed code, the number and the country code; a success
 * reply saves the new number as the login name, empties the saved password and closes the screen.
 * The ispublish flag, shared with a connectivity receiver, blocks duplicate commits, and a weakly
 * held handler drives the voice-code countdown.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.ChangeUserTelController;
import com.renvivo.parents.controller.VerificationCodeController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CreateCaptchaUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.GetCaptchaDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机修改界面
 * 1.用户输入手机号码
 * 2.填写有效验证码
 * 3.修改成功
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout firstLayout;//第一页布局
    private LinearLayout secondLayout;//第二页布局
    /**
     * llBottom and llTimer swap visibility: after a voice code is sent the timer row replaces the
     * bottom row until the countdown reaches zero.
     */
    private LinearLayout llBottom,llTimer;
    private TextView timerTv;
    private Button btnNext,btnCommit;

    private EditText edPhone;//输入手机号
    private TextView newPhone,country_or_region,country_or_region_code;//显示手机号
    private TextView tvTips;//提示语
    private EditText edVerification;//输入验证码

    /**
     * Taken from the first object of a successful code reply and sent back with the commit; it
     * stays null if no code reply has carried one.
     */
    private String identifier;//验证标识

    private IntenterBoradCastReceiver intenterBoradreceiver;//广播对象

    /**
     * Set once the success reply has been handled, so a repeated success callback does not save
     * and restart a second time.
     */
    private boolean isChangePhoneSucced;//更改手机号是否成功
    /**
     * True from a commit until its reply arrives or the network drops on the second page; while
     * true, further commit taps do nothing.
     */
    private boolean ispublish;//是否正在请求修改
    private CustomHandler customHandler;//定时器
    public static final int TIMER_START = 1010;
    /**
     * Ticks counted by CustomHandler, from 0 up to 60, and reset to 0 when the countdown ends.
     */
    int timeCount = 0;//定时器Count
    private GetCaptchaDialog captchaDialog;

    public static void launch(Context context){
        context.startActivity(new Intent(context,ChangePhoneActivity.class));
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.title_change_phone);
        activityAttribute.isTitleLeftButton = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initView();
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

    private void initView(){
        firstLayout = findViewById(R.id.first_layout);
        secondLayout = (LinearLayout) findViewById(R.id.second_layout);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        llTimer = (LinearLayout) findViewById(R.id.ll_timer);
        TextView oldPhone = (TextView) findViewById(R.id.old_phone);
        timerTv = (TextView) findViewById(R.id.timer);
        country_or_region = (TextView) findViewById(R.id.country_or_region);
        country_or_region_code = (TextView) findViewById(R.id.country_or_region_code);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        newPhone = (TextView) findViewById(R.id.new_phone);
        TextView voiceVerification = (TextView) findViewById(R.id.voice_verification);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edVerification = (EditText) findViewById(R.id.ed_verification);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        // Shows the current login name, which is the number being replaced.
        oldPhone.setText(mDataInitConfig.getUserName());
        voiceVerification.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        country_or_region.setOnClickListener(this);
        // The receiver registered here is unregistered in onDestroy, so registration must happen
        // exactly once per instance.
        registerIntenterBroadrecevicer();//注册广播
        showSoftInput(edPhone);
        // Created here, but it only gets messages after a voice code reply succeeds.
        customHandler = new CustomHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                // Captured at tap time, so the captcha callback sends the number as typed when the
                // button was pressed, even if the field changes before the captcha is entered.
                final String phone = edPhone.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showLongToastSafe(R.string.change_phone_num_fail);
                    hideSoftInput(edPhone);
                    return;
                }
                if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
                    ToastUtils.showShortToast(R.string.net_error_tips);
                    return;
                }
                final String capacha_url = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/gettelcode", phone);
                // A dialog still open from an earlier tap is closed before being replaced, so only
                // one captcha dialog is shown at a time.
                if (captchaDialog != null && captchaDialog.isShowing()) {
                    captchaDialog.dismiss();
                }
                captchaDialog = new GetCaptchaDialog(this);
                captchaDialog.setLocalCaptchaDialog(capacha_url);
                captchaDialog.setCallback(captcha -> {
                    // Stays disabled until the VERIFICATION_CODE reply in onEventEnd re-enables
                    // it, which stops repeated SMS requests while one is pending.
                    btnNext.setEnabled(false);//设置不可用
                    // The region code is read when the captcha is entered, not at tap time as in
                    // the voice branch.
                    SendRandCodeRequest(false, phone,country_or_region_code.getText().toString(),captcha);
                });
                captchaDialog.show();
                break;
            case R.id.btn_commit:
                if(!ispublish) {
                    // The number is read from the first-page field again; it is the same text
                    // copied into newPhone when the code was sent.
                    String newphone = edPhone.getText().toString().trim();
                    String verification = edVerification.getText().toString().trim();
                    if (TextUtils.isEmpty(verification)) {
                        ToastUtils.showLongToastSafe(R.string.change_phone_intput_verification_code);
                        return;
                    }
                    String code = country_or_region_code.getText().toString();
                    hideSoftInput(edPhone);
                    // The wait dialog is closed by hideDialog at the start of onEventEnd, whatever
                    // the reply.
                    showWaitDialog(getString(R.string.change_phone_wait), false);
                    ispublish = true;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("identifier", identifier);
                        jsonObject.put("randcode", verification);
                        jsonObject.put("tel", newphone);
                        // A code shown as "+86" is sent as "86".
                        jsonObject.put("country_code",code.replace("+",""));
                        // The no-dialog variant is used because the wait dialog above is already
                        // showing.
                        pushEventNoDialog(new ChangeUserTelController(), RenvivoMessage.CHANGEUSERTEL_CODE, new Object[]{jsonObject.toString()});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.country_or_region:
                // The request code must match the check in onActivityResult.
                SelectCountryCodeActivity.launch(this,SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE);
                break;
            case R.id.voice_verification:
                final String vioce_phone = edPhone.getText().toString().trim();
                // Both the number and the region code are captured at tap time for the captcha
                // callback.
                final String country_code = country_or_region_code.getText().toString();
                if(TextUtils.isEmpty(vioce_phone)){
                    ToastUtils.showLongToastSafe(R.string.change_phone_num_fail);
                    hideSoftInput(edPhone);
                    return;
                }
                if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
                    ToastUtils.showShortToast(R.string.net_error_tips);
                    return;
                }
                final String local_url = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/gettelcode", vioce_phone);
                if (captchaDialog != null && captchaDialog.isShowing()) {
                    captchaDialog.dismiss();
                }
                captchaDialog = new GetCaptchaDialog(this);
                captchaDialog.setLocalCaptchaDialog(local_url);
                captchaDialog.setCallback(captcha -> {
                    SendRandCodeRequest(true, vioce_phone,country_code,captcha);
                    // The tip text changes as soon as the captcha is entered, before any reply has
                    // arrived.
                    tvTips.setText(R.string.change_phone_voice_verification);
                });
                captchaDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request code with RESULT_OK updates the fields; a cancelled selection
        // keeps the previous region and code.
        if (requestCode == SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String countryName = data.getStringExtra("countryName");
            String countryCode = data.getStringExtra("countryCode");
            //设置+86
            if(country_or_region_code != null){
                country_or_region_code.setText(countryCode);
            }
            if(country_or_region != null){
                country_or_region.setText(countryName);
            }
        }
    }

    //type 1：短信，2：语音
    void SendRandCodeRequest(boolean is_Voice,String phoneNum,String code,String captcha) {
        // The flag picks type "2" with Pack VERIFICATION_CODE2 for a voice call, or type "1" with
        // VERIFICATION_CODE for SMS. Otherwise both bodies carry the same tel, captcha and
        // plus-free country code, and the Pack decides which branch of onEventEnd handles the
        // reply.
        if (is_Voice) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "2");
                jsonObject.put("tel", phoneNum);
                jsonObject.put("captcha", captcha);
                jsonObject.put("country_code",code.replace("+",""));
                pushEvent(new VerificationCodeController(), RenvivoMessage.VERIFICATION_CODE2, new Object[]{jsonObject.toString()});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "1");
                jsonObject.put("tel", phoneNum);
                jsonObject.put("captcha", captcha);
                jsonObject.put("country_code",code.replace("+",""));
                pushEvent(new VerificationCodeController(), RenvivoMessage.VERIFICATION_CODE, new Object[]{jsonObject.toString()});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the second page a code has already been sent, so leaving has to be confirmed first.
        if(secondLayout.getVisibility() == View.VISIBLE){
            showBackDialog();
        } else {
            super.onBackPressed();
        }
    }


    //显示提示弹窗
    private void showBackDialog(){
        // The right button ("wait") calls submit, which only closes the dialog and keeps the user
        // on the page; cancel closes it and finishes the activity.
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(R.string.wait);
        dialog.setText(getString(R.string.change_phone_verification_code_delay));
        dialog.setCallback(new ConfirmDialog2.DialogCallback() {
            @Override
            public void submit() {
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onLeftTitleClick(View v) {
        // The title's back button follows the same rule as the system back key.
        if(secondLayout.getVisibility() == View.VISIBLE){
            showBackDialog();
        } else {
            super.onLeftTitleClick(v);
        }
    }

    @Override
    protected void onEventEnd(int Pack, int CallBackID, String Result) {
        super.onEventEnd(Pack, CallBackID, Result);
        // Runs for every reply, including code requests that never opened the wait dialog.
        hideDialog();
        switch (Pack){
            case RenvivoMessage.CHANGEUSERTEL_CODE://换绑手机
                // Cleared for any commit reply, so the user can commit again after an error.
                ispublish = false;
                if(CallBackID == 0){
                    if(!isChangePhoneSucced){
                        // newPhone was filled from the input field when the code was sent, so this
                        // is the number the code went to.
                        String phone = newPhone.getText().toString();
                        mDataInitConfig.setUserName(phone);
                        //重置登录用的username
                        SharedPreferences.Editor editor = mDataInitConfig.getSharedPreferences().edit();
                        editor.putString("UserName",phone);
                        editor.putString("Password", "");
                        editor.apply();
                        ToastUtils.showLongToastSafe(R.string.change_phone_successful);
                        RenvivoAppction.startActivity();
                        finish();
                        MobclickAgent.onEvent(this, "e_b_change_phone_succeed");
                        isChangePhoneSucced = true;
                    }
                }else if(CallBackID == 3023){//验证码不存在或错误
                    ToastUtils.showLongToastSafe(R.string.change_phone_verification_code_fail);
                } else if (CallBackID == 3036) {
                    // For this result code, a dialog offers to call customer service.
                    showChangePhoneTipsDialog();
                }
                break;
            case RenvivoMessage.VERIFICATION_CODE://获取短信验证码
                // Re-enabled for every SMS code reply, success or error, undoing the disable in
                // the captcha callback.
                btnNext.setEnabled(true);//可用
                if(CallBackID == 0){
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    newPhone.setText(edPhone.getText().toString().trim());
                    showSoftInput(newPhone);
                    try {
                        // The Result is parsed as a JSON array and only the first object's
                        // identifier is read. An empty array leaves identifier unchanged, and bad
                        // JSON is only logged after the page has already switched.
                        JSONArray array = new JSONArray(Result);
                        if(array.length() > 0){
                            JSONObject object = array.getJSONObject(0);
                            identifier = object.getString("identifier");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(CallBackID == 3013){//手机号码已经存在
                    ToastUtils.showLongToastSafe(R.string.change_phone_num_exist);
                } else if (CallBackID == 3022){//操作过于频繁
                    ToastUtils.showLongToastSafe(R.string.change_phone_operation_frequency_excessively_fast);
                }else if(CallBackID == 3023) {//验证码不存在或错误
                    ToastUtils.showLongToastSafe(R.string.change_phone_verification_code_fail);
                }
                break;
            case RenvivoMessage.VERIFICATION_CODE2://获取语音验证码
                // The voice path never disables this button, so this only keeps its state in line
                // with the SMS path.
                btnNext.setEnabled(true);//可用
                if(CallBackID == 0){
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    newPhone.setText(edPhone.getText().toString().trim());
                    showSoftInput(newPhone);
                    try {
                        JSONArray array = new JSONArray(Result);
                        if(array.length() > 0){
                            JSONObject object = array.getJSONObject(0);
                            identifier = object.getString("identifier");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Hides the bottom row and shows the timer until the countdown restores them.
                    llBottom.setVisibility(View.GONE);
                    llTimer.setVisibility(View.VISIBLE);
                    // The first tick runs at once, so the timer shows 59 straight away and then
                    // one less each second.
                    customHandler.sendEmptyMessage(TIMER_START);
                }else if(CallBackID == 3013){//手机号码已经存在
                    ToastUtils.showLongToastSafe(getString(R.string.change_phone_num_exist));
                } else if (CallBackID == 3022){//操作过于频繁
                    ToastUtils.showLongToastSafe(getString(R.string.change_phone_operation_frequency_excessively_fast));
                }else if(CallBackID == 3023){//验证码不存在或错误
                    ToastUtils.showLongToastSafe(getString(R.string.change_phone_verification_code_fail));
                }
                break;
        }
    }

    // 提示修改手机号遇到问题，需联系客服
    private void showChangePhoneTipsDialog() {
        ConfirmDialog2 tip = new ConfirmDialog2(this);
        tip.setRightBtnText(getString(R.string.contact_customer_service));
        tip.setText(getString(R.string.phone_status_err));
        tip.setCallback(() -> {
            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:400-555-0100"));
            startActivity(intent);
        });
        tip.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isChangePhoneSucced = false;
        ispublish = false;
        // Pairs with the registration in initView.
        unregisterReceiver(intenterBoradreceiver);
        if (customHandler != null) {
            // Drops pending countdown ticks, so no delayed message reaches views of a destroyed
            // activity.
            customHandler.removeCallbacksAndMessages(null);
            customHandler = null;
        }
    }

    /**
     * 注册广播
     */
    private void registerIntenterBroadrecevicer() {
        intenterBoradreceiver = new IntenterBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens only for connectivity changes.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(intenterBoradreceiver, filter);
    }

    public class IntenterBoradCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // 如果相等的话就说明网络状态发生了变化
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Uses the outer activity's getSystemService, because this is an inner class.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();

                // Reacts only when no network is available while the second page is showing;
                // network changes on the first page are ignored.
                if ((info == null || !info.isAvailable()) && secondLayout.getVisibility() == View.VISIBLE) {
                    // 网络断开
                    if(ispublish){
                        ToastUtils.showLongToastSafe(R.string.change_phone_request_err);
                    }
                    ispublish = false;
                }
            }
        }
    }

    static class CustomHandler extends Handler {
        /**
         * Held weakly so queued delayed ticks do not keep a finished activity alive; each tick
         * checks that the activity still exists.
         */
        WeakReference<ChangePhoneActivity> activityRef;
        public CustomHandler(ChangePhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ChangePhoneActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == TIMER_START) {
                    // For example, tick 1 shows 59, tick 30 shows 30, and tick 60 shows 0.
                    activity.timeCount++;
                    activity.timerTv.setText(String.format(RenvivoAppction.getApplication()
                            .getString(R.string.change_phone_regain_verification_code), (60 - activity.timeCount)));
                    // At 60 the rows are restored, the count is reset and no further tick is
                    // scheduled, so a new voice code starts a fresh countdown.
                    if (activity.timeCount == 60) {
                        activity.llBottom.setVisibility(View.VISIBLE);
                        activity.llTimer.setVisibility(View.GONE);
                        activity.timeCount = 0;
                        return;
                    }
                    sendEmptyMessageDelayed(TIMER_START,1000);
                }
            }
        }
    }
}
