/*
 * Shows a news screen as a ViewPager of NewsCheckFragment pages, with a tab bar that mirrors the
 * selected page. onCreate reads the intent extras, then builds the adapter. Directors get three
 * pages (models 0, 1, 2), a visible tab bar and their last viewed tab restored. Everyone else gets
 * a single page (model 1) with the tab bar hidden. Page changes update the tab highlight and save
 * the position, and tab clicks move the pager. While items are selected on page 0, a director's
 * back press first asks for confirmation.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.NewsCheckFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.NewsCheckFragment;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

/**
 * 园讯管理
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built from user name plus school id, so each account and school remembers its own tab; it
     * stays null for non-directors, which turns off saving in onPageSelected.
     */
    private String news_default_item_key = null;
    private int suduIndex;
    private String sudukuName;

    public static boolean isRefresh = false;
    /**
     * Read in onResume, where a director is sent to page 1 once and the flag is reset.
     */
    public static boolean isToPassed = false;

    LinearLayout tabbar;
    LinearLayout tabcheck;
    LinearLayout tabpassed;
    LinearLayout tabblocked;
    ViewPager viewpager;

    NewsCheckFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so sudukuName is already set if the base
        // class builds the title during its own onCreate.
        Intent intent = getIntent();
        // Defaults to -1 when the launcher passed no index; the value goes straight to the
        // adapter.
        suduIndex = intent.getIntExtra("suduIndex", -1);
        sudukuName = intent.getStringExtra("sudukuName");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initView();
        int tab = 0;
        if (mDataInitConfig.isDirector()) {
            tabbar.setVisibility(View.VISIBLE);
            adapter = new NewsCheckFragmentAdapter(getSupportFragmentManager(),
                    FragmentModel.asList(0, 1, 2), suduIndex, true);
            news_default_item_key = mDataInitConfig.getUserName() +
                    mDataInitConfig.getTeacherLoginData().schoolid + "_news_default_item";
            tab = RenvivoPreferences.getRenvivoPreferences(this).getIntValueByKey(news_default_item_key, 0);
            // A stored value outside the three pages, for example 5, falls back to page 0.
            if (tab < 0 || tab > 2) {
                tab = 0;
            }
        } else {
            tabbar.setVisibility(View.GONE);
            adapter = new NewsCheckFragmentAdapter(getSupportFragmentManager(),
                    FragmentModel.asList(1), suduIndex, false);
        }
        viewpager.setAdapter(adapter);
        // A limit of 2 keeps all three director pages alive, so switching tabs does not rebuild
        // them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(tab);
        // Called directly because setting the pager to the page it already shows, such as 0, does
        // not trigger onPageSelected.
        selectTab(tab);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        // Falls back to the default news title when no name was passed or it is empty.
        if (TextUtils.isEmpty(sudukuName)) {
            activityAttribute.titleContentText = getString(R.string.title_news);
        } else {
            activityAttribute.titleContentText = sudukuName;
        }
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;
        // The edit icon on the right is set only when not running as the parent app.
        if (!RenvivoAppction.isParentApp) {
            activityAttribute.titleRightImgId = R.drawable.selector_edit;
        }
    }

    private void initView() {
        tabbar = (LinearLayout) findViewById(R.id.tab_bar);
        tabcheck = (LinearLayout) findViewById(R.id.tab_check);
        tabpassed = (LinearLayout) findViewById(R.id.tab_passed);
        tabblocked = (LinearLayout) findViewById(R.id.tab_blocked);
        viewpager = (ViewPager) findViewById(R.id.view_pager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Only directors have a key, so only their position is saved for the next visit.
                if (!TextUtils.isEmpty(news_default_item_key)) {
                    RenvivoPreferences.getRenvivoPreferences(NewsActivity.this)
                            .put(news_default_item_key, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabcheck.setOnClickListener(this);
        tabpassed.setOnClickListener(this);
        tabblocked.setOnClickListener(this);
    }

    /**
     * 发布
     */
    @Override
    protected void onRightTitleClick(View view) {
        UMengUtils.pushEvent("e_c_news_edit");
        // The analytics event above fires for every tap, but only non-parent logins open the
        // publish screen.
        if (!mDataInitConfig.isParentLogin()) {
            MobclickAgent.onEvent(this, "e_p_news");
            Intent intent = new Intent(this, PublishNews2Activity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The flag is reset only for directors; for other roles it stays set and the single page
        // is left alone.
        if (isToPassed && mDataInitConfig.isDirector()) {
            isToPassed = false;
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Highlights exactly one of the three tabs; a position outside 0 to 2 leaves the highlight
     * unchanged.
     */
    private void selectTab(int postion) {
        switch (postion) {
            case 0:
                tabcheck.setSelected(true);
                tabpassed.setSelected(false);
                tabblocked.setSelected(false);
                break;
            case 1:
                tabcheck.setSelected(false);
                tabpassed.setSelected(true);
                tabblocked.setSelected(false);
                break;
            case 2:
                tabcheck.setSelected(false);
                tabpassed.setSelected(false);
                tabblocked.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tabcheck) {
            // Moving the pager triggers onPageSelected, which updates the highlight and saves the
            // tab.
            viewpager.setCurrentItem(0);
            UMengUtils.pushEvent("click_news_tab", "tab_type", "待审核");
        }
        if (v == tabpassed) {
            viewpager.setCurrentItem(1);
            UMengUtils.pushEvent("click_news_tab", "tab_type", "已通过");
        }
        if (v == tabblocked) {
            viewpager.setCurrentItem(2);
            UMengUtils.pushEvent("click_news_tab", "tab_type", "已屏蔽");
        }
    }

    /**
     * Packs the two extras that onCreate reads back under the same keys.
     */
    public static void launch(Context context, int suduIndex, String sudukuName) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("suduIndex", suduIndex);
        intent.putExtra("sudukuName", sudukuName);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The check applies only to a director on the first page, the one showing items awaiting
        // review.
        if (mDataInitConfig.isDirector() && viewpager.getCurrentItem() == 0) {
            // Looks up page 0's fragment by item id 0 rather than creating a new one.
            Fragment checkFragment = adapter.findFragment(viewpager, 0L);
            if (checkFragment instanceof NewsCheckFragment
                    && ((NewsCheckFragment) checkFragment).isSelectItem()) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setText(getString(R.string.news_dialo_is_autid));
                confirmDialog.setLeftBtnText(getString(R.string.share_img_left_text));
                confirmDialog.setRightBtnText(getString(R.string.dialog_is_audit_y));
                confirmDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                    @Override
                    public void submit() {
                        // Confirming calls the base back handling directly, so this check is not
                        // run again; dismissing keeps the user on the screen.
                        NewsActivity.super.onBackPressed();
                    }
                });
                confirmDialog.show();
                return;
            }
        }
        super.onBackPressed();
    }
}
