/*
 * Shows the first-start guide as a swipeable pager of full-screen images. onCreate chooses an
 * image array according to the loginType string resource, inflates one page layout per image in
 * array order and hands these views to a FirstStartPagerAdapter on the ViewPager. Page changes are
 * reported back to this activity, which keeps the selected index in currentIndex.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.FirstStartPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class FirstStartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Index of the selected page, updated in onPageSelected; starts at 0, the first page.
	 */
	private int currentIndex;
	private List<View> views;
	/**
	 * Each entry becomes one page, so the length of the array chosen in onCreate sets the page
	 * count.
	 */
	private static int[] welcomeTeacher = {R.drawable.first_start_page1, R.drawable.first_start_page2, R.drawable.first_start_page3};
	private static int[] welcomeParent = {R.drawable.first_start_page1, R.drawable.first_start_page2, R.drawable.first_start_page3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loginType comes from the app's string resources. Only "parent", in any letter case,
		// selects welcomeParent; every other value falls back to welcomeTeacher.
		String type = this.getResources().getString(R.string.loginType);
		setContentView(R.layout.activity_first_start);

		LayoutInflater inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
		int[] wecomes = welcomeTeacher;
		if (type.equalsIgnoreCase("parent")) {
			wecomes = welcomeParent;
		}
		// One inflated page per image resource, kept in array order.
		for (int i = 0; i < wecomes.length; i++) {
			View view = inflater.inflate(R.layout.first_start_one, null);
			ImageView bgView = (ImageView) view.findViewById(R.id.activity_first_start_one);
			bgView.setImageResource(wecomes[i]);
			views.add(i, view);
		}

		FirstStartPagerAdapter pagerAdapter = new FirstStartPagerAdapter(views, this);
		ViewPager viewPager = (ViewPager) this.findViewById(R.id.welcome_viewpage);
		viewPager.setAdapter(pagerAdapter);
		// This activity receives the page events, and onPageSelected is the only callback that
		// acts on them.
		viewPager.setOnPageChangeListener(this);
	}

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, FirstStartActivity.class);
		activity.startActivity(intent);
	}

	private void setCurrentDot(int positon) {
		if (positon < 0 || positon > views.size() - 1 || currentIndex == positon) {
			return;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		currentIndex = arg0;
		setCurrentDot(currentIndex);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onResume() {
		super.onResume();

		// 友盟监测统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// 友盟监测统计
		MobclickAgent.onPause(this);
	}

}
