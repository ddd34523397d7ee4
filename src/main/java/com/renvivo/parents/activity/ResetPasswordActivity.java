/*
 * Last step of a password reset: the user enters a new password twice, and it is sent along with
 * the phone, Identifier, randCode and country code taken from the launching intent.
 * PasswordController sends it to the parent or teacher reset call depending on
 * RenvivoAppction.isParentApp. callbackMessages handles both result types alike: on a nonzero
 * error code it reopens ForgetPasswordActivity with the phone and closes, and on success it clears
 * the stored "Password" preference, shows a toast and closes. The title's back button asks for
 * confirmation before leaving.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.PasswordController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.RSAEncryptUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ResetPasswordActivity extends BaseActivity {

    private TextView text_password, text_password_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setTitleCenterText(getString(R.string.reset_pwd));
        initView();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        name = intent.getExtras().getString("phone", "");
        Identifier = intent.getExtras().getString("Identifier", "");
        randCode = intent.getExtras().getString("randCode", "");
        // The default "+86" loses its plus sign when the request is built.
        country_code = intent.getExtras().getString("country_code", "+86");
        // The controller gets the base handler, and the PASSWORD_RESET results are handled in
        // callbackMessages.
        mController = new PasswordController(mDataInitConfig, mBasehandler);
    }

    /**
     * Reset parameters copied from the intent extras; each one defaults to an empty string except
     * country_code.
     */
    String name;
    String Identifier;
    String randCode;
    String country_code;

    void initView() {
        text_password = (EditText) findViewById(R.id.text_password);
        text_password_again = (EditText) findViewById(R.id.text_password_again);

    }

    private PasswordController mController;

    /**
     * Checks run in order: an empty first field, then a mismatch; each failure shows a toast,
     * moves focus to the field at fault and sends nothing.
     */
    public void OnEditPwd(View v) {
        String pwd = text_password.getText().toString();

        if (text_password.getText().length() == 0) {
            showToast(getString(R.string.login_input_pwd));
            setFocus(text_password);
            return;
        }

        // compareTo returns zero only for identical strings, so the check is case-sensitive: "abc"
        // and "abC" count as different.
        if (text_password.getText().toString().compareTo(text_password_again.getText().toString()) != 0) {
            showToast(getString(R.string.inconsistent_password_input));
            setFocus(text_password_again);
            return;
        }


        MobclickAgent.onEvent(getApplicationContext(), "e_s_reset_pass");

        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("randCode", randCode);
        postParams.put("Identifier", Identifier);
        postParams.put("phone", name);
        // The password is sent twice, once as an MD5 hash and once RSA-encrypted.
        postParams.put("password", MD5.stringToMD5(pwd));
        // For example "+86" becomes "86".
        postParams.put("country_code", country_code.replace("+", ""));
        // Carriage returns and line feeds are removed from the encrypted text so it is sent as one
        // unbroken value.
        postParams.put("encyptPassword", RSAEncryptUtils.rsaEncrypt(pwd).replaceAll("\r|\n", ""));
        // The message id chosen here decides which case of callbackMessages handles the reply.
        if (RenvivoAppction.isParentApp) {
            mController.resetPassword(RenvivoMessage.PASSWORD_RESET, postParams);
        } else {
            mController.resetPasswordTeacher(RenvivoMessage.PASSWORD_RESET_TEACHER, postParams);
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {
        int type = msg.what;
        int errorcode = msg.arg1;

        switch (type) {
            case RenvivoMessage.PASSWORD_RESET:
                // Any nonzero code is reported as a failed verification, and the user goes back to
                // the forgot-password flow with the phone number filled in.
                if (errorcode != 0) {
                    ToastUtils.showLongToastSafe(getString(R.string.verification_fast));
                    Intent intent = new Intent(getApplicationContext(), ForgetPasswordActivity.class);
                    intent.putExtra("phone", name);
                    startActivity(intent);
                    finish();
                } else {
                    // Clears the saved password; commit writes it before finish runs.
                    mDataInitConfig.getSharedPreferences().edit().putString("Password", "").commit();
                    RenvivoToast.showSafe("", getString(R.string.reset_pwd_s), 0);
                    finish();
                }
                break;
            case RenvivoMessage.PASSWORD_RESET_TEACHER:
                if (errorcode != 0) {
                    ToastUtils.showLongToastSafe(getString(R.string.verification_fast));
                    Intent intent = new Intent(getApplicationContext(), ForgetPasswordActivity.class);
                    intent.putExtra("phone", name);
                    startActivity(intent);
                    finish();
                } else {
                    mDataInitConfig.getSharedPreferences().edit().putString("Password", "").commit();
                    ToastUtils.showLongToastSafe(R.string.pwd_change_s);
                    finish();
                }
                break;


        }

        // Every message, handled here or not, is still passed to the base class.
        return super.callbackMessages(msg);
    }

    /**
     * Focuses the field and asks the input method to show the keyboard for it.
     */
    public void setFocus(TextView editText) {
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    @Override
    protected void onLeftTitleClick(View button) {
        showDialog();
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

    /**
     * Only the cancel callback closes the screen; submit leaves the user on the reset form.
     */
    protected void showDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(R.string.forgetpaw_no);
        dialog.setLeftBtnText(R.string.forgetpaw_ok);
        dialog.setText(getString(R.string.dialog_forget_pwd_canle));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
            }

            @Override
            public void cancel() {
                finish();
            }
        });
        dialog.show();
    }
}
