/*
 * Serves a fixed list of views to a CircleViewPager, with each page object being the view itself.
 * A view is added to the container when its page is instantiated and removed when the page is
 * destroyed. A click reports an index to the pager's imageClick. With more than one view the index
 * is position minus one: with five views, tapping position 3 reports 2. With a single view,
 * position 0 reports 0.
 */
package com.renvivo.parents.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CirclePagerAdapter extends PagerAdapter {
    private List<View> list;
    private CircleViewPager viewPager;

    public CirclePagerAdapter(List<View> list, CircleViewPager viewPager) {
        this.list = list;
        this.viewPager = viewPager;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the list's view itself as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = list.get(position);
        // The view is added directly, so it must not already have a parent, or addView throws.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 1) {
                    viewPager.imageClick(position - 1);
                } else {
                    viewPager.imageClick(position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up again by position rather than taken from object, so the list must
        // not change while pages are live.
        container.removeView(list.get(position));
    }
}
