/*
 * Shows two paged lists of pickup messages, a waiting tab and an already-handled tab, and lets the
 * user agree to or resend a message. Tab clicks and onResume both go through selectTop, which
 * shows one list and reloads it from the start. Pull-down and bottom-scroll events on each list
 * call the same request methods, with a flag for reload or append. Requests go out through
 * PickupController with codes 830 to 834, and callbackMessages matches those codes to fill the
 * adapters, update paging state or confirm an action. Non-parent logins also get a title button
 * that opens the photo publish screen once camera and storage permission are held.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PickupAdpater;
import com.renvivo.parents.controller.PickupController;
import com.renvivo.parents.data.PickupModel;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PickupActivity extends BaseActivity implements
		PickupAdpater.PickupButtonListener {

	private TextView pickupWaitText, pickupAlreadyText;
	/**
	 * Page size: each fresh load asks for this many items, and a reply shorter than it marks the
	 * list as having nothing more to load.
	 */
	private int requestCount = 10;

	/**
	 * Sends both tab headers to selectTop with the clicked view's id; only the two header ids lead
	 * to any change of tab.
	 */
	class PickupClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			selectTop(id);
		}
	}

	private ScrollBottomLoadListView mWaitList, mAlreadyList;
	private PickupController mPickupController;
	/**
	 * mWaitCount and mAlreadyCount hold the "count" value last sent for each list; the request
	 * methods show how they grow.
	 */
	private int mWaitCount, mAlreadyCount, count = 40;
	private PickupAdpater mWaitAdapter, mAlreadyAdapter;

	/**
	 * Tab to open on the next onResume. selectTop updates it, so returning to the screen reopens
	 * the tab chosen last.
	 */
	private int currentId = R.id.pickup_wait_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "e_c_pick_up_p");
		setContentView(R.layout.activity_pickup);

		pickupWaitText = ((TextView) findViewById(R.id.pickup_wait_text));
		pickupAlreadyText = ((TextView) findViewById(R.id.pickup_already_text));

		PickupClickListener listener = new PickupClickListener();
		pickupWaitText.setOnClickListener(listener);
		pickupAlreadyText.setOnClickListener(listener);

		mPickupController = new PickupController();
		// The controller is handed the base handler, and results come back to callbackMessages
		// keyed by the request codes used below.
		mPickupController.init(mDataInitConfig, this.mBasehandler);

		mWaitList = (ScrollBottomLoadListView) findViewById(R.id.pickup_wait_list);

		// Each list gets its own RefreshListener bound to that list, so one listener class can
		// tell the two lists apart by view id.
		RefreshListener l = new RefreshListener(mWaitList);
		mWaitList.setOnPullDownListener(l);
		mWaitList.setOnScrollBottomListener(l);

		// adapter type 1: waiting list
		mWaitAdapter = new PickupAdpater(this, 1);
		mWaitAdapter.setPickupButtonListener(this);

		mWaitList.setAdapter(mWaitAdapter);

		mAlreadyList = (ScrollBottomLoadListView) findViewById(R.id.pickup_already_list);

		RefreshListener l2 = new RefreshListener(mAlreadyList);
		mAlreadyList.setOnPullDownListener(l2);
		mAlreadyList.setOnScrollBottomListener(l2);

		// adapter type 2: already picked up list
		mAlreadyAdapter = new PickupAdpater(this, 2);
		mAlreadyAdapter.setPickupButtonListener(this);

		mAlreadyList.setAdapter(mAlreadyAdapter);

		// Defaults to -1 when the extra is absent. For non-parent logins, an active value of 14
		// opens the already tab and any other value opens the waiting tab; parent logins keep the
		// waiting-tab default. No data is requested here because onResume calls selectTop.
		int active = getIntent().getIntExtra("active", -1);
		if(!mDataInitConfig.isParentLogin()) {
			currentId = active == 14 ? R.id.pickup_already_text : R.id.pickup_wait_text;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every return to the screen, so the shown list is cleared and reloaded from the
		// start each time.
		selectTop(currentId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The message last passed to agreePickup. The 832 response removes this item, so only the most
	 * recent agree is tracked.
	 */
	private PickupModel argeeModel;

	/**
	 * A pull-down means reload from the top (flag true), and reaching the bottom means append the
	 * next page (flag false).
	 */
	class RefreshListener implements PulldownableListView.OnPullDownListener,
			ScrollBottomLoadListView.OnScrollBottomListener {

		View v;

		public RefreshListener(View v) {
			this.v = v;
		}

		@Override
		public void onStartRun(PulldownableListView pulldowlistview) {
			switch (v.getId()) {
			case R.id.pickup_wait_list:
				requestWaitData(true);
				break;
			case R.id.pickup_already_list:
				requestAlreadyData(true);
				break;
			}
		}

		@Override
		public void onBottomLoad(ScrollBottomLoadListView pulldowlistview) {
			switch (v.getId()) {
			case R.id.pickup_wait_list:
				requestWaitData(false);
				break;
			case R.id.pickup_already_list:
				requestAlreadyData(false);
				break;
			}
		}

	}

	/**
	 * Sets the selected state on the header texts and their underline views, swaps list visibility
	 * and reloads the chosen list. Any other id only updates currentId.
	 */
	private void selectTop(int id) {
		currentId = id;
		switch (id) {
		case R.id.pickup_wait_text:
			pickupWaitText.setSelected(true);
			findViewById(R.id.pickup_wait_line).setSelected(true);
			pickupAlreadyText.setSelected(false);
			findViewById(R.id.pickup_already_line).setSelected(false);

			mWaitList.setVisibility(View.VISIBLE);
			mAlreadyList.setVisibility(View.GONE);
			requestWaitData(true);
			break;
		case R.id.pickup_already_text:
			pickupWaitText.setSelected(false);
			findViewById(R.id.pickup_wait_line).setSelected(false);
			pickupAlreadyText.setSelected(true);
			findViewById(R.id.pickup_already_line).setSelected(true);

			mWaitList.setVisibility(View.GONE);
			mAlreadyList.setVisibility(View.VISIBLE);
			requestAlreadyData(true);
			break;
		}
	}

	/**
	 * With flag true, the adapter is emptied and the request is start 0, count 10. Otherwise start
	 * is the number of items already shown and count is that number plus requestCount: with 10
	 * shown, it sends start 10 and count 20. A JSONException leaves params partly filled, but the
	 * request is still sent.
	 */
	public void requestWaitData(boolean flag) {

		JSONObject params = new JSONObject();

		try {
			if (flag) {
				mWaitAdapter.clear();
				mWaitCount = requestCount;
				params.put("start", 0);
			} else {
				params.put("start", mWaitAdapter.getCount());
				mWaitCount = mWaitAdapter.getCount() + requestCount;
			}

			params.put("count", mWaitCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mPickupController.pickupWaitSend(830, params);
	}

	/**
	 * Same shape as requestWaitData, except that an append takes start from mAlreadyCount, the
	 * count sent last time, before recomputing it from the adapter size. After a refresh that
	 * value is 10, so the first append sends start 10 and, with 10 items shown, count 20.
	 */
	public void requestAlreadyData(boolean flag) {

		JSONObject params = new JSONObject();

		try {
			if (flag) {
				mAlreadyAdapter.clear();
				mAlreadyCount = requestCount;
				params.put("start", 0);
			} else {
				params.put("start", mAlreadyCount);
				mAlreadyCount = mAlreadyAdapter.getCount() + requestCount;
			}

			params.put("count", mAlreadyCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mPickupController.pickupAlreadySend(831, params);
	}
	
	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttri) {
		// Only non-parent logins get the right title button for taking a pickup photo.
		if(!mDataInitConfig.isParentLogin()) {
			activityAttri.isTitleRightButton = true;
			activityAttri.titleRightText = getString(R.string.pickup_img);
		}
		activityAttri.titleContentText = getString(R.string.title_transfer);
	}
	
	@Override
	protected void onRightTitleClick(View v) {
		super.onRightTitleClick(v);
		// All three permissions are requested together. The publish screen opens only when they
		// are held, and a permanent refusal shows a dialog that points to system settings.
		PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
			@Override
			public void onHasPermission() {
				// Must run before the path is read below, since captureFile stays null until
				// initImageCache sets it.
				initImageCache();
				MobclickAgent.onEvent(PickupActivity.this, "e_c_pick_up_photo_t");
				Intent intent = new Intent(PickupActivity.this, PublishPuickupActivity.class);
				// Only a path is passed along; no file is written here.
				intent.putExtra("path", captureFile.getAbsolutePath());
				startActivity(intent);
			}
			
			@Override
			public void onUserHasAlreadyTurnedDownAndDontAsk() {
				SetttingPermissionsDialogUtils.showGotoSettingDialog(
						PickupActivity.this,
						String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), 
								RenvivoAppction.getApplication().getString(R.string.app_name)));
			}
		}, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	private File captureFile;
	
	private void initImageCache(){
		// Milliseconds since boot make the name differ between calls, for example 123456_pic.jpg
		// in the "pic" cache directory.
		String tempShot = SystemClock.elapsedRealtime() + "_pic.jpg";
		String cacheDir = FileUtils.getDiskCacheDir(PickupActivity.this, "pic").getAbsolutePath();
		
		FileUtils.checkOrCreateDirectory(cacheDir, true);
		
		captureFile = new File(cacheDir, tempShot);
	}

	@Override
	public void agreePickup(PickupModel model) {
		// Remembered so that the 832 response can remove this item from the waiting list.
		argeeModel = model;

		JSONObject param = new JSONObject();

		try {
			param.put("pickupmsgid", model.getId());
			// Agreeing sends an empty message text; the reject screen sends the user's text to a
			// different URL.
			param.put("msg", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mPickupController.send(
				mDataInitConfig.getUrl("openpickupmsg_confirmpickupmsg"),
				param, false, 832);
	}

	@Override
	public void rejectPickup(PickupModel model) {

	}

	@Override
	public void resendPickup(PickupModel model) {
		
		JSONObject param = new JSONObject();

		try {
			param.put("pickupmsgid", model.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		MobclickAgent.onEvent(this, "e_c_resend_pickup");
		
		// The 834 response only shows a success toast; the lists are not reloaded.
		mPickupController.send(
				mDataInitConfig.getUrl("openpickupmsg_resendpickupmsg"),
				param, 834);
	}

	@Override
	public boolean callbackMessages(Message msg) {

		// Each case handles one of the request codes used by the send calls above, and every
		// message is still passed on to the base class.
		switch (msg.what) {
		case 830:

			List<PickupModel> list = mPickupController.parseWaitJson(msg.obj);

			mWaitAdapter.addAllItem(list);

			// A page shorter than requestCount turns bottom loading off. For example, 7 returned
			// items stop it, while 10 keep it on.
			if (list.size() < requestCount) {
				mWaitList.hasMoreLoad(false);
			} else {
				mWaitList.hasMoreLoad(true);
			}

			// Both end calls run because either a pull-down or a bottom load may have started the
			// request.
			mWaitList.endLoad();
			mWaitList.endRun();
			break;
		case 831:

			List<PickupModel> list2 = mPickupController.parseWaitJson(msg.obj);

			mAlreadyAdapter.addAllItem(list2);

			if (list2.size() < requestCount) {
				mAlreadyList.hasMoreLoad(false);
			} else {
				mAlreadyList.hasMoreLoad(true);
			}

			mAlreadyList.endLoad();
			mAlreadyList.endRun();
			break;
		case 832:
			// Removes the agreed item directly from the adapter's list and redraws, without asking
			// the server again.
			mWaitAdapter.getAllItem().remove(argeeModel);
			mWaitAdapter.notifyDataSetChanged();
			break;
		case 834:
			RenvivoToast.showSuccess(getString(R.string.pickup_retry_info_s));
			break;
		}

		return super.callbackMessages(msg);
	}

}
