/*
 * Shows a report screen with three cards: management percentages for babies and teachers, monthly
 * content counts, and a top-three ranking. onCreate builds the views, hides each card, registers a
 * receiver that closes the screen, and requests the management data and the current month's
 * statistics. Each result arrives in onEventEnd, which parses the first element of the JSON array
 * reply and hands the typed object to updateData. updateData picks the card by the object's
 * runtime type, hides that card's spinner and fills it. The month field and the ranking fields are
 * shared with onClick, which refetches statistics when the chosen month changes and opens detail
 * screens.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ReportRankingAdapter;
import com.renvivo.parents.controller.GetReportManageController;
import com.renvivo.parents.controller.GetReportStatisticsController;
import com.renvivo.parents.data.ReportManageData;
import com.renvivo.parents.data.ReportRanking;
import com.renvivo.parents.data.ReportRankingData;
import com.renvivo.parents.data.ReportStatisticsData;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.title.TitleHelp;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：报表
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so the receiver's lifetime
	 * matches the activity's.
	 */
	private FinshActivtyBroadcastReceiver mBroadcastReceiver;

	/**
	 * Starts this screen with no extras; everything it shows is fetched after creation.
	 */
	public static void launch(Activity a){
		Intent mIntent = new Intent(a,ReportActivity.class);
		a.startActivity(mIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		// initView must run before any request is sent, because updateData dereferences the view
		// fields it assigns.
		initView();
		registBroadCast();
		// month must be set before the statistics request below, which sends it as the request
		// argument; onClick later compares against it to skip refetching the same month.
		month = sf.format(new Date()) ;
		pushEventNoDialog(new GetReportManageController(), RenvivoMessage.GETREPORTMANAGE);
		pushEventNoDialog(new GetReportStatisticsController(), RenvivoMessage.GETREPORTSTATISTICS, new Object[]{month});
	}

	/**
	 * 注册广播，收到后关闭本页面
	 */
	private void registBroadCast() {
		mBroadcastReceiver = new FinshActivtyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renvivo.parents.finsh.reportactivty");
		// Any broadcast with this exact action string finishes this activity through the inner
		// receiver.
		this.registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute aa) {
		aa.isTitleLeftButton = true;
		aa.titleContentText = getString(R.string.title_report);
	}

	/**
	 * Each card root starts INVISIBLE in initView and becomes VISIBLE, with its spinner set GONE,
	 * when updateData first receives data of its type.
	 */
	View manage,statistics,ranking;
	SpinKitView manageprogress,statisticsprogress,rankingprogress;
	RelativeLayout managebtn;
	TextView managebabyactivatetext;
	ProgressBar mangebabyactivateprogress;
	TextView managebabyactivatevalue;
	TextView managebabydynamictext;
	ProgressBar mangebabydynamicprogress;
	TextView managebabydynamicvalue;
	TextView manageteacheractivatetext;
	ProgressBar mangeteacheractivateprogress;
	TextView manageteacheractivatevalue;
	TextView manageteacherdynamictext;
	ProgressBar mangeteacherdynamicprogress;
	TextView manageteacherdynamicvalue;

	TextView statistics_title, statisticsdynamicvalue,statisticsnoticevalue,statisticsnewsvalue,statisticshomeworkvalue,statisticsdpvalue;
	ImageView statisticscurbtn;
	ImageView statisticslastbtn;

	RelativeLayout rankingbtn;
	ImageView rankingtwoavatar;
	TextView rankingtwoname;
	ImageView rankingoneavatar;
	TextView rankingonename;
	TextView rankingthreename;
	ImageView rankingthreeavatar;
	private View ranking_one_layout;
	private View ranking_two_layout;
	private View ranking_three_layout;

	private void initView(){
		manage = findViewById(R.id.manage);
		statistics = findViewById(R.id.statistics);
		ranking = findViewById(R.id.ranking);

		manageprogress = (SpinKitView) findViewById(R.id.manage_progress);
		statisticsprogress = (SpinKitView) findViewById(R.id.statistics_progress);
		rankingprogress = (SpinKitView) findViewById(R.id.ranking_progress);

		managebtn = (RelativeLayout) findViewById(R.id.manage_btn);

		managebabyactivatetext = (TextView) findViewById(R.id.manage_baby_activate_text);
		mangebabyactivateprogress = (ProgressBar) findViewById(R.id.mange_baby_activate_progress);
		managebabyactivatevalue = (TextView) findViewById(R.id.manage_baby_activate_value);

		managebabydynamictext = (TextView) findViewById(R.id.manage_baby_dynamic_text);
		mangebabydynamicprogress = (ProgressBar) findViewById(R.id.mange_baby_dynamic_progress);
		managebabydynamicvalue = (TextView) findViewById(R.id.manage_baby_dynamic_value);

		manageteacheractivatetext = (TextView) findViewById(R.id.manage_teacher_activate_text);
		mangeteacheractivateprogress = (ProgressBar) findViewById(R.id.mange_teacher_activate_progress);
		manageteacheractivatevalue = (TextView) findViewById(R.id.manage_teacher_activate_value);

		manageteacherdynamictext = (TextView) findViewById(R.id.manage_teacher_dynamic_text);
		mangeteacherdynamicprogress = (ProgressBar) findViewById(R.id.mange_teacher_dynamic_progress);
		manageteacherdynamicvalue = (TextView) findViewById(R.id.manage_teacher_dynamic_value);

		statistics_title = (TextView) findViewById(R.id.statistics_title);
		statisticsdynamicvalue = (TextView) findViewById(R.id.statistics_dynamic_value);
		statisticsnoticevalue = (TextView) findViewById(R.id.statistics_notice_value);
		statisticsnewsvalue = (TextView) findViewById(R.id.statistics_news_value);
		statisticshomeworkvalue = (TextView) findViewById(R.id.statistics_homework_value);
		statisticsdpvalue = (TextView) findViewById(R.id.statistics_dp_value);

		rankingbtn = (RelativeLayout) findViewById(R.id.ranking_btn);

		rankingtwoavatar = (ImageView) findViewById(R.id.ranking_two_avatar);
		rankingtwoname = (TextView) findViewById(R.id.ranking_two_name);
		rankingoneavatar = (ImageView) findViewById(R.id.ranking_one_avatar);
		rankingonename = (TextView) findViewById(R.id.ranking_one_name);
		rankingthreename = (TextView) findViewById(R.id.ranking_three_name);
		rankingthreeavatar = (ImageView) findViewById(R.id.ranking_three_avatar);

		ranking_one_layout = findViewById(R.id.ranking_one_layout);
		ranking_two_layout = findViewById(R.id.ranking_two_layout);
		ranking_three_layout = findViewById(R.id.ranking_three_layout);

		statisticscurbtn = (ImageView) findViewById(R.id.statistics_cur_btn);
		statisticslastbtn = (ImageView) findViewById(R.id.statistics_last_btn);

		managebtn.setOnClickListener(this);
		rankingbtn.setOnClickListener(this);
		statisticscurbtn.setOnClickListener(this);
		statisticslastbtn.setOnClickListener(this);

		rankingoneavatar.setOnClickListener(this);
		rankingtwoavatar.setOnClickListener(this);
		rankingthreeavatar.setOnClickListener(this);
		// The current-month tab starts selected to match the month computed in onCreate.
		statisticscurbtn.setSelected(true);
		statisticslastbtn.setSelected(false);
		// INVISIBLE rather than GONE keeps each card's layout space reserved while its data loads.
		manage.setVisibility(View.INVISIBLE);
		statistics.setVisibility(View.INVISIBLE);
		ranking.setVisibility(View.INVISIBLE);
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

	/**
	 * Filled only by a GETREPORTRANKING result; onClick passes it to the ranking screen as is, so
	 * it is null until such a result has been parsed.
	 */
	private ReportRanking rankingData;
	private String month;
	/**
	 * Produces the year-month key sent with the statistics request and compared in onClick.
	 */
	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM") ;
	/**
	 * The first three ranking entries, kept for the avatar click handlers; each is null until a
	 * list with that many entries arrives.
	 */
	private ReportRankingData one = null;
	private ReportRankingData two = null;
	private ReportRankingData three = null;

	/**
	 * 更新界面
	 *
	 * @param data
	 */
	@SuppressWarnings("unchecked")
	private void updateData(Object data){

		// Every caller here already passes a non-null value, but this guard makes updateData a
		// no-op for null.
		if(null == data){
			return;
		}
		// The card is chosen by runtime type: ReportManageData fills the management card,
		// ReportStatisticsData the statistics card and an ArrayList the ranking card; anything
		// else is ignored.
		if(data instanceof ReportManageData){
			manageprogress.setVisibility(View.GONE);
			manage.setVisibility(View.VISIBLE);
			ReportManageData datamange = (ReportManageData)data;
			// All four captions reuse one format string with a part and a whole: for babies, the
			// login count over the total and then the active count over the login count; the
			// teacher captions follow the same pattern.
			managebabyactivatetext.setText(String.format(getResources().getString(R.string.report_baby_activate),datamange.getBabyloginnum(),datamange.getBabyallnum()));
			managebabydynamictext.setText(String.format(getResources().getString(R.string.report_baby_activate),datamange.getBabyactivenum(),datamange.getBabyloginnum()));
			manageteacheractivatetext.setText(String.format(getResources().getString(R.string.report_baby_activate),datamange.getTeacherloginnum(),datamange.getTeacheallnum()));
			manageteacherdynamictext.setText(String.format(getResources().getString(R.string.report_baby_activate),datamange.getTeacheractivenum(),datamange.getTeacherloginnum()));
			// The counts arrive as strings; if a baby count fails to parse, none of the four
			// percentages is set, while a failure on a teacher count leaves the baby percentages
			// already shown.
			try {
				float values = 0 ;
				float babyloginnum = 0 ;
				babyloginnum = Float.parseFloat(datamange.getBabyloginnum());
				float babyallnum = Float.parseFloat(datamange.getBabyallnum());
				float babyactivenum = Float.parseFloat(datamange.getBabyactivenum());
				// A zero total would divide by zero, so the percentage is forced to 0 instead.
				if(babyallnum > 0){
					values = babyloginnum/babyallnum*100 ;
				}else{
					values = 0 ;
				}
				// Rounds to one decimal, half up: a login count of 3 out of 7 gives 42.857…, shown
				// as "42.9%".
				if(values > 0){
					BigDecimal data1 = new BigDecimal(values);
					values = data1.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
				}
				managebabyactivatevalue.setText(values+"%");
				// The int cast applies before the multiplication, so 42.9 becomes 42 and the bar
				// receives 420; the decimal digit never reaches the bar.
				mangebabyactivateprogress.setProgress((int)values*10);

				// This ratio divides by the login count, not the total: 2 active out of 3 logged
				// in gives 66.666…, shown as 66.7%.
				if(babyloginnum > 0){
					values = babyactivenum/babyloginnum*100 ;
				}else{
					values = 0 ;
				}
				if(values > 0){
					BigDecimal data1 = new BigDecimal(values);
					values = data1.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
				}
				managebabydynamicvalue.setText(values+"%");
				mangebabydynamicprogress.setProgress((int)values*10);


				// Teacher figures repeat the same two ratios with the same zero guard, rounding
				// and progress scaling.
				values = 0 ;
				float teacherloginnum = 0 ;
				teacherloginnum = Float.parseFloat(datamange.getTeacherloginnum());
				float teacherallnum = Float.parseFloat(datamange.getTeacheallnum());
				float teacheractivenum = Float.parseFloat(datamange.getTeacheractivenum());
				if(teacherallnum > 0){
					values = teacherloginnum/teacherallnum*100 ;
				}else{
					values = 0 ;
				}
				if(values > 0){
					BigDecimal data1 = new BigDecimal(values);
					values = data1.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
				}
				manageteacheractivatevalue.setText(values+"%");
				mangeteacheractivateprogress.setProgress((int)values*10);

				if(teacherloginnum > 0){
					values = teacheractivenum/teacherloginnum*100 ;
				}else{
					values =0 ;
				}
				if(values > 0){
					BigDecimal data1 = new BigDecimal(values);
					values = data1.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
				}
				manageteacherdynamicvalue.setText(values+"%");
				mangeteacherdynamicprogress.setProgress((int)values*10);

			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		}else if(data instanceof ReportStatisticsData){
			statisticsprogress.setVisibility(View.GONE);
			statistics.setVisibility(View.VISIBLE);
			ReportStatisticsData datastatistics = (ReportStatisticsData)data;
			// Counts are shown as the raw strings from the reply, without parsing or formatting.
			statisticsdynamicvalue.setText(datastatistics.getDynamicnum());
			statisticsnoticevalue.setText(datastatistics.getNotifynum());
			statisticsnewsvalue.setText(datastatistics.getNewsnum());
			statisticshomeworkvalue.setText(datastatistics.getHomeworknnum());
			statisticsdpvalue.setText(datastatistics.getCommentnum());
		}else if(data instanceof ArrayList<?>){
			rankingprogress.setVisibility(View.GONE);
			ranking.setVisibility(View.VISIBLE);

			try {
				// The unchecked cast is checked only when elements are read; a list of another
				// type throws ClassCastException at get, which the catch below absorbs.
				ArrayList<ReportRankingData> mdata = (ArrayList<ReportRankingData>)data;
				// Each podium slot is shown only when the list has an entry for it; with two
				// entries, slots one and two show and slot three is hidden. Entries after the
				// third are not displayed here.
				if(mdata.size()>0){
					ranking_one_layout.setVisibility(View.VISIBLE);
					one = mdata.get(0);
					// Avatars are requested at 100 by 100, passing the default teacher drawable
					// and the callback shared with the ranking adapter.
					LoadBitmap.setBitmapCallback(rankingoneavatar, one.getAvatarurl(),100, 100, R.drawable.teacher_default_avatar, ReportRankingAdapter.callback);
					rankingonename.setText(one.getName());
				}else{
					ranking_one_layout.setVisibility(View.INVISIBLE);
				}
				if(mdata.size()>1){
					ranking_two_layout.setVisibility(View.VISIBLE);
					two = mdata.get(1);
					LoadBitmap.setBitmapCallback(rankingtwoavatar, two.getAvatarurl(),100, 100, R.drawable.teacher_default_avatar, ReportRankingAdapter.callback);
					rankingtwoname.setText(two.getName());
				}else{
					ranking_two_layout.setVisibility(View.INVISIBLE);
				}
				if(mdata.size()>2){
					ranking_three_layout.setVisibility(View.VISIBLE);
					three = mdata.get(2);
					LoadBitmap.setBitmapCallback(rankingthreeavatar, three.getAvatarurl(),100, 100, R.drawable.teacher_default_avatar, ReportRankingAdapter.callback);
					rankingthreename.setText(three.getName());
				}else{
					ranking_three_layout.setVisibility(View.INVISIBLE);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onEventEnd(int reqTag, int status, String result) {
		super.onEventEnd(reqTag, status, result);

		// A result is handled only when status is 0; any other status leaves that card hidden with
		// its spinner showing.
		if(reqTag==RenvivoMessage.GETREPORTMANAGE && status == 0){
			try {
				// The reply is a JSON array whose first object holds the data; an empty array
				// makes getJSONObject(0) throw, and the card stays unfilled.
				JSONArray jsonarray = new JSONArray(result);
				JSONObject jsonObject = jsonarray.getJSONObject(0);
				Gson gson = new Gson();
				ReportManageData mReportManageData = gson.fromJson(jsonObject.toString(), ReportManageData.class);
				if(null!=mReportManageData){
					updateData(mReportManageData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if(reqTag==RenvivoMessage.GETREPORTSTATISTICS && status == 0){
			try {
				JSONArray jsonarray = new JSONArray(result);
				JSONObject jsonObject = jsonarray.getJSONObject(0);
				Gson gson = new Gson();
				ReportStatisticsData mReportStatisticsData = gson.fromJson(jsonObject.toString(), ReportStatisticsData.class);
				if(null!=mReportStatisticsData){
					updateData(mReportStatisticsData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The ranking reply has currentranking and rulelink next to the list; a missing key throws
		// JSONException before updateData runs, so the ranking card is not filled.
		if(reqTag==RenvivoMessage.GETREPORTRANKING && status == 0){
			try {
				JSONArray jsonarray = new JSONArray(result);
				JSONObject jsonObject = jsonarray.getJSONObject(0);
				rankingData = new ReportRanking();
				rankingData.setCurrentranking(jsonObject.getString("currentranking"));
				rankingData.setRulelink(jsonObject.getString("rulelink"));

				Gson gson = new Gson();
				ArrayList<ReportRankingData> listdata = new ArrayList<ReportRankingData>();
				JSONArray jsonarray1 = jsonObject.getJSONArray("list");
				// Each element is mapped separately with Gson in server order, and that order
				// decides the podium slots.
				for(int i = 0;i<jsonarray1.length();i++){
					JSONObject jsonObject1 = jsonarray1.getJSONObject(i);
					ReportRankingData mReportRankingData = gson.fromJson(jsonObject1.toString(), ReportRankingData.class);
					listdata.add(mReportRankingData);
				}
				rankingData.setList(listdata);
				// The same list object is stored in rankingData and displayed.
				updateData(listdata);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The checks are independent ifs, but each view is a distinct object, so a click matches
		// at most one branch.
		if(view == managebtn){
			ReportManageActivity.launch(this);
		}
		if(view == rankingbtn){
			ReportRankingActivity.launch(this, rankingData);
		}
		if(view == statisticscurbtn){
			statisticscurbtn.setSelected(true);
			statisticslastbtn.setSelected(false);
			statistics_title.setText(R.string.this_month_content_statistics);
			String month1 = sf.format(new Date()) ;
			// A request is sent only when the month key changes, so repeated taps on the already
			// selected tab send nothing.
			if(!month.equals(month1)){
				month = month1 ;
				pushEvent(new GetReportStatisticsController(), RenvivoMessage.GETREPORTSTATISTICS, new Object[]{month});
			}
		}
		if(view == statisticslastbtn){
			statisticscurbtn.setSelected(false);
			statisticslastbtn.setSelected(true);
			statistics_title.setText(R.string.last_month_content_statistics);
			// Calendar.add also rolls the year back, so in January the previous month is December
			// of the prior year.
			Calendar cal=Calendar.getInstance();
			cal.add(Calendar.MONTH, -1);
			String month1 = sf.format(cal.getTime()) ;
			if(!month.equals(month1)){
				month = month1 ;
				pushEvent(new GetReportStatisticsController(), RenvivoMessage.GETREPORTSTATISTICS, new Object[]{month});
			}
		}
		if(view == rankingoneavatar){
			// Null until a ranking list with this position has arrived, so earlier taps do
			// nothing.
			if(one != null){
				ReportWorkInfoActivity.launch(this, one);
			}
		}
		if(view == rankingtwoavatar){
			if(two != null){
				ReportWorkInfoActivity.launch(this, two);
			}
		}
		if(view == rankingthreeavatar){
			if(three != null){
				ReportWorkInfoActivity.launch(this, three);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, which always runs before this.
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Receives the "com.renvivo.parents.finsh.reportactivty" action and closes this page.
	 */
	private class FinshActivtyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// finish() leads to onDestroy, which unregisters this same receiver.
			finish();
		}
	}
}
