/*
 * A single-message alert with one close image. It is inflated in the constructor so setText works
 * before show(), and it is not dismissed by an outside touch. show() skips showing when the
 * context is a finishing activity.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;

public class LeaveAlertDialog extends Dialog {

    private Context mContext;
    private View view;
    private ImageView cancle;

    public LeaveAlertDialog(Context c) {
        super(c, R.style.AlertDialogBGT);
        this.mContext = c;
        view = View.inflate(mContext, R.layout.leave_dialog_confirm, null);
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        init(view);
    }

    public void init(View view) {
        // The close control is looked up on the held view, and a tap on it only dismisses the
        // dialog.
        cancle = view.findViewById(R.id.cancel);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }


    @Override
    public void show() {

        // If the context is an activity that is finishing, nothing is shown; any other context
        // shows as usual.
        if (mContext instanceof Activity) {
            Activity a = (Activity) mContext;
            if (a.isFinishing()) {
                return;
            }
            super.show();
        } else {
            super.show();
        }
    }


    /**
     * Both overloads write to the same body text view, one from a string resource and one from a
     * literal string.
     */
    public void setText(int resId) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_text);
        tv.setText(resId);
    }

    public void setText(String str) {
        TextView tv = (TextView) view.findViewById(R.id.lbl_dialog_text);
        tv.setText(str);
    }

}
