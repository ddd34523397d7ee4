/*
 * Three titles follow the pager as tabs. The month in force is kept only in the selected flags of
 * the two month buttons: switchMonth returns when the tapped month is already selected, else swaps
 * both flags and calls onSwitchMonth on each fragment of the support fragment manager that
 * implements SwitchMonthListener. All three pages stay attached, so each one gets the switch, not
 * only the one on screen.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ActiveRankingFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * Activation ranking of babies, classes and teachers (ActiveRankingFragmentAdapter ids 0, 1, 2), for
 * this month or the last one: the month buttons tell every ranking page through SwitchMonthListener.
 */
public class ActiveRankingActivity extends BaseActivity {

    /**
     * isLastMonth is true for the previous month, false for this month.
     */
    public interface SwitchMonthListener {
        void onSwitchMonth(boolean isLastMonth);
    }

    private ViewPager mViewPager;
    /**
     * Index = pager page = FragmentModel id passed to the adapter.
     */
    private final TextView[] mTitles = new TextView[3];
    private TextView mThisMonth;
    private TextView mLastMonth;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActiveRankingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.oa_ranking_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_ranking);
        mTitles[0] = findViewById(R.id.tv_rank_baby);
        mTitles[1] = findViewById(R.id.tv_rank_class);
        mTitles[2] = findViewById(R.id.tv_rank_teacher);
        mThisMonth = findViewById(R.id.tv_rank_this_month);
        mLastMonth = findViewById(R.id.tv_rank_last_month);
        mViewPager = findViewById(R.id.vp_active_ranking);
        List<FragmentModel> pages = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // Ids 0, 1, 2, in the same order as mTitles.
            pages.add(new FragmentModel(i));
        }
        // A limit of 3 with three pages keeps every ranking fragment attached, so switchMonth
        // reaches all of them; a page dropped off screen would miss a switch.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setAdapter(new ActiveRankingFragmentAdapter(getSupportFragmentManager(), pages));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        for (int i = 0; i < mTitles.length; i++) {
            final int page = i;
            mTitles[i].setOnClickListener((View v) -> mViewPager.setCurrentItem(page));
        }
        mThisMonth.setOnClickListener((View v) -> switchMonth(false));
        mLastMonth.setOnClickListener((View v) -> switchMonth(true));
        // switchMonth reads mLastMonth.isSelected() as the current month, so this start state must
        // match the month the pages first show.
        mThisMonth.setSelected(true);
        // The first page is shown without a page change, so its title is marked here.
        selectTitle(0);
    }

    private void selectTitle(int position) {
        for (int i = 0; i < mTitles.length; i++) {
            mTitles[i].setSelected(i == position);
        }
    }

    private void switchMonth(boolean isLastMonth) {
        // For example, at start last month is unselected: tapping this month gives false == false
        // and returns, while tapping last month goes on and tells the pages.
        if (mLastMonth.isSelected() == isLastMonth) {
            return;
        }
        mThisMonth.setSelected(!isLastMonth);
        mLastMonth.setSelected(isLastMonth);
        // The pager pages are added to this same support fragment manager, so they are in this
        // list; other fragments are skipped unless they implement the interface.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SwitchMonthListener) {
                ((SwitchMonthListener) fragment).onSwitchMonth(isLastMonth);
            }
        }
    }
}
