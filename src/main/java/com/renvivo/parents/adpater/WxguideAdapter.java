/*
 * Supplies image pages to a CyclePagerAdapter from a list of drawable resource ids, loading each
 * into a newly inflated layout with Glide and a placeholder.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.view.CyclePagerAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class WxguideAdapter extends CyclePagerAdapter {
    private List<Integer> imgs;
    Context mContext;

    public WxguideAdapter(Context mContext, List<Integer> imgs) {
        this.mContext = mContext;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return imgs != null ? imgs.size() : 0;
    }

    @Override
    public View getView(int position) {
        // No view is reused: each call inflates a new layout for the page at this position.
        Integer item = imgs.get(position);
        View view = View.inflate(mContext, R.layout.adapter_guide_img2, null);
        ImageView ivImg = (ImageView) view.findViewById(R.id.ivImg);
        Glide.with(mContext).load(item).placeholder(R.drawable.dynamic_img_defult3).into(ivImg);
        return ivImg;
    }

    public List<Integer> getAllItem() {
        return imgs;
    }

}
