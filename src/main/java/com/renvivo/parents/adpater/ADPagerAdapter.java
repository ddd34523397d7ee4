/*
 * Gives ViewPager one ImageView per AdModel, built in instantiateItem and used as the page key,
 * and removes it again in destroyItem. Images load through Glide with a loading placeholder. Taps
 * go to WebViewActivity with the ad's description as the title.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.data.AdModel;

import java.util.List;

/**
 * Pages of the home ad banner: each ad's picture; a tap opens the ad's page (httpurl) when it has
 * one.
 */
public class ADPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Held by reference, not copied; getCount reads its size each time.
     */
    private final List<AdModel> ads;

    public ADPagerAdapter(Context context, List<AdModel> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdModel ad = ads.get(position);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(ad.getImageurl()).placeholder(R.drawable.shape_loading_bg).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ad.getHttpurl())) {
                    // context may be any Context; WebViewActivity.launch adds the new-task flag
                    // when it is not an activity.
                    WebViewActivity.launch(context, ad.getHttpurl(), ad.getDescript());
                }
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
