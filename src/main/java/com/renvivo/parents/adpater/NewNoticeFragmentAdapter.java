/*
 * Makes one fragment per tab, choosing the fragment class from the tab model's id.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.NewNoticeMyPostFragment;
import com.renvivo.parents.fragments.NewNoticeMyReceiveFragment;
import com.renvivo.parents.fragments.NewNoticeOtherFragment;

import java.util.List;

public class NewNoticeFragmentAdapter extends BaseFragmentAdapter {
    public NewNoticeFragmentAdapter(FragmentManager fm, List<FragmentModel> datas) {
        super(fm, datas);
    }

    @Override
    public Fragment newInstance(int position, FragmentModel model) {
        // The choice goes by id, not position, so reordering the tab list keeps the mapping; any
        // id other than 0 or 1 gets NewNoticeOtherFragment.
        if (model.getId() == 0) {
            return NewNoticeMyPostFragment.newInstance();
        } else if (model.getId() == 1) {
            return NewNoticeMyReceiveFragment.newInstance();
        }

        return NewNoticeOtherFragment.newInstance();
    }
}
