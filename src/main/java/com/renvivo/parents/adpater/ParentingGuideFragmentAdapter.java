/*
 * Builds the pages of a fragment pager from FragmentModel entries, creating one
 * ParentingGuideFragment per page with a type taken from the model's id.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.ParentingGuideFragment;

import java.util.List;

public class ParentingGuideFragmentAdapter extends BaseFragmentAdapter {

    private List<FragmentModel> list;


    public ParentingGuideFragmentAdapter(FragmentManager fm, List<FragmentModel> list) {
        super(fm, list);
        this.list = list;
    }

    @Override
    public Fragment newInstance(int position, FragmentModel model) {
        // Id 0 maps to type 0 and id 1 to type 1; any other id, including negatives, maps to 2.
        // The position argument is ignored.
        if (model.getId() == 0) {
            return ParentingGuideFragment.newInstance(0);
        } else if (model.getId() == 1) {
            return ParentingGuideFragment.newInstance(1);
        } else {
            return ParentingGuideFragment.newInstance(2);
        }
    }
}
