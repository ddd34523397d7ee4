/*
 * A popup as wide as the screen and dimmed, placed below the status bar over the activity's decor
 * view, that shows a progress percentage. Every dismissal, including a touch outside it, calls the
 * OnBackDownLinter.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvivo.parents.R;

public class SubmitProgerssPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {


    private Activity mContext;
    private View conentView;


    private int mStatusBarHeight;
    private View mParent;
    private boolean isFullSereen = false;
    private OnBackDownLinter onKeyDownLinter;


    private TextView progerss_tv;


    public SubmitProgerssPopWindow(Activity activity) {
        if (activity == null) {
            // With a null activity every field stays unset and no content view is attached.
            return;
        }
        this.mContext = activity;

        mPhoneW = mContext.getWindowManager().getDefaultDisplay().getWidth();
        mParent = activity.getWindow().getDecorView();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height and used as the popup's y
        // offset.
        mStatusBarHeight = frame.top; //状态栏高度

        conentView = View.inflate(mContext, R.layout.submit_job_progerss, null);

        //设置弹出窗体的View
        this.setContentView(conentView);
        //设置弹出窗体的宽
        this.setWidth(mPhoneW);

        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#7F000000"));
        this.setBackgroundDrawable(dw);


        if (isFullSereen) {
            this.setHeight(mParent.getMeasuredHeight());
        } else {
            // Example: a decor measured at 1920 with a status bar of 72 gives a height of 1848; a
            // decor not yet measured reports 0.
            this.setHeight(mParent.getMeasuredHeight() - mStatusBarHeight);
        }

        progerss_tv = (TextView) conentView.findViewById(R.id.progerss_tv);
        setOnDismissListener(this);
    }


    private int mPhoneW;


    public void setProgerssTv(int progerss) {
        // For example, 45 shows as "45 %".
        progerss_tv.setText(progerss + " %");
    }

    /**
     * Each call toggles the popup: it shows when hidden and dismisses when showing.
     */
    public void showPopupWindow() {
        if (!this.isShowing()) {
            this.showAtLocation(mParent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, mStatusBarHeight);
        } else {
            dismiss();
        }
    }


    public void setOnKeyDownLinter(OnBackDownLinter onKeyDownLinter) {
        this.onKeyDownLinter = onKeyDownLinter;
    }

    @Override
    public void onDismiss() {
        if (onKeyDownLinter != null) {
            onKeyDownLinter.onBackDown();
        }
    }


    public interface OnBackDownLinter {
        void onBackDown();
    }

}
