/*
 * Binds a feed row that shows one image and an optional video-duration badge. convert calls the
 * base binding, looks up the row's views and attaches an image click handler. It then calls
 * initData, which fills the badge and loads the first image. The click handler gates previews
 * behind two purchase checks, which the multi-image providers repeat.
 */
package com.renvivo.parents.adpater.dynamic.itemprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.dynamicImg.ImagePreviewActivity;
import com.renvivo.parents.view.shinebutton.shinebuttonlib.ShineImageButton;
import com.renvivo.parents.utils.DateUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class Img1ItemProvider extends BaseDynamicItemProvider{
    /**
     * These view fields are reassigned on every convert, so they always point at the holder bound
     * most recently.
     */
    LinearLayout dynamic_ll;
    ImageView dynamic_img;
    TextView video_time;

    public Img1ItemProvider(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DynamicModel item) {
        super.convert(holder, item);
        dynamic_img = holder.findView(R.id.dynamic_img);
        dynamic_ll = holder.findView(R.id.dynamic_ll);
        video_time = holder.findView(R.id.video_time);
        // The first dialog opens when a parent is logged in, service 0 is not open, and the post
        // is not the user's own. Otherwise the second dialog opens when a parent is logged in,
        // isExpiredSoon(0) is false, and the post is not the user's own. Only when neither applies
        // does the preview open, and only if publishStatus is below zero.
        dynamic_img.setOnClickListener(view -> {
            if (mDataInitConfig.isParentLogin()&&!mDataInitConfig.getParentLoginData().isOpenService(0)&&!item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
                PaymentDialog paymentDialog = new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_img));
                paymentDialog.show();
            }else {
                if (mDataInitConfig.isParentLogin()&&!mDataInitConfig.getParentLoginData().isExpiredSoon(0)&&!item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
                    PaymentDialog paymentDialog = new PaymentDialog(context, true);
                    paymentDialog.show();
                }else {
                    if (item.publishStatus < 0) {
                        // Index 0 is passed because this row only ever shows the first image.
                        ImagePreviewActivity.activityStart(context, item, 0);
                    }
                }
            }
        });
        // Passes the like button and this holder's adapter position, which initData stores as a
        // tag.
        initData(holder.findView(R.id.btnLike),holder.getAdapterPosition(),item);
    }

    @Override
    public void initData(ShineImageButton shineImageButton, int position, DynamicModel item) {
        super.initData(shineImageButton, position, item);
        // The position is stored under the R.id.view_tag key, so it does not replace the view's
        // plain tag.
        dynamic_img.setTag(R.id.view_tag,position);

        // 视频
        if(item.video!=null){
            String duration = item.video.getDuration();
            // A duration of "0" hides the badge. Any other value must parse as a long of
            // milliseconds: "95000" shows 01:35. Minutes count on past 59, so 3700000 shows 61:40.
            if (duration.equals("0")) {
                dynamic_ll.setVisibility(View.GONE);
                video_time.setVisibility(View.GONE);
            } else {
                dynamic_ll.setVisibility(View.VISIBLE);
                video_time.setVisibility(View.VISIBLE);
                long ms = Long.parseLong(duration);
                String time = DateUtil.getVideoTime(ms);
                video_time.setText(time);
            }
        }
        //图片
        if(item.imagesdata.size()<=0){
            dynamic_img.setVisibility(View.GONE);
        }else{
            dynamic_img.setVisibility(View.VISIBLE);
            // Glide shows dynamic_img_defult until the remote image arrives, and also while a
            // recycled view is reloading.
            Glide.with(context).load(item.imagesdata.get(0).getImageurl())
                    .placeholder(R.drawable.dynamic_img_defult).into(dynamic_img);
        }
    }

    @Override
    public int getItemViewType() {
        // View type 0 selects this provider for single-image rows.
        return 0;
    }


    @Override
    public int getLayoutId() {
        return R.layout.adapter_rv_dynamic_new1;
    }

}
