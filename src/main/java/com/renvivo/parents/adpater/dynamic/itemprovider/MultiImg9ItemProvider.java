/*
 * Binds a feed row whose images fill a three-column RecyclerView grid. convert sets a grid layout
 * manager and a one-time spacing decoration, then attaches a new DynamicImageAdapter with a click
 * handler. initData reuses whatever adapter is attached and replaces its data with the item's
 * images. A tap first goes through the same purchase checks as the other image rows. The cell at
 * index 8 opens the full detail screen when there are more than nine images; other cells open the
 * preview.
 */
package com.renvivo.parents.adpater.dynamic.itemprovider;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.DynamicImageDetailActivity;
import com.renvivo.parents.adpater.DynamicImageAdapter;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.SpaceItemDecoration;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.dynamicImg.ImagePreviewActivity;
import com.renvivo.parents.view.shinebutton.shinebuttonlib.ShineImageButton;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MultiImg9ItemProvider extends BaseDynamicItemProvider{
    RecyclerView dynamic_img_list;

    public MultiImg9ItemProvider(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DynamicModel item) {
        super.convert(holder, item);
        // Any exception during grid setup is printed and swallowed, and initData still runs
        // afterwards.
        try{
            dynamic_img_list=holder.findView(R.id.dynamic_img_list);
            dynamic_img_list.setLayoutManager(new GridLayoutManager(context, 3));
            dynamic_img_list.setNestedScrollingEnabled(false);
            // RecyclerView keeps its decorations when the holder is recycled, so this count check
            // stops a 3 dp spacing decoration from being added again on every bind.
            if (dynamic_img_list.getItemDecorationCount() == 0)
                dynamic_img_list.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(3)));
            // A new adapter replaces the old one on every convert. initData then finds it attached
            // and reuses it rather than creating another.
            DynamicImageAdapter dynamicImageAdapter = new DynamicImageAdapter(context);
            dynamic_img_list.setAdapter(dynamicImageAdapter);
            dynamicImageAdapter.setOnItemClickListener((view, position) -> {
                if (mDataInitConfig.isParentLogin()&&!mDataInitConfig.getParentLoginData().isOpenService(0)&&!item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
                    PaymentDialog paymentDialog = new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_img));
                    paymentDialog.show();
                }else {
                    if (mDataInitConfig.isParentLogin()&&!mDataInitConfig.getParentLoginData().isExpiredSoon(0)&&!item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
                        PaymentDialog paymentDialog = new PaymentDialog(context, true);
                        paymentDialog.show();
                    }else {
                        // With, say, 12 images, a tap on the ninth cell (index 8) opens
                        // DynamicImageDetailActivity with the whole list. The last argument tells
                        // it whether publishStatus is below zero. With exactly nine images, index
                        // 8 falls to the next branch.
                        if (position == 8 && item.imagesdata.size() > 9) {
                            DynamicImageDetailActivity.launch(context, item, item.imagesdata, item.publishStatus < 0);
                        } else if (position < item.imagesdata.size()) {
                            // The analytics event is sent before the publishStatus check, so it is
                            // logged even when no preview opens.
                            UMengUtils.pushEvent("check_large_picture");
                            if (item.publishStatus < 0) {
                                ImagePreviewActivity.activityStart(context, item, position);
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        initData(holder.findView(R.id.btnLike),holder.getAdapterPosition(),item);
    }

    @Override
    public void initData(ShineImageButton shineImageButton, int position, DynamicModel item) {
        super.initData(shineImageButton, position, item);
        dynamic_img_list.setTag(position);
        dynamic_img_list.setVisibility(View.VISIBLE);
        DynamicImageAdapter dynamicImageAdapter = null;
        // The adapter is null here only if the setup in convert failed before setAdapter ran.
        if (dynamic_img_list.getAdapter() == null) {
            dynamicImageAdapter = new DynamicImageAdapter(context);
            dynamic_img_list.setAdapter(dynamicImageAdapter);
        } else {
            dynamicImageAdapter = (DynamicImageAdapter) dynamic_img_list.getAdapter();
        }
        // The full image list is handed over. How many cells show, and the overflow on the ninth
        // cell, is decided by DynamicImageAdapter.
        dynamicImageAdapter.replaceAll(item.imagesdata);
    }

    @Override
    public int getItemViewType() {
        // View type 2 selects this provider.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_new_dynamic_new3;
    }

}
