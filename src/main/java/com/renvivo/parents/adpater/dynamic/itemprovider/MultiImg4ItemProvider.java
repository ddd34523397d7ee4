/*
 * Binds a feed row that shows images in a two-row TableLayout grid. convert looks up the four
 * image views and the second table row. It gives all four images one ImageClickListener built for
 * the current item, then calls initData. initData shows either two images with the second row
 * hidden, or four images across both rows. Each tap turns the tapped view's id into an image index
 * and runs the same purchase checks as the single-image row before opening the preview at that
 * index.
 */
package com.renvivo.parents.adpater.dynamic.itemprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.dynamicImg.ImagePreviewActivity;
import com.renvivo.parents.view.shinebutton.shinebuttonlib.ShineImageButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MultiImg4ItemProvider extends BaseDynamicItemProvider{
    TableLayout dynamic_img_list;
    TableRow tr_img_2;
    /**
     * These view fields are reassigned on every convert and always refer to the holder bound most
     * recently.
     */
    ImageView tb_img1, tb_img2, tb_img3, tb_img4;

    public MultiImg4ItemProvider(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DynamicModel item) {
        super.convert(holder, item);
        dynamic_img_list = holder.findView(R.id.dynamic_img_list);
        tb_img1 = holder.findView(R.id.tb_img1);
        tb_img2 = holder.findView(R.id.tb_img2);
        tb_img3 = holder.findView(R.id.tb_img3);
        tb_img4 = holder.findView(R.id.tb_img4);
        tr_img_2 = holder.findView(R.id.tr_img_2);
        // One listener object serves all four images; it tells them apart by view id in onClick.
        ImageClickListener itemClickListener = new ImageClickListener(item);
        tb_img1.setOnClickListener(itemClickListener);
        tb_img2.setOnClickListener(itemClickListener);
        tb_img3.setOnClickListener(itemClickListener);
        tb_img4.setOnClickListener(itemClickListener);
        initData(holder.findView(R.id.btnLike),holder.getAdapterPosition(),item);
    }

    @Override
    public void initData(ShineImageButton shineImageButton, int position, DynamicModel item) {
        super.initData(shineImageButton, position, item);
        // The position goes into the view's plain tag. The single-image row instead uses a keyed
        // tag.
        dynamic_img_list.setTag(position);
        dynamic_img_list.setVisibility(View.VISIBLE);
        //图片
        if(item.imagesdata.size()<=2){
            tr_img_2.setVisibility(View.GONE);
            // Both branches set the same placeholder. This one sets it through RequestOptions, the
            // other through the builder method directly.
            Glide.with(context).load(item.imagesdata.get(0).getImageurl())
                    .apply(new RequestOptions().placeholder(R.drawable.dynamic_img_defult))
                    .into(tb_img1);
            Glide.with(context).load(item.imagesdata.get(1).getImageurl())
                    .apply(new RequestOptions().placeholder(R.drawable.dynamic_img_defult))
                    .into(tb_img2);
        }else{
            // This branch reads indices 0 to 3, so it needs at least four images. For example, a
            // six-image post shows its first four here.
            tr_img_2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.imagesdata.get(0).getImageurl())
                    .placeholder(R.drawable.dynamic_img_defult)
                    .into(tb_img1);
            Glide.with(context).load(item.imagesdata.get(1).getImageurl())
                    .placeholder(R.drawable.dynamic_img_defult)
                    .into(tb_img2);
            Glide.with(context).load(item.imagesdata.get(2).getImageurl())
                    .placeholder(R.drawable.dynamic_img_defult)
                    .into(tb_img3);
            Glide.with(context).load(item.imagesdata.get(3).getImageurl())
                    .placeholder(R.drawable.dynamic_img_defult)
                    .into(tb_img4);
        }
    }

    @Override
    public int getItemViewType() {
        // View type 1 selects this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_rv_dynamic_new2;
    }
    /**
     * Keeps the item that was bound when the listener was created, so a tap always refers to that
     * post.
     */
    class ImageClickListener implements View.OnClickListener {
        private DynamicModel item;

        ImageClickListener(DynamicModel item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Starts at 3 so that tb_img4, which has no case, maps to the fourth image; any other
            // view id would also map to 3.
            int position = 3;
            switch (v.getId()) {
                case R.id.tb_img1:
                    position = 0;
                    break;
                case R.id.tb_img2:
                    position = 1;
                    break;
                case R.id.tb_img3:
                    position = 2;
                    break;
            }
            // Same order of checks as the single-image row: the first dialog blocks when the
            // service is not open, the second when isExpiredSoon(0) is false. Both are skipped for
            // the user's own posts.
            if (mDataInitConfig.isParentLogin()&&!mDataInitConfig.getParentLoginData().isOpenService(0)&&!item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
                PaymentDialog paymentDialog = new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_img));
                paymentDialog.show();
            }else {
                if (mDataInitConfig.isParentLogin()&&!mDataInitConfig.getParentLoginData().isExpiredSoon(0)&&!item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
                    PaymentDialog paymentDialog = new PaymentDialog(context, true);
                    paymentDialog.show();
                }else {
                    if (item.publishStatus < 0) {
                        // The preview opens at the tapped index, for example 2 for tb_img3, and
                        // only when publishStatus is below zero.
                        ImagePreviewActivity.activityStart(context, item, position);
                    }
                }
            }
        }
    }
}
