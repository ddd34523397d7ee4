/*
 * Builds the pages of a notice fragment pager, picking each page's fragment by its FragmentModel
 * id and passing every page the same index.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.NoticeBlockedFragment;
import com.renvivo.parents.fragments.NoticeCheckFragment;
import com.renvivo.parents.fragments.NoticePassedFragment;

import java.util.List;

public class NoticeFragmentAdapter extends BaseFragmentAdapter {
    private int suduIndex;
    private boolean isCheck;

    public NoticeFragmentAdapter(FragmentManager fm, List<FragmentModel> list , int suduIndex , boolean isCheck) {
        super(fm, list);
        this.suduIndex = suduIndex;
        this.isCheck = isCheck;
    }

    /**
     * Id 0 gives the check page and id 1 gives the passed page, which also gets isCheck. Any other
     * id, for example 2 or -1, gives the blocked page.
     */
    @Override
    public Fragment newInstance(int position, FragmentModel list) {
        if(list.getId() == 0){
            return NoticeCheckFragment.newInstance(suduIndex);
        }else if(list.getId() == 1){
            return NoticePassedFragment.newInstance(suduIndex, isCheck);
        }else {
            return NoticeBlockedFragment.newInstance(suduIndex);
        }
    }

}
