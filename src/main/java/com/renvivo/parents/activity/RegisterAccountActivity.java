/*
 * First registration step: the user enters a phone number, can pick a country through
 * SelectCountryCodeActivity, and taps done to send a verification-code request through
 * RegisterSendCodeController. When onEventEnd reports status 0 it opens RegisterVerifyCodeActivity
 * with the phone number and country code, and status 3013 shows a warning instead. The activity
 * stays subscribed to EventBus from onCreate to onDestroy and finishes itself when a RegisterEvent
 * arrives, so it closes once a later step reports that registration is done.
 */
package com.renvivo.parents.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.RegisterSendCodeController;
import com.renvivo.parents.event.RegisterEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterAccountActivity extends BaseActivity implements View.OnClickListener{
    EditText editAccount;
    Button btnDone;
    ImageView delAccount;
    private String phone;
    private TextView country_or_region;
    private TextView country_or_region_code;
    private String countryCode;

    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, RegisterAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        // Paired with the unregister in onDestroy, so onRegisterComplete can fire while later
        // registration screens are on top.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute titleAttribute) {
        titleAttribute.isTitleRightButton=false;
        titleAttribute.titleBackground=Color.WHITE;
        titleAttribute.isTitleLeftButton=true;
        titleAttribute.titleLeftImgId=R.drawable.selector_return_tab_gray;
    }

    private void initView() {
        editAccount= (EditText) findViewById(R.id.edit_account);
        delAccount= (ImageView) findViewById(R.id.del_account);
        btnDone= (Button) findViewById(R.id.btn_done);
        country_or_region=(TextView)findViewById(R.id.country_or_region);
        country_or_region_code=(TextView)findViewById(R.id.country_or_region_code);
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables done and hides the clear icon; any text enables and shows
                // both.
                if(TextUtils.isEmpty(s)){
                    btnDone.setEnabled(false);
                    delAccount.setVisibility(View.GONE);
                }else{
                    btnDone.setEnabled(true);
                    delAccount.setVisibility(View.VISIBLE);
                }
            }
        });
        btnDone.setOnClickListener(this);
        delAccount.setOnClickListener(this);
        country_or_region.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnDone) {
            // The keyboard is hidden first; an empty number brings it back and returns with done
            // still enabled.
            hideSoftInput(editAccount);
            if (TextUtils.isEmpty(editAccount.getText().toString())) {
                RenvivoToast.showFailure(getString(R.string.register_account_phone_num_err));
                showSoftInput(editAccount);
                return;
            }
            // The code comes from the label that onActivityResult fills for the country picker, not
            // from the local variable there.
            countryCode=country_or_region_code.getText().toString();
            // Disabled to block duplicate requests; onEventEnd enables it again for
            // REGISTER_SENDCODE whatever the status.
            btnDone.setEnabled(false);
            // Kept in a field because onEventEnd reads it later to launch the verification step.
            phone = editAccount.getText().toString();
            pushEvent(new RegisterSendCodeController(), RenvivoMessage.REGISTER_SENDCODE, phone,countryCode);
        }
        // The checks are independent ifs; clearing the text fires the watcher, which disables done
        // and hides this icon.
        if(v==delAccount){
            editAccount.setText("");
        }
        if(v==country_or_region){
            SelectCountryCodeActivity.launch(this,SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the country picker is used, with the "countryName" and
        // "countryCode" extras copied into the two labels.
        if (requestCode == SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE&&resultCode == Activity.RESULT_OK) {
            String country=data.getStringExtra("countryName");
            String countryCode=data.getStringExtra("countryCode");
            if(country_or_region_code!=null){
                country_or_region_code.setText(countryCode);
            }
            if(country_or_region!=null){
                country_or_region.setText(country);
            }
        }
    }

    @Override
    protected void onEventEnd(int type, int status, String errText) {
        if (type == RenvivoMessage.REGISTER_SENDCODE) {
            btnDone.setEnabled(true);
            // Status 0 moves on to code entry, 3013 shows the already-registered warning, and
            // other statuses only re-enable the button.
            if (status==0) {
                RegisterVerifyCodeActivity.launch(this, phone,countryCode);
            }else if(status==3013){ //该手机号已注册，直接登录
                RenvivoToast.showWarning(getString(R.string.regist_over_loging));
            }
        }
    }

    @Override
    public String getErrorText(int status, String str) {
        // Status 3022 gets the too-frequent message; every other status uses the base class text.
        if (status==3022){
            return getString(R.string.get_verification_frequently);
        }
        return super.getErrorText(status, str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterComplete(RegisterEvent registerEvent) {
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
