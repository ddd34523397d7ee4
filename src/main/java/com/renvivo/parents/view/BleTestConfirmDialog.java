/*
 * Shows a confirmation dialog with a temperature reading, coloured green or red by a pass flag,
 * and a single button that closes it. The layout is inflated in the constructor, so
 * setTestTemperature can fill it before the dialog is first shown; onCreate attaches that layout
 * and wires the button. Each click disables the button, and each show enables it again. Back is
 * always consumed, and it closes the dialog only while canBack is true.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.R;

public class BleTestConfirmDialog extends Dialog {

    private View view;
    /** 确定按钮 */
    private TextView btn_ok;
    /** 是否能用返回键取消 */
    private boolean canBack = true;
    private Context mContext;

    public BleTestConfirmDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
        mContext = context;

        // Inflated here rather than in onCreate so that setTestTemperature has a view to write
        // into before the first show.
        view = View.inflate(mContext, R.layout.dialog_ble_test, null);
        setCanceledOnTouchOutside(false);
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        init();
    }

    public void init() {
        btn_ok = (TextView) findViewById(R.id.enter);
        btn_ok.setOnClickListener(v -> {
            // Disabling first makes a second quick tap do nothing while the dismissal is still
            // pending.
            btn_ok.setClickable(false);
            if (isShowing()) {
                dismiss();
            }
        });
    }

    public void show() {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                // The dialog is not shown when the owning activity is already finishing.
                return;
            }
            // On the first call super.show runs onCreate, which assigns btn_ok, so enabling the
            // button has to come after it.
            super.show();
            btn_ok.setClickable(true);
        } else {
            super.show();
            btn_ok.setClickable(true);
        }
    }

    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Back is always consumed, so when canBack is false it does nothing.
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                if (isShowing())
                    dismiss();
            }
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    public void setTestTemperature(String temper, Boolean status) {
        TextView temperatureTX = view.findViewById(R.id.tvNum);
        temperatureTX.setText(temper);
        // The Boolean is unboxed here, so callers must pass a non-null status.
        if(status){
            temperatureTX.setTextColor(Color.parseColor("#ff73d737"));
        }else{
            temperatureTX.setTextColor(Color.parseColor("#FFFB6969"));
        }
    }
}
