/*
 * Sets up the three notice pages and their titles, kept in step both ways through onPageSelected
 * and onClick, and shows a review button only to directors. For directors it asks for the review
 * count when the view is built and whenever onGetReviewCount is called, and onEventEnd writes that
 * count into the button's text. The publish and review buttons open their activities.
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
import com.renvivo.parents.activity.PublishNewNoticeActivity;
import com.renvivo.parents.activity.ReviewNoticeActivity;
import com.renvivo.parents.adpater.NewNoticeFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.controller.GetNewNoticeReviewCountController;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's notice tab: the notices received, posted and the others' (NewNoticeFragmentAdapter's
 * pages), a publish button, and for a director the notices waiting for review, with their count.
 */
public class NewNoticeFragment extends MainBaseFragment implements View.OnClickListener {
    /**
     * The only task code onEventEnd handles.
     */
    private static final int CODE_REVIEW_COUNT = 3361;
    /**
     * The request code passed to ReviewNoticeActivity.launch.
     */
    private static final int CODE_REVIEW = 3362;
    /** Page titles and the adapter's ids: received 1, posted 0, others 2. */
    private static final long[] PAGE_IDS = {1L, 0L, 2L};

    private ViewPager mViewPager;
    /**
     * Title views indexed by page position, in the same order as PAGE_IDS.
     */
    private final TextView[] mTitles = new TextView[3];
    private TextView mTvReview;

    public static NewNoticeFragment newInstance() {
        NewNoticeFragment fragment = new NewNoticeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_notice, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitles[0] = view.findViewById(R.id.tv_new_notice_receive);
        mTitles[1] = view.findViewById(R.id.tv_new_notice_post);
        mTitles[2] = view.findViewById(R.id.tv_new_notice_other);
        mTvReview = view.findViewById(R.id.tv_new_notice_review);
        mViewPager = view.findViewById(R.id.vp_new_notice);
        for (TextView title : mTitles) {
            title.setOnClickListener(this);
        }
        mTvReview.setOnClickListener(this);
        view.findViewById(R.id.tv_new_notice_publish).setOnClickListener(this);
        // Non-directors never see the review button, which matches onGetReviewCount sending its
        // request only for directors.
        mTvReview.setVisibility(mDataInitConfig.isDirector() ? View.VISIBLE : View.GONE);

        List<FragmentModel> pages = new ArrayList<>();
        for (long id : PAGE_IDS) {
            pages.add(new FragmentModel(id));
        }
        mViewPager.setAdapter(new NewNoticeFragmentAdapter(getChildFragmentManager(), pages));
        // A limit of 2 with three pages keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        // ViewPager does not report the page shown at start, so the first title is selected here.
        selectTitle(0);
        onGetReviewCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShow) {
            hideTopFragment(true);
        }
    }

    /** Asks for the number of notices waiting for the director's review (directors only). */
    public void onGetReviewCount() {
        if (mDataInitConfig.isDirector()) {
            pushEventNoDialog(new GetNewNoticeReviewCountController(), CODE_REVIEW_COUNT);
        }
    }

    @Override
    protected void onEventEnd(int what, int resultCode, String data) {
        // mTvReview is null until onViewCreated runs, so a reply arriving earlier is dropped. A
        // count above zero gives the counted text, for example 3. A count of 0, or an unreadable
        // reply, gives the plain title.
        if (what == CODE_REVIEW_COUNT && resultCode == 0 && mTvReview != null) {
            int count = reviewCount(data);
            mTvReview.setText(count > 0 ? getString(R.string.oc_new_notice_review_count, count)
                    : getString(R.string.oc_new_notice_review));
        }
    }

    /** The count the reply holds: a plain number, or the "count" of its first item. */
    private static int reviewCount(String data) {
        try {
            // A plain number is tried first, so " 5 " trims to 5. Otherwise the JSON form is
            // tried, where [{"count":2}] gives 2, and anything else, including null data, ends at
            // 0.
            return Integer.parseInt(data.trim());
        } catch (Exception ignored) {
        }
        try {
            return new JSONArray(data).getJSONObject(0).optInt("count", 0);
        } catch (Exception ignored) {
        }
        return 0;
    }

    private void selectTitle(int position) {
        for (int i = 0; i < mTitles.length; i++) {
            mTitles[i].setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_new_notice_publish) {
            PublishNewNoticeActivity.launch(getActivity(), 1);
        } else if (id == R.id.tv_new_notice_review) {
            ReviewNoticeActivity.launch(getActivity(), CODE_REVIEW);
        } else {
            // A title tap moves the pager to that title's index, and onPageSelected then updates
            // which title is selected.
            for (int i = 0; i < mTitles.length; i++) {
                if (mTitles[i] == v) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }
}
