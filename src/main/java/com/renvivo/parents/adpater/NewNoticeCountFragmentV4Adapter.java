/*
 * Makes statistics pages like the other count adapter, but the first two positions get
 * NewNomalNoticeCountFragment and every later position gets NewNoticeCountFragment, all with the
 * model id cast to int and the shared notice data.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.fragments.NewNomalNoticeCountFragment;
import com.renvivo.parents.fragments.NewNoticeCountFragment;

import java.util.List;

public class NewNoticeCountFragmentV4Adapter extends BaseFragmentAdapter {
    NewNoticeModel mNoticeData;

    public NewNoticeCountFragmentV4Adapter(FragmentManager fragmentManager, NewNoticeModel noticeData, List<FragmentModel> datas) {
        super(fragmentManager, datas);
        mNoticeData = noticeData;
    }

    @Override
    public Fragment newInstance(int position, FragmentModel model) {
        // The fragment class depends on page position, not on the model id; for example, the page
        // at position 2 gets NewNoticeCountFragment whatever its id.
        if (position == 0 || position == 1) {
            return NewNomalNoticeCountFragment.newInstance((int) model.getId(), mNoticeData);
        } else {
            return NewNoticeCountFragment.newInstance((int) model.getId(), mNoticeData);
        }
    }
}
