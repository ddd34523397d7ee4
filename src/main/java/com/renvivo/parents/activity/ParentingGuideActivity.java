/*
 * Shows a three-page pager under a row of three tab views: tapping a tab highlights it and moves
 * the pager to the matching page. initView builds one FragmentModel per page index from 0 to 2,
 * hands them to ParentingGuideFragmentAdapter, and wires all three tabs to one shared click
 * listener. Which tab is selected is held only in the views' colours: chooseTitle resets every tab
 * to black text and a white line, then the listener paints the tapped one in the accent colour
 * 0xff3fdab8.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ParentingGuideFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.view.NoScrollViewPager;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

public class ParentingGuideActivity extends BaseActivity {

    int count = 10;
    private LinearLayout titleType1;
    private LinearLayout titleType2;
    private LinearLayout titleType3;

    private ParentingGuideFragmentAdapter courseAdapter;
    private NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parenting_guide);
        initView();
    }

    private void initView() {

        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_parentingguide);

        ArrayList<FragmentModel> courseFragmentModels = new ArrayList<>();
        FragmentModel courseFragmentModel = null;
        // The loop bound of 3 must match the three tabs, because the click listener only selects
        // pages 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            courseFragmentModel = new FragmentModel(i);
            courseFragmentModels.add(courseFragmentModel);
        }

        courseAdapter = new ParentingGuideFragmentAdapter(getSupportFragmentManager(),
                courseFragmentModels);
        viewPager.setAdapter(courseAdapter);
        viewPager.setCurrentItem(0);

        titleType1 = (LinearLayout) findViewById(R.id.type1);
        titleType1.setOnClickListener(mTitleTypeListener);
        titleType2 = (LinearLayout) findViewById(R.id.type2);
        titleType2.setOnClickListener(mTitleTypeListener);
        titleType3 = (LinearLayout) findViewById(R.id.type3);
        titleType3.setOnClickListener(mTitleTypeListener);
        ((TextView)titleType1.findViewById(R.id.txt)).setTextColor(0xff3fdab8);
        // The first tab is painted as selected here so the tab row agrees with page 0, which is
        // shown on open before any click has happened.
        titleType1.findViewById(R.id.line).setBackgroundColor(0xff3fdab8);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.title_parent_guide);
        activityAttribute.isTitleLeftButton = true;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ParentingGuideActivity.class);
        context.startActivity(intent);

    }

    /**
     * One listener serves all three tabs and tells them apart by view id; any other id leaves the
     * current page unchanged.
     */
    View.OnClickListener mTitleTypeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The reset must come before the highlight below, or the tapped tab would be painted
            // back to black and white.
            chooseTitle();
            ((TextView) v.findViewById(R.id.txt)).setTextColor(0xff3fdab8);
            v.findViewById(R.id.line).setBackgroundColor(0xff3fdab8);
            switch (v.getId()) {
                case R.id.type1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.type2:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.type3:
                    viewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears the selected look from all three tabs, so exactly one tab ends up highlighted after
     * each click.
     */
    private void chooseTitle() {
        unClick(titleType1);
        unClick(titleType2);
        unClick(titleType3);
    }

    /**
     * Unselected look: opaque black text and an opaque white underline, found through the same txt
     * and line child ids that the highlight uses.
     */
    void unClick(View v) {
        ((TextView) v.findViewById(R.id.txt)).setTextColor(0xFF000000);
        v.findViewById(R.id.line).setBackgroundColor(0xFFFFFFFF);
    }
}
