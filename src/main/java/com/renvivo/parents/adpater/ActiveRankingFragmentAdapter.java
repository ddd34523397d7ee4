/*
 * Supplies one ranking fragment per FragmentModel page, chosen by the model's id. Id 0 gives the
 * baby ranking, id 1 the class ranking, and any other id the teacher ranking.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.BabyActiveRankingFragment;
import com.renvivo.parents.fragments.ClassActiveRankingFragment;
import com.renvivo.parents.fragments.TeacherActiveRankingFragment;

import java.util.List;

public class ActiveRankingFragmentAdapter extends BaseFragmentAdapter {

    public ActiveRankingFragmentAdapter(FragmentManager fm, List<FragmentModel> mlist) {
        super(fm, mlist);
    }

    @Override
    public Fragment newInstance(int position, FragmentModel model) {
        if (model.getId() == 0) {
            return BabyActiveRankingFragment.newInstance();
        } else if (model.getId() == 1) {
            return ClassActiveRankingFragment.newInstance();
        } else {
            return TeacherActiveRankingFragment.newInstance();
        }
    }
}
