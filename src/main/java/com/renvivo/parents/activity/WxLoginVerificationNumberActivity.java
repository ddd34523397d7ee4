/*
 * Collects a phone number during WeChat login, asks the server whether it is registered, and
 * branches on the reply. A bind tap sends the number and a platform flag through
 * CheckRegisterController, and callbackMessages handles the answer. For a registered number it
 * offers to send an SMS code behind a captcha dialog; for an unregistered one it opens
 * LoginActivity in the parent app or shows a restart dialog otherwise. A successful code request
 * passes phone, country code and identifier to WxLoginVerifyCodeActivity and closes this screen.
 * strPhone is shared between the click handler and the reply handling, and the country code
 * label's current text goes with every SMS request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.CheckRegisterController;
import com.renvivo.parents.controller.GetVerifyCodeController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CreateCaptchaUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.GetCaptchaDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录时输入手机号的Activity
 *
 */

public class WxLoginVerificationNumberActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    private EditText text_account;
    private Button btn_bind;
    /**
     * Set from the input on each bind tap and replaced by the phone the server returns after a
     * code is sent; both the captcha URL and the SMS request read it.
     */
    private String strPhone;
    /**
     * The code label's text, not a separate field, is what gets sent as the country code.
     */
    private TextView country_or_region, country_or_region_code;

    /**
     * 拉起入口
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WxLoginVerificationNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login_verification_num);

        text_account = (EditText) findViewById(R.id.text_account);
        //返回
        RelativeLayout rlFinash = (RelativeLayout) findViewById(R.id.rl_finash);
        rlFinash.setOnClickListener(this);
        //选择国家或地区
        RelativeLayout rl_select_country = (RelativeLayout) findViewById(R.id.rl_select_country);
        rl_select_country.setOnClickListener(this);
        country_or_region= (TextView) findViewById(R.id.country_or_region);
        country_or_region_code= (TextView) findViewById(R.id.country_or_region_code);

        btn_bind = (Button) findViewById(R.id.btn_bind);
        // The watcher keeps the bind button enabled only while the input holds text.
        text_account.addTextChangedListener(new MyEditTextChangeListener());
        btn_bind.setOnClickListener(OnAuthClick);
        // A touch anywhere on the background hides the keyboard; onTouch returns false, so the
        // touch is not consumed.
        findViewById(R.id.activity_layout).setOnTouchListener(this);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // what names the request that replied, and arg1 carries its result state; only state 0
        // leads to parsing the payload.
        int what = msg.what;
        int state = msg.arg1;

        // Runs for every reply before the switch, whatever request it belongs to.
        hideDialog();
        switch (what) {
            case RenvivoMessage.OPENWEIXINLOGIN_CHECKREGISTER: //检查手机号是否已注册

                if (state == 0) {
                    try {
                        btn_bind.setEnabled(true);

                        // The payload is read as a JSON array whose first object holds
                        // is_register; bad JSON or a missing key throws and is caught below, and
                        // nothing is shown.
                        JSONArray array = new JSONArray(msg.obj + "");
                        JSONObject json = array.getJSONObject(0);
                        String is_register = json.getString("is_register");

                        // Only the exact string "1" counts as registered; any other value, such as
                        // "0", takes the unregistered branch.
                        if ("1".equals(is_register)) { //该手机号已经注册，弹框提示是否发生短信绑定
                            final ConfirmDialog2 dialog = new ConfirmDialog2(this);
                            //设置提示文本
                            dialog.setText(getString(R.string.dialog_wx_account_bind));
                            dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                                @Override
                                public void submit() {

                                    // The captcha URL is built for the SMS code endpoint and the
                                    // current strPhone.
                                    String capachaUrl = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getverificationcode", strPhone);
                                    GetCaptchaDialog dialog = new GetCaptchaDialog(WxLoginVerificationNumberActivity.this);
                                    dialog.setLocalCaptchaDialog(capachaUrl);
                                    // The captcha the user types is sent with the phone and the
                                    // label's current country code; the reply comes back as
                                    // GETVERIFYCODE.
                                    dialog.setCallback(captcha -> {
                                        pushEvent(new GetVerifyCodeController(),
                                                RenvivoMessage.GETVERIFYCODE,
                                                strPhone,
                                                country_or_region_code.getText().toString(),
                                                captcha);
                                    });
                                    dialog.show();
                                }
                            });

                            dialog.show();
                        } else { //该手机号未注册
                            // Parent app goes to account login; teacher app shows a single-button
                            // dialog whose confirm restarts through RenvivoAppction.startActivity
                            // and closes this screen.
                            if (RenvivoAppction.isParentApp) {
                                startActivity(new Intent(this, LoginActivity.class));
                            } else {
                                final ConfirmDialog2 dialog = new ConfirmDialog2(WxLoginVerificationNumberActivity.this);
                                //设置提示文本
                                dialog.setText(getString(R.string.dialog_account_unbind));
                                dialog.setSingleButton();
                                dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                                    @Override
                                    public void submit() {
                                        RenvivoAppction.startActivity();
                                        WxLoginVerificationNumberActivity.this.finish();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (state == 5001 || state == 5002) {
                    btn_bind.setEnabled(true);

                    if (RenvivoAppction.isParentApp) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(WxLoginVerificationNumberActivity.this);
                        //设置提示文本
                        dialog.setText(getString(R.string.dialog_account_unbind));
                        dialog.setSingleButton();
                        dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                            @Override
                            public void submit() {
                                RenvivoAppction.startActivity();
                                WxLoginVerificationNumberActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case RenvivoMessage.GETVERIFYCODE: //发送手机验证码
                if (state == 0) {
                    try {
                        JSONArray array = new JSONArray(msg.obj + "");
                        JSONObject json = array.getJSONObject(0);
                        // strPhone is replaced by the phone the server returns. The identifier is
                        // passed on so the next screen can send it together with the entered code.
                        strPhone = json.getString("phone");
                        String identifier = json.getString("identifier");

                        WxLoginVerifyCodeActivity.launch(this, strPhone, country_or_region_code.getText().toString(), identifier);
                        // Finishing after the launch means pressing back on the code screen does
                        // not return here.
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (state == 3022) {
                    showToast(getString(R.string.verify_fast_retry));
                }

                // Re-enabled on every GETVERIFYCODE reply, whether or not it succeeded or parsed.
                btn_bind.setEnabled(true);
                break;
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideSoftInput(text_account);
        return false;
    }

    /**
     * Handles the bind button, which the text watcher keeps enabled only while the input has text.
     */
    View.OnClickListener OnAuthClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //友盟统计
            UMengUtils.pushEvent("e_c_wx_verification_num");

            // The text is used as typed, without trimming, so input of only spaces passes the
            // emptiness check below.
            strPhone = text_account.getText().toString();

            // 输入框输入的有效性
            if (TextUtils.isEmpty(strPhone)) {
                ToastUtils.showLongToastSafe(R.string.input_account_invalid);
                showSoftInput(text_account);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", strPhone);
                if (RenvivoAppction.isParentApp) {
                    params.put("platform", "1");//1是家长端
                } else {
                    params.put("platform", "2");//2是老师端
                }
                // The params map goes in as the single element of the argument array; the reply
                // arrives in callbackMessages as OPENWEIXINLOGIN_CHECKREGISTER.
                pushEvent(new CheckRegisterController(), RenvivoMessage.OPENWEIXINLOGIN_CHECKREGISTER, new Object[]{params});
            }
        }
    };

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

    public class MyEditTextChangeListener implements TextWatcher {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Each edit sets the button state: typing "1" enables it, and deleting that last character
         * disables it again. Until the first edit, the layout decides the button's state.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                if (s.toString().length() > 0) {
                    btn_bind.setEnabled(true);
                } else {
                    btn_bind.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
        // Only a successful country pick updates the labels. The code label's text is what
        // gets sent with the SMS request, so until a country is picked it keeps the layout's
        // default.
        if (requestCode == SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE && resultCode == RESULT_OK) {
            // A missing extra gives null, and setText(null) shows an empty label.
            String countryName = data.getStringExtra("countryName");
            String countryCode = data.getStringExtra("countryCode");
            if (country_or_region_code != null)
                country_or_region_code.setText(countryCode);
            if (country_or_region != null)
                country_or_region.setText(countryName);
        }
    }
}
