/*
 * Supplies ViewPager2 pages from a list of FragmentModel entries, creating each page's fragment
 * from the entry's id.
 */
package com.renvivo.parents.adpater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.ParentHomePageFragment;
import com.renvivo.parents.fragments.TeacherHomePageFragment;
import com.renvivo.parents.react.QuickNotificationRNFragment;

import java.util.List;

public class MsgQuickNotificationFragmentAdapter extends FragmentStateAdapter {

    private List<FragmentModel> models;

    public MsgQuickNotificationFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<FragmentModel> models) {
        super(fragmentActivity);
        this.models = models;
    }

    /**
     * Returns 0 when the list is null or empty, so callers can ask for the size without their own
     * null check.
     */
    public int getModelsSize() {
        return models != null && models.size() > 0 ? models.size() : 0;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only the id decides the fragment; position just selects the entry, so reordering the
        // models changes which fragment appears at each position.
        long id = models.get(position).getId();
        // 1: parent home page, 0: quick notification, anything else: teacher home page
        return id == 1L ? ParentHomePageFragment.newInstance() :
                id == 0L ? QuickNotificationRNFragment.newInstance()
                        : TeacherHomePageFragment.newInstance();
    }


    @Override
    public int getItemCount() {
        return models.size();
    }
}
