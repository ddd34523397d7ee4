/*
 * Changes the account password, either for a signed-in user or in a flow that afterwards logs back
 * in with the new password. onRightTitleClick checks the three fields and pushes a RESETUSERPWD
 * request through ChangePassController, and onEventEnd reacts to the answer. On success it clears
 * the saved credentials, push registration and class selection, then exits the session. After that
 * it either restarts the app or posts a sticky event carrying the phone number and new password
 * for automatic sign-in.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.ChangePassController;
import com.renvivo.parents.data.LoginData;
import com.renvivo.parents.event.ChangePwdAutoLgoinEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoginUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class ChangePassActivity extends BaseActivity {
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChangePassActivity.class);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, boolean isLogin) {
        Intent intent = new Intent(activity, ChangePassActivity.class);
        intent.putExtra("isLogin", isLogin);
        activity.startActivity(intent);
    }

    private boolean isLogin = true;
    private EditText oldPassEdit, newPassEdit, newPassEdit2;

    /**
     * Filled only in the non-login flow, where these values become the credentials of the
     * automatic sign-in event.
     */
    private String telNum, newPwd;

    private TextView tvPasswordTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // An absent extra counts as true, so the one-argument launch behaves as the signed-in
        // flow.
        isLogin = !intent.hasExtra("isLogin") || intent.getBooleanExtra("isLogin", true);
        oldPassEdit = findViewById(R.id.old_pass_edit);
        newPassEdit = findViewById(R.id.new_pass_edit);
        newPassEdit2 = findViewById(R.id.new_pass_edit2);
        tvPasswordTips = findViewById(R.id.tvPasswordTips);
        // The hint text depends on whether the password strength check flag in LoginData equals 1.
        if (LoginData.isPWDStrengthCheck == 1) {
            tvPasswordTips.setText(R.string.change_pwd_tips);
        } else {
            tvPasswordTips.setText(R.string.forget_password_tips);
        }

        findViewById(android.R.id.content).setOnTouchListener((v, event) -> {
            hideSoftInput(oldPassEdit);
            return false;
        });
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_change_pwd);
        attribute.isTitleRightButton = true;

        attribute.titleRightText = getString(R.string.title_change_commit);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        String oldPass = oldPassEdit.getText().toString();
        String newPass = newPassEdit.getText().toString();
        String newPass2 = newPassEdit2.getText().toString();

        if (TextUtils.isEmpty(oldPass)) {
            ToastUtils.showShortToast(getString(R.string.change_pwd_intput_old_pwd));
            return;
        }
        // Rejects only when both new fields are empty; if just one is empty, the equality check
        // below reports a mismatch instead.
        if (TextUtils.isEmpty(newPass) && TextUtils.isEmpty(newPass2)) {
            ToastUtils.showShortToast(getString(R.string.change_pwd_input_new_pwd));
            return;
        }
        if (!newPass.equals(newPass2)) {
            ToastUtils.showShortToast(getString(R.string.change_pwd_disagree));
            return;
        }
        if (isLogin) {
            pushEvent(new ChangePassController(), RenvivoMessage.RESETUSERPWD, oldPass, newPass, true);
        } else {
            telNum = DataInitConfig.getInstance().getUserName();
            newPwd = newPass;
            // The extra false flag and the user name from DataInitConfig set this request apart
            // from the signed-in one.
            pushEvent(new ChangePassController(), RenvivoMessage.RESETUSERPWD, oldPass, newPass, false, DataInitConfig.getInstance().getUserName());
        }
    }

    @Override
    protected void onEventEnd(int eventId, int resultCode, String str) {
        super.onEventEnd(eventId, resultCode, str);
        switch (eventId) {
            case RenvivoMessage.RESETUSERPWD:
                if (resultCode == 0) {
                    showToast(getString(R.string.change_nock_successed));
                    // Raises the auto-login and login-request flags before the session is exited
                    // below.
                    StartActivity.isAutoLogin = true;
                    LoginUtil.isLoginRequest = true;
                    PublishDynamicUtils.stopPublish();
                    // Blanks the cached picture entries and the saved password in the "Bitpic"
                    // preferences, so the old password is no longer stored.
                    SharedPreferences sp = getSharedPreferences("Bitpic", MODE_PRIVATE);
                    sp.edit().putString("pic", "").putString("pic_url", "").apply();
                    sp.edit().putString("Password", "").apply();
                    mDataInitConfig.clearXGpush();//注销
                    // Resets the current class to "-1" and clears the selected class object, so no
                    // class from the old session stays selected.
                    mDataInitConfig.setCurrentClasses("-1");
                    RenvivoAppction.setCurrntSelectClass(null);
                    new LoginUtil(this).exit();
                    // Falls back to a plain restart when either credential was not captured, as in
                    // the signed-in flow where both stay null. The other branch uses a sticky
                    // event so that a subscriber registering after this screen closes still
                    // receives it.
                    if (isLogin || TextUtils.isEmpty(telNum) || TextUtils.isEmpty(newPwd)) {
                        RenvivoAppction.startActivity();
                    } else {
                        /**
                         * 修改成功后，登录
                         */
                        EventBus.getDefault().postSticky(new ChangePwdAutoLgoinEvent(telNum, newPwd));
                    }

                    finish();
                } else if (resultCode == 3034) {
                    ToastUtils.showLongToast(R.string.password_sample_tups);
                }
                break;
            default:
                break;
        }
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
