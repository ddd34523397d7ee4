/*
 * Supplies the pages of a fragment pager built on BaseFragmentAdapter. Each page's FragmentModel
 * id alone picks the fragment: id 0 yields ReviewNoticeCheckFragment.newInstance(), and any other
 * id, such as 1, yields ReviewNoticeBlockedFragment.newInstance().
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.ReviewNoticeBlockedFragment;
import com.renvivo.parents.fragments.ReviewNoticeCheckFragment;

import java.util.List;

/**
 * 审请通知中间的Adapter
 */
public class ReviewNoticeFragmentAdapter extends BaseFragmentAdapter {
    public ReviewNoticeFragmentAdapter(FragmentManager fm, List<FragmentModel> listFragmentModels) {
        super(fm, listFragmentModels);
    }

    @Override
    public Fragment newInstance(int position, FragmentModel fragmentModel) {//直接得到相应类型的Fragment
        if (fragmentModel.getId() == 0) {
            return ReviewNoticeCheckFragment.newInstance();
        } else {
            return ReviewNoticeBlockedFragment.newInstance();
        }
    }
}
