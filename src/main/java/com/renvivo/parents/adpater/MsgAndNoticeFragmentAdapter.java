/*
 * Builds the pages of a fragment pager from FragmentModel entries. An entry with id 0 gets the
 * received-notice fragment, and any other id gets the React Native message fragment.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.NewNoticeMyReceiveFragment;
import com.renvivo.parents.react.NewMsgReactNativeFragment;

import java.util.List;

public class MsgAndNoticeFragmentAdapter extends BaseFragmentAdapter{
    public MsgAndNoticeFragmentAdapter(FragmentManager fm, List<FragmentModel> fragments) {
        super(fm, fragments);

    }

    @Override
    public Fragment newInstance(int paramInt, FragmentModel param) {
        // Only id 0 is special, so any nonzero id yields the message page.
        return param.getId() ==0? NewNoticeMyReceiveFragment.newInstance(): NewMsgReactNativeFragment.newInstance();
    }
}
