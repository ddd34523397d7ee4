/*
 * Shows one day's attendance for the logged-in parent's child. onCreateView requests today's
 * records through CheckOnWorkListController, and tapping a calendar day requests that day's
 * records unless the day is after today. Replies arrive in callbackMessages under
 * ATENDENCE_HISTORY_ACTION. There the students of the first JSON entry are sorted by time, turned
 * into rows and put into the adapter. classid and studentid are set only for a parent login and
 * are reused by every request; the month arrows change only the calendar page and its title and
 * send no request.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CheckOnWorkAdapter;
import com.renvivo.parents.controller.CheckOnWorkListController;
import com.renvivo.parents.data.CheckOnWorkData;
import com.renvivo.parents.data.CheckOnWorkModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.myTopListener;
import com.renvivo.parents.view.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceHistoryFragment extends BaseFragment{
	View v=null;
	private ListView hisView;
	private CalendarView calendar;
	private ImageButton calendarLeft;
	private ImageButton calendarRight;
	private TextView calendarCenter;
	private CheckOnWorkAdapter mAdapter;
	private String classid;
	private String studentid;
	/**
	 * Set in initView and read by the day-tap listener; the local of the same name in onCreateView
	 * shadows it and leaves this field untouched.
	 */
	private SimpleDateFormat format;
	public AttendanceHistoryFragment(FrameActivity mActivity, String groupName){
		super(mActivity, groupName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.attendance_history_fragment, container, false);
		// The header is inflated without a parent and added before setAdapter, which older
		// ListView versions require.
		View head = inflater.inflate(R.layout.check_on_work_list_head, null);
		hisView = (ListView)v.findViewById(R.id.historyList);
		hisView.addHeaderView(head);
		hisView.setHeaderDividersEnabled(false);
		mAdapter = new CheckOnWorkAdapter(getActivity());
		hisView.setAdapter(mAdapter);
		// For any other login classid and studentid stay null, and the requests still send them.
		if (mDataInitConfig.isParentLogin()) {
			classid = mDataInitConfig.getCurrentClassesId();
			studentid = RenvivoAppction.getDataInitConfig().getParentLoginData().Baby.id;
		}
		Date date = new  Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		// Start and end are the same date, so the request covers exactly one day, together with
		// that day's weekday name.
		String startday = format.format(date);
		String endday = format.format(date);
		String weekday = getWeekday(startday);
		pushEvent(new CheckOnWorkListController(), RenvivoMessage.ATENDENCE_HISTORY_ACTION,
				classid, startday, endday, weekday, studentid);
		initView();
		return v;
	}
	void initView(){
		format =   new SimpleDateFormat( "yyyy-MM-dd");
		calendar = (CalendarView)v.findViewById(R.id.calendarView);
		calendarLeft= (ImageButton)v.findViewById(R.id.calendarLeft);
		calendarCenter= (TextView)v.findViewById(R.id.calendarCenter);
		calendarRight= (ImageButton)v.findViewById(R.id.calendarRight);
		if(mDataInitConfig.isParentLogin()){
			classid = mDataInitConfig.getCurrentClassesId();
			studentid = mDataInitConfig.getParentLoginData().Baby.id;
		}
		// The title is built from the first two '-'-separated parts of the calendar's year-month
		// string, as year then month.
		calendar.addMark(new Date());
		String[] ya=calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0]+"年"+ya[1]+"月");                  
        calendarLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String leftYearAndmonth = calendar.clickLeftMonth();
				String[] ya=leftYearAndmonth.split("-");
				calendarCenter.setText(ya[0]+"年"+ya[1]+"月");
			}
		});
        
        calendarRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String rightYearAndmonth = calendar.clickRightMonth();
				String[] ya=rightYearAndmonth.split("-");
				calendarCenter.setText(ya[0]+"年"+ya[1]+"月");
			}
		});
        
        calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

        	@Override
            public void OnItemClick(Date selectedDate , CalendarView.MyDate item) {
        		Date date = new  Date();
        		Date dd;	
        		Date td;
        		String startday = format.format(selectedDate);
        		String endday = format.format(selectedDate);
        		// Both dates go through format and parse so that only the calendar day is
        		// compared, not the time of day; picking today sends a request, and picking
        		// tomorrow gives a larger time and none.
        		String todays = format.format(date);
        		try {			
        			td = format.parse(todays);
        			dd   =   format.parse(startday);							
        			String weekday = getWeekday(startday);
        			// A future day clears the list and shows the no-record message without asking
        			// the server.
        			if(dd.getTime()>td.getTime())
        				{	
        				   show("未查询到考勤记录");
        				   mAdapter.clear();
        				}
        				else{
        					pushEvent(new CheckOnWorkListController(), RenvivoMessage.ATENDENCE_HISTORY_ACTION,
            						classid, startday, endday, weekday, studentid);
        				}
							} catch (ParseException e) {					
								// If parsing fails, the error is only logged and no request is
								// sent.
								e.printStackTrace();
							}          											
            }
        });
	}
	/**
	 * Parses a yyyy-MM-dd string and maps Calendar.DAY_OF_WEEK (Sunday is 1 through Saturday is 7)
	 * minus one onto the Sunday-first name table; a Monday gives 2, index 1, the second name. If
	 * parsing fails, the date stays now, so today's name is returned.
	 */
	public String getWeekday(String sdate){
		String[] dayNames = new String[] {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};      
	      SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd");      
	      Calendar calendar = Calendar.getInstance();      
	      Date date = new Date();   
	      try{
	      date = sdfInput.parse(sdate);      
	      }catch(ParseException e){
	    	  e.printStackTrace();
	      }
	      calendar.setTime(date);      
	      int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)-1; 
	      if(dayOfWeek<0){
	    	  dayOfWeek = 0;
	      }
	      return dayNames[dayOfWeek];    
	}
	
	@Override
	public boolean callbackMessages(Message msg) {
		super.callbackMessages(msg);
		int requestType = msg.what;
		int result = msg.arg1;
		switch (requestType) {
		case RenvivoMessage.ATENDENCE_HISTORY_ACTION:
			if(result == 0){
				try {
					JSONArray ja = new JSONArray(msg.obj+"");
					// An empty array leaves the current list shown, and only the first entry of a
					// non-empty array is read.
					if(ja.length()>0){
						JSONObject jo = ja.getJSONObject(0);
						CheckOnWorkData data = new CheckOnWorkData(jo);
						if(data.getStudents()!=null){
							// Sorting comes before processData, so the rows come out in ascending
							// time order.
							Collections.sort(data.getStudents(), new ComparatorList());
							ArrayList<CheckOnWorkModel> checkList = data.processData();
							mAdapter.replaceAll(checkList);
						}else{
							mAdapter.clear();
							show("未查询到考勤记录");
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the list keeps its previous rows.
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	@Override
	public void onResume() {
		// Each resume takes over the shared top bar with this page's title and a back arrow that
		// pops the fragment, and hides the bottom bar.
		super.onResume();
		mActivity.getTopFragment().setCenterText("历史考勤");
		hideButtomFragment(true);
		mActivity.getTopFragment().setLeftImage(R.drawable.selector_return_tab);
		mActivity.getTopFragment().setTopListener(new myTopListener(){
			@Override
			public void onClickLeft(View v) {
				super.onClickLeft(v);
				mActivity.onBackPressed();
			}
		});
	}
	/**
	 * Returns only the sign of the long time difference, so a gap beyond int range cannot be cut
	 * to a wrong sign; equal times give 0.
	 */
	class ComparatorList implements Comparator<CheckOnWorkData.Students> {
		@Override
		public int compare(CheckOnWorkData.Students lhs, CheckOnWorkData.Students rhs) {
			long c = lhs.time - rhs.time;
			if (c > 0) {
				return 1;
			} else if (c < 0) {
				return -1;
			}
			return 0;
		}
	}
}
