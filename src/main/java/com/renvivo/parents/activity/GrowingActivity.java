/*
 * Shows a child's growth screen: a header with name, avatar, age and an optional temperature,
 * above a tab strip and a ViewPager holding a dynamics fragment and an album fragment. Header data
 * is requested on every resume through the record and user-level controllers. Their replies return
 * by tag into onEventEnd, which fills the age and temperature views or stores the user level in
 * the shared config. A bottom menu dialog starts text publishing or video recording. Results from
 * those flows, a broadcast and EventBus events all end in posting GetGrowingDynamicEvent or
 * RefreshGrowingDynamicEvent for the fragments. The broadcast receiver and EventBus subscription
 * are registered in onCreate and released in onDestroy.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.GrowingAlbumAdapter;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.GrowingHeadData;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.event.GetGrowingDynamicEvent;
import com.renvivo.parents.event.QnVideoPublicEvent;
import com.renvivo.parents.event.RefreshGrowingDynamicEvent;
import com.renvivo.parents.fragments.GrowthAlbumFragment;
import com.renvivo.parents.fragments.GrowthDynamicsFragment;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrowingActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	
	/**
	 * Tab titles, in the same order as the fragments added in intiViewPage2; changing one list
	 * without the other mislabels the tabs.
	 */
	private final String []TITLE = {"成长动态","成长相册"};
	private ViewPager viewpager;
	public static boolean isRefresh;
	private RecordController mRecordController;
	private UserLevelController mUserLevelController;
	private TextView centerTv;
	private CircleImageView mHead;
	/**
	 * Request code for the video recorder; onActivityResult returns early for it without posting
	 * any event.
	 */
	public static final int RECORD_VIDEO_BACK_TAG = 0x65;
	/**
	 * Broadcast action that publishVideoReceiver listens for while this activity exists.
	 */
	public static final String VideoResultAction = "renvivo.growing.edit.video";
	private PagerSlidingTabStrip lpIndicator;
	/**
	 * Index of the page to show first, kept as a string; it must parse as an int because
	 * intiViewPage2 hands it to Integer.parseInt, so "0" opens the dynamics tab and "1" the album
	 * tab.
	 */
	private String landingPage = "0";

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, GrowingActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * Passing a landing page string selects the initial tab; an empty or null value leaves the
	 * default "0".
	 */
	public static void launch(Activity activity, String landingpage) {
		Intent intent = new Intent(activity, GrowingActivity.class);
		intent.putExtra("LandingPage", landingpage);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before initView, which passes mBasehandler into both controllers.
		mBasehandler = new RenvivoHandler(this);
		setContentView(R.layout.activity_growing);
		initView();
		// Both registrations are undone in onDestroy, so the two methods must stay in step.
		registerReceiver(publishVideoReceiver, new IntentFilter(VideoResultAction));
		EventBus.getDefault().register(this);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) { }
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) { }
	
	@Override
	public void onPageSelected(int arg0) {
		viewpager.setCurrentItem(arg0);
	}
	
	/**
	 * Returns the span between two yyyy-MM-dd dates as years, months and days, formatted through
	 * growing_interval_date in that order; an empty or unparsable input returns growing_date_err
	 * instead.
	 */
	public String getIntervalDays(String start, String end) {

		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");

		if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end))
			return getString(R.string.growing_date_err);

		Date date = null;
		Date mydate = null;
		Calendar cal1 = null;
		Calendar cal2= null;
		try {
			date = myFormatter.parse(start);
			mydate = myFormatter.parse(end);
			cal1 = Calendar.getInstance();
			cal1.setTime(date);
			cal2 = Calendar.getInstance();
			cal2.setTime(mydate);

		} catch (Exception e) {
			return getString(R.string.growing_date_err);
		}

		// Each unit is first subtracted on its own, then borrows from the next larger unit when it
		// comes out negative.
		int day = cal2.get(Calendar.DAY_OF_MONTH) - cal1.get(Calendar.DAY_OF_MONTH);
		int month = cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
		int year = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
		
	    // A negative day borrows one month, using the length of the month before the end date:
	    // start on the 20th and end on the 5th gives 5 - 20 = -15, and with a 30-day previous
	    // month the result is 15 days.
	    if(day < 0){  
	
	    	month -= 1;  
	    	cal2.add(Calendar.MONTH, -1);  
	    	day = day + cal2.getActualMaximum(Calendar.DAY_OF_MONTH);  
	    }  

	    // A negative month borrows a year: start month index 10 and end month index 2 give -8,
	    // which becomes (-8 + 12) % 12 = 4 months with one year fewer.
	    if(month < 0){  
	    	month = (month+12)%12;  
	        year--;  
	    }

		return  String.format(getString(R.string.growing_interval_date), year,month,day);
	}
	
	/**
	 * Parses the temperature reply, a JSON array whose first object holds birthday, nowdate and
	 * temperature; an empty array leaves the header untouched, and a parse error is only printed.
	 */
	private void parserHeadData(Object oj) {
		try {
			JSONArray jsonArray = new JSONArray(oj.toString());

			if (jsonArray.length() == 0)
				return;

			JSONObject jsonObject = jsonArray.getJSONObject(0);
			GrowingHeadData data = new GrowingHeadData();
			// Missing or JSON-null fields become empty strings, so an absent birthday or nowdate
			// shows the date-error text instead of throwing.
			data.birthday = jsonObject.has("birthday") && !jsonObject.isNull("birthday") ? jsonObject.getString("birthday") : "";
			data.nowdate = jsonObject.has("nowdate") && !jsonObject.isNull("nowdate") ? jsonObject.getString("nowdate") : "";
			data.temperature = jsonObject.has("temperature") && !jsonObject.isNull("temperature") ? jsonObject.getString("temperature") : "";
			((TextView) findViewById(R.id.year_old))
					.setText(getIntervalDays(data.birthday,data.nowdate));
			TextView temperatureView = (TextView) findViewById(R.id.temperature);
			View heard_line = findViewById(R.id.head_line);
			// With no temperature, both the value and its divider line are hidden; otherwise the
			// value gets the degree sign and becomes clickable, leading to ThermometerActivity
			// through onClick.
			if (data.temperature.isEmpty()) {
				temperatureView.setVisibility(View.GONE);
				heard_line.setVisibility(View.GONE);
			} else {
				temperatureView.setVisibility(View.VISIBLE);
				heard_line.setVisibility(View.VISIBLE);
				temperatureView.setText(data.temperature + "℃");
				temperatureView.setOnClickListener(this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This is checked before any request code, so result code BACK_MODEL_REQUEST_CODE with data
		// refreshes the dynamics whatever request produced it.
		if (resultCode == PublicGrowingActivity.BACK_MODEL_REQUEST_CODE && data != null) {
			EventBus.getDefault().post(new GetGrowingDynamicEvent(true));
			return;
		}
		// Recorder results need no handling here.
		if (requestCode == RECORD_VIDEO_BACK_TAG) {
			return;
		}
		// Request code 654 with data forwards the RecordModel in the INTENT_BACK_RECORD_DEL extra
		// to subscribers as a RefreshGrowingDynamicEvent.
		if(requestCode == 654 && data != null) {
			RecordModel growingModel = data.getParcelableExtra("INTENT_BACK_RECORD_DEL");
			EventBus.getDefault().post(new RefreshGrowingDynamicEvent(growingModel));
			return;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(publishVideoReceiver);
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveSelectVideoEvent(QnVideoPublicEvent event) {
		// Only events with source tag 3, the value showMenuDialog passes to VideoStoreActivity,
		// open the send screen; events from other sources are ignored here.
		if (event.getSourceTag() == 3) {
			VideoSendGrowingActivity.launch(this, event.getVideoPath(), event.getVideoThumbnail(), event.getVideoTime());
		}
	}
	
	private void initView() {
		Intent intent = getIntent();
		// The extra replaces the default only when it is present and non-empty.
		if (intent != null && intent.hasExtra("LandingPage") && !TextUtils.isEmpty(intent.getStringExtra("LandingPage"))) {
			landingPage = intent.getStringExtra("LandingPage");
		}
		// Both controllers share the config and handler, so their replies reach onEventEnd on this
		// activity.
		mRecordController = new RecordController(mDataInitConfig, mBasehandler);
		mUserLevelController = new UserLevelController();
		mUserLevelController.init(mDataInitConfig, mBasehandler);
		LinearLayout ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);

		LinearLayout ll_right_publish = (LinearLayout) findViewById(R.id.ll_right_publish_btn);
		LinearLayout ll_right_history = (LinearLayout) findViewById(R.id.ll_right_history_btn);
		centerTv = (TextView) findViewById(R.id.tv_center);
		lpIndicator = (PagerSlidingTabStrip) findViewById(R.id.lpIndicator);
		lpIndicator.setOnPageChangeListener(this);
		lpIndicator.setTextColor(Color.parseColor("#999999"));
		lpIndicator.setSelectedTextColor(Color.parseColor("#3C3C3C"));
		lpIndicator.setIndicatorColor(Color.parseColor("#3FDAB8"));
		lpIndicator.setIndicatorinFollower(true);
		lpIndicator.setUnderlineColor(0);
		lpIndicator.setDividerColor(0);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		
		// The title is set here only when the baby name is non-empty; onResume sets it again each
		// time.
		if (!TextUtils.isEmpty(mDataInitConfig.getParentLoginData().Baby.name)) {
			centerTv.setText(mDataInitConfig.getParentLoginData().Baby.name);
		}
		ll_left_back.setOnClickListener(this);
		ll_right_publish.setOnClickListener(this);
		ll_right_history.setOnClickListener(this);
		mHead = (CircleImageView) findViewById(R.id.record_head);
		mHead.setIsStroke(true);
		mHead.setStrokeWidth(2);
		try {
			// A null Baby or any failure while loading falls back to the default avatar drawable.
			LoadBitmap.setBitmapEx(mHead, mDataInitConfig.getParentLoginData().Baby == null ? "" : mDataInitConfig.getParentLoginData().Baby.avatarurl, R.drawable.parent_default_avatar);
		} catch (Exception e) {
			e.printStackTrace();
			LoadBitmap.setBitmapEx(mHead, "", R.drawable.parent_default_avatar);
		}
		mHead.setOnClickListener(this);
		intiViewPage2();
	}


	/**
	 * Posts GetGrowingDynamicEvent(true) only when the broadcast carries isRefreshUI set to true;
	 * other broadcasts with the same action do nothing.
	 */
	BroadcastReceiver publishVideoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean refeeshUI = intent.getBooleanExtra("isRefreshUI", false);
			if (refeeshUI) {
				EventBus.getDefault().post(new GetGrowingDynamicEvent(true));
			}
		}
	};

	private void intiViewPage2() {
		//	初始化Fragment
		ArrayList<Fragment> list = new ArrayList<>();
		GrowthDynamicsFragment growthDynamicsFragment = new GrowthDynamicsFragment();
		GrowthAlbumFragment growthAlbumFragment = new GrowthAlbumFragment();
		list.add(growthDynamicsFragment);
		list.add(growthAlbumFragment);
		// The adapter must be set before the tab strip binds to the pager, and the starting page
		// is chosen only after both are wired.
		GrowingAlbumAdapter adapter = new GrowingAlbumAdapter(getSupportFragmentManager(), TITLE, list);
		viewpager.setAdapter(adapter);
		lpIndicator.setViewPager(viewpager);
		viewpager.setCurrentItem(Integer.parseInt(landingPage));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Header data is fetched again on each resume, so returning from other screens refreshes
		// age, temperature and user level.
		loadHeadDate();
		// A graduate flag of "1" appends the graduate_student suffix to the baby name.
		if ("1".equals(mDataInitConfig.getIsgraduate())) {
			centerTv.setText(mDataInitConfig.getParentLoginData().Baby.name
					+ getString(R.string.graduate_student));
		} else {
			centerTv.setText(mDataInitConfig.getParentLoginData().Baby.name);
		}
		LoadBitmap.setBitmapEx(mHead, mDataInitConfig.getParentLoginData().Baby.avatarurl, R.drawable.parent_default_avatar);
	}
	
	/**
	 * Builds a full-width dialog anchored to the bottom of the screen, with edit, small-video and
	 * cancel buttons.
	 */
	private void showMenuDialog(){
		final Dialog dialog = new Dialog(this, R.style.AlertDialog);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.fragment_send_growing_menu);
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
		Button edit_btn = (Button) window.findViewById(R.id.seng_grouping_edit);
		Button cancel_btn = (Button) window.findViewById(R.id.seng_grouping_cancel);
		Button video_btn = (Button) window.findViewById(R.id.seng_grouping_small_video);
		// One listener serves all three buttons and dismisses the dialog after any of them, which
		// is how cancel works.
		View.OnClickListener l = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				int id = v.getId();
                if(id == R.id.seng_grouping_edit){
                	PublicGrowingActivity.launch(GrowingActivity.this, null);
                } else if (id == R.id.seng_grouping_small_video){
					// Recording needs audio, camera and both storage permissions; once they are
					// granted it still checks that the camera can be opened, and a permanent
					// refusal shows a dialog pointing to the system settings.
					PermissionUtil.checkPermission(GrowingActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack(){

						@Override
						public void onHasPermission() {
							boolean canOpen = PermissionUtils.isCameraOpen(GrowingActivity.this);
							if (canOpen) {
								//视频录制功能
								VideoStoreActivity.launch(GrowingActivity.this, 3);
							}
						}
						@Override
						public void onUserHasAlreadyTurnedDownAndDontAsk() {
							String content = String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name));
							SetttingPermissionsDialogUtils.showGotoSettingDialog(GrowingActivity.this, content);
						}
					}, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
                dialog.dismiss();
			}
		};
		cancel_btn.setOnClickListener(l);
		edit_btn.setOnClickListener(l);
		video_btn.setOnClickListener(l);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		dialog.show();
	}

	/**
	 * Sends two requests: the temperature query for the current baby id, tagged 862, and the
	 * user-level query; their replies are handled by tag in onEventEnd.
	 */
	private void loadHeadDate() {
		String body = "babyid=" + mDataInitConfig.getParentLoginData().Baby.id;
		mRecordController.send(mDataInitConfig.getUrl("openuserattribute_GetStudentTemperature"), body, 862);
		mUserLevelController.contentRequest(RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
	}
	
	@Override
	protected void onEventEnd(int tag, int status, final String result) {
		if(tag == RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETSTUDENTTEMPERATURE)
			parserHeadData(result);
		else if(tag == RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL) {
			// The parsed level is stored in the shared config; onClick opens the user info screen
			// from the avatar only once this is non-null.
			mDataInitConfig.mUserLevel = UserLevel.parserData(result);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The temperature view only has this listener when a temperature was shown.
		if(id == R.id.temperature) {
			Intent intent =new Intent(this,ThermometerActivity.class);
			startActivity(intent);
		} else if(id == R.id.ll_left_back) {
			finish();
		} else if(id == R.id.ll_right_publish_btn) {
			MobclickAgent.onEvent(GrowingActivity.this, "e_g_add");
			showMenuDialog();
		} else if(id == R.id.ll_right_history_btn){
			GrowingHistoryActivity.launch(this);
		} else if (id == R.id.record_head) {
			if (mDataInitConfig.mUserLevel != null) {
				NewUserInfoActivity.launch(this);
			}
		} else if (id ==  R.id.seng_grouping_edit) {
			PublicGrowingActivity.launch(GrowingActivity.this, null);
		} else if (id == R.id.seng_grouping_small_video) {
			boolean canOpen = PermissionUtils.isCameraOpen(GrowingActivity.this);
			if (canOpen) {
				//视频录制功能
				VideoStoreActivity.launch(GrowingActivity.this, 3);
			}
		}
	}
}
