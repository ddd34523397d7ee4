/*
 * Works as a base dialog: it inflates its layout in the constructor, sets that layout as content
 * in onCreate, and then calls an init hook that subclasses can override. The back key is always
 * consumed. When canBack is true, back tells the cancel callback, if the registered callback also
 * implements DialogCallback, and then dismisses. When canBack is false, back does nothing. show
 * returns silently when the owning activity is finishing, and touches outside the dialog never
 * close it.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.renvivo.parents.R;

public class ChristmasMsgDialog extends Dialog {

    protected boolean canBack = true;
    protected DialogCallback callback;
    protected DialogSureCallback sureCallback;
    protected View view;
    protected Context mContext;

    public ChristmasMsgDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
        mContext = context;
        // Inflating here, rather than in onCreate, lets getLeftButton and callers find views
        // before the dialog is ever shown.
        view = View.inflate(mContext, R.layout.activity_christmas_msg, null);
        setCanceledOnTouchOutside(false);

    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    public Button getLeftButton() {
        return (Button) view.findViewById(R.id.btn_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        init(view);


    }

    /**
     * This is an empty hook. It runs after setContentView, so an override can look up views on the
     * view it is given and wire them.
     */
    public void init(View view) {
    }


    /**
     * sureCallback is always replaced. callback is set only when the argument also implements
     * DialogCallback. Passing a plain DialogSureCallback therefore leaves any earlier
     * DialogCallback in place, and back would still call that earlier object's cancel.
     */
    public void setCallback(DialogSureCallback callback) {
        this.sureCallback = callback;
        if (callback instanceof DialogCallback) {
            this.callback = (DialogCallback) callback;
        }
    }


    public interface DialogSureCallback {


        public void submit();
    }

    public interface DialogCallback extends DialogSureCallback {
        public void cancel();


    }

    @Override
    public void show() {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                // The dialog is skipped silently when its activity is finishing, and the caller
                // gets no sign that nothing appeared.
                return;
            }
            super.show();
        } else {
            super.show();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                if (callback != null) {
                    callback.cancel();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
            // Back is consumed even when canBack is false, so it never reaches the default
            // handling that would cancel the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
