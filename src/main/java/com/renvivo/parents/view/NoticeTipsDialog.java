/*
 * Shows a tip with a count of unread notices and an arrow that forwards to a detail screen. The
 * count can be set before or after the dialog is created. setNoticeCount stores it and writes it
 * into the inflated view, and onCreate writes any stored count again once the view is installed.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;

/*
* 新消息通知框
* */
public class NoticeTipsDialog extends Dialog {
    private View rootView;
    // 未读系统通知数目
    private String unNoticeCount;
    private TextView noticeCount;

    private SkipToNoticeDetailCallBack callback;

    public NoticeTipsDialog(Context context) {
        super(context,R.style.AlertDialogBGT);
        rootView = View.inflate(context,R.layout.dialog_notice_tips,null);
    }

    /**
     * Works before show because rootView is inflated in the constructor. The count is inserted
     * into a string resource and rendered as HTML.
     */
    public void setNoticeCount(String count) {
        unNoticeCount = count;

        // 刷新
        noticeCount = (TextView) rootView.findViewById(R.id.tv_notice_count);
        if (noticeCount != null) {
            String tips = String.format(RenvivoAppction.getApplication().getString(R.string.dialog_hm_notice_count), count);
            noticeCount.setText(Html.fromHtml(tips));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);

        noticeCount = (TextView) findViewById(R.id.tv_notice_count);
        // 跳转
        ImageView skipToDetail = (ImageView) findViewById(R.id.iv_skip_to_detail);
        skipToDetail.setOnClickListener(v -> {
            // Without a callback the tap does nothing and the dialog stays open. Otherwise the
            // dialog closes first and then the callback is forwarded.
            if (callback != null) {
                if (isShowing()) dismiss();
                callback.onSkipToDetail();
            }
        });

        if (unNoticeCount != null){
            String tips = String.format(RenvivoAppction.getApplication().getString(R.string.dialog_hm_notice_count), unNoticeCount);
            noticeCount.setText(Html.fromHtml(tips));
        }
    }

    public interface SkipToNoticeDetailCallBack{
        void onSkipToDetail();
    }

    public void setSkipToDetailCallBack(SkipToNoticeDetailCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
    }
}
