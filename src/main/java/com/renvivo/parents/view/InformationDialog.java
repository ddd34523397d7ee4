/*
 * A message dialog with a title and body text, inflated in the constructor so the setters work
 * before show(). It dismisses on an outside touch, and on the back key unless setCanBack(false)
 * was called.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.R;

public class InformationDialog extends Dialog {

    private Context mContext;
    private View view;

    /**
     * When false, the back key is swallowed and the dialog stays open.
     */
    private boolean canBack = true;

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    /**
     * Inflating here rather than in onCreate lets setTitleText and setText run before the first
     * show().
     */
    public InformationDialog(Context c) {
        super(c, R.style.AlertDialog);
        this.mContext = c;
        view = View.inflate(mContext, R.layout.dialog_information, null);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled either way, so it never falls through to the default
        // cancel behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                if (isShowing()) {
                    dismiss();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Title setters take either a string resource or a literal string; both write to the header
     * view.
     */
    public void setTitleText(int resId) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_header);
        tv.setText(resId);
    }

    public void setTitleText(String str) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_header);
        tv.setText(str);
    }

    public void setText(int resId) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_text);
        tv.setText(resId);
    }

    public void setText(String str) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_text);
        tv.setText(str);
    }

    public void setTextSize(int dimenId) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_text);
        // setTextSize(float) would read the pixel value as sp, so the unit is given as pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimenId));
    }
}
