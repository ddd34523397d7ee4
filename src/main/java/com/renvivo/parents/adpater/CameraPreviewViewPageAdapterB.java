/*
 * Serves a ViewPager from the adapter's own copy of the caller's fragments. Every fragment reports
 * POSITION_NONE, so each notifyDataSetChanged makes the pager drop all its pages and rebuild them
 * from the current list.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of class cameras (a grid fragment each); a new list replaces all pages on the next
 * notifyDataSetChanged.
 */
public class CameraPreviewViewPageAdapterB extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public CameraPreviewViewPageAdapterB(FragmentManager fm) {
        // Only the page on screen is moved to the resumed state; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public CameraPreviewViewPageAdapterB(FragmentManager fm, List<? extends Fragment> list) {
        this(fm);
        setFragmentsList(list);
    }

    /**
     * Copies the elements, so later edits to the caller's list do not show; null leaves the pager
     * empty. It does not notify by itself.
     */
    public void setFragmentsList(List<? extends Fragment> list) {
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
