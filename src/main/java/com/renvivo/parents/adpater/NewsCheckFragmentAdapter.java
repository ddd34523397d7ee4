/*
 * Builds pager fragments from FragmentModel entries, picking the fragment class from the model's
 * id and giving every page the suduIndex passed to the constructor.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.NewsBlockedFragment;
import com.renvivo.parents.fragments.NewsCheckFragment;
import com.renvivo.parents.fragments.NewsPassedFragment;

import java.util.List;

public class NewsCheckFragmentAdapter extends BaseFragmentAdapter{
    private int suduIndex;
    private boolean isCheck;
    public NewsCheckFragmentAdapter(FragmentManager fm, List<FragmentModel> list,int suduindex,boolean isCheck) {
        super(fm, list);
        this.suduIndex=suduindex;
        this.isCheck=isCheck;
    }

    @Override
    public Fragment newInstance(int position, FragmentModel fragmentModel) {

        // Id 0 gives NewsCheckFragment and id 1 gives NewsPassedFragment, which also receives
        // isCheck. Any other id falls through to NewsBlockedFragment.
        if (fragmentModel.getId()==0){
            return NewsCheckFragment.newInstance(suduIndex);
        }
         else if(fragmentModel.getId()==1){
            return NewsPassedFragment.newInstance(suduIndex,isCheck);
        }
        return NewsBlockedFragment.newInstance(suduIndex);
    }
}
