/*
 * Five-page guide dialog. Each tap on the Next button advances currentPage and redraws the header
 * text, the image and five page dots, and the tap after the last page closes the dialog. On the
 * last page, isBindwx and isFocusMp from the app config pick the button text and lastNextStatus.
 * That status is posted as a WxGuideStatusEvent through EventBus on close, while status 0 closes
 * without an event. The close icon dismisses at any time without posting anything.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.event.WxGuideStatusEvent;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信引导
 *
 */

public class WxGuideDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ImageView ivImg;

    private TextView tvHeadInfo;

    private TextView tvNext;

    private ImageView ivDot1, ivDot2, ivDot3, ivDot4, ivDot5;

    /**
     * Index of the page shown: 0 to 4. Reaching 5 means the user tapped past the last page.
     */
    private int currentPage = 0;

    /**
     * 0 posts nothing on close; 1 or 2 becomes the event code. It is assigned only when page 4 is
     * drawn.
     */
    private int lastNextStatus = 0;

    public WxGuideDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_guide_gzh);
        initView();
        // Page 0 is drawn here because onClick draws only pages 1 to 4.
        setFirstView();
    }

    private void initView(){
        ivImg = findViewById(R.id.ivImg);
        ImageView ivClose = findViewById(R.id.ivClose);
        tvNext = findViewById(R.id.tvNext);
        tvHeadInfo = findViewById(R.id.tvHeadInfo);
        ivDot1 = findViewById(R.id.ivDot1);
        ivDot2 = findViewById(R.id.ivDot2);
        ivDot3 = findViewById(R.id.ivDot3);
        ivDot4 = findViewById(R.id.ivDot4);
        ivDot5 = findViewById(R.id.ivDot5);

        ivClose.setOnClickListener(v -> {
            dismiss();
        });

        tvNext.setOnClickListener(this);
    }

    private void setFirstView() {
        tvHeadInfo.setText(R.string.wx_guide_tips1);
        Glide.with(context)
                .load(R.drawable.icon_wx_guide02)
                .placeholder(R.drawable.shape_loading_bg)
                .into(ivImg);
        // On every page exactly one dot gets shape_over_eabled, marking the current page; the rest
        // get shape_over_nomal3.
        ivDot1.setBackgroundResource(R.drawable.shape_over_eabled);
        ivDot2.setBackgroundResource(R.drawable.shape_over_nomal3);
        ivDot3.setBackgroundResource(R.drawable.shape_over_nomal3);
        ivDot4.setBackgroundResource(R.drawable.shape_over_nomal3);
        ivDot5.setBackgroundResource(R.drawable.shape_over_nomal3);
        tvNext.setText(R.string.wx_guide_next);
    }

    @Override
    public void show() {
        //取消title头部
        if (ivImg == null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // onCreate, and so setContentView, first runs inside super.show(), which is why the title
        // feature is requested before this call; a later show of the same dialog requests nothing.
        super.show();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvNext) {
            // The counter is increased before the check, so a tap on page 4 reaches 5 and closes
            // instead of redrawing.
            currentPage++;
            if (currentPage >= 5) {
                // The event is posted before dismiss, so listeners get it even though the dialog
                // then closes.
                if (lastNextStatus == 1) {
                    EventBus.getDefault().post(new WxGuideStatusEvent(1));
                    dismiss();
                } else if (lastNextStatus == 2) {
                    EventBus.getDefault().post(new WxGuideStatusEvent(2));
                    dismiss();
                } else {
                    dismiss();
                }
                return;
            }

            if (currentPage == 1) {
                tvHeadInfo.setText(R.string.wx_guide_tips2);
                Glide.with(context)
                        .load(R.drawable.icon_wx_guide02)
                        .placeholder(R.drawable.shape_loading_bg)
                        .into(ivImg);
                ivDot1.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot2.setBackgroundResource(R.drawable.shape_over_eabled);
                ivDot3.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot4.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot5.setBackgroundResource(R.drawable.shape_over_nomal3);
                tvNext.setText(R.string.wx_guide_next);
            } else if (currentPage == 2) {
                tvHeadInfo.setText(R.string.wx_guide_tips3);
                Glide.with(context)
                        .load(R.drawable.icon_wx_guide03)
                        .placeholder(R.drawable.shape_loading_bg)
                        .into(ivImg);
                ivDot1.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot2.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot3.setBackgroundResource(R.drawable.shape_over_eabled);
                ivDot4.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot5.setBackgroundResource(R.drawable.shape_over_nomal3);
                tvNext.setText(R.string.wx_guide_next);
            } else if (currentPage == 3) {
                tvHeadInfo.setText(R.string.wx_guide_tips4);
                Glide.with(context)
                        .load(R.drawable.icon_wx_guide04)
                        .placeholder(R.drawable.shape_loading_bg)
                        .into(ivImg);
                ivDot1.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot2.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot3.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot4.setBackgroundResource(R.drawable.shape_over_eabled);
                ivDot5.setBackgroundResource(R.drawable.shape_over_nomal3);
                tvNext.setText(R.string.wx_guide_next);
            } else if (currentPage == 4) {
                tvHeadInfo.setText(R.string.wx_guide_tips5);
                Glide.with(context)
                        .load(R.drawable.icon_wx_guide05)
                        .placeholder(R.drawable.shape_loading_bg)
                        .into(ivImg);
                ivDot1.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot2.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot3.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot4.setBackgroundResource(R.drawable.shape_over_nomal3);
                ivDot5.setBackgroundResource(R.drawable.shape_over_eabled);

                boolean bindwx = RenvivoAppction.getDataInitConfig().isBindwx();
                boolean focusMp = RenvivoAppction.getDataInitConfig().isFocusMp();

                // isBindwx is checked first, so when both flags are false the status is 1.
                if (!bindwx) {
                    tvNext.setText(R.string.wx_guide_wxlogin);
                    lastNextStatus = 1;
                } else if (!focusMp) {
                    tvNext.setText(R.string.wx_msg_gzh);
                    lastNextStatus = 2;
                } else {
                    // When both flags are true, lastNextStatus keeps its value, which is 0 on a
                    // fresh dialog, so closing posts no event.
                    tvNext.setText(R.string.wx_guide_next);
                }
            }

        }
    }
}
