/*
 * Shows a WeChat login error dialog as soon as the screen is created, and closes the screen when
 * the user answers it. launch starts the screen through the application object, so any caller can
 * use it without holding an Activity. Umeng analytics follows the screen through onResume and
 * onPause.
 */
package com.renvivo.parents.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.view.ConfirmDialog2;
import com.umeng.analytics.MobclickAgent;

/**
 * 微信登录的Activity
 */
public class WxLoginActivity extends BaseActivity implements ConfirmDialog2.DialogCallback {

    /**
     * 拉起微信登录页面入口
     */
    public static void launch() {
        // Starting from the application context rather than an Activity is why the new-task flag
        // on the next line is required; without it Android refuses the start.
        Intent intent = new Intent(RenvivoAppction.getApplication(), WxLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RenvivoAppction.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id 1 must match the id built in onCreateDialog; any other id falls through to the
        // default dialog handling.
        showDialog(1);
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

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1) {
            ConfirmDialog2 dialog = new ConfirmDialog2(WxLoginActivity.this);
            //设置右边一个按钮
            dialog.setRightBtnText(android.R.string.ok);
            //设置左边一个按钮的文本
            dialog.setLeftBtnText(android.R.string.no);
            //设置提示文本
            dialog.setText(getString(R.string.dialog_wx_login_err));
            dialog.setCallback(this);
            dialog.setSingleButton();
            dialog.setCanBack(false);
            // With cancelling turned off, the back key and outside touches cannot dismiss the
            // dialog, so its button is the only way to leave.
            dialog.setCancelable(false);

            return dialog;
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void submit() {
        // Both callbacks finish, so whichever button fires, the screen closes.
        finish();
    }

    @Override
    public void cancel() {
        finish();
    }


}
