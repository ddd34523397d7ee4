/*
 * A FrameLayout holding a ViewPager whose pages are ready-made View objects kept in one list
 * inside a private adapter. Callers read that live list with getAllView. They swap in a new set of
 * pages with notifyDataSetChanged, which refills the same list object and tells the pager to
 * rebind.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
    public BannerView(@NonNull Context context) {
        super(context);
        initialize(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(@NonNull Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_banner, this);
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        // Starts with an empty page list so the two public methods always find an adapter to cast.
        viewPager.setAdapter(new BannerPagerAdapter(new ArrayList<>(0)));
    }

    public List<View> getAllView() {
        // The pager is found by id starting from getRootView, the top of the window's hierarchy,
        // not from this view.
        ViewPager viewPager = getRootView().findViewById(R.id.viewPager);
        BannerPagerAdapter adapter = (BannerPagerAdapter) viewPager.getAdapter();
        // This is the adapter's own list; the pager sees direct changes to it only after
        // notifyDataSetChanged.
        return adapter.getList();
    }

    public void notifyDataSetChanged(List<View> list) {
        ViewPager viewPager = getRootView().findViewById(R.id.viewPager);
        BannerPagerAdapter adapter = (BannerPagerAdapter) viewPager.getAdapter();
        List<View> oldList = adapter.getList();
        // Copying first matters when the caller passes the list from getAllView. Without the copy,
        // clearing oldList would also empty the argument, leaving no pages.
        List<View> newList = new ArrayList<>(list);
        if (!oldList.isEmpty()) {
            oldList.clear();
        }
        oldList.addAll(newList);
        adapter.notifyDataSetChanged();
    }

    private static class BannerPagerAdapter extends PagerAdapter {
        private List<View> mList;

        public BannerPagerAdapter(List<View> list) {
            mList = list;
        }

        public List<View> getList() {
            return mList == null ? new ArrayList<>(0) : mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View child = mList.get(position);
            // A View can have only one parent, so each page View must not already be attached
            // elsewhere when the pager adds it.
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = mList.indexOf(object);
            // Returning the current index lets pages that moved be placed again. POSITION_NONE
            // makes the pager destroy pages that are no longer in the list.
            return index >= 0 ? index : POSITION_NONE;
        }
    }
}
