/*
 * Shows a monthly ranking list under a header that highlights the signed-in user's own entry, rank
 * and value. Data comes either from a ReportRanking passed in the intent or from a
 * GETREPORTRANKING request for the month held in month, and both paths end in updateData, which
 * fills the header and the list. The two title tabs switch between last month and this month, and
 * they request a new ranking only when the chosen month differs from month. A broadcast with a
 * fixed action finishes the screen; the receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ReportRankingAdapter;
import com.renvivo.parents.controller.GetReportRankingController;
import com.renvivo.parents.data.ReportRanking;
import com.renvivo.parents.data.ReportRankingData;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.title.TitleHelp;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRankingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Value of the user's own entry from the last updateData, or null when the user is not in the
	 * list.
	 */
	private String               activityValue;
	ListView                     rankinglist;
	ReportRankingAdapter         adapter;
	LinearLayout                 ranking;
	private View                 ranking_three_layout;
	private View                 ranking_two_layout;
	private View                 ranking_one_layout;
	ImageView                    rankingoneavatar;
	TextView                     rankingonename;

	TextView                     rankingrule;
	/**
	 * Rule page address from the latest ranking data; the in-header rule text does nothing while
	 * it is empty.
	 */
	String                       rankingUrl;

	private ImageView            skipTodayTask;
	private ReportRankingData    two;
	private ReportRankingData    three;
	private int                  chooseTopId;
	private FinshActivtyBroadcastReceiver broadcastReceiver;
	/**
	 * Month of the ranking last requested or assumed, formatted by sf; the tabs compare against it
	 * to avoid repeat requests.
	 */
	private String               month;
	/**
	 * User's own entry in the current list, or null; the header avatar opens its detail page only
	 * when this is set.
	 */
	private ReportRankingData    myData;
	private TextView             my_ranking;
	private TextView             my_value;

	private TextView leftTitle;
	private TextView rigthTitle;
	/**
	 * Year-month pattern shared by the initial month and both tabs, so the same month always gives
	 * the same string.
	 */
	SimpleDateFormat sf                = new SimpleDateFormat("yyyy-MM");

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, ReportRankingActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Passing ready data makes onCreate show it instead of sending the first request.
	 */
	public static void launch(Activity activity, ReportRanking rankingData) {
		Intent intent = new Intent(activity, ReportRankingActivity.class);
		intent.putExtra("data", rankingData);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_ranking);
		ReportRanking rankingData = getIntent().getParcelableExtra("data");
		initView();
		// month is set to the current month even when the data came from the intent, so tapping
		// this month afterwards sends no request.
		month = sf.format(new Date());
		if (rankingData != null) {
			updateData(rankingData);
		} else {
			// 获取排行榜
			pushEvent(new GetReportRankingController(), RenvivoMessage.GETREPORTRANKING, month);
		}
		// Registered after setup, and stays registered until onDestroy unregisters it.
		registBroadCast();
	}

	private void registBroadCast() {
		broadcastReceiver = new FinshActivtyBroadcastReceiver();
		// 创建IntentFilter
		IntentFilter intentFilter = new IntentFilter();
		// 指定BroadcastReceiver监听的Action
		intentFilter.addAction("com.renvivo.parents.finsh.reportactivty");
		// 注册BroadcastReceiver
		registerReceiver(broadcastReceiver, intentFilter);
	}

	private void updateData(ReportRanking rankingData) {
		rankingUrl = rankingData.getRulelink();
		my_ranking.setText(rankingData.getCurrentranking());
		List<ReportRankingData> list = rankingData.getList();
		// Header fields are reset before the scan, so a previous month's entry does not linger
		// when the user is absent from the new list.
		myData = null;
		activityValue = null;
		rankingonename.setText("");
		my_value.setText("");
		rankingoneavatar.setImageResource(R.drawable.teacher_default_avatar);
		for (int i = 0; i < list.size(); i++) {
			ReportRankingData data = list.get(i);
			// The user is found by matching the configured user id against each entry's id. The
			// loop stops at the first match, and a missing name, avatar or value keeps the reset
			// default.
			if (mDataInitConfig.getUserId().equals(data.getId())) {
				myData = data;
				activityValue = data.getActivevalue();
				String headimgurl = data.getAvatarurl();
				String name = data.getName();
				if (name != null) {
					rankingonename.setText(name);
				}
				if (headimgurl != null) {
					LoadBitmap.setBitmapCallback(rankingoneavatar, headimgurl, 100, 100, R.drawable.teacher_default_avatar, ReportRankingAdapter.callback);
				}
				if (activityValue != null) {
					my_value.setText(activityValue);
				}
				break;
			}
		}
		adapter.replaceAll(rankingData.getList());
		// Each new list scrolls back to the top, header included.
		rankinglist.setSelection(0);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute mActivityAttribute) {
		mActivityAttribute.isTitleLeftButton = true;
		mActivityAttribute.isTitleRightButton = true;
		mActivityAttribute.titleRightText = getString(R.string.report_rule);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRightTitleClick(View view) {
		UMengUtils.pushEvent("click_rule");
		// Opens a fixed rule page, separate from the rankingUrl used by the in-header rule text.
		WebViewActivity.launch(this, "https://app-h5.example/rule/reward/",
				RenvivoAppction.getApplication().getString(R.string.jxrule), true);
	}

	private void initView() {
		rankinglist = (ListView) findViewById(R.id.ranking_list);
		// The header is inflated with the list as parent but not attached; once added, list
		// positions start with the header row.
		View reportRanking = LayoutInflater.from(this).inflate(R.layout.head_report_ranking, rankinglist, false);
		rankinglist.addHeaderView(reportRanking);
		rankingoneavatar = (ImageView) reportRanking.findViewById(R.id.ranking_one_avatar);
		rankingonename = (TextView) reportRanking.findViewById(R.id.ranking_one_name);
		ranking_one_layout = reportRanking.findViewById(R.id.ranking_one_layout);
		ranking_two_layout = reportRanking.findViewById(R.id.ranking_two_layout);
		ranking_three_layout = reportRanking.findViewById(R.id.ranking_three_layout);
		ranking = (LinearLayout) reportRanking.findViewById(R.id.ranking);
		rankingrule = (TextView) reportRanking.findViewById(R.id.skip_flower_rule);
		skipTodayTask = (ImageView) reportRanking.findViewById(R.id.skip_toady_task);
		my_ranking = (TextView) reportRanking.findViewById(R.id.my_ranking);
		my_value = (TextView) reportRanking.findViewById(R.id.my_values);
		skipTodayTask.setOnClickListener(this);
		adapter = new ReportRankingAdapter();
		rankinglist.setAdapter(adapter);
		rankingoneavatar.setOnClickListener(this);
		rankingrule.setOnClickListener(this);
		rankinglist.setOnItemClickListener(this);

		// 初始化标题
		findViewById(R.id.top_center_radio_button).setVisibility(View.VISIBLE);
		leftTitle = (TextView) findViewById(R.id.record_top_left_btn);
		leftTitle.setText(R.string.last_month);

		rigthTitle = (TextView) findViewById(R.id.record_top_rigth_btn);
		rigthTitle.setText(R.string.this_month);
		leftTitle.setOnClickListener(mTopTitleClick);
		rigthTitle.setOnClickListener(mTopTitleClick);
		// This month starts selected, matching the month set in onCreate.
		rigthTitle.setSelected(true);
	}

	@Override
	protected void onEventEnd(int controllerId, int resultCode, String result) {
		// super.onEventEnd runs first for every controller; only ranking results are handled here.
		super.onEventEnd(controllerId, resultCode, result);
		if (controllerId == RenvivoMessage.GETREPORTRANKING) {
			if (resultCode == 0) {
				try {
					// The reply is an array whose first object carries currentranking, rulelink
					// and list. A missing key throws JSONException, which is logged and leaves the
					// screen unchanged, and a non-zero result code is ignored.
					JSONArray jsonArray = new JSONArray(result);
					JSONObject jsonObectData = jsonArray.getJSONObject(0);
					ReportRanking rankingData = new ReportRanking();
					rankingData.setCurrentranking(jsonObectData.getString("currentranking"));
					rankingData.setRulelink(jsonObectData.getString("rulelink"));
					Gson gson = new Gson();
					ArrayList<ReportRankingData> dataList = new ArrayList<ReportRankingData>();
					JSONArray listArray = jsonObectData.getJSONArray("list");
					for (int i = 0; i < listArray.length(); i++) {
						JSONObject jo = listArray.getJSONObject(i);
						ReportRankingData data = gson.fromJson(jo.toString(), ReportRankingData.class);
						dataList.add(data);
					}
					rankingData.setList(dataList);
					updateData(rankingData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	View.OnClickListener mTopTitleClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			chooseTopId = v.getId();
			switch (v.getId()) {
			case R.id.record_top_left_btn:
				UMengUtils.pushEvent("more_achievements",
						"last_and_this_month", "\u4e0a\u6708");
				leftTitle.setSelected(true);
				rigthTitle.setSelected(false);
				Calendar c1 = Calendar.getInstance();
				// Subtracting one month rolls over the year, so a January date yields December of
				// the previous year.
				c1.add(Calendar.MONTH, -1);
				String newMonth = sf.format(c1.getTime());
				// No request is sent when the month is already the shown one, as when the selected
				// tab is tapped again.
				if (!month.equals(newMonth)) {
					month = newMonth;
					pushEvent(new GetReportRankingController(), RenvivoMessage.GETREPORTRANKING, month);
				}
				break;
			case R.id.record_top_rigth_btn:
				UMengUtils.pushEvent("more_achievements",
						"last_and_this_month", "\u672c\u6708");
				leftTitle.setSelected(false);
				rigthTitle.setSelected(true);
				String monthStr = sf.format(new Date());
				if (!month.equals(monthStr)) {
					month = monthStr;
					pushEvent(new GetReportRankingController(), RenvivoMessage.GETREPORTRANKING, month);
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v == rankingoneavatar) {
			if (myData != null) {
				// Does nothing when the user was not found in the current list.
				ReportWorkInfoActivity.launch(this, myData);
			}
		}
		if (v == rankingrule) {
			if (TextUtils.isEmpty(rankingUrl)) {
				return;
			}
			WebViewActivity.launch(this, rankingUrl);
		}
		if (v == skipTodayTask) {
			TodayTaskActivity.launch(this);
			MobclickAgent.onEvent(this, "z_m_jsjan");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter taken from the AdapterView includes the header, so the header row yields
		// null and is ignored, while other positions map to list entries.
		ReportRankingData data = (ReportRankingData) parent.getAdapter().getItem(position);
		if (data != null) {
			UMengUtils.pushEvent("click_teacher_detail");
			ReportWorkInfoActivity.launch(this, data);
		}
	}

	private class FinshActivtyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast that matches the registered action closes this screen.
			finish();
		}
	}

}
