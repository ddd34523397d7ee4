/*
 * Lets a teacher pick a day of the current week, then opens the publish screen for a course or a
 * cookbook, chosen by the "style" extra. Each of the seven buttons shows a localized day name and
 * that day's date from CalendarUtil. On a tap, the class id, this week's Monday as startday,
 * getCurrentWeekday as endday and a weekday number from 1 to 7 are bundled into the next
 * activity's extras, and the chooser finishes.
 */
package com.renvivo.parents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class PublishChooseWeekActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * One button per day, Monday through Sunday; initView binds each one, labels it and sets this
     * activity as its click listener.
     */
    private Button Monday;
    private Button Tuesday;
    private Button Wednesday;
    private Button Thursday;
    private Button Friday;
    private Button Saturday;
    private Button Sunday;
    
    /**
     * Both are read from the launching intent in onCreate; Style picks the target screen in
     * onClick, and classid is passed on unchanged.
     */
    private String Style;
    private String classid;
    
    /**
     * Supplies the dates for the button labels and the startday/endday extras; one instance serves
     * the whole activity.
     */
    CalendarUtil calendarUtil=new CalendarUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_choose_time);
		Intent intent=getIntent();
		Style=intent.getStringExtra("style");
		classid=intent.getStringExtra("classid");
		setTitle(getString(R.string.title_publish_choose_week));
		initView();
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
    protected void initActivityAttribute(TitleHelp.ActivityAttribute mActivityAttribute) {
        super.initActivityAttribute(mActivityAttribute);
        mActivityAttribute.titleContentText = getString(R.string.title_publish_choose_week);
        mActivityAttribute.isTitleLeftButton = true;
    }
    
    private void initView(){
    	Monday=(Button)findViewById(R.id.Monday);
        Tuesday=(Button)findViewById(R.id.Tuesday);
        Wednesday=(Button)findViewById(R.id.Wednesday);
        Thursday=(Button)findViewById(R.id.Thursday);
        Friday=(Button)findViewById(R.id.Friday);
        Saturday=(Button)findViewById(R.id.Saturday);
        Sunday=(Button)findViewById(R.id.Sunday);
        // Two spaces separate the localized day name from the date returned for that day of the
        // current week.
        Monday.setText(getString(R.string.personage_attendance_page_monday) + "  " + calendarUtil.getMondayOFWeek());
        Tuesday.setText(getString(R.string.personage_attendance_page_tuesday) + "  " + calendarUtil.getTuesdaydayOFWeek());
        Wednesday.setText(getString(R.string.personage_attendance_page_wednesday) + "  " + calendarUtil.getWednesdaydayOFWeek());
        Thursday.setText(getString(R.string.personage_attendance_page_thursday) + "  " + calendarUtil.getThursdaydayOFWeek());
        Friday.setText(getString(R.string.personage_attendance_page_friday) + "  " + calendarUtil.getFridaydayOFWeek());
        Saturday.setText(getString(R.string.personage_attendance_page_saturday) + "  " + calendarUtil.getSaturdaydayOFWeek());
        Sunday.setText(getString(R.string.personage_attendance_page_sunday) + "  " + calendarUtil.getSundaydayOFWeek());
        Monday.setOnClickListener(this);
        Tuesday.setOnClickListener(this);
        Wednesday.setOnClickListener(this);
        Thursday.setOnClickListener(this);
        Friday.setOnClickListener(this);
        Saturday.setOnClickListener(this);
        Sunday.setOnClickListener(this);
    }

	/**
	 * Every button sends the same startday, endday and classid; only the weekday number differs.
	 */
	@Override
	public void onClick(View view) {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putString("startday", calendarUtil.getMondayOFWeek());
		bundle.putString("endday", calendarUtil.getCurrentWeekday());
		bundle.putString("classid", classid);
		// "course" leads to PublishCourseActivity and "cook" to PublishCookBookActivity, and each
		// logs its own analytics event first; a given string can match at most one of the two
		// checks.
		if(Style.compareTo("course")==0){
			MobclickAgent.onEvent(getApplication(), "e_p_course");
			intent.setClass(PublishChooseWeekActivity.this, PublishCourseActivity.class);
		}
		if(Style.compareTo("cook")==0){
			MobclickAgent.onEvent(getApplication(), "e_p_cookbook");
			intent.setClass(PublishChooseWeekActivity.this, PublishCookBookActivity.class);
		}
		// Maps the tapped button to a weekday number, Monday 1 through Sunday 7; an unmatched id
		// leaves "weekday" out of the bundle.
		switch (view.getId()) {
		case R.id.Monday:
			bundle.putInt("weekday", 1);
			break;
		case R.id.Tuesday:
			bundle.putInt("weekday", 2);
			break;
		case R.id.Wednesday:
			bundle.putInt("weekday", 3);
			break;
		case R.id.Thursday:
			bundle.putInt("weekday", 4);
			break;
		case R.id.Friday:
			bundle.putInt("weekday", 5);
			break;
		case R.id.Saturday:
			bundle.putInt("weekday", 6);
			break;
		case R.id.Sunday:
			bundle.putInt("weekday", 7);
			break;
		default:
			break;
		}
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing the chooser means going back from the publish screen skips it.
		finish();
	}
}
