/*
 * Shows attendance history as a month calendar plus the records of one selected day, either for a
 * parent's child, for the logged-in teacher, or, when launched with a user id, for a chosen
 * student or teacher. The target id, its kind and the display name come from the login data and
 * the launching Intent. onCreate loads the marked days of the shown month through updateMark and
 * today's records through updateData; both send events whose replies come back in onEventEnd,
 * which marks calendar days, caches them per month and fills the list adapter. The calendar arrows
 * and day taps lead back into updateMark and updateData, and the startday field stops a second
 * load of the day already shown.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.AttendanceHistoryAdapter;
import com.renvivo.parents.controller.CheckOnWorkLeaderLookTecController;
import com.renvivo.parents.controller.CheckOnWorkListController;
import com.renvivo.parents.controller.CheckOnWorkListForTecController;
import com.renvivo.parents.controller.CheckOnWorkListTeaLookStuController;
import com.renvivo.parents.controller.GetHistoryAttendanceDaysController;
import com.renvivo.parents.controller.GetHistoryAttendanceLTDaysController;
import com.renvivo.parents.data.AttendanceForStudentModel;
import com.renvivo.parents.data.AttendanceForTeacherModel;
import com.renvivo.parents.data.AttendanceModel;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.AttendanceComparator;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.view.CalendarView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类功能:查看出勤历史界面
 * 包括老师查看指定人的出勤历史
 * 家长查看其孩子的出勤历史
 * 老师查看自己的出勤历史
 * 自定义控件CalendarView
 */
public class AttendanceHistoryActivity extends BaseActivity implements View.OnClickListener,CalendarView.OnItemClickListener{

	TextView tvTodayTime;
	ListView attendencehistorylist;
	//被选定的日期,所有month,days,weekday都是对于被选定的日期而言的
	String startday,endday;
	/**
	 * Day of week of startday, sent with the list request for parents and for students.
	 */
	int weekday;
	TextView attendencehistoryday,attendencehistorycurdate;
	ImageView history_bg;
	CalendarView attendencehistorycalendar;
	private AttendanceHistoryAdapter adapter;
	private View history_title, no_data;

	ImageView calendarleft,calendarright;
	private String attendday=null;
	private String userid;
	// 被查看点对象的名称
	String name="";
	
	//标识查看的对象是否为学生
	boolean isStudent=false;
	//根据传递进来的userid来获得指定人的出勤历史
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//获取当前时间
		Intent intent=getIntent();
		name= intent.getStringExtra("name");
		String today;
		int week=  CalendarUtil.getDayOfWeek();
		Date date=new Date();
		// Today as "yyyy-MM-dd", used as both start and end of the first request.
		today=new SimpleDateFormat ("yyyy-MM-dd",Locale.getDefault()).format(date);
		try {
			// Default target: a parent views the logged-in child's id, or "" when no child is
			// known; a teacher views their own teacher id.
			if(mDataInitConfig.isParentLogin()){
				ParentLoginData parentLoginData = mDataInitConfig.getParentLoginData();
				userid = "";
				if(parentLoginData != null && parentLoginData.Baby != null){
					userid = (!TextUtils.isEmpty(parentLoginData.Baby.id))?parentLoginData.Baby.id:"";
				}
			}else{
				userid = TeacherLoginData.teacherid;
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(intent!=null){
			attendday = intent.getStringExtra("attendday");
			// A "userid" extra, as passed by the three-argument launch, overrides the login
			// default; the one-argument launch passes none, so the default stays.
			userid = (intent.getStringExtra("userid")!=null)?intent.getStringExtra("userid"): userid;
			isStudent=intent.getBooleanExtra("isStudent",false);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_history);
		initView();
		// Student targets replace the teacher background that initView sets for non-parent logins.
		if(isStudent){
			history_bg.setImageResource(R.drawable.history_bg);
		}
		//获取日历当前显示的年月
		String curdate= attendencehistorycalendar.getYearAndmonth();
		attendencehistorycurdate.setText(curdate);
		updateMark(curdate);
		// startday is still null here, so this first call always sends a request.
		updateData(today, today, week);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute aa) {
		super.initActivityAttribute(aa);
		aa.isTitleLeftButton = true;
		aa.titleContentText = getString(R.string.title_attendance_record);
		// Teachers viewing a named person get that name in the title; parents always see the plain
		// record title.
		if(!mDataInitConfig.isParentLogin()){
			if(!TextUtils.isEmpty(name)){
				aa.titleContentText = String.format(getString(R.string.title_attendance_name), name);
			}
		}
	}

	private void initView(){

		attendencehistorylist=(ListView)findViewById(R.id.attendence_history_list);
		
		View attendencehistory = null;
		LayoutInflater inflater=LayoutInflater.from(this);
		attendencehistory=inflater.inflate(R.layout.attendance_history_head, null);
		attendencehistoryday = (TextView) attendencehistory.findViewById(R.id.attendence_history_day);
		attendencehistorycurdate = (TextView) attendencehistory.findViewById(R.id.attendence_history_cur_date);
		tvTodayTime = (TextView) attendencehistory.findViewById(R.id.tvTodayTime);
		history_title = attendencehistory.findViewById(R.id.history_title);
		no_data = attendencehistory.findViewById(R.id.no_data);
		calendarleft=(ImageView) attendencehistory.findViewById(R.id.calendar_left);
		calendarright=(ImageView) attendencehistory.findViewById(R.id.calendar_right);

		history_bg=(ImageView) attendencehistory.findViewById(R.id.history_bg);
		attendencehistorycalendar=(CalendarView) attendencehistory.findViewById(R.id.attendence_history_calendar);

		// The calendar and its labels live in a list header, so they scroll with the day's
		// records; the header is added before setAdapter, as older ListView versions require.
		attendencehistorylist.addHeaderView(attendencehistory);
		adapter = new AttendanceHistoryAdapter(this);
		attendencehistorylist.setAdapter(adapter);

		//初始默认隐藏
		calendarright.setVisibility(View.INVISIBLE);
		calendarleft.setOnClickListener(this);
		calendarright.setOnClickListener(this);

		attendencehistorycalendar.setOnItemClickListener(this);
		
		if(!mDataInitConfig.isParentLogin()){
			history_bg.setImageResource(R.drawable.history_teacher_bg);
		}

	}
	/**
	 * 更新月考勤的日期数据
	 * attendencehistoryday 月共考勤天数
	 */
	private void updateMark(String roundData){
		// Marked days are cached per year-month key in mDataInitConfig.attendanceHistoryDays,
		// which onEventEnd fills.
		ArrayList<Date> markData=mDataInitConfig.attendanceHistoryDays.get(roundData);
		// Only parents read the cache, and only when it holds at least one day; a missing or empty
		// entry sends a new request. Teachers always request, passing the viewed user id and "1"
		// or "2" as the kind.
		if(mDataInitConfig.isParentLogin()){
			if(markData!=null&&markData.size()>0){
				if(markData.size()>0){
					attendencehistorycalendar.addMark(markData);
				}
				attendencehistoryday.setText(""+markData.size());
			}else{
				pushEventNoDialog(new GetHistoryAttendanceDaysController(),
						RenvivoMessage.GETHISTORYATTENDDAYS, roundData);
			}	
		}else{
			if(isStudent){				//查看学生时传"1"，查看老师时传"2"
				pushEventNoDialog(new GetHistoryAttendanceLTDaysController(),
						RenvivoMessage.GETHISTORYATTENDDAYS, roundData,userid,"1");
			}else{
				pushEventNoDialog(new GetHistoryAttendanceLTDaysController(),
						RenvivoMessage.GETHISTORYATTENDDAYS, roundData,userid,"2");
			}
		}
	}

	public static void launch(Context context){
		Intent intent = new Intent(context, AttendanceHistoryActivity.class);
		context.startActivity(intent);
	}

	public static void launch(Context context,String userid,String username,boolean isstudent){
		Intent intent = new Intent(context, AttendanceHistoryActivity.class);
		intent.putExtra("isStudent", isstudent);
		intent.putExtra("userid", userid);
		intent.putExtra("name", username);
		context.startActivity(intent);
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
	/**
	 * 根据传递进来的开始和结束日期刷新
	 * @param start
	 * @param last
	 * @param week
	 */
	private void updateData(String start, String last,int week){
		// Returns when this start day is already loaded, so repeated taps send nothing;
		// OnItemClick clears startday for future days so a later past-day tap always loads.
		if(start.equals(this.startday)){
			return;
		}
		if(tvTodayTime!=null){
			tvTodayTime.setText(start);
		}
		this.startday=start;
		this.endday=last;
		this.weekday=week;
		// Four routes: a parent asks by current class and child; a teacher viewing a student asks
		// with an empty class id; a teacher viewing themself asks by day with "0"; any other
		// teacher is asked for by id. The first two reply under CHECK_ON_WORK_LIST, the last two
		// under TEACHERATTEND.
		if(mDataInitConfig.isParentLogin()){
			pushEventNoDialog(new CheckOnWorkListController(),
					RenvivoMessage.CHECK_ON_WORK_LIST,mDataInitConfig.getCurrentClassesId(),startday, endday, weekday,userid);
		}else{
			//当传进来的是学生的id时
			if(isStudent){
				pushEventNoDialog(new CheckOnWorkListTeaLookStuController(),
						RenvivoMessage.CHECK_ON_WORK_LIST, "",startday, endday, weekday,userid);
			}else{	
				//教师点击自己的考勤记录时
				if(userid.equals(mDataInitConfig.getTeacherLoginData().teacherid)){
					pushEventNoDialog(new CheckOnWorkListForTecController(),
							RenvivoMessage.TEACHERATTEND, startday,"0");	
				}else{	
					//网络请求指定老师的出勤状态
					pushEventNoDialog(new CheckOnWorkLeaderLookTecController(),
							RenvivoMessage.TEACHERATTEND, startday,userid);
				}
			}
		}
	}


	@Override
	protected void onEventEnd(int eventCode, int status, String resultData) {
		super.onEventEnd(eventCode,status,resultData);
		// Only a zero status marks days; other statuses leave the calendar and count unchanged.
		if(eventCode==RenvivoMessage.GETHISTORYATTENDDAYS&&status==0){
			//获取某个月（Date月）的考勤的日期（已格式化成特定形式）
			try{
				JSONArray array=new JSONArray(resultData);
				JSONObject object=array.getJSONObject(0);
				if(object.has("month")&&object.has("days")){
					String year_month=object.getString("month");
					String days=object.getString("days");
					// The reply holds a month and comma-separated day numbers; each non-empty
					// piece is joined as month-day and parsed, so days "3,5,,12" give three marks
					// and a count of 3.
					String[] dayArray=days.split(",");
					ArrayList<Date> marks=new ArrayList<Date>();
					SimpleDateFormat  sdf  =  new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
					for(int i=0;i<dayArray.length;i++){
						String number=dayArray[i];
						if(!TextUtils.isEmpty(number)){
							Date date=sdf.parse(year_month+"-"+number);
							marks.add(date);	
						}	
					}
					// Stored under the month string from the reply, which updateMark reads back
					// for parents.
					mDataInitConfig.attendanceHistoryDays.put(year_month,marks);
					if(marks.size()>0){
						attendencehistorycalendar.addMark(marks);
					}
					// Set even when zero, replacing the figure left from another month.
					attendencehistoryday.setText(""+marks.size());
				}
			}catch(JSONException e){
				e.printStackTrace();
			}catch(ParseException e){
				e.printStackTrace();
			}

		}
		//查询某个人的考勤情况
		if(eventCode==RenvivoMessage.CHECK_ON_WORK_LIST){
			if(status==0){
				try{
					// Only the first element is read, and within it only the first attendlist
					// entry's students; each student becomes one row tagged with the reply's
					// startday.
					JSONArray array=new JSONArray(resultData+"");
					JSONObject object;
					if(array.length()>0){
						object=array.getJSONObject(0);
						String start="";
						if(object.has("startday")){
							start=object.getString("startday");
						}
						ArrayList list=new ArrayList();
						if(object.has("attendlist")){
							JSONArray array_attend=object.getJSONArray("attendlist");
							if(array_attend.length()>0){
								JSONObject obj1=array_attend.getJSONObject(0);
								if(obj1.has("students")){
									JSONArray array2_students=obj1.getJSONArray("students");
									for(int i=0;i<array2_students.length();i++){
										obj1=array2_students.getJSONObject(i);
										AttendanceForStudentModel model=new AttendanceForStudentModel(obj1,start);
										list.add(model);
									}
								}
							}
						}
						if (list.size() > 0) {
							no_data.setVisibility(View.GONE);
							history_title.setVisibility(View.VISIBLE);
							// Only these student rows are sorted, with AttendanceComparator;
							// teacher rows below keep the reply's order.
							Collections.sort(list,new AttendanceComparator());
						} else {
							no_data.setVisibility(View.VISIBLE);
							history_title.setVisibility(View.GONE);
						}
						adapter.replaceAll(list);
					}else{
						// An empty reply array clears the list and shows the no-data view.
						adapter.clear();
						no_data.setVisibility(View.VISIBLE);
						history_title.setVisibility(View.GONE);
					}

				}catch(JSONException e){
					e.printStackTrace();
				}
			}else{
				// A non-zero status only shows a toast; the list keeps its previous rows.
				showToast(getString(R.string.attendance_no_punch));
			}
		}
		//查询某个老师的考勤情况
		if(eventCode==RenvivoMessage.TEACHERATTEND){

			if(status==0){
				try{
					JSONArray array=new JSONArray(resultData+"");
					int length;
					length=array.length();
					JSONObject object;
					ArrayList<AttendanceModel> list=new ArrayList<AttendanceModel>();
					for(int i=0;i<length;i++){
						object=array.getJSONObject(i);
						// Each array element becomes one teacher row, in reply order.
						AttendanceForTeacherModel model=new AttendanceForTeacherModel(object);
						list.add(model);	
					}
					if (list.size() > 0) {
						no_data.setVisibility(View.GONE);
						history_title.setVisibility(View.VISIBLE);
					} else {
						no_data.setVisibility(View.VISIBLE);
						history_title.setVisibility(View.GONE);
					}
					adapter.replaceAll(list);

				}catch(JSONException e){
					e.printStackTrace();
				}
			}else{
				showToast(getString(R.string.attendance_no_punch));
			}
		}
	}
	/**
	 * 改变月历和日期
	 * @param type 月份偏移量
	 * @return 被选定的真实日期
	 */
	public Date setSelectData(int type){
		// Selected day, which may lie outside the month the calendar shows.
		Date temp=attendencehistorycalendar.getSelectedDate();
		//真实月份
		Date showdate=attendencehistorycalendar.getCalendatData();
		// The selected day is shifted only when it lies in the shown month: the 15th with type -1
		// becomes the 15th of the month before, and Calendar.add clamps to month end, so the 31st
		// minus one month into a 30-day month gives the 30th. Otherwise it is returned unchanged.
		// onClick calls this before moving the calendar, so the comparison uses the month still
		// shown.
		Calendar tempday=Calendar.getInstance();
		Calendar tempshow=Calendar.getInstance();
		tempday.setTime(temp);
		tempshow.setTime(showdate);
		//对于被选定的真实日期和显示月份需一致
		if(attendencehistorycalendar.isSameMonth(tempday, tempshow)){
			tempday.add(Calendar.MONTH, type);
			temp=tempday.getTime();
			attendencehistorycalendar.setSelectedDate(temp);	
		}

		return temp;
	}
	/**
	 * 对日历的月份的改变
	 * 共享最后选择的时间，如果最后选择的时间在要显示月份中，那么显示最后选择的日期，否则选择第一天
	 */
	@Override
	public void onClick(View v) {
		// The arrows swap visibility with the right one hidden at start, so the view only moves
		// between the current month and the month before it.
		if(v==calendarleft){
			calendarleft.setVisibility(View.INVISIBLE);
			calendarright.setVisibility(View.VISIBLE);
			Date selectdata=setSelectData(-1);
			attendencehistorycalendar.clickLeftMonth();
			String curdate= attendencehistorycalendar.getYearAndmonth();
			attendencehistorycurdate.setText(curdate);
			// The new month's marks load first, then the shifted selected day is shown as if
			// tapped, with no MyDate.
			updateMark(curdate);
			OnItemClick(selectdata, null);
		}
		if(v==calendarright){
			calendarleft.setVisibility(View.VISIBLE);
			calendarright.setVisibility(View.INVISIBLE);
			Date selectdata=setSelectData(+1);
			attendencehistorycalendar.clickRightMonth();
			String curdate= attendencehistorycalendar.getYearAndmonth();
			attendencehistorycurdate.setText(curdate);
			updateMark(curdate);
			OnItemClick(selectdata, null);
		}

	}

	/**
	 * 显示该日的考勤记录
	 */
	@Override
	public void OnItemClick(Date date, CalendarView.MyDate selectedDate) {
		Date today = new Date();
		// The tapped date and now are both formatted to "yyyy-MM-dd" and parsed back, dropping the
		// time of day so the check below compares whole days.
		SimpleDateFormat  sdf  =  new SimpleDateFormat("yyyy-MM-dd");
		String todayString = sdf.format(date);
		String startday = sdf.format(date);
		String endday=sdf.format(date);
		String now=sdf.format(today);
		try {
			today = sdf.parse(now);
			date=sdf.parse(todayString);
			int week=CalendarUtil.getWeek(date);
			// A future day shows no data without a request, and startday is cleared so the next
			// tap on a past day reloads even if it matches the day loaded before.
			if(date.getTime()>today.getTime()){
				adapter.clear();
				this.startday=null;
				no_data.setVisibility(View.VISIBLE);
				history_title.setVisibility(View.GONE);
			} else {
				updateData(startday, endday, week);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}



}
