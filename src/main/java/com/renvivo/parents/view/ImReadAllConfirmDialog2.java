/*
 * A two-button confirmation dialog whose content view is inflated once in the constructor and
 * attached in onCreate. Because the text, gravity, size and button setters look up views on that
 * held view, they work before or after the dialog is shown. The OK button calls submit on the
 * registered callback. The cancel button, and the back key when allowed, call cancel only when
 * that callback also implements the cancel interface. Each of these paths then dismisses the
 * dialog. A button turns itself unclickable when tapped, and show() makes both buttons clickable
 * again.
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

public class ImReadAllConfirmDialog2 extends Dialog {

    private Context mContext;
    private View view;
    private Button btn_ok;
    private Button btn_cancel;
    private DialogSureCallback sureCallback;
    private DialogCallback callback;

    /**
     * When false, the back key is swallowed without cancelling or dismissing.
     */
    private boolean canBack = true;

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    /**
     * The view is inflated here rather than in onCreate so setters called before show() can reach
     * it; a touch outside the dialog does not dismiss it.
     */
    public ImReadAllConfirmDialog2(Context c) {
        super(c, R.style.AlertDialogBGT);
        this.mContext = c;
        view = View.inflate(mContext, R.layout.read_all_dialog_confirm2, null);
        setCanceledOnTouchOutside(false);
    }

    /**
     * This reads the button from the held view, so unlike the btn_cancel field it works before
     * onCreate has run.
     */
    public Button getLeftButton() {
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        return cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        init(view);
    }

    /**
     * The parameter is not used; the lookups go through the dialog's findViewById, which only
     * finds views once setContentView has run in onCreate.
     */
    public void init(View view) {
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button becomes unclickable before the callback runs, so a second tap is
                // ignored until show() re-enables it.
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
     * One object serves both roles: if it also implements DialogCallback it receives cancel,
     * otherwise cancel and back only dismiss. Passing null clears sureCallback but leaves any
     * earlier cancel callback in place.
     */
    public void setCallback(DialogSureCallback sureCallback) {
        this.sureCallback = sureCallback;
        if (sureCallback instanceof DialogCallback) {
            this.callback = (DialogCallback) sureCallback;
        }
    }

    @Override
    public void show() {

        // A finishing activity gets no dialog. The clickable calls come after super.show() because
        // the first show runs onCreate, which is what assigns the button fields.
        if (mContext instanceof Activity) {
            Activity a = (Activity) mContext;
            if (a.isFinishing()) {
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
        // True is returned in both branches, so the back key never reaches the default handling,
        // even when canBack is false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                if (null != callback) {
                    callback.cancel();
                }

                if (isShowing()) {
                    dismiss();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public static interface DialogSureCallback {

        public void submit();
    }

    /**
     * Extending the submit interface lets one listener handle both buttons through the single
     * setCallback method.
     */
    public static interface DialogCallback extends DialogSureCallback {

        public void cancel();
    }

    public void setText(String str) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_text);
        tv.setText(str);
    }

    public void setTextGravite(int g) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_text);
        tv.setGravity(g);
    }

    public void setTextSize(int dimenId) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_text);
        // The resource is resolved to pixels, so the size is passed with the pixel unit rather
        // than as sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimenId));
    }

    public void setRightBtnText(int resId) {
        Button btnSure = (Button) view.findViewById(R.id.btn_ok);
        btnSure.setText(resId);
    }

    public void setRightBtnText(String str) {
        Button btnSure = (Button) view.findViewById(R.id.btn_ok);
        btnSure.setText(str);
    }

    public void setLeftBtnColor(int color) {
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setTextColor(color);
    }

    public void setLeftBtnText(int resId) {
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setText(resId);
    }

    public void setLeftBtnText(String str) {
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setText(str);
    }

    public void setRigthBtnColor(int color) {
        Button btnSure = (Button) view.findViewById(R.id.btn_ok);
        btnSure.setTextColor(color);
    }

    /**
     * The cancel button and its divider are hidden, and OK gets a background for standing alone;
     * this works before show() since it uses the held view.
     */
    public void setSingleButton() {
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.btn_mid_divider).setVisibility(View.GONE);
        view.findViewById(R.id.btn_ok).setBackgroundResource(R.drawable.selector_confirm_dialog_sig);
    }
}
