/*
 * A progress dialog whose layout is inflated in the constructor but set as content, with its title
 * view looked up, only in onCreate. It is not shown while its host Activity is finishing. The Back
 * key is always consumed and dismisses the dialog only when canBack allows.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.R;

/**
 * 操作过渡弹窗
 */

public class ProcessDialog extends Dialog {
    protected Context mContext;
    protected View view;
    protected boolean canBack = true;

    private TextView title;

    public ProcessDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
        this.mContext  = context;
        view = View.inflate(mContext, R.layout.dialog_process, null);
        setCanceledOnTouchOutside(false);
    }

    /**
     * title stays null until onCreate has run, which happens on the first show, so set the title
     * after showing.
     */
    public void setTitle(String t) {
        title.setText(t);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void show() {
        // A context that is not an Activity shows the dialog unconditionally.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing())
                return;
            super.show();
        } else {
            super.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true blocks the default Back handling even when canBack is false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack && isShowing())
                dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
