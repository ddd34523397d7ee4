/*
 * Collects a phone number for an Ali-user-id login and asks the server whether that number is
 * already registered. A click on the bind button sends the number, an app-type "bid" and the
 * stored country code through AliCheckRegisterController, and the reply comes back in
 * callbackMessages. For a registered number, a confirm dialog and then a captcha dialog lead to a
 * verification-code request. If that request succeeds, AliLoginVerifyCodeActivity opens with the
 * Ali user id, phone, shown country code and server identifier, and this screen closes. For an
 * unregistered number, the parent app opens LoginActivity and the teacher app shows a
 * single-button notice.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.AliCheckRegisterController;
import com.renvivo.parents.controller.GetVerifyCodeController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.CreateCaptchaUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.GetCaptchaDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝授权登录
 * 第一步:输入手机号码
 */
public class AliLoginVerificationNumberActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Phone number sent in the check request and reused for the captcha token and code request; a
     * successful code reply overwrites it with the phone the server returns.
     */
    private String strPhone;
    /**
     * Read from the launching Intent in initData and only passed on to AliLoginVerifyCodeActivity.
     */
    private String aliUserId;
    private EditText text_account;
    private Button btn_bind;
    private TextView country_or_region;
    /**
     * Shows the dial code picked on the country screen; this label's text, not the stored
     * preference, goes into the code request and to the next screen.
     */
    private TextView country_or_region_code;

    /**
     * @param aliUserId 支付宝用户ID
     */
    public static void launch(Context context, String aliUserId) {
        // The "aliUserId" extra key must match the one initData reads back; a null id is carried
        // through as null.
        Intent intent = new Intent(context, AliLoginVerificationNumberActivity.class);
        intent.putExtra("aliUserId", aliUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login_verification_num);
        initData();
        text_account = (EditText) findViewById(R.id.text_account);
        findViewById(R.id.rl_finash).setOnClickListener(this);

        findViewById(R.id.rl_select_country).setOnClickListener(this);
        country_or_region = findViewById(R.id.country_or_region);
        country_or_region_code = findViewById(R.id.country_or_region_code);
        btn_bind = findViewById(R.id.btn_bind);
        // Keeps the bind button enabled only while the field has text; OnAuthClick still checks
        // for an empty number itself.
        text_account.addTextChangedListener(new MyEditTextChangeListener());
        btn_bind.setOnClickListener(OnAuthClick);
        // Any touch on the root layout reaches onTouch, which hides the keyboard.
        findViewById(R.id.activity_layout).setOnTouchListener(this);
    }

    private void initData() {
        aliUserId = getIntent().getStringExtra("aliUserId");
    }


    @Override
    public boolean callbackMessages(Message msg) {
        // Replies to this screen's requests arrive here: what is the event code, arg1 the result
        // code (0 is the success case in every branch) and obj the JSON reply text.
        int eventCode = msg.what;
        int resultCode = msg.arg1;
        // Runs before the switch, so it happens for every event code, including ones not handled
        // below.
        hideDialog();
        switch (eventCode) {
            case RenvivoMessage.GETVERIFYCODE:
                if (resultCode == 0) {
                    try {
                        // Concatenation turns a null obj into the text "null", which cannot parse
                        // as an array, so it ends in the catch block rather than throwing a
                        // NullPointerException.
                        String json = msg.obj + "";
                        JSONArray array = new JSONArray(json);
                        // Only the first element is read; an empty array or a missing "phone" or
                        // "identifier" key throws JSONException and the screen stays open.
                        JSONObject jsonObject = array.getJSONObject(0);
                        strPhone = jsonObject.getString("phone");
                        String identifier = jsonObject.getString("identifier");
                        // The identifier links the code the user will type to this request; the
                        // country code passed on is the label chosen on this screen.
                        AliLoginVerifyCodeActivity.launch(this, aliUserId, strPhone, country_or_region_code.getText().toString(), identifier);
                        // Closing here means back from the code screen does not return to this
                        // one.
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only result code 3022 shows the retry-later toast; other failure codes show
                    // nothing.
                    if (resultCode == 3022) {
                        showToast(getString(R.string.verify_fast_retry));
                    }
                }
                // Re-enabled after every GETVERIFYCODE reply, success or failure.
                btn_bind.setEnabled(true);
                break;
            case RenvivoMessage.ALI_CHECK_REGISTER:
                if (resultCode == 0) {
                    try {
                        btn_bind.setEnabled(true);
                        String json = msg.obj + "";
                        JSONArray array = new JSONArray(json);
                        JSONObject jsonObject = array.getJSONObject(0);
                        // Only the exact string "1" counts as registered; any other value, such as
                        // "0", takes the not-registered path.
                        String is_register = jsonObject.getString("is_register");
                        if ("1".equals(is_register)) {//已经注册
                            final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
                            confirmDialog.setText(getString(R.string.dialog_wx_account_bind));
                            confirmDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                                @Override
                                public void submit() {
                                    // The token is built from the SMS endpoint path and the phone
                                    // and loaded into the captcha dialog. Only when the user
                                    // solves it does the callback push GETVERIFYCODE, whose reply
                                    // comes back to this method.
                                    String token = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getverificationcode", strPhone);
                                    GetCaptchaDialog getCaptchaDialog = new GetCaptchaDialog(AliLoginVerificationNumberActivity.this);
                                    getCaptchaDialog.setLocalCaptchaDialog(token);
                                    getCaptchaDialog.setCallback(captcha -> {
                                        pushEvent(new GetVerifyCodeController(), RenvivoMessage.GETVERIFYCODE,
                                                strPhone,
                                                country_or_region_code.getText().toString(),captcha);
                                    });
                                    getCaptchaDialog.show();
                                }
                            });
                            confirmDialog.show();
                        } else {//没有注册
                            if (RenvivoAppction.isParentApp) {//家长APP
                                // This screen is not finished here, so back from LoginActivity
                                // returns to it.
                                startActivity(new Intent(this, LoginActivity.class));
                            } else {//老师APP
                                final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
                                confirmDialog.setText(getString(R.string.dialog_account_unbind));
                                confirmDialog.setSingleButton();
                                confirmDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                                    @Override
                                    public void submit() {
                                        // The screen closes only when the user confirms the
                                        // notice, right after RenvivoAppction.startActivity.
                                        RenvivoAppction.startActivity();
                                        finish();
                                    }
                                });
                                confirmDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 5001 and 5002 take the same path as an is_register value other than "1"; any
                    // other failure code changes nothing on screen.
                    if (resultCode == 5001 || resultCode == 5002) {//没有注册
                        btn_bind.setEnabled(true);
                        if (RenvivoAppction.isParentApp) {//家长APP
                            startActivity(new Intent(this, LoginActivity.class));
                        } else {//老师APP
                            final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
                            confirmDialog.setText(getString(R.string.dialog_account_unbind));
                            confirmDialog.setSingleButton();
                            confirmDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                                @Override
                                public void submit() {
                                    RenvivoAppction.startActivity();
                                    finish();
                                }
                            });
                            confirmDialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 获取当前国家编码
     */
    private String getCountryCode () {
        // Reads the "countryCode" preference and falls back to "86" when none is stored; picking a
        // country on this screen does not change it.
        return RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication())
                .getPreferences().getString("countryCode", "86");
    }

    //绑定按钮点击：检查输入的手机号是否已注册
    View.OnClickListener OnAuthClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The analytics event is logged on every click, even when the field is empty.
            UMengUtils.pushEvent("e_c_wx_verification_num");
            strPhone = text_account.getText().toString();
            // isEmpty treats null and "" alike; spaces-only input passes and is sent as typed.
            if (!TextUtils.isEmpty(strPhone)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The bid tells the server which app variant is asking, chosen from
                    // RenvivoAppction.isParentApp.
                    if (RenvivoAppction.isParentApp) {//家长APP
                        jsonObject.put("bid", "PB_PARENT_APP");
                    } else {//老师APP
                        jsonObject.put("bid", "PB_TEACHER_APP");
                    }
                    jsonObject.put("tel", strPhone);
                    jsonObject.put("countryCode", getCountryCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pushEvent(new AliCheckRegisterController(), RenvivoMessage.ALI_CHECK_REGISTER, jsonObject.toString());
            } else {
                ToastUtils.showLongToastSafe(R.string.input_account_invalid);
                // An empty field shows a toast and reopens the keyboard on it.
                showSoftInput(text_account);
            }
        }
    };

    /**
     * 输入框内容改变监听器
     */
    public class MyEditTextChangeListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button follows the text length: typing "1" gives length 1 and enables it, and
            // deleting it gives 0 and disables it.
            if (s != null) {
                if (s.toString().length() > 0) {
                    btn_bind.setEnabled(true);
                } else {
                    btn_bind.setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        hideSoftInput(text_account);
        // Returning false leaves the touch unconsumed, so it still reaches other handlers.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finash:
                finish();
                break;
            case R.id.rl_select_country:
                // The request code must match the check in onActivityResult.
                SelectCountryCodeActivity.launch(this, SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the country-picker request updates the labels; a cancelled
        // picker is ignored.
        if (requestCode == SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE && resultCode == RESULT_OK){
            String countryName = data.getStringExtra("countryName");
            String countryCode = data.getStringExtra("countryCode");
            if (country_or_region_code != null) {
                country_or_region_code.setText(countryCode);
            }
            if (country_or_region != null) {
                country_or_region.setText(countryName);
            }
        }
    }
}
