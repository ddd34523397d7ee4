/*
 * Shows the review notices screen as a two-page ViewPager with a tab bar, for director accounts
 * only. For a director it builds a two-fragment adapter and restores the last viewed page from
 * preferences, using a key made from the user name and school id. A swipe or a tab tap ends in
 * onPageSelected, which highlights the matching tab, sends an analytics event and saves the
 * position. The static isToPassed flag moves the pager to the second page on the next resume. Back
 * press asks for confirmation when the first page reports a selected item.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ReviewNoticeFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.NoticeCheckFragment;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

/**
 * 待审核通知
 */

public class ReviewNoticeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only visible for directors; tabcheck drives page 0 and tabblocked drives page 1.
     */
    LinearLayout tabbar;
    LinearLayout tabcheck, tabblocked;
    ViewPager viewpager;
    ReviewNoticeFragmentAdapter adapter;
    /**
     * Preferences key for the last viewed page. It stays null for non-directors, so onPageSelected
     * then saves nothing.
     */
    private String notice_default_item_key = null;

    public static boolean isRefresh = false;
    /**
     * Read once in onResume. When set for a director, it is cleared and the pager jumps to page 1.
     */
    public static boolean isToPassed = false; // 评论的notice处理是否通过


    /**
     * Started for a result, so the caller receives requestCode when this screen finishes.
     */
    public static void launch(Activity activity,int requestCode) {
        activity.startActivityForResult(new Intent(activity, ReviewNoticeActivity.class),requestCode);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_audit);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if(isToPassed && mDataInitConfig.isDirector()){
            // Cleared before switching pages so that one setting causes only one jump.
            isToPassed = false;
            viewpager.setCurrentItem(1);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops any audio playback so it does not continue after the screen leaves the foreground.
        AudioPlay.getInstance().stopPlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_notice);

        initView();
        int defItemPosition = 0;
        if (mDataInitConfig.isDirector()) {
            tabbar.setVisibility(View.VISIBLE);
            // FragmentModel.asList(0, 1) gives the adapter its two pages, matching the two tabs.
            adapter = new ReviewNoticeFragmentAdapter(getSupportFragmentManager(), FragmentModel.asList(0, 1));
            //获取上一次查看的tab
            notice_default_item_key = mDataInitConfig.getUserName() + mDataInitConfig.getTeacherLoginData().schoolid + "review_notice_default_item";
            int defPosition = RenvivoPreferences.getRenvivoPreferences(this).getIntValueByKey(notice_default_item_key, 0);
            // Any stored value below 0 or above 2 falls back to the first page.
            if (defPosition <0 || defPosition>2){
                defPosition = 0;
            }
            defItemPosition = defPosition;
        }
        viewpager.setAdapter(adapter);
        // Keeps one neighbouring page alive. With two pages, both fragments stay created while
        // switching.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(defItemPosition);
        // Position 0 is already current and reports no page selection, so the tab state and the
        // analytics event are applied here directly. Other positions are handled by onPageSelected.
        if (defItemPosition == 0) {
            selectTab(defItemPosition);
        }
    }

    private void initView() {
        tabbar = findViewById(R.id.tab_bar);
        tabcheck = (LinearLayout) findViewById(R.id.tab_check);
        tabblocked = (LinearLayout) findViewById(R.id.tab_blocked);
        viewpager = (ViewPager) findViewById(R.id.view_pager);

        // Keeps the tab highlight in step with swipes as well as with tab taps.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Skipped when the key is empty, which is always the case for non-director
                // accounts.
                if (!TextUtils.isEmpty(notice_default_item_key)){
                    RenvivoPreferences.getRenvivoPreferences(ReviewNoticeActivity.this).put(notice_default_item_key,position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabcheck.setOnClickListener(this);
        tabblocked.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Taps only move the pager; onPageSelected then updates the highlight and saves the
        // position.
        if (view == tabcheck) {
            viewpager.setCurrentItem(0);
        }

        if (view == tabblocked) {
            viewpager.setCurrentItem(1);
        }
    }

    /**
     * Marks exactly one tab selected and sends that tab's analytics event. Positions other than 0
     * and 1 change nothing.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                tabcheck.setSelected(true);
                tabblocked.setSelected(false);

                UMengUtils.pushEvent("e_click_notice_un_audit");
                break;
            case 1:
                tabcheck.setSelected(false);
                tabblocked.setSelected(true);

                UMengUtils.pushEvent("e_click_notice_shield");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only a director on the first page can be stopped. A confirm dialog appears if that
        // page's fragment reports a selected item; otherwise back proceeds normally.
        if (mDataInitConfig.isDirector() && viewpager.getCurrentItem() == 0) {
            Fragment fragment = adapter.findFragment(viewpager, 0);
            if (fragment instanceof NoticeCheckFragment) {
                if (((NoticeCheckFragment) fragment).isSelectItem()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setText(getString(R.string.dialog_is_audit));
                    confirmDialog.setLeftBtnText(getString(R.string.dialog_is_audit_n));
                    confirmDialog.setRightBtnText(getString(R.string.dialog_is_audit_y));
                    confirmDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                        @Override
                        public void submit() {
                            // Calls the superclass directly so the confirmed exit does not run
                            // this override, and its dialog, again.
                            ReviewNoticeActivity.super.onBackPressed();
                        }
                    });
                    confirmDialog.show();
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
