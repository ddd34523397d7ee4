/*
 * Shows one confirmation dialog with the message passed in the intent, and the dialog cannot be
 * dismissed any other way. Confirming removes the saved password, turns off auto-login, clears
 * push registration, closes this screen and calls RenvivoAppction.startActivity. launch adds
 * FLAG_ACTIVITY_NEW_TASK so it can be started from a context that is not an activity.
 */
package com.renvivo.parents.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class ConflictActivity extends BaseActivity implements
        ConfirmDialog.DialogSureCallback {

    private String mMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessage = getIntent().getStringExtra("message");
        // ID 1 matches the case built in onCreateDialog, which the framework calls to create this
        // managed dialog.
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
        Dialog dialog = null;
        if (id == 1) {
            ConfirmDialog cd = new ConfirmDialog(this);
            cd.setRightBtnText(android.R.string.ok);
            cd.setLeftBtnText(android.R.string.no);
            cd.setText(mMessage);
            cd.setCallback(this);
            // A single button plus setCanBack(false) and setCancelable(false) leave confirming as
            // the only way out of the dialog.
            cd.setSingleButton();
            cd.setCanBack(false);
            cd.setCancelable(false);
            dialog = cd;
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    public static void launch(Context ctx, String msg) {
        Intent in = new Intent(ctx, ConflictActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("message", msg);
        ctx.startActivity(in);
    }

    @Override
    public void submit() {
        SharedPreferences.Editor editor = mDataInitConfig.getSharedPreferences().edit();
        editor.remove("Password");
        editor.putBoolean("Autologin", false);
        // commit writes synchronously, so the cleared login settings are saved before the app
        // restarts its start flow.
        editor.commit();
        mDataInitConfig.clearXGpush();
        finish();
        RenvivoAppction.startActivity();
    }
}
