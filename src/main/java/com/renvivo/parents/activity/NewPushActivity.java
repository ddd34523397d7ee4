/*
 * Shows a pushed message in a dialog that only its buttons can close, then finishes. When a URL
 * came with the message, confirming opens it in WebViewActivity; without one the dialog has a
 * single button that just closes. The launch methods add FLAG_ACTIVITY_NEW_TASK so they can be
 * called from a context that is not an activity.
 */
package com.renvivo.parents.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvivo.parents.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class NewPushActivity extends BaseActivity implements ConfirmDialog.DialogCallback{
    private String mMessage = "";
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessage = getIntent().getStringExtra("message");
        url = getIntent().getStringExtra("url");
        // Id 1 matches the only case built in onCreateDialog.
        NewPushActivity.this.showDialog(1);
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
        switch (id) {
            case 1:
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setRightBtnText(android.R.string.ok);
                dialog.setLeftBtnText(android.R.string.no);
                dialog.setText(mMessage);
                dialog.setCallback(this);
                // Without a URL there is nothing to open, so only one button is shown.
                if(TextUtils.isEmpty(url))
                {
                    dialog.setSingleButton();
                }
                // Back key and outside touches cannot dismiss it, so the activity finishes only
                // through submit or cancel.
                dialog.setCanBack(false);
                dialog.setCancelable(false);
                return dialog;
        }
        return super.onCreateDialog(id);
    }

    public static void launch(Context context, String message)
    {
        Intent intent = new Intent(context,NewPushActivity.class);
        // Android needs this flag when the given context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message",message);
        context.startActivity(intent);
    }

    public static void launch(Context context, String message,String url)
    {
        Intent intent = new Intent(context,NewPushActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message",message);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public void submit() {
        // Both branches finish the activity; only a non-empty URL also opens the web page first.
        if(TextUtils.isEmpty(url))
        {
            this.finish();
        }else {
            WebViewActivity.launch(NewPushActivity.this,url);
            this.finish();
        }
    }

    @Override
    public void cancel() {
        this.finish();
    }
}
