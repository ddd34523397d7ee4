/*
 * Shows a modal two-button prompt from an inflated layout. The layout is built in the constructor,
 * so the text and button setters work before the dialog is first shown, but the click listeners
 * are attached only when onCreate runs. Each button disables itself, notifies the callback, then
 * dismisses; show turns both back on. The back key runs the cancel path only when canBack is true,
 * and it is consumed either way.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvivo.parents.R;

public class PublishDynamicTipDialog extends Dialog {

    private Context mContext;
    private View view;
    /**
     * Gets submit calls; callback holds the same object only when it also implements
     * DialogCallback, so a plain DialogSureCallback never hears about cancel.
     */
    private DialogSureCallback sureCallback;
    private Button btn_ok;
    private Button btn_cancel;
    private DialogCallback callback;
    private boolean canBack = true;// 按back键是否可以关闭弹出框，默认可以

    public interface DialogSureCallback {
        public void submit();
    }

    public interface DialogCallback extends DialogSureCallback {
        void cancel();
    }

    public PublishDynamicTipDialog(Context context) {
        super(context,R.style.AlertDialogBGT);
        mContext = context;
        view = View.inflate(mContext, R.layout.dialog_publish_dynamic_tip, null);
        setCanceledOnTouchOutside(false);// 默认false
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        init(view);
    }

    public void init(View v) {
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling the button before calling submit stops a quick second tap from
                // submitting twice; show() makes it clickable again.
                btn_ok.setClickable(false);
                if (sureCallback != null) {
                    sureCallback.submit();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_cancel.setClickable(false);
                if (callback != null) {
                    callback.cancel();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Passing null or a plain DialogSureCallback leaves any earlier DialogCallback in callback, so
     * its cancel can still fire.
     */
    public void setCallback(DialogSureCallback sureCallback) {
        this.sureCallback = sureCallback;
        if ((sureCallback instanceof DialogCallback)) {
            callback = (DialogCallback) sureCallback;
        }
    }

    @Override
    public void show() {
        // The dialog is skipped when the Activity is finishing. setClickable comes after
        // super.show() because the first show runs onCreate, which assigns btn_ok and btn_cancel.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            super.show();
            btn_ok.setClickable(true);
            btn_cancel.setClickable(true);
        } else {
            super.show();
            btn_ok.setClickable(true);
            btn_cancel.setClickable(true);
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
            // Returning true even when canBack is false keeps the dialog open and stops the
            // default back handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setText(int resid) {
        ((TextView) view.findViewById(R.id.lbl_dialog_text)).setText(resid);
    }

    public void setText(String text) {
        ((TextView) view.findViewById(R.id.lbl_dialog_text)).setText(text);
    }

    /**
     * The dimension resource is read as whole pixels and applied in px units, so it is not scaled
     * again.
     */
    public void setTextSize(int resid) {
        ((TextView) view.findViewById(R.id.lbl_dialog_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resid));
    }

    public void setRightBtnText(int resid) {
        ((Button) view.findViewById(R.id.btn_ok)).setText(resid);
    }

    /**
     * The argument goes straight to setTextColor as a color value, not resolved as a resource id.
     */
    public void setLeftBtnColor(int resid) {
        ((Button) view.findViewById(R.id.btn_cancel)).setTextColor(resid);
    }

    public void setLeftBtnText(int resid) {
        ((Button) view.findViewById(R.id.btn_cancel)).setText(resid);
    }

    public void setRigthBtnColor(int resid) {
        ((Button) view.findViewById(R.id.btn_ok)).setTextColor(resid);
    }

    /**
     * Only the cancel button is hidden; the back key can still trigger cancel.
     */
    public void setSingleButton() {
        ((Button) view.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
    }
}
