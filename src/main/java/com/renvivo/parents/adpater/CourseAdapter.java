package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Week tabs of the course table (last, this and next week): titled fragment pages as in
 * HidenTroubleManageAdapter.
 */
public class CourseAdapter extends HidenTroubleManageAdapter {
    public CourseAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
