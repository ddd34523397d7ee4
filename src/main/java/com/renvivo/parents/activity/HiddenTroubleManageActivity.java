/*
 * Shows hidden-trouble items on three swipeable pages, each holding one fragment, under a tab
 * strip. Page changes are passed to up to three optional callbacks, which other code registers
 * through setters. The title's right button opens the publish screen for a result. Results from
 * that screen, and from the detail screen, are routed to the fragment of the matching page. Page
 * indices 0, 1 and 2 tie together the title array, the fragment list, the callbacks and the result
 * handling.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HidenTroubleManageAdapter;
import com.renvivo.parents.data.HidentroubleDataItem;
import com.renvivo.parents.fragments.PendingHidenTroubleFragment;
import com.renvivo.parents.fragments.ProcessingHidenTroubleFragment;
import com.renvivo.parents.fragments.UselessHidenTroubleFragment;
import com.renvivo.parents.view.PagerSlidingTabStrip;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HiddenTroubleManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so it keeps the value set by the most recent initView of any instance, and it stays
	 * readable after this activity is gone.
	 */
	public static String schoolId;
	
	private ViewPager viewPager;
	private PagerSlidingTabStrip lpIndicator;
	private HidenTroubleManageAdapter hidenTroubleAdapter;
	/**
	 * Request code sent with PublishHiddenTroubleActivity.launch and matched again in
	 * onActivityResult.
	 */
	public static final int PUBLISH_HIDEN_TROUBLE_REQUEST_CODE = 1000;
	/**
	 * Tab titles in page order, matching the fragment list built in initView. They are resolved
	 * through the application object when the field is initialised, so that object must already
	 * exist when this activity is constructed.
	 */
	private final String[] title = { RenvivoAppction.getApplication().getString(R.string.hidden_trouble_pending), RenvivoAppction.getApplication().getString(R.string.hiden_troble_processed), RenvivoAppction.getApplication().getString(R.string.hiden_troble_invalid) };
	/**
	 * Each callback is null until its setter is called, and onPageSelected skips the null ones.
	 */
	private onLastPageSelected onLastPagerselected;
	private onThisPageSelected onThispageSelected;
	private onNextPageSelected onNextpageSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hiden_trouble_manage);
		initView();
	}

	/**
	 * 打开页面
	 *
	 * @param context
	 */
	public static void launch(Activity context) {
		Intent intent = new Intent(context, HiddenTroubleManageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		// Assigned before the fragments below are created and attached to the pager.
		schoolId = mDataInitConfig.getSchoolID();
		lpIndicator = (PagerSlidingTabStrip) findViewById(R.id.lp_indicator);
		viewPager = (ViewPager) findViewById(R.id.hidden_trouble_view_pager);

		// The order added here fixes the page indices. onActivityResult casts getItem(0),
		// getItem(1) and getItem(2) to these exact fragment types, so reordering would make those
		// casts fail.
		ArrayList<Fragment> list = new ArrayList<>();
		PendingHidenTroubleFragment pendingFragment = new PendingHidenTroubleFragment();
		ProcessingHidenTroubleFragment processingFragment = new ProcessingHidenTroubleFragment();
		UselessHidenTroubleFragment uselessFragment = new UselessHidenTroubleFragment();
		list.add(pendingFragment);
		list.add(processingFragment);
		list.add(uselessFragment);
		// Titles and fragments are handed over as parallel arrays, so title i labels fragment i.
		hidenTroubleAdapter = new HidenTroubleManageAdapter(getSupportFragmentManager(), title, list);// 绑定适配器
		viewPager.setAdapter(hidenTroubleAdapter);

		// Bound after setAdapter, so the strip gets a pager that already has its three pages.
		lpIndicator.setViewPager(viewPager);
		lpIndicator.setTextColor(Color.parseColor("#999999"));
		lpIndicator.setSelectedTextColor(Color.parseColor("#3C3C3C"));
		lpIndicator.setIndicatorColor(Color.parseColor("#3FDAB8"));
		lpIndicator.setIndicatorinFollower(true);
		lpIndicator.setUnderlineColor(Color.TRANSPARENT);
		lpIndicator.setDividerColor(Color.TRANSPARENT);
		viewPager.setCurrentItem(0);
		// The listener is added after setCurrentItem(0), so that first selection triggers none of
		// the page callbacks.
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		activityAttribute.isTitleRightButton = true;
		activityAttribute.isTitleLeftButton = true;
		activityAttribute.titleRightText = getString(R.string.title_hide_trouble_add);
		activityAttribute.titleContentText = getString(R.string.title_hiden_trouble);
	}

	@Override
	protected void onRightTitleClick(View view) {
		super.onRightTitleClick(view);
		// Started with a request code, so the publish screen's result comes back through
		// onActivityResult.
		PublishHiddenTroubleActivity.launch(this, PUBLISH_HIDEN_TROUBLE_REQUEST_CODE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 fires the "last" callback, page 1 the "this" callback and page 2 the "next"
		// callback. Any other index does nothing.
		switch (arg0) {
		case 0:
			if(onLastPagerselected!=null){
				onLastPagerselected.onLastPageSelected();
			}
			break;
		case 1:
			if(onThispageSelected!=null){
				onThispageSelected.onThisPageSelected();
			}
			break;
		case 2:
			if(onNextpageSelected!=null){
				onNextpageSelected.onNextPageSelected();
			}
			break;
		}
	}

	/**
	 * Each slot holds only one listener, and a later call replaces the earlier one.
	 */
	public void setonLastPageSelected(onLastPageSelected onLastPageSelected) {
		this.onLastPagerselected=onLastPageSelected;
	}

	public void setonThisPageSelected(onThisPageSelected onThisPageSelected) {
		this.onThispageSelected=onThisPageSelected;
	}

	public void setonNextPageSelected(onNextPageSelected onNextPageSelected) {
		this.onNextpageSelected=onNextPageSelected;
	}

	public interface onLastPageSelected{
		void onLastPageSelected();
	}

	public interface onThisPageSelected{
		void onThisPageSelected();
	}

	public interface onNextPageSelected{
		void onNextPageSelected();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PUBLISH_HIDEN_TROUBLE_REQUEST_CODE:// 表示从发布隐患页面回来的。
			if (resultCode == RESULT_OK && data != null) {
				// Read from the "hidentroubledata" extra and passed on as is, even when that extra
				// is missing.
				HidentroubleDataItem HidentroubleDataItem = data.getParcelableExtra("hidentroubledata");
				((PendingHidenTroubleFragment) hidenTroubleAdapter.getItem(0)).insertHidentrobleData(HidentroubleDataItem);// 及时更新待处理列表
				// Switches to the first page so the item just inserted there is visible.
				viewPager.setCurrentItem(0);
			}
		    break;
		case HidenTroubleDetailActivity.FROM_NOTICEDETAIL:// 表示从详情里面过来的
			if (resultCode == RESULT_OK && data != null) {
				// The page open when the detail screen returned picks the target. Page 0 removes
				// the item from the pending fragment, page 1 inserts it into the processing
				// fragment, and any other page inserts it into the third fragment. For example,
				// handling an item opened from page 0 drops it from that list.
				int currentItem = viewPager.getCurrentItem();
				HidentroubleDataItem dataItem = data.getParcelableExtra("handleData");
				if (currentItem == 0) {// 在待处理里面点进去
					((PendingHidenTroubleFragment) hidenTroubleAdapter.getItem(0)).removeHidentroubleData(dataItem);
					
				} else if (currentItem == 1) {// 在处理中点进去
					((ProcessingHidenTroubleFragment) hidenTroubleAdapter.getItem(1)).insertHidentrobleData(dataItem);
				} else {// 在无需处理中点进去
					((UselessHidenTroubleFragment) hidenTroubleAdapter.getItem(2)).insertHidentrobleData(dataItem);
				}
			}
			break;
		}
	}
}
