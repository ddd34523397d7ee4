/*
 * Builds a two-page pager and keeps the two titles' selected state in step with it. A title tap
 * moves the pager, and every page change, by tap or by swipe, reselects the titles through
 * onPageSelected. The page ids 0 and 1 are handed to MsgAndNoticeFragmentAdapter in that order.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.MsgAndNoticeFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages-and-notices tab: two pages, the notices (page 0) and the messages (page 1), chosen by
 * the two titles above them.
 */
public class MsgAndNoticeFragment extends MainBaseFragment implements View.OnClickListener {
    private ViewPager mViewPager;
    private TextView mTvNotice;
    private TextView mTvMsg;

    public static MsgAndNoticeFragment newInstance() {
        MsgAndNoticeFragment fragment = new MsgAndNoticeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_and_notice, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvNotice = view.findViewById(R.id.tv_msg_and_notice_notice);
        mTvMsg = view.findViewById(R.id.tv_msg_and_notice_msg);
        mViewPager = view.findViewById(R.id.vp_msg_and_notice);
        mTvNotice.setOnClickListener(this);
        mTvMsg.setOnClickListener(this);
        List<FragmentModel> pages = new ArrayList<>();
        // The order of the ids fixes the positions: position 0 is the notices and 1 the messages,
        // matching selectTitle and onClick.
        pages.add(new FragmentModel(0L));
        pages.add(new FragmentModel(1L));
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        mViewPager.setAdapter(new MsgAndNoticeFragmentAdapter(getChildFragmentManager(), pages));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        // ViewPager does not call onPageSelected for the page shown at start, so the first title
        // is selected here by hand.
        selectTitle(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShow) {
            hideTopFragment(true);
        }
    }

    private void selectTitle(int position) {
        // Only positions 0 and 1 select a title; any other value would leave both titles
        // unselected.
        mTvNotice.setSelected(position == 0);
        mTvMsg.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_msg_and_notice_notice) {
            mViewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_msg_and_notice_msg) {
            mViewPager.setCurrentItem(1);
        }
    }
}
