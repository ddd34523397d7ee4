/*
 * Full-width dialog anchored to the bottom of the screen, offering four choices that report 10,
 * 30, 60 or 0 as smsTime to the registered OnItemClickListener before it closes. onCreate must set
 * the content view before initView looks up the buttons and before setTips fills the tip text from
 * the application's resources.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;

public class NewNoticeUnreadSmsDialog extends Dialog implements View.OnClickListener {

    // 定义回调事件，用于dialog的点击事件
    public interface OnItemClickListener {
        void onClick(View view, int smsTime);
    }

    private OnItemClickListener listener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private int smsStatus = 2;

    public NewNoticeUnreadSmsDialog(Context context,int smsStatus) {
        super(context, R.style.AlertDialog);
        this.smsStatus = smsStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_notice_unread_sms);
        Window dialogWindow = this.getWindow();
        // Full width, with the height wrapping the layout.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
        dialogWindow.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Pushes the bottom gravity to the window so the dialog sits at the screen's bottom edge.
        this.onWindowAttributesChanged(lp);

        setTips();
    }

    private TextView tips;
    private TextView ten;
    private TextView thirty;
    private TextView sixty;
    private TextView not_sms;

    private void initView() {
        tips = (TextView) findViewById(R.id.tips);
        ten = (TextView) findViewById(R.id.ten);
        thirty = (TextView) findViewById(R.id.thirty);
        sixty = (TextView) findViewById(R.id.sixty);
        not_sms = (TextView) findViewById(R.id.not_sms);
        ten.setOnClickListener(this);
        thirty.setOnClickListener(this);
        sixty.setOnClickListener(this);
        not_sms.setOnClickListener(this);
    }


    private void setTips() {
        String chars = RenvivoAppction.getApplication().getResources().getString(R.string.exceed_time_msg_tips);
        tips.setText(chars);
    }


    @Override
    public void onClick(View v) {
        // With no listener, a click just closes the dialog and reports nothing.
        if(listener == null){
            dismiss();
            return;
        }
        // Each clicked view matches at most one of these checks, so at most one value is reported
        // per click.
        if (v == ten) {
            listener.onClick(v,10);
        }
        if (v == thirty) {
            listener.onClick(v,30);
        }
        if (v == sixty) {
            listener.onClick(v,60);
        }
        if (v == not_sms) {
            listener.onClick(v,0);
        }
        dismiss();
    }


}
