/*
 * Makes each statistics page a NewNoticeCountFragment built from the page model's id, cast to int,
 * and the one notice object the adapter was given.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.fragments.NewNoticeCountFragment;

import java.util.List;

public class NewNoticeCountFragmentAdapter extends BaseFragmentAdapter {
    /**
     * The same notice object is passed to every page this adapter creates.
     */
    NewNoticeModel mNoticeData;

    public NewNoticeCountFragmentAdapter(FragmentManager fragmentManager, NewNoticeModel noticeData, List<FragmentModel> datas) {
        super(fragmentManager, datas);
        mNoticeData = noticeData;
    }

    @Override
    public Fragment newInstance(int position, FragmentModel model) {
        return NewNoticeCountFragment.newInstance((int)model.getId(), mNoticeData);
    }
}
