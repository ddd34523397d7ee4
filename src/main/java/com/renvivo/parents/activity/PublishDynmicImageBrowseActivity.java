/*
 * Shows a list of ImageFileModel images full screen in a swipeable pager, with a "position of
 * count" indicator. Callers start it through launch for a result. The list is copied from the
 * intent into the public list field, which the pager adapter also shares. On back, that same list
 * is returned to the caller under IMAGE_BROWSE_KEY.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.fragments.PublishDynamicImageFragment;
import com.renvivo.parents.view.BigImageViewPage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PublishDynmicImageBrowseActivity extends BaseActivity {
	private BigImageViewPage image_pager;
	public ImagePagerAdapter mAdapter;
	private TextView text_pager;
	private int pagerPosition;
	public boolean isSave = true;
	public static final String IMAGE_BROWSE_KEY = "image_browse_key";
	public static final int REQUEST_IMAGEBROWSE_CODE = 4444;
	public ArrayList<ImageFileModel> list = new ArrayList<>();

	public Set<Integer> mUnCheckPos = new HashSet<>();
	private boolean isShowMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_images);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		image_pager = (BigImageViewPage) findViewById(R.id.image_pager);
		text_pager = (TextView) findViewById(R.id.text_pager);
		list.clear();
		// The list comes from the "url" extra and is copied into the activity's own list. Adapter
		// and result both use that list.
		ArrayList<ImageFileModel> tempList = (ArrayList<ImageFileModel>) intent.getSerializableExtra("url");
		list.addAll(tempList);
		// An out-of-range start position falls back to the first image. For example, defPosition 5
		// with 3 images becomes 0.
		pagerPosition = intent.getIntExtra("defPosition", 0);
		if (pagerPosition >= list.size()) {
			pagerPosition = 0;
		}
		// launch puts neither of these extras, so a screen opened through it has isSave false and
		// isShowMenu true.
		isSave = intent.getBooleanExtra("isSave", false);
		isShowMenu = intent.getBooleanExtra("isShowMenu", true);
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), list);
		image_pager.setAdapter(mAdapter);

		String text = getResources().getString(R.string.viewpager_indicator, 1, image_pager.getAdapter().getCount());
		text_pager.setText(text);
		image_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// The indicator is 1-based. For example, page index 2 of 5 is shown through the
				// resource format with 3 and 5.
				String text = getResources().getString(R.string.viewpager_indicator, position + 1,
						image_pager.getAdapter().getCount());
				text_pager.setText(text);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		image_pager.setCurrentItem(pagerPosition);
	}

	/**
	 * 启动大图页
	 *
	 * @param context
	 * @param list
	 *            图片链接
	 * @param defPosition
	 *            默认显示图片在图片列表中的位置
	 */
	public static void launch(Activity context, ArrayList<ImageFileModel> list, int defPosition) {
		// A null or empty list starts nothing, so the browser never opens with zero pages.
		if (list != null && list.size() != 0) {
			Intent intent = new Intent(context, PublishDynmicImageBrowseActivity.class);
			intent.putExtra("url", list);
			intent.putExtra("defPosition", defPosition);
			context.startActivityForResult(intent, REQUEST_IMAGEBROWSE_CODE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK and hands the current list back to the caller. The close
		// uses a fade-out animation instead of the default transition.
		Intent intent = new Intent();
		intent.putExtra(IMAGE_BROWSE_KEY, list);
		setResult(Activity.RESULT_OK, intent);
		finish();
		overridePendingTransition(0, R.anim.narrow_fade_out);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		attribute.FLAG_TRANSLUCENT_NAVIGATION = false;
	}

	public class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public ArrayList<ImageFileModel> getList() {
			return fileList;
		}

		public ArrayList<ImageFileModel> fileList;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<ImageFileModel> list) {
			super(fm);
			// fileList is the same object as the activity's list. getItem reads list and getCount
			// reads fileList, and both see one set of items.
			this.fileList = list;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			View iv = (View) object;
			((ViewPager) container).removeView(iv);
		}

		@Override
		public Fragment getItem(int position) {
			return PublishDynamicImageFragment.newInstance(list.get(position), position);
		}

		@Override
		public int getCount() {
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so
			// changes to the list show up in the pager.
			return POSITION_NONE;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
