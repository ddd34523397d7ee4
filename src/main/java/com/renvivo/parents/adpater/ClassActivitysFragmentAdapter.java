/*
 * Builds the pages of a tabbed pager for one class's activities and picks each page's fragment
 * from its FragmentModel id. Every fragment gets the same suduIndex and classId. Only the page for
 * id 1 also gets the isCheck flag.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.ClassActivitysBlockedFragment;
import com.renvivo.parents.fragments.ClassActivitysCheckFragment;
import com.renvivo.parents.fragments.ClassActivitysPassedFragment;

import java.util.List;

public class ClassActivitysFragmentAdapter extends BaseFragmentAdapter {
    private boolean isCheck;

    private String classId;

    private int suduIndex;

    /**
     * The three values are fixed at construction and passed to every page the adapter creates.
     */
    public ClassActivitysFragmentAdapter(FragmentManager fm, List<FragmentModel> list, int suduIndex, String classId, boolean isCheck) {
        super(fm, list);
        this.suduIndex = suduIndex;
        this.classId = classId;
        this.isCheck = isCheck;
    }

    @Override
    public Fragment newInstance(int position, FragmentModel p) {
        // The choice depends on the model's id, not the page position. Id 0 gives the check page
        // and id 1 the passed page. Any other id, including negative ones, gives the blocked page.
        if (p.getId() == 0) {
            return ClassActivitysCheckFragment.newInstance(suduIndex, classId);
        } else if (p.getId() == 1) {
            return ClassActivitysPassedFragment.newInstance(suduIndex, classId, isCheck);
        } else {
            return ClassActivitysBlockedFragment.newInstance(suduIndex, classId);
        }
    }


}
