/*
 * Pairs each fragment with the title at the same index and pages through them, with only the
 * visible page resumed.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tabs of the hidden-trouble list (pending, processed, invalid): one fragment and title each.
 */
public class HidenTroubleManageAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<Fragment> fragments;

    public HidenTroubleManageAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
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
    public CharSequence getPageTitle(int position) {
        // Titles are read by the fragment's position, so the array needs at least as many entries
        // as the fragment list, or this throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
