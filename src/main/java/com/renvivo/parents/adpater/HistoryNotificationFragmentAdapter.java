/*
 * Creates the two pages of a history screen, one for past notices and one for past class
 * activities, picked by each FragmentModel's id. An analytics event is sent each time a page is
 * created.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.ClassActivitysPassedFragment;
import com.renvivo.parents.fragments.NoticePassedFragment;
import com.renvivo.parents.utils.UMengUtils;

import java.util.List;

/**
 * 历史 通知 活动 Adapter
 */

public class HistoryNotificationFragmentAdapter extends BaseFragmentAdapter {

    private String classId;

    public HistoryNotificationFragmentAdapter(FragmentManager fm, List<FragmentModel> fragmentModels, String classId) {
        super(fm, fragmentModels);
        this.classId = classId;
    }

    @Override
    public Fragment newInstance(int position, FragmentModel fragmentModel) {
        Fragment fragment;
        // Only id 0 selects the notices page; any other id selects the activities page.
        if (fragmentModel.getId() == 0) {
            //历史通知
            UMengUtils.pushEvent("e_click_history_notice_class");
            fragment = NoticePassedFragment.newInstance(2, false);
        } else {
            //历史活动
            UMengUtils.pushEvent("e_click_history_notice_class_activtiy");
            // The real classId is passed only when running as the parent app; otherwise "0" is
            // passed in its place.
            fragment = ClassActivitysPassedFragment.newInstance(6, RenvivoAppction.isParentApp ? classId : "0", false);
        }
        return fragment;
    }

}
