/*
 * Builds the pages of a music-selection pager on top of BaseFragmentAdapter. A FragmentModel with
 * id 0 gets SelectMusicVpFragment.newInstance(0), and every other id, such as 1 or 2, gets
 * newInstance(1).
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.SelectMusicVpFragment;

import java.util.List;

public class SelcetMusicVPAdapter extends BaseFragmentAdapter {
    public SelcetMusicVPAdapter(FragmentManager fm, List<FragmentModel> listFragmentModels) {
        super(fm, listFragmentModels);
    }

    @Override
    public Fragment newInstance(int position, FragmentModel fragmentModel) {
        if (fragmentModel.getId() == 0) {
            return SelectMusicVpFragment.newInstance(0);
        } else {
            return SelectMusicVpFragment.newInstance(1);
        }
    }
}
