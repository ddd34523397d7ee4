/*
 * Shows today's attendance punch list for the logged-in parent's child or for the logged-in
 * teacher. onCreate picks the user, builds today's date range and posts one network event:
 * CHECK_ON_WORK_LIST for a parent, TEACHERATTEND for a teacher. If there is no network, it shows
 * the error image instead. The reply comes back through onEventEnd, which parses the JSON into
 * AttendanceModel rows, sorts them and hands them to the shared adapter. The header, history link
 * and leave button lead to other activities.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.AttendanceAdapter;
import com.renvivo.parents.controller.CheckOnWorkListController;
import com.renvivo.parents.controller.CheckOnWorkListForTecController;
import com.renvivo.parents.data.AttendanceForStudentModel;
import com.renvivo.parents.data.AttendanceForTeacherModel;
import com.renvivo.parents.data.AttendanceModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.AttendanceComparator;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤-个人-打卡列表类
 *
 */
public class AttendancePersonalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header views filled once in initView with today's date, weekday and the current school name.
     */
    TextView attendenceschoolname,attendenceweek,attendencedate,attendencehistory;//考勤时间
    ListView attendencelist;//考勤列表
    private int weekday;
    private AttendanceAdapter adapter;
    /**
     * Both are set to today in "yyyy-MM-dd", so the parent request always covers a single day.
     */
    private String startday,endday;
    private String classid,userid;
    /**
     * Index 0 is blank and indexes 1 to 7 hold Monday to Sunday, so CalendarUtil.getDayOfWeek must
     * return 1 to 7 with Monday as 1 for the header label to match. The labels are read from
     * application resources when the activity is constructed.
     */
    private String[] weeks = {"",   RenvivoAppction.getApplication().getResources().getString(R.string.personage_attendance_page_monday),
            RenvivoAppction.getApplication().getResources().getString(R.string.personage_attendance_page_tuesday),
            RenvivoAppction.getApplication().getResources().getString(R.string.personage_attendance_page_wednesday),
            RenvivoAppction.getApplication().getResources().getString(R.string.personage_attendance_page_thursday),
            RenvivoAppction.getApplication().getResources().getString(R.string.personage_attendance_page_friday),
            RenvivoAppction.getApplication().getResources().getString(R.string.personage_attendance_page_saturday),
            RenvivoAppction.getApplication().getResources().getString(R.string.personage_attendance_page_sunday)
    };
    private ImageView netNrror;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "e_attendance");
        setContentView(R.layout.activity_attendencepersonal);
        // initView runs before the login checks, so the header and empty adapter exist even when
        // the activity finishes right away.
        initView();
        weekday= CalendarUtil.getDayOfWeek();
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        startday = dateFormat.format(currentDate);
        endday = startday;
        // A parent needs a selected child: without parent data or its Baby the screen closes
        // before any request is sent.
        if(mDataInitConfig.isParentLogin()){
            if(mDataInitConfig.getParentLoginData() == null ||mDataInitConfig.getParentLoginData().Baby == null){
                finish();
                return;
            }
            classid = mDataInitConfig.getCurrentClassesId();
            userid = mDataInitConfig.getParentLoginData().Baby.id;
        }
        else{
            // Teachers are identified by the static TeacherLoginData.teacherid, and classid stays
            // null on this path.
            userid = TeacherLoginData.teacherid;
        }
        // Only one request is sent, chosen by login type; onEventEnd tells the two replies apart
        // by their event codes.
        if(mDataInitConfig.isParentLogin()){
            if(NetWorkStateUtils.checkNetworkState(this))
                pushEventNoDialog(new CheckOnWorkListController(), RenvivoMessage.CHECK_ON_WORK_LIST,classid,startday,endday,weekday,userid);
            else{
                // With no network the error image replaces the timeline and no request is made.
                netNrror.setVisibility(View.VISIBLE);
                findViewById(R.id.attendence_timeline).setVisibility(View.GONE);
            }

        }
        else{
            if(NetWorkStateUtils.checkNetworkState(this)){
                pushEventNoDialog(new CheckOnWorkListForTecController(), RenvivoMessage.TEACHERATTEND,startday,"0");
            }else {
                netNrror.setVisibility(View.VISIBLE);
                findViewById(R.id.attendence_timeline).setVisibility(View.GONE);
            }

        }
        // Clears the shared history-day list held in mDataInitConfig each time this screen is
        // created.
        mDataInitConfig.attendanceHistoryDays.clear();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = RenvivoAppction.getApplication().getString(R.string.attendance);
        attribute.isTitleLeftButton = true;
        // Directors get no leave button in the title bar.
        if (!mDataInitConfig.isDirector()){
            attribute.isTitleRightButton = true;
            attribute.titleRightText = getString(R.string.attendance_leave);
        }
    }

    public static void launch(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, AttendancePersonalActivity.class));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    private void initView() {
        // 学校名称
        attendenceschoolname = (TextView) findViewById(R.id.attendence_schoolname);
        // 考勤星期
        attendenceweek = (TextView) findViewById(R.id.attendence_week);
        attendencedate = (TextView) findViewById(R.id.attendence_date);
        attendencehistory = (TextView) findViewById(R.id.attendence_history);
        attendencelist = (ListView) findViewById(R.id.attendence_list);
        netNrror = (ImageView) findViewById(R.id.net_error);
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = dateFormat.format(currentDate);
        attendencedate.setText(dateStr);
        int weekday= CalendarUtil.getDayOfWeek();
        attendenceweek.setText(weeks[weekday]);
        attendenceschoolname.setText(mDataInitConfig.getCurrentSchoolName());
        attendencehistory.setOnClickListener(this);
        adapter = new AttendanceAdapter(this);
        attendencelist.setAdapter(adapter);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        UMengUtils.pushEvent("e_c_baby_attendance_leave");
        // Directors are sent to VacateLeaderActivity and everyone else to AskForLeaveActivity.
        if (mDataInitConfig.isDirector())
        {
            VacateLeaderActivity.launch(this);
        } else
            AskForLeaveActivity.launch(this);
    }
    @Override
    public void onClick(View view) {
        if(view == attendencehistory){
            MobclickAgent.onEvent(this, "e_c_baby_attendance_attendancerecord");
            AttendanceHistoryActivity.launch(this);
        }
    }

    @Override
    protected void onEventEnd(int event, int msgCode, String data) {
        super.onEventEnd(event, msgCode, data);
        // The parent reply is nested: only the first element of the outer array is read, then only
        // the first entry of its "attendlist", then that entry's "students" array. An empty outer
        // array or an empty attendlist leaves the list as it was.
        if(event == RenvivoMessage.CHECK_ON_WORK_LIST)
        {
            if (msgCode == 0)
            {
                try {
                    // Concatenating with "" turns a null reply into the text "null", which fails
                    // to parse and lands in the catch block instead of throwing a
                    // NullPointerException.
                    JSONArray jsons = new JSONArray(""+data);
                    if(jsons.length() > 0){
                        JSONObject json = jsons.getJSONObject(0);
                        if(json.has("attendlist")){
                            JSONArray attendlist = json.getJSONArray("attendlist");
                            if(attendlist.length()>0){
                                JSONObject students2 = attendlist.getJSONObject(0);
                                if(students2.has("students")){
                                    JSONArray students = students2.getJSONArray("students");
                                    ArrayList<AttendanceModel> datas = new ArrayList<AttendanceModel>();
                                    for (int i = 0; i < students.length(); i++) {
                                        JSONObject temp = students.getJSONObject(i);
                                        AttendanceForStudentModel model = new AttendanceForStudentModel(temp);
                                        datas.add(model);
                                    }
                                    // Both reply types are sorted with the same
                                    // AttendanceComparator before they replace the adapter's rows.
                                    Collections.sort(datas, new AttendanceComparator());
                                    adapter.replaceAll(datas);
                                }
                            }
                        }
                        else{
                            // A first object with no "attendlist" key is treated as no data: the
                            // list and timeline are hidden and the no-data view is shown.
                            attendencelist.setVisibility(View.GONE);
                            findViewById(R.id.attendence_timeline).setVisibility(View.GONE);
                            findViewById(R.id.attendence_nodata).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The teacher reply is a flat array of records, with no wrapper object.
        if(event == RenvivoMessage.TEACHERATTEND)
        {
            if (msgCode == 0)
            {
                try {
                    JSONArray students2 = new JSONArray(""+data);
                    ArrayList<AttendanceModel> datas = new ArrayList<AttendanceModel>();
                    for (int i = 0; i < students2.length(); i++) {
                        JSONObject temp = students2.getJSONObject(i);
                        AttendanceForTeacherModel model = new AttendanceForTeacherModel(temp);
                        datas.add(model);
                    }
                    Collections.sort(datas, new AttendanceComparator());
                    adapter.replaceAll(datas);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else{
            	 // Only the teacher path reports a failed request; a non-zero code on the parent
            	 // path is ignored silently.
            	 showToast(getString(R.string.data_request_err));
            }
        }
       // Runs after every event, including unrelated ones, so any finished event hides the network
       // error image.
       netNrror.setVisibility(View.GONE);

    }
}
