/*
 * Shows school-wide attendance statistics for one day: day, week and month rates, an overall
 * summary line and a per-class list. requestAttendace builds a JSON body from the date label and
 * uses that body's text as a cache key. It serves a cached SchoolCountModel when it has one;
 * otherwise it sends the request through AttendanceController, which is bound to mBasehandler. The
 * reply arrives in callbackMessages, gets parsed and goes through chooseInitData, which caches it
 * and renders it in initCountDate. The arrow buttons, the date picker and the refresh button all
 * change or reuse the date label and then call requestAttendace.
 */
package com.renvivo.parents.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.SchoolCountAdpater;
import com.renvivo.parents.controller.AttendanceController;
import com.renvivo.parents.data.SchoolCountModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 园统计
 *
 */
public class AttendanceSchool extends BaseActivity {
	private TextView dateText;// 日期
	/**
	 * Percent format set in initView to at most two fraction digits; removePercent strips the sign
	 * after formatting.
	 */
	private NumberFormat fmt;// 保留两位百分比
	private CoachDateDialog mDateDialog;
	private TextView weekNum; // 周百分比
	private TextView dayNum; // 天百分比
	private TextView monthNum;// 月百分比
	private AttendanceController mAttendanceController;
	private TextView allCount; // 统计信息
	private TextView countClass;// 班级统计
	private ListView mListView; // 班级的各项统计
	/**
	 * Keyed by the JSON request body text, which holds only the date, so each day is fetched once
	 * unless refreshed.
	 */
	private HashMap<String, SchoolCountModel> cache = new HashMap<String, SchoolCountModel>();// 缓存已经请求过的日期数据
	private SchoolCountAdpater mSchoolCountAdpater;
	private SchoolCountModel currentModel;
	/**
	 * Key of the most recent request; it decides both the cache slot a reply is stored in and
	 * whether a repeated request is skipped.
	 */
	private String url_key;
	@Override
	public boolean callbackMessages(Message msg) {
		// The wait dialog is hidden for every message, and only the statistics reply is parsed and
		// shown.
		hideDialog();
		if (msg.what == RenvivoMessage.MESSAGE_OPENATTEND_GETMANUALATTENDSTU) {
			SchoolCountModel model = mAttendanceController
					.parserSchoolCount(msg.obj.toString());
			chooseInitData(model);
		}
		return super.callbackMessages(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_school);
		initView();
	}

	private void initView() {
		dateText = (TextView) findViewById(R.id.date_content);
		dateText.setOnClickListener(mDateClick);
		findViewById(R.id.date_left).setOnClickListener(mDateClick);
		findViewById(R.id.date_rigth).setOnClickListener(mDateClick);
		String date = DateUtil.getDate();
		dateText.setText(date);
		mAttendanceController = new AttendanceController();
		mAttendanceController.init(mDataInitConfig, mBasehandler);
		weekNum = (TextView) findViewById(R.id.week_num);
		dayNum = (TextView) findViewById(R.id.day_num);
		monthNum = (TextView) findViewById(R.id.month_num);
		fmt = NumberFormat.getPercentInstance();
		fmt.setMaximumFractionDigits(2);
		allCount = (TextView) findViewById(R.id.all_count);
		countClass = (TextView) findViewById(R.id.count_class);
		mSchoolCountAdpater = new SchoolCountAdpater();
		mListView = (ListView) findViewById(R.id.count_class_list);
		mListView.setAdapter(mSchoolCountAdpater);
		mListView.setOnItemClickListener(mClassListener);
		// The first call has no url_key yet, so it always misses the cache and sends a request for
		// today.
		requestAttendace(null);
		
	}
	AdapterView.OnItemClickListener mClassListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each row is a SchoolCountModel.ClassCount; its name, id and the currently shown date
			// are passed to AttendanceClass.
			SchoolCountModel.ClassCount classModel=(SchoolCountModel.ClassCount) parent.getAdapter().getItem(position);
			AttendanceClass.launch(AttendanceSchool.this,classModel.classname, classModel.classid, dateText.getText().toString());
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void initCountDate(SchoolCountModel model) {
		// Example: a week value of 0.875 formats as "87.5%" and is shown as "87.5", since the
		// label supplies no sign of its own.
		StringBuffer sb = new StringBuffer(fmt.format(model.week));
		removePercent(sb);
		weekNum.setText(sb);
		StringBuffer sb1 = new StringBuffer(fmt.format(model.day));
		removePercent(sb1);
		dayNum.setText(sb1);
		StringBuffer sb2 = new StringBuffer(fmt.format(model.mon));
		removePercent(sb2);
		monthNum.setText(sb2);
		// The overall summary line is hidden when the model has no attend text.
		if (TextUtils.isEmpty(model.attend)) {
			allCount.setVisibility(View.GONE);
		} else {
			allCount.setVisibility(View.VISIBLE);
			allCount.setText(String.format(getString(R.string.attendance_baby_attendance_statistics), model.attend));
		}
		// The class header reuses the date label, shortened from "yyyy-MM-dd" to "MM-dd"; if the
		// label does not parse, the header keeps its old text.
		try {
			Date parseCountDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
					.parse(dateText.getText().toString());
			SimpleDateFormat s = new SimpleDateFormat("MM-dd", Locale.getDefault());
			String format = s.format(parseCountDate);
			countClass.setText(format+" "+getString(R.string.attendance_school_class));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mSchoolCountAdpater.replaceAll(model.classList);
		mSchoolCountAdpater.notifyDataSetInvalidated();

	}

	private static void removePercent(StringBuffer sb) {
		// Looks up the default locale's percent character and deletes only its first occurrence;
		// if the format produced none, the buffer is left unchanged.
		int i = sb.indexOf(String.valueOf(new DecimalFormatSymbols().getPercent()));
		if (i >= 0) {
			sb.deleteCharAt(i);
		}
	}

	public void requestAttendace(String URL) {
		// A null or empty URL means a normal date lookup on the default statistics address; a
		// non-empty URL is a forced refresh.
		String url = TextUtils
				.isEmpty(URL) ? mDataInitConfig
				.getUrl("openattend_getschoolattendstatistics") : URL;
		JSONObject json = new JSONObject();
		try {
			json.put("attendday", dateText.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only normal lookups use the cache. Once a new date key is recorded, a hit renders at
		// once. Asking again for the same date as last time returns with no request.
		if (TextUtils.isEmpty(URL)) {
			if (TextUtils.isEmpty(url_key) || !url_key.equals(json.toString())) {
				url_key = json.toString();
				SchoolCountModel chooseModel = cache.get(url_key);
				if (chooseModel != null) {
					chooseInitData(chooseModel);
					return;
				}
			}else
				return;
		}
		// Reached on a cache miss or a refresh. A refresh keeps url_key, so its reply overwrites
		// the cached entry for the shown date.
		showWaitDialog("", true);
		mAttendanceController.send(url, json, 846);
	}

	private void chooseInitData(SchoolCountModel model) {
		currentModel = model;
		// Stores the model under url_key as it stands when the model arrives.
		cache.put(url_key, model);
		initCountDate(model);
	}

	View.OnClickListener mDateClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String datetime;
			// The arrow ids move the label one day forward or back through
			// CalendarUtil.getMoveDate.
			switch (v.getId()) {
			case R.id.date_rigth:
				datetime = CalendarUtil.getMoveDate(dateText.getText()
						.toString().trim(), 1);
				dateText.setText(datetime);
				break;
			case R.id.date_left:
				datetime = CalendarUtil.getMoveDate(dateText.getText()
						.toString().trim(), -1);
				dateText.setText(datetime);
				break;
			case R.id.date_content:
				openDateSetting();
				break;

			}
			// Runs for every click. For the date label the date has not changed yet, so the key
			// matches url_key and nothing is sent; the picker's own listener requests the new date
			// later.
			requestAttendace(null);
		}
	};

	
	/**
	 * Nothing here updates this calendar, so the picker always opens at the day the activity was
	 * created, not at the date on screen.
	 */
	Calendar dialogCalendar = Calendar.getInstance();

	private void openDateSetting() {
		mDateDialog = new CoachDateDialog(this);
		mDateDialog.setTitle(getString(R.string.attendance_select_date));
		if (!mDateDialog.isShowing())
			mDateDialog.show();

	}

	/**
	 * Date picks are handled by the DailogListener given to the superclass constructor; the
	 * dialog's own onDateSet and onStop are empty overrides.
	 */
	public class CoachDateDialog extends DatePickerDialog implements
			DatePickerDialog.OnDateSetListener {

		public CoachDateDialog(Context paramContext) {
			super(paramContext, android.R.style.Theme_Holo_Light_Dialog_MinWidth,new DailogListener(),dialogCalendar.get(Calendar.YEAR), dialogCalendar.get(Calendar.MONTH),
					dialogCalendar.get(Calendar.DAY_OF_MONTH));
		}

		@Override
		public void onDateSet(DatePicker paramDatePicker, int paramInt1,
				int paramInt2, int paramInt3) {
		}

		@Override
		protected void onStop() {
		}
	}

	class DailogListener implements DatePickerDialog.OnDateSetListener {

		public DailogListener() {

		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear comes from DatePicker zero-based; turning the three values into the
			// label text is left to DateUtil.formatTime.
			String temp = DateUtil.formatTime(year, monthOfYear, dayOfMonth);
			dateText.setText(temp);
			// A newly picked date gets a new key, so it is served from the cache or fetched;
			// picking the same date again sends nothing.
			requestAttendace(null);
		}
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		attribute.isTitleLeftButton = true;
		attribute.titleContentText = getString(R.string.student_statistics);
		// The right title button is a refresh icon, handled in onRightTitleClick.
		attribute.titleRightImgId = R.drawable.refresh;
		attribute.isTitleRightButton = true;
	}

	@Override
	protected void onRightTitleClick(View v) {
		super.onRightTitleClick(v);
		// Passing the refresh address skips the cache check, so the current date is always fetched
		// again.
		requestAttendace(mDataInitConfig.getUrl("openattend_refreshschoolattendstatistics"));
	}

	

	public static void launch(Context context){
		context.startActivity(new Intent(context, AttendanceSchool.class));
	}

}
