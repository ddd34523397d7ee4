/*
 * Supplies one fragment per FragmentModel page: a model with id 0 gets ActivationRateFragment
 * built with argument 0, and every other id gets one built with argument 1.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.ActivationRateFragment;

import java.util.List;

public class ActivationRateFragmentAdapter extends BaseFragmentAdapter {

    public ActivationRateFragmentAdapter(FragmentManager fm, List<FragmentModel> mlist) {
        super(fm, mlist);
    }

    @Override
    public Fragment newInstance(int position, FragmentModel model) {
        // Only id 0 is matched, so ids 1, 2 or -1 all fall to the argument-1 page.
        if (model.getId() == 0) {
            return ActivationRateFragment.newInstance(0);
        } else {
            return ActivationRateFragment.newInstance(1);
        }
    }
}
