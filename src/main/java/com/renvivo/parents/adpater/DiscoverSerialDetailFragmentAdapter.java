/*
 * Creates the page fragments for a fragment adapter built from a list of FragmentModel entries.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.DiscoverVideoListFragment;
import com.renvivo.parents.fragments.VideoIntroductionFragment;

import java.util.List;

public class DiscoverSerialDetailFragmentAdapter extends BaseFragmentAdapter {

    public DiscoverSerialDetailFragmentAdapter(FragmentManager fm, List<FragmentModel> data) {
        super(fm, data);
    }

    @Override
    public Fragment newInstance(int position, FragmentModel fragment) {
        // The choice depends only on the model id: 0 gives VideoIntroductionFragment, and any
        // other id gives DiscoverVideoListFragment.
        return fragment.getId()==0?VideoIntroductionFragment.newInstance():DiscoverVideoListFragment.newInstance();
    }

}
