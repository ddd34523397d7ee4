/*
 * Shows one class's attendance for a single day: the share of children present, a list of children
 * away (on leave first, then absent) and a list of those who arrived. onCreate reads the class id,
 * day and display name from the launching Intent, binds the views and sends a request for that
 * class and day. onEventEnd takes the reply, has the AttendanceController parse it against the
 * same day, and initCountDate draws it. Tapping a child in either list opens that child's
 * attendance history.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.AttendaceCountAdapter;
import com.renvivo.parents.adpater.AttendaceCountUNAdapter;
import com.renvivo.parents.controller.AttendanceController;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.data.StudentSingCountModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.MyListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类功能:查看全班的出勤情况
 * 已到和未到的人数及名单
 */
public class AttendanceClass extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Day passed in by launch; kept so the reply is parsed against the same day that was
	 * requested.
	 */
	String date;

	private View countView;
	private TextView countNum, countUnarrived, countArrived;
	private MyListView countUnarrivedList, countArrivedList;
	private AttendaceCountAdapter mCountAdapter;
	private AttendaceCountUNAdapter mCountUNAdapter;

	private AttendanceController mAttendanceController;

	@Override
	protected void onEventEnd(int eventCode, int status, String resultData) {
		super.onEventEnd(eventCode, status, resultData);
		// Runs for every event code and status, so a failed request still closes the wait dialog
		// opened by requestAttendace.
		hideDialog();
		switch (eventCode) {
		case RenvivoMessage.MESSAGE_OPENATTEND_GETMANUALATTENDSTU:
			// A non-zero status leaves the previous counts and lists on screen.
			if(status == 0){
				StudentSingCountModel countModel = mAttendanceController.parserAttendance(resultData, date);
				chooseInitData(countModel);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 刷新数据
	 * @param countModel
	 */
	private void chooseInitData(StudentSingCountModel countModel){
		initCountDate(countModel);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_class);
		countView = findViewById(R.id.count_view);
		
		mAttendanceController = new AttendanceController();
		mAttendanceController.init(mDataInitConfig, mBasehandler);
		Intent intent = getIntent();
		String classId = intent.getStringExtra("classid");
		date = intent.getStringExtra("date");
		String name = intent.getStringExtra("name");
		setTitleCenterText(String.format(getString(R.string.title_participation),name));
		initCountView();
		requestAttendace(classId,date);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计，与onResume中的MobclickAgent.onResume(this)对应
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计，与onPause中的MobclickAgent.onPause(this)对应
		MobclickAgent.onResume(this);
	}

	private void initCountView() {
		// Guard so a second call does not look up the views or create new adapters again.
		if(countNum != null){
			return;
		}
		
		countNum = (TextView) findViewById(R.id.count_num);

		countUnarrived = (TextView) findViewById(R.id.count_unarrived);
		countUnarrivedList = (MyListView) findViewById(R.id.count_unarrived_list);
		countUnarrivedList.setOnItemClickListener(this);
		mCountUNAdapter = new AttendaceCountUNAdapter();
		countUnarrivedList.setAdapter(mCountUNAdapter);

		countArrived = (TextView) findViewById(R.id.count_arrived);
		countArrivedList = (MyListView) findViewById(R.id.count_arrived_list);
		countArrivedList.setOnItemClickListener(this);
		mCountAdapter=new AttendaceCountAdapter();
		countArrivedList.setAdapter(mCountAdapter);
	}
	private void initCountDate(StudentSingCountModel model){
		int arrivedSize = model.arrivedlist.size();
		int allSize = model.alllist.size();
		// Percentage present, guarded against an empty class: 7 arrived of 20 gives 35.0, shown as
		// "35.0%"; a class with no children shows "0.0%".
		float num = allSize == 0 ? 0f : arrivedSize*100f/allSize;
		DecimalFormat decimalFormat = new DecimalFormat("#0.0");
		countNum.setText(decimalFormat.format(num)+"%");

		// Children on leave count as not arrived, so this heading total is absent plus on-leave.
		countUnarrived.setText(String.format(getString(R.string.attendance_class_un_school_baby),
				model.unarrivedlist.size()+model.vacatelist.size()));
		mCountUNAdapter.clear();
		// A blank StudentModel always fills position 0 as a leading row, which onItemClick skips;
		// leave entries follow it, then absent ones.
		mCountUNAdapter.addItem(new StudentModel());
		mCountUNAdapter.addAll(model.vacatelist);
		mCountUNAdapter.addAll(model.unarrivedlist);
		mCountUNAdapter.notifyDataSetInvalidated();

		countArrived.setText(String.format(getString(R.string.attendance_class_baby_num),
				model.arrivedlist.size()));
		mCountAdapter.clear();
		// Unlike the away list, the arrived list gets its blank first row only when someone
		// arrived, so with nobody present it has no rows.
		if(model.arrivedlist.size()>0){
			mCountAdapter.addItem(new StudentModel());
			mCountAdapter.addAll(model.arrivedlist);	
		}
		mCountAdapter.notifyDataSetInvalidated();
	}

	public void requestAttendace(String classId,String date){
		JSONObject json = new JSONObject();
		try {
			json.put("classid", classId);
			json.put("attendday", date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showWaitDialog("", true);
		// Body carries "classid" and "attendday"; the wait dialog stays until onEventEnd hides it.
		mAttendanceController.send(mDataInitConfig.getUrl("openattend_getmanualattendstu"),
				json, 846);
	}
	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute aa) {
		super.initActivityAttribute(aa);
		aa.isTitleLeftButton = true;
	}
	public static void launch(Context context, String gradename, String classid,
			String date){
		Intent intent = new Intent(context, AttendanceClass.class);
		intent.putExtra("name", gradename);
		intent.putExtra("classid", classid);
		intent.putExtra("date", date);
		// NEW_TASK lets this screen be started from a Context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter directly; row 0, the blank placeholder model, is ignored.
		if (position == 0) return;
		// Both lists share this listener, so the child is read from whichever list's adapter was
		// tapped; its id and name open the history screen in student mode.
		StudentModel model = (StudentModel) parent.getAdapter().getItem(position);
		AttendanceHistoryActivity.launch(this, model.getId(),model.getName(),true);
	}
}
