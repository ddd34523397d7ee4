/*
 * Pages a fixed list of prepared views, using each view itself as the page object. A view is added
 * to the container when it is shown and removed when it is destroyed.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the first-start guide; a tap on the last page closes the guide.
 */
public class FirstStartPagerAdapter extends PagerAdapter {
    private final List<View> views;
    private final Activity activity;

    public FirstStartPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works here because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (position == views.size() - 1) {
            view.setOnClickListener(v -> activity.finish());
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves only the container, not the list, so it can be added again when the user
        // pages back.
        container.removeView((View) object);
    }
}
