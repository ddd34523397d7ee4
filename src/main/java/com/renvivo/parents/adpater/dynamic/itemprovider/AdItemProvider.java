/*
 * Puts a prepared ad view into the ad row of a multi-type list. The caller passes in a map from
 * row key to ad view, through the constructor or the setter. convert finds the row's FrameLayout
 * and calls initData with that row's key. initData empties the container, detaches the ad view
 * from any earlier parent, adds it, and renders it when it is a NativeExpressADView.
 */
package com.renvivo.parents.adpater.dynamic.itemprovider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvivo.parents.R;
import com.renvivo.parents.data.DynamicModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class AdItemProvider extends BaseDynamicItemProvider {
    private FrameLayout adFl;
    /**
     * The caller owns this map and can swap it with the setter; it is read again on every bind.
     */
    private HashMap<Integer, View> mAdViewPositionMap;

    public AdItemProvider(HashMap<Integer, View> adViewPositionMap) {
        this.mAdViewPositionMap = adViewPositionMap;
    }


    public void setAdViewPositionMap(HashMap<Integer, View> adViewPositionMap) {
        mAdViewPositionMap = adViewPositionMap;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DynamicModel item) {
        adFl=holder.findView(R.id.fl_ad);
        // The key is the adapter position minus one, so the row at adapter position 5 looks up key
        // 4.
        initData(holder.getAdapterPosition()-1);
    }
    public void initData(int position){
        View newAdView=mAdViewPositionMap.get(position);
        // A recycled holder can still contain the previous ad, so the container is emptied first.
        if (adFl.getChildCount()>0){
            adFl.removeAllViews();
        }
        // An Android View can have only one parent, and addView throws if it already has one, so
        // the ad is first taken out of whatever row held it before.
        if(newAdView!=null&&newAdView.getParent()!=null){
            ((ViewGroup)newAdView.getParent()).removeView(newAdView);
        }
        // If the map has no view for this key, the container stays empty.
        if(newAdView!=null){
            adFl.addView(newAdView);
            if(newAdView instanceof NativeExpressADView){
                NativeExpressADView expressADView=(NativeExpressADView)newAdView;
                expressADView.render();
            }
        }
    }

    @Override
    public int getItemViewType() {
        // The other providers use view types 0, 1, 2 and 4, so 3 maps rows to this provider alone.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dynamic_stream_advertising_new;
    }

}
