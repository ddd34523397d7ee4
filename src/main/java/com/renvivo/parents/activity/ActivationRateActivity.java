/*
 * The two titles and the ViewPager keep each other in step: tapping a title moves the pager to
 * that page, and each page change marks only its own title selected. Pages are FragmentModel
 * entries with ids 0 and 1 handed to ActivationRateFragmentAdapter, in the same order as mTitles.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ActivationRateFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * The director's activation page (home menu 33): the classes' activation rate and their daily use, one
 * ActivationRateFragment page each, chosen by the two titles.
 */
public class ActivationRateActivity extends BaseActivity {
    private ViewPager mViewPager;
    /**
     * Index i is both the title and the pager page it stands for, so this order must match the
     * order of pages.
     */
    private final TextView[] mTitles = new TextView[2];

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivationRateActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.oc_activation_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_rate);
        mTitles[0] = findViewById(R.id.tv_activation_rate);
        mTitles[1] = findViewById(R.id.tv_activation_daily);
        mViewPager = findViewById(R.id.vp_activation);
        List<FragmentModel> pages = new ArrayList<>();
        // Page 0 sits under mTitles[0] (the rate title), page 1 under mTitles[1] (the daily
        // title).
        pages.add(new FragmentModel(0L));
        pages.add(new FragmentModel(1L));
        mViewPager.setAdapter(new ActivationRateFragmentAdapter(getSupportFragmentManager(), pages));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        for (int i = 0; i < mTitles.length; i++) {
            // Copied to an effectively final local so the lambda can use it.
            final int page = i;
            mTitles[i].setOnClickListener((View v) -> mViewPager.setCurrentItem(page));
        }
        // The first page is shown without a page change, so its title is marked here.
        selectTitle(0);
    }

    /**
     * Leaves exactly one title selected; a position outside 0 and 1 leaves none selected.
     */
    private void selectTitle(int position) {
        for (int i = 0; i < mTitles.length; i++) {
            mTitles[i].setSelected(i == position);
        }
    }
}
