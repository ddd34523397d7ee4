/*
 * Shows the user-info pager. The first page is always the user info fragment; a baby information
 * page is added only when a parent is logged in and the audit status is successful. For parents
 * the title bar shows a two-tab switch and a right button, both kept in step with the current page
 * by onPageSelected. The start page comes from the intent and drops to 0 for non-parents or
 * out-of-range values. Title right-button clicks and activity results go to whichever fragment is
 * current, found through the adapter. The window is flagged secure so its content is kept out of
 * screenshots.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.fragments.BabyInformationFragment;
import com.renvivo.parents.fragments.UserInfoBaseFragment;
import com.renvivo.parents.fragments.UserInfoFragment;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewUserInfoActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {


	private MyFragmentPagerAdapter adapter;
	public ViewPager viewpager;


	public static void launch(Activity activity) {
		launch(activity, 0);
	}

	/**
	 * Puts the requested page index in the intent; onCreate checks it against the number of pages
	 * actually built.
	 */
	public static void launch(Context activity, int viewPagerIndex) {
		Intent it = new Intent(activity, NewUserInfoActivity.class);
		it.putExtra("viewPagerIndex", viewPagerIndex);
		activity.startActivity(it);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 基础指标页面统计
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 基础指标页面统计
	}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the content view, so the screen is protected from its first
        // frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_newuserinfo);

        // initView must run before the index check, because the check reads the adapter's page
        // count.
        initView();

        int defaultIndex = getIntent().getIntExtra("viewPagerIndex", 0);
        // Example: a parent with an audited account has 2 pages, so index 1 is kept and index 5
        // drops to 0. A non-parent always gets 0.
        if (!mDataInitConfig.isParentLogin() || defaultIndex < 0 // 不是家长 或请求的页面超出默认值 显示第一页
                || defaultIndex > adapter.getCount() - 1) {
            defaultIndex = 0;
        }
        viewpager.setCurrentItem(defaultIndex);
        // initTitle runs after setCurrentItem so the tab selection it sets matches the page now
        // shown.
        initTitle();
        // rightBtn is only assigned for parents, and only parents can keep an index above 0, so
        // this never touches a null button.
        if (defaultIndex > 0) {
            rightBtn.setVisibility(View.VISIBLE);
        }
    }

	private void initView() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(UserInfoFragment.newInstance());
		// Without both conditions the pager holds just one page, so "last page" and page 0 are the
		// same.
		if (mDataInitConfig.isParentLogin()) {
			if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
				list.add(BabyInformationFragment.newInstance());
			}
		}
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		viewpager.addOnPageChangeListener(this);
	}

	private void initTitle() {
	    View titlebar = findViewById(R.id.title1);
	    View leftBtn = titlebar.findViewById(R.id.top_left);
	    leftBtn.setOnClickListener(titleOnClickListener);
	    View topCenterTv = titlebar.findViewById(R.id.top_center_text);
	    View topCenterRb = titlebar.findViewById(R.id.top_center_radio_button);
		if (mDataInitConfig.isParentLogin()) {
			topCenterTv.setVisibility(View.GONE);
			topCenterRb.setVisibility(View.VISIBLE);
			centerLeftBtn = titlebar.findViewById(R.id.left_btn);
			centerLeftBtnMark = titlebar.findViewById(R.id.left_btn_mark);
			centerRightBtn = titlebar.findViewById(R.id.right_btn);
			centerRightBtnMark = titlebar.findViewById(R.id.right_btn_mark);
			rightBtn = titlebar.findViewById(R.id.top_right);
			rightBtn.setOnClickListener(titleOnClickListener);
			titlebar.findViewById(R.id.left_btn_layout).setOnClickListener(titleOnClickListener);
			titlebar.findViewById(R.id.right_btn_layout).setOnClickListener(titleOnClickListener);
			setTitleSeleted(viewpager.getCurrentItem() == 0);
		} else {
			topCenterTv.setVisibility(View.VISIBLE);
			topCenterRb.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener titleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_right:
				// instantiateItem returns the fragment the pager already holds for the current
				// position. The click is passed on only when that fragment is a
				// UserInfoBaseFragment.
				Fragment currentFragment = (Fragment) adapter.instantiateItem(viewpager,
						viewpager.getCurrentItem());
				if (currentFragment instanceof UserInfoBaseFragment) {
					((UserInfoBaseFragment)currentFragment).onRightTitleClick(v);
				}
				break;
			case R.id.left_btn_layout:
				viewpager.setCurrentItem(0);
				break;
			case R.id.right_btn_layout:
				// In the parent app with an unaudited account, a warning toast is shown and the
				// page does not change.
				if (RenvivoAppction.isParentApp && !UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
					RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING,getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
					return;
				}
				viewpager.setCurrentItem(adapter.getCount() - 1);
				break;
			case R.id.top_left:
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};

	

	private View centerLeftBtn;
	private View centerLeftBtnMark;
	private View centerRightBtn;
	private View centerRightBtnMark;
	private View rightBtn;
	/**
	 * Keeps the two tabs and their marks mutually exclusive: exactly one tab is selected and only
	 * its mark is visible.
	 */
	private void setTitleSeleted(boolean isLeft) {
		centerLeftBtn.setSelected(isLeft);
		centerRightBtn.setSelected(!isLeft);
		if (isLeft) {
			centerLeftBtnMark.setVisibility(View.VISIBLE);
			centerRightBtnMark.setVisibility(View.GONE);
		} else {
			centerLeftBtnMark.setVisibility(View.GONE);
			centerRightBtnMark.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps the fragments in a fixed order. getItem returns the stored instance rather than
	 * building a new one. The title and result handlers reach the page through instantiateItem.
	 */
	private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			// One or two pages, depending on the login and audit checks in initView.
			return list.size();
		}

	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		// The title views are null for non-parents and before initTitle runs; setCurrentItem in
		// onCreate can reach here before then.
		if (centerLeftBtn == null) {
			return;
		}
		// Page 0 selects the left tab and hides the right button; any other page selects the right
		// tab and shows the button.
		if (position == 0) {
			setTitleSeleted(true);
			rightBtn.setVisibility(View.GONE);
		} else {
			setTitleSeleted(false);
			rightBtn.setVisibility(View.VISIBLE);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the fragment on the current page, whatever the request code.
		Fragment currentFragment = (Fragment) adapter.instantiateItem(viewpager, viewpager.getCurrentItem());
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}



}
