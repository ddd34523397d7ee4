/*
 * Activity that shows a pushed message in a non-cancelable ConfirmDialog. When the "sub" extra is
 * non-empty, OK opens WebViewActivity with it; otherwise the dialog has a single button. Both
 * buttons finish the activity.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvivo.parents.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class PushDialogActivity extends Activity {
    private String mMessage = "";
    private String sub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessage = getIntent().getStringExtra("message");
        sub = getIntent().getStringExtra("sub");
        // Uses the managed-dialog mechanism; onCreateDialog builds the dialog for id 1.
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
    protected Dialog onCreateDialog(final int id) {
        if (id == 1) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setRightBtnText(android.R.string.ok);
            dialog.setLeftBtnText(android.R.string.no);
            dialog.setText(mMessage);
            if (TextUtils.isEmpty(sub)) {
                dialog.setSingleButton();
            }
            // Back cannot dismiss it, so only the two buttons close it and both also finish the
            // activity.
            dialog.setCancelable(false);
            dialog.setCallback(new ConfirmDialog.DialogCallback() {

                @Override
                public void submit() {
                    if (!TextUtils.isEmpty(sub)) {
                        WebViewActivity.launch(dialog.getContext(), sub);
                    }
                    finish();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });

            return dialog;
        }

        return super.onCreateDialog(id);
    }


    public static void launch(Context context, String message, String sub) {
        Intent intent = new Intent(context, PushDialogActivity.class);
        // NEW_TASK allows starting this from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message", message);
        intent.putExtra("sub", sub);

        context.startActivity(intent);
    }
}
