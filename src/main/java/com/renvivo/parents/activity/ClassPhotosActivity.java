/*
 * Lists class photos page by page through ClassPhotosController, whose results come back to
 * onEventEnd under request code 818. A pull-down, including the one started 500 ms after creation,
 * reloads from position 0 and replaces the list. Reaching the bottom requests from the current
 * item count and appends. Scroll state pauses bitmap loading while the list moves.
 */
package com.renvivo.parents.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ClassPhotosAdapter;
import com.renvivo.parents.controller.ClassPhotosController;
import com.renvivo.parents.data.ClassPhotoModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp.ActivityAttribute;

import java.util.List;

public class ClassPhotosActivity extends BaseActivity implements
		PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener,
		AbsListView.OnScrollListener {
	ScrollBottomLoadListView mListView;
	private ClassPhotosAdapter mAdapter;
	/**
	 * 0 means the next result replaces the list; any other value means it is appended.
	 */
	private int nextListPosition = 0;
	private ClassPhotosController mClassPhotosController;
	private ImageView netError;
	/**
	 * Threshold for more pages: aList.size() + 1 > count holds for 5 or more items, so 5 keeps
	 * bottom loading on and 4 switches it off.
	 */
	private int count = 5;

	@Override
	protected void onEventEnd(int requestType, int resultCode, String data) {
		super.onEventEnd(requestType, resultCode, data);
		switch (requestType) {
		case 818:
			// Parses the returned data into models whatever the result code.
			List<ClassPhotoModel> aList = mClassPhotosController.parseJson2(true, null, data, false);
			if (nextListPosition == 0) {
				mAdapter.replaceAll(aList);
				// A refresh also returns the view to the top.
				mListView.setSelection(0);
			} else {
				mAdapter.addAllItem(aList);
			}
			if (aList.size() + 1 > count) {
				mListView.hasMoreLoad(true);
			} else {
				mListView.hasMoreLoad(false);
			}
			mListView.endLoad();
			mListView.endRun();
			// Any result hides the network error image.
			netError.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_photos);

		mClassPhotosController = new ClassPhotosController();
		// Initialising with the base handler is what routes request results into onEventEnd.
		mClassPhotosController.init(mDataInitConfig, mBasehandler);

		mListView = (ScrollBottomLoadListView) findViewById(R.id.class_photos_list);
		netError = (ImageView) findViewById(R.id.net_error);
		mAdapter = new ClassPhotosAdapter(this, null); // viewing only: nothing is selected here
		mListView.setAdapter(mAdapter);
		mListView.setOnPullDownListener(this);
		mListView.setOnScrollBottomListener(this);
		mListView.setOnScrollListener(this);
		mListView.hideBottomView();
		// The delay starts a pull-down after layout, so the first page loads through onStartRun.
		mListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.startRun();
			}
		}, 500);
	}

	public void request(int position) {
		mClassPhotosController.sendClassPhoto2(position, null,
				818);
	}

	@Override
	protected void initActivityAttribute(ActivityAttribute aa) {
		super.initActivityAttribute(aa);
		// The title is the name of the grid entry that uses the class-photo icon.
		String title = DataInitConfig.getInstance().getSudukuName(
				R.drawable.kinder_grid_classphoto);
		aa.isTitleLeftButton = true;
		aa.titleContentText = title;
	}

	@Override
	public void onBottomLoad(ScrollBottomLoadListView listView) {
		// The next start is the current item count, e.g. 10 shown items request from 10 and
		// append.
		request(nextListPosition = mAdapter.getCount());
	}

	@Override
	public void onStartRun(PulldownableListView view) {
		mListView.hideBottomView();
		if (NetWorkStateUtils.checkNetworkState(this)) {
			nextListPosition = 0;
			request(nextListPosition);
		} else {
			mListView.hideBottomView();
			mListView.endRun();
			if (mAdapter.getCount() > 0) {
				ToastUtils.showShortToast(R.string.network_off);
			} else {
				netError.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading pauses during flings and touch scrolls and resumes once the list is idle.
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			LoadBitmap.pauseWork(true);
			break;
		case SCROLL_STATE_IDLE:
			LoadBitmap.pauseWork(false);
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			LoadBitmap.pauseWork(true);
			break;
		default:
			break;
		}
	}
}
