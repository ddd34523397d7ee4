/*
 * Last registration step: it takes the phone number, verification code and country code from its
 * launch extras, collects a password with a show/hide toggle, and submits all four through
 * RegisterController. When onEventEnd reports status 0 it posts a sticky RegisterEvent with the
 * phone number and password and finishes; subscribers such as RegisterAccountActivity finish on
 * that event. Pressing back asks for confirmation before leaving.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.RegisterController;
import com.renvivo.parents.event.RegisterEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class RegisterPasswordActivity extends BaseActivity implements View.OnClickListener{

    EditText editPassword;
    ImageView showModel;
    Button btnDone;
    private String strPhone;
    private String verifyCode;
    private String strPassword;
    private String countryCode;

    public static void launch(Activity activity,String phone,String verifyCode,String countryCode){
        // The extra keys must match the ones onCreate reads; a missing extra comes back as null.
        Intent intent=new Intent(activity, RegisterPasswordActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("verifyCode",verifyCode);
        intent.putExtra("countryCode",countryCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        strPhone=getIntent().getStringExtra("phone");
        verifyCode=getIntent().getStringExtra("verifyCode");
        countryCode=getIntent().getStringExtra("countryCode");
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
        editPassword= (EditText) findViewById(R.id.edit_password);
        showModel= (ImageView) findViewById(R.id.show_model);
        btnDone= (Button) findViewById(R.id.btn_done);
        showModel.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Done is enabled only while the password field has text.
                if(TextUtils.isEmpty(s)){
                    btnDone.setEnabled(false);
                }else{
                    btnDone.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v==showModel){
            // Each tap flips the selected state: selected shows plain text, unselected masks it,
            // and the cursor is moved back to the end after the switch.
            showModel.setSelected(!showModel.isSelected());
            if(showModel.isSelected()){
                editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                editPassword.setSelection(editPassword.getText().toString().length());
            }else{
                editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editPassword.setSelection(editPassword.getText().toString().length());
            }
        }
        if(v==btnDone){
            // Checked again on click even though the watcher already disables done for an empty
            // field.
            if(TextUtils.isEmpty(editPassword.getText())){
                showToast(getString(R.string.regist_pwd_intput_pwd));
                return;
            }
            // Disabled until onEventEnd for REGISTER_REG re-enables it.
            btnDone.setEnabled(false);
            strPassword=editPassword.getText().toString();
            // The controller receives phone, password, verification code and country code, in that
            // order.
            pushEvent(new RegisterController(), RenvivoMessage.REGISTER_REG,strPhone,strPassword,verifyCode,countryCode);
        }
    }

    @Override
    protected void onEventEnd(int type, int status, String errText) {
        if(type==RenvivoMessage.REGISTER_REG){
            if(status==0){
                // Sticky, so a subscriber registered after the post still gets it; the button is
                // re-enabled below either way, which allows a retry after a non-zero status.
                EventBus.getDefault().postSticky(new RegisterEvent(strPhone,strPassword));
                finish();
            }
            btnDone.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation instead of leaving; only submit closes the screen, and it
        // calls the superclass method so this override does not open the dialog again.
        ConfirmDialog confirmDialog=new ConfirmDialog(RegisterPasswordActivity.this);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setText(getString(R.string.regist_unable_is_return));
        confirmDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
            @Override
            public void submit() {
                RegisterPasswordActivity.super.onBackPressed();
            }
        });
        confirmDialog.show();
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
