/*
 * Lets a director view and adjust one day of teacher attendance in two top tabs. The sign tab has
 * sign-in and sign-out panels, where absent teachers can be marked on leave or signed in
 * retroactively. The statistics tab shows the attendance rate and the arrived, absent, late and
 * leave lists. requestAttendace posts the chosen date, callbackMessages parses the reply into
 * currentModel, and chooseInitData draws it into whichever tab and panel is active. Switching
 * tabs, panels or sub-titles only redraws currentModel; date changes and successful edits go back
 * to the server, with url_key suppressing repeat requests for a day already asked for.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.AttendaceCountAdapter;
import com.renvivo.parents.adpater.AttendaceCountUNAdapter;
import com.renvivo.parents.adpater.ChooseSutendAdpater;
import com.renvivo.parents.controller.AttendanceController;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.data.StudentSingCountModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.MyListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 园长考勤
 */
public class AttendanceLLookT extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Set once when the activity is created and never moved in this class, so the date picker
     * opens on that day rather than on the date currently shown.
     */
    Calendar dialogCalendar = Calendar.getInstance();

    private TextView leftTitle;
    private TextView rigthTitle;
    private View attendanceView;
    private View countView;
    private CoachDateDialog mDateDialog;
    private AttendanceController mAttendanceController;
    private View attendance_view;
    private View signout_view;
    private RadioGroup signGroup;
    private RadioButton signIn;
    private RadioButton signOut;
    private GridView studentGridView;
    private ChooseSutendAdpater mStudentAdapter;
    private LinearLayout unarrived;
    private LinearLayout arrived;
    private LinearLayout vacate;
    private TextView dateSignText;
    private View vacate_bottom;
    private TextView vacate_button;
    private TextView retroactive_button;
    private TextView dateCountText;

    private LinearLayout attendance;
    private LinearLayout late;
    private LinearLayout leave;

    /**
     * Read from the launch intent in onCreate; true opens the activity on the statistics tab
     * instead of the sign tab.
     */
    private boolean isSelectRigth;
    private LinearLayout unarrived_so;
    private LinearLayout arrived_so;
    private GridView student_grid_so;
    private ChooseSutendAdpater mSoAdapter;
    private TextView retroactive_so;
    private View date_sign;
    private View date_count;

    private MyListView countUnarrivedList;
    private AttendaceCountUNAdapter mCountUNAdapter;
    private MyListView countArrivedList;
    private AttendaceCountAdapter mCountAdapter;
    private LinearLayout attendance_details;
    private RelativeLayout late_details;
    private MyListView lateList;
    private AttendaceCountAdapter lateAdapter;
    /**
     * JSON text of the last attendance request body. requestAttendace compares each new body with
     * it and sends nothing when they match; null or empty means the next request always goes out.
     */
    private String url_key;
    /**
     * Parsed replies keyed by the request body that fetched them; chooseInitData stores each one
     * here and initRequest drops the entry for the day it reloads.
     */
    private HashMap<String, StudentSingCountModel> cache = new HashMap<>();
    private LinearLayout count_title;
    private TextView countNum;
    private TextView countUnarrived;
    private TextView countArrived;

    @Override
    public boolean callbackMessages(Message message) {
        // The wait dialog shown by every request is hidden first, whatever the reply is, and the
        // message is always passed on to the base class at the end.
        hideDialog();
        switch (message.what) {
            case RenvivoMessage.MESSAGE_OPENATTEND_TRETROACTIVE:
                // On success the toast wording follows the sign radio group, sign-in or sign-out
                // panel, and the same day is then fetched again so counts and lists include the
                // change. On failure nothing is reloaded.
                if (message.arg1 == 0) {
                    if (signGroup.getCheckedRadioButtonId() == R.id.sign_in) {
                        Toast.makeText(this, R.string.attendance_sign_s, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.attendance_add_sign_s, Toast.LENGTH_SHORT).show();
                    }
                    initRequest();
                }
                break;
            // Result of requestArrived. Only arg1 == 0 shows a toast; the current day is reloaded
            // either way.
            case RenvivoMessage.MESSAGE_OPENATTEND_TTEACHERMANUALLEAVE:
                if (message.arg1 == 0) {
                    Toast.makeText(this, R.string.attendance_s, Toast.LENGTH_SHORT).show();
                }
                initRequest();
                break;
            case RenvivoMessage.MESSAGE_OPENATTEND_GETMANUALATTENDSTU:
                // The reply is parsed against dateCountText, which mDateClick, DailogListener and
                // initAttendaceView always set together with dateSignText, the date the request
                // was sent with.
                StudentSingCountModel resule = mAttendanceController.parserAttendanceNew(message.obj.toString(), dateCountText.getText().toString());
                chooseInitData(resule);
                break;
        }

        return super.callbackMessages(message);
    }

    /**
     * Draws a parsed reply into the active tab. A null result clears url_key so asking for the
     * same date again is not skipped as a duplicate; otherwise the model becomes currentModel, the
     * shared source every later tab or sub-title switch redraws from.
     */
    private void chooseInitData(StudentSingCountModel ob) {
        if (ob == null) {
            url_key = null;
            return;
        }
        currentModel = ob;
        cache.put(url_key, ob);
        // The left tab picks the sign-in or sign-out panel by the radio group; the right tab means
        // statistics, whose views initCountView must already have created.
        if (chooseTopId == R.id.record_top_left_btn) {
            if (signGroup.getCheckedRadioButtonId() == R.id.sign_in) {
                initAttendanceViewData(ob);
            } else {
                initSignOutViewData(ob);
            }
        } else {
            initCountDate(ob);
        }
    }

    /**
     * 重新获取数据
     */
    private void initRequest() {
        // Only reloads when a request key exists. Clearing url_key before calling requestAttendace
        // is what lets the same date be sent again instead of being treated as a duplicate.
        if (!TextUtils.isEmpty(url_key)) {
            cache.remove(url_key);
            url_key = null;
            requestAttendace();
        }
    }

    /**
     * Id of the selected sign-in sub-title (unarrived, arrived or leave). It decides which list
     * fills the sign-in grid and whether teachers can be selected and the bottom buttons updated.
     */
    private int chooseTitle = R.id.unarrived_parent;
    /**
     * Same role for the sign-out panel, choosing between the not-signed-out and signed-out lists.
     */
    private int chooseTitleSign = R.id.unarrived_parent_so;
    /**
     * Selected statistics sub-title: attendance, late or leave.
     */
    private int chooseCountTitle = R.id.attendance_parent;
    /**
     * Latest successfully parsed day; it starts as a freshly constructed model so a tab switch
     * before the first reply still has an object to draw.
     */
    private StudentSingCountModel currentModel = new StudentSingCountModel();

    /**
     * Writes the three sign-in counts into their title texts, each through a format string taking
     * one count, then refills the grid for the selected sub-title and recomputes the bottom bar.
     */
    private void initAttendanceViewData(StudentSingCountModel ob) {
        String unarrivedString = String.format(getString(R.string.attendance_ll_not_arrived), ob.unarrived);
        TextView unarrivedContent = (TextView) unarrived.findViewById(R.id.unarrived);
        unarrivedContent.setText(unarrivedString);

        String unrrivStrvString = String.format(getString(R.string.attendance_ll_arrived), ob.arrived);
        TextView arrivedContent = (TextView) arrived.findViewById(R.id.arrived);
        arrivedContent.setText(unrrivStrvString);

        String vacate_string = String.format(getString(R.string.attendance_ll_vacate), ob.vacate);
        TextView vacate_content = (TextView) vacate.findViewById(R.id.vacate);
        vacate_content.setText(vacate_string);
        notifyDataStudentAdapter();
        setBottomStatus();
    }

    /**
     * Sign-out counterpart: fills the not-signed-out and signed-out counts, then the sign-out grid
     * and the retroactive button state.
     */
    private void initSignOutViewData(StudentSingCountModel ob) {
        String unarrivedString = String.format(getString(R.string.attendance_ll_not_signed_out), ob.unSignout);
        TextView unarrivedContent = (TextView) unarrived_so.findViewById(R.id.unarrived_so);
        unarrivedContent.setText(unarrivedString);

        String unrrivStrvString = String.format(getString(R.string.attendance_ll_signed_out), ob.signout);
        TextView arrivedContent = (TextView) arrived_so.findViewById(R.id.arrived_so);
        arrivedContent.setText(unrrivStrvString);

        notifyDataSignStudentAdapter();
        setBottomSignStatus();
    }

    /**
     * Shows the retroactive sign-out button only on the not-signed-out list and enables it when at
     * least one teacher there is selected; the strong colours mark enabled and the pale ones
     * disabled.
     */
    private void setBottomSignStatus() {
        if (chooseTitleSign != R.id.unarrived_parent_so) {
            retroactive_so.setVisibility(View.GONE);
            return;
        }
        retroactive_so.setVisibility(View.VISIBLE);
        boolean isSelect = false;
        // Stops at the first selected teacher, since one is enough to enable the button.
        for (StudentModel item : mSoAdapter.getAllItem()) {
            if (item.isSelect()) {
                isSelect = true;
                break;
            }
        }
        retroactive_so.setEnabled(isSelect);
        if (isSelect) {
            retroactive_so.setBackgroundColor(0xff3fdab8);
        } else {
            retroactive_so.setBackgroundColor(0xff9fecdb);
        }
        if (isSelect) {
            retroactive_so.setTextColor(0xffffffff);
        } else {
            retroactive_so.setTextColor(0xfff1f1f1);
        }
    }

    /**
     * Switches the statistics detail area for chooseCountTitle. Attendance shows the attendance
     * block with the arrived list; late and leave share the single late block and lateAdapter,
     * swapping which list it holds.
     */
    public void notifyDataCountAdapter() {
        switch (chooseCountTitle) {
            case R.id.attendance_parent:
                late_details.setVisibility(View.GONE);
                attendance_details.setVisibility(View.VISIBLE);
                mCountAdapter.replaceAll(currentModel.arrivedlist);
                break;
            case R.id.late_parent:
                late_details.setVisibility(View.VISIBLE);
                attendance_details.setVisibility(View.GONE);
                // An empty list clears the adapter rather than being handed to replaceAll.
                if (currentModel.latelist.size() == 0) {
                    lateAdapter.clear();
                } else {
                    lateAdapter.replaceAll(currentModel.latelist);
                }
                break;
            case R.id.leave_parent:
                late_details.setVisibility(View.VISIBLE);
                attendance_details.setVisibility(View.GONE);
                if (currentModel.leavelist.size() == 0) {
                    lateAdapter.clear();
                } else {
                    lateAdapter.replaceAll(currentModel.leavelist);
                }
                break;
        }
    }

    /**
     * Refills the sign-in grid from currentModel for the selected sub-title; any id other than
     * these three leaves the grid as it was.
     */
    public void notifyDataStudentAdapter() {
        switch (chooseTitle) {
            case R.id.arrived_parent:
                mStudentAdapter.replaceAll(currentModel.arrivedlist);
                break;

            case R.id.vacate_parent:
                mStudentAdapter.replaceAll(currentModel.vacatelist);
                break;
            case R.id.unarrived_parent:
                mStudentAdapter.replaceAll(currentModel.unarrivedlist);
                break;
        }
    }

    /**
     * Refills the sign-out grid with either the signed-out or the not-signed-out list of
     * currentModel.
     */
    public void notifyDataSignStudentAdapter() {

        switch (chooseTitleSign) {
            case R.id.arrived_parent_so:
                mSoAdapter.replaceAll(currentModel.signoutlist);
                break;

            case R.id.unarrived_parent_so:
                mSoAdapter.replaceAll(currentModel.unSignoutlist);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_llookt);
        // Only the two-argument launch sets this extra; without it the sign tab is shown.
        isSelectRigth = getIntent().getBooleanExtra("isSelectRigth", false);
        findViewById(R.id.class_view).setVisibility(View.GONE);
        // Starts this screen with no stored days.
        cache.clear();
        findViewById(R.id.top_center_radio_button).setVisibility(View.VISIBLE);
        leftTitle = (TextView) findViewById(R.id.record_top_left_btn);
        leftTitle.setText(R.string.attendance_add_sign);
        leftTitle.setSelected(true);
        rigthTitle = (TextView) findViewById(R.id.record_top_rigth_btn);
        rigthTitle.setText(R.string.attendance);
        attendanceView = findViewById(R.id.attendance_view);
        countView = findViewById(R.id.count_view);
        leftTitle.setOnClickListener(mTopTitleClick);
        rigthTitle.setOnClickListener(mTopTitleClick);

        mAttendanceController = new AttendanceController();
        // The controller must exist before any request, since requestAttendace and both edit
        // requests send through it using the base class config and handler.
        mAttendanceController.init(mDataInitConfig, mBasehandler);

        // Views are found before the tab setup below and before requestAttendace, which reads the
        // date from dateSignText.
        initAttendaceView();
        // Opening on the statistics tab builds its views now, so the first reply can be drawn by
        // initCountDate when chooseInitData routes it there.
        if (isSelectRigth) {
            chooseTopId = R.id.record_top_rigth_btn;
            leftTitle.setSelected(false);
            rigthTitle.setSelected(true);
            attendanceView.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);
            initCountView();
            date_sign.setVisibility(View.GONE);
            date_count.setVisibility(View.VISIBLE);
        }

        // The first load asks for the date initAttendaceView just wrote, obtained from
        // DateUtil.getDate.
        requestAttendace();
    }

    /**
     * Creates the statistics views and adapters once; countNum doubles as the marker that this
     * already ran, so later calls return at once. Both top lists open teacher history through
     * onItemClick, while the late and leave list gets no click listener.
     */
    private void initCountView() {
        if (countNum != null) {
            return;
        }
        attendance_details = (LinearLayout) findViewById(R.id.attendance_details);
        late_details = (RelativeLayout) findViewById(R.id.late_details);

        countNum = (TextView) findViewById(R.id.count_num);
        countUnarrived = (TextView) findViewById(R.id.count_unarrived);
        countUnarrivedList = (MyListView) findViewById(R.id.count_unarrived_list);
        mCountUNAdapter = new AttendaceCountUNAdapter();
        countUnarrivedList.setAdapter(mCountUNAdapter);
        countUnarrivedList.setOnItemClickListener(this);

        countArrived = (TextView) findViewById(R.id.count_arrived);
        countArrivedList = (MyListView) findViewById(R.id.count_arrived_list);
        mCountAdapter = new AttendaceCountAdapter();
        countArrivedList.setAdapter(mCountAdapter);
        countArrivedList.setOnItemClickListener(this);

        lateList = (MyListView) findViewById(R.id.late_list);
        lateAdapter = new AttendaceCountAdapter();
        lateList.setAdapter(lateAdapter);
    }

    /**
     * Fills the statistics tab: header counts from ob, then the attendance rate and the arrived
     * and not-arrived lists from currentModel, then the late or leave list for the selected
     * sub-title. Every caller passes currentModel or the model just stored in it, so both sources
     * describe the same day.
     */
    private void initCountDate(StudentSingCountModel ob) {
        TextView attendanceNum = (TextView) attendance.findViewById(R.id.attendance);
        attendanceNum.setText(ob.arrived + "");
        TextView lateNum = (TextView) late.findViewById(R.id.late);
        lateNum.setText(ob.late + "");
        TextView leaveNum = (TextView) leave.findViewById(R.id.leave);
        leaveNum.setText(ob.leave + "");

        //前半部分
        float value = 0;
        // Integer percentage: with 7 arrived out of 9 teachers, 700 / 9 is 77 in integer division
        // and "77%" is shown. When nobody arrived the division is skipped and 0% is shown.
        int arriveNumValue = currentModel.arrivedlist.size() * 100;
        if (arriveNumValue != 0) {
            value = (arriveNumValue) / currentModel.alllist.size();
        }
        countNum.setText((int) value + "%");

        // The not-arrived figure adds teachers on leave, so 3 unarrived and 2 on leave show 5.
        countUnarrived.setText(String.format(getString(R.string.number_of_teachers_who_have_not_arrived), currentModel.unarrivedlist.size() + currentModel.vacatelist.size()));
        mCountUNAdapter.clear();
        // A blank first row is always added here; onItemClick ignores position 0, so only the
        // teacher rows after it open history. Leave entries are listed before unarrived ones.
        mCountUNAdapter.addItem(new StudentModel());
        mCountUNAdapter.addAll(currentModel.vacatelist);
        mCountUNAdapter.addAll(currentModel.unarrivedlist);
        mCountUNAdapter.notifyDataSetInvalidated();

        countArrived.setText(String.format(getString(R.string.number_of_teachers_who_have_arrived), currentModel.arrivedlist.size()));
        mCountAdapter.clear();
        // The arrived list gets its blank first row only when someone arrived, so an empty day
        // shows no rows at all.
        if (currentModel.arrivedlist.size() > 0) {
            mCountAdapter.addItem(new StudentModel());
            mCountAdapter.addAll(currentModel.arrivedlist);
        }
        mCountAdapter.notifyDataSetInvalidated();

        //后半部分
        lateAdapter.clear();
        // Only the late and leave sub-titles have a list here; with attendance selected the late
        // adapter is left cleared.
        switch (chooseCountTitle) {
            case R.id.late_parent:
                if (currentModel.latelist.size() > 0) {
                    lateAdapter.addAll(currentModel.latelist);
                }
                break;
            case R.id.leave_parent:
                if (currentModel.leavelist.size() > 0) {
                    lateAdapter.addAll(currentModel.leavelist);
                }
                break;
        }

        lateAdapter.notifyDataSetInvalidated();
    }

    /**
     * Finds and wires every sign-tab view and the statistics sub-titles, and sets both date texts
     * to today; the sign-out panel starts hidden so the sign-in panel is shown first.
     */
    private void initAttendaceView() {
        attendance_view = findViewById(R.id.attendance_view_id);
        signout_view = findViewById(R.id.signout_view_id);
        signout_view.setVisibility(View.GONE);
        date_sign = findViewById(R.id.date_sign);
        date_count = findViewById(R.id.date_count);

        //签到
        dateSignText = (TextView) findViewById(R.id.date_content_sign);
        dateSignText.setOnClickListener(mDateClick);
        dateCountText = (TextView) findViewById(R.id.date_content_count);
        dateCountText.setOnClickListener(mDateClick);
        findViewById(R.id.date_left).setOnClickListener(mDateClick);
        findViewById(R.id.date_rigth).setOnClickListener(mDateClick);
        signGroup = (RadioGroup) findViewById(R.id.sign);
        signIn = (RadioButton) findViewById(R.id.sign_in);
        signOut = (RadioButton) findViewById(R.id.sign_out);
        signGroup.setOnCheckedChangeListener(mSignClickListener);
        // Both date texts always carry the same date: requests read dateSignText while the arrow
        // buttons step from dateCountText.
        final String dateString = DateUtil.getDate();
        dateSignText.setText(dateString);
        dateCountText.setText(dateString);

        //已到场和未到场
        arrived = (LinearLayout) findViewById(R.id.arrived_parent);
        arrived.setOnClickListener(mTitleCountClick);
        unarrived = (LinearLayout) findViewById(R.id.unarrived_parent);
        unarrived.setOnClickListener(mTitleCountClick);
        vacate = (LinearLayout) findViewById(R.id.vacate_parent);
        vacate.setOnClickListener(mTitleCountClick);

        //多选老师
        studentGridView = (GridView) findViewById(R.id.student_grid);
        mStudentAdapter = new ChooseSutendAdpater(this, false);
        studentGridView.setOnItemClickListener(mStudentClick);
        studentGridView.setAdapter(mStudentAdapter);

        //底部
        vacate_bottom = findViewById(R.id.vacate_bottom);
        vacate_button = (TextView) findViewById(R.id.vacate_button);
        vacate_button.setOnClickListener(mVacateClick);
        retroactive_button = (TextView) findViewById(R.id.retroactive_button);
        retroactive_button.setOnClickListener(mVacateClick);

        //签退标题
        arrived_so = (LinearLayout) findViewById(R.id.arrived_parent_so);
        arrived_so.setOnClickListener(mTitleSignOutClick);
        unarrived_so = (LinearLayout) findViewById(R.id.unarrived_parent_so);
        unarrived_so.setOnClickListener(mTitleSignOutClick);

        //补签按钮
        retroactive_so = (TextView) findViewById(R.id.retroactive_so);
        // The retroactive sign-out button opens a confirmation built from the sign-out grid
        // selection.
        retroactive_so.setOnClickListener(signinClick);

        //补签
        student_grid_so = (GridView) findViewById(R.id.student_grid_so);
        mSoAdapter = new ChooseSutendAdpater(this, false);
        student_grid_so.setAdapter(mSoAdapter);
        student_grid_so.setOnItemClickListener(mGridSoClick);

        //园长查看老师考勤的标题
        attendance = (LinearLayout) findViewById(R.id.attendance_parent);
        attendance.setOnClickListener(mTitleCountTitleClick);
        late = (LinearLayout) findViewById(R.id.late_parent);
        late.setOnClickListener(mTitleCountTitleClick);
        leave = (LinearLayout) findViewById(R.id.leave_parent);
        leave.setOnClickListener(mTitleCountTitleClick);

        count_title = (LinearLayout) findViewById(R.id.count_title);
    }

    AdapterView.OnItemClickListener mGridSoClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selection in the sign-out grid is only possible on the not-signed-out list, the one
            // the retroactive button acts on.
            if (chooseTitleSign != R.id.unarrived_parent_so) {
                return;
            }
            ChooseSutendAdpater mAdapter = (ChooseSutendAdpater) parent.getAdapter();
            StudentModel model = mAdapter.getItem(position);
            // A teacher whose sign-in time and the current time differ by less than 60,000 as
            // DateUtil.timeEquation measures it cannot be selected; a frequency warning is shown
            // instead.
            if(DateUtil.timeEquation(model.getSignin(),DateUtil.getTime())<60_000L){
                ToastUtils.showLongToastSafe(R.string.sing_frequently_tips);
                return;
            }
            // The selection flag lives on the model; the button state is recomputed before the
            // grid redraws.
            model.setSelect(!model.isSelect());
            setBottomSignStatus();
            mAdapter.notifyDataSetChanged();
        }
    };
    View.OnClickListener signinClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Records an analytics event, then asks for confirmation before signing out the
            // selected teachers.
            UMengUtils.pushEvent("e_c_hm_teacher_sign_b");
            dailogSignin(v.getId());
        }
    };


    RadioGroup.OnCheckedChangeListener mSignClickListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Switching between sign-in and sign-out only swaps panels and redraws currentModel;
            // no request is sent, since both panels come from the same reply.
            if (signIn.getId() == checkedId) {
                //签到
                attendance_view.setVisibility(View.VISIBLE);
                signout_view.setVisibility(View.GONE);
                initAttendanceViewData(currentModel);
            } else {
                //签退
                attendance_view.setVisibility(View.GONE);
                signout_view.setVisibility(View.VISIBLE);
                initSignOutViewData(currentModel);
            }
        }
    };

    AdapterView.OnItemClickListener mStudentClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selection is only allowed on the unarrived list, the one the leave and retroactive
            // buttons act on.
            if (chooseTitle != R.id.unarrived_parent) {
                return;
            }
            ChooseSutendAdpater mAdapter = (ChooseSutendAdpater) parent.getAdapter();
            StudentModel model = mAdapter.getItem(position);
            model.setSelect(!model.isSelect());
            setBottomStatus();
            mAdapter.notifyDataSetChanged();
        }
    };
    View.OnClickListener mVacateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both bottom buttons share this listener; the view id decides the dialog suffix and
            // which request runs on confirm.
            dailogVacate(v.getId());
        }
    };

    /**
     * 考勤统计标题
     */
    View.OnClickListener mTitleCountTitleClick = new View.OnClickListener() {
        // The three statistics sub-titles whose underlines are reset on each click.
        int[] chooseId = {R.id.attendance_parent, R.id.late_parent, R.id.leave_parent};

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.attendance_parent:
                case R.id.late_parent:
                case R.id.leave_parent:
                    break;
            }
            // The clicked view id becomes the selection directly; notifyDataCountAdapter and
            // initCountDate handle only these three ids.
            chooseCountTitle = v.getId();
            notifyDataCountAdapter();

            setColor(v);
        }

        // Hides the underline of every sub-title, then shows it under the clicked one.
        void setColor(View v) {
            for (int resId : chooseId) {
                LinearLayout group = (LinearLayout) findViewById(resId);
                View line = group.findViewById(R.id.line);
                line.setVisibility(View.INVISIBLE);
            }
            LinearLayout group = (LinearLayout) v;
            View line = group.findViewById(R.id.line);
            line.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 签到标题的点击事件
     */
    View.OnClickListener mTitleCountClick = new View.OnClickListener() {
        int[] chooseId = {R.id.unarrived_parent, R.id.arrived_parent, R.id.vacate_parent};

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.unarrived_parent:
                case R.id.arrived_parent:
                case R.id.vacate_parent:
                    break;
            }
            // The grid is refilled for the new sub-title before the titles are restyled.
            chooseTitle = v.getId();
            notifyDataStudentAdapter();

            setColor(v);
        }

        // Resets every sub-title underline and the colour of its first TextView, styles the
        // clicked one, and shows the leave and retroactive bar only under the unarrived list.
        void setColor(View v) {
            for (int resId : chooseId) {
                LinearLayout group = (LinearLayout) findViewById(resId);
                View line = group.findViewById(R.id.line);
                line.setVisibility(View.INVISIBLE);

                for (int i = 0; i < group.getChildCount(); i++) {
                    View view = group.getChildAt(i);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setTextColor(0xFF515151);
                        break;
                    }
                }
            }
            LinearLayout group = (LinearLayout) v;
            View line = group.findViewById(R.id.line);
            line.setVisibility(View.VISIBLE);
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(0xFF515151);
                    break;
                }
            }

            if (v.getId() == R.id.unarrived_parent) {
                vacate_bottom.setVisibility(View.VISIBLE);
            } else {
                vacate_bottom.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 签退标题点击事件
     */
    View.OnClickListener mTitleSignOutClick = new View.OnClickListener() {
        int[] chooseId = {R.id.unarrived_parent_so, R.id.arrived_parent_so};

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.unarrived_parent_so:
                case R.id.arrived_parent_so:
                    break;
            }
            // Unlike the sign-in titles, the retroactive button state is recomputed here as well,
            // since setBottomSignStatus hides it away from the not-signed-out list.
            chooseTitleSign = v.getId();
            notifyDataSignStudentAdapter();
            setBottomSignStatus();

            setColor(v);
        }

        // Same styling pass as the sign-in titles; the bottom bar visibility here follows
        // chooseTitle, the sign-in selection.
        void setColor(View v) {
            for (int resId : chooseId) {
                LinearLayout group = (LinearLayout) findViewById(resId);
                View line = group.findViewById(R.id.line);
                line.setVisibility(View.INVISIBLE);

                for (int i = 0; i < group.getChildCount(); i++) {
                    View view = group.getChildAt(i);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setTextColor(0xFF515151);
                        break;
                    }
                }
            }
            LinearLayout group = (LinearLayout) v;
            View line = group.findViewById(R.id.line);
            line.setVisibility(View.VISIBLE);
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(0xFF515151);
                    break;
                }
            }

            if (chooseTitle == R.id.unarrived_parent) {
                vacate_bottom.setVisibility(View.VISIBLE);
            } else {
                vacate_bottom.setVisibility(View.GONE);
            }
        }
    };

    View.OnClickListener mDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Arrows move one day back or forward from dateCountText and write the result to both
            // texts; tapping a date opens the picker, whose chosen day is requested by
            // DailogListener.
            switch (v.getId()) {
                case R.id.date_left: {
                    String dateString = CalendarUtil.getMoveDate(dateCountText.getText().toString().trim(), -1);
                    dateSignText.setText(dateString);
                    dateCountText.setText(dateString);
                    break;
                }
                case R.id.date_rigth: {
                    String dateString = CalendarUtil.getMoveDate(dateCountText.getText().toString().trim(), 1);
                    dateSignText.setText(dateString);
                    dateCountText.setText(dateString);
                    break;
                }
                case R.id.date_content_sign:
                case R.id.date_content_count:
                    openDateSetting();
                    break;
            }
            // Runs after every case; for a date tap it repeats the unchanged date, which url_key
            // skips when that day is already loaded.
            requestAttendace();
        }
    };

    private void openDateSetting() {
        // A new dialog is built on every call, so the isShowing check passes and it is shown each
        // time.
        mDateDialog = new CoachDateDialog(this);
        mDateDialog.setTitle(getString(R.string.attendance_select_date));

        if (!mDateDialog.isShowing()) {
            mDateDialog.show();
        }
    }

    View.OnClickListener mTopTitleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stored first so later replies handled in chooseInitData are drawn into the tab now
            // shown.
            chooseTopId = v.getId();
            switch (v.getId()) {
                case R.id.record_top_left_btn:
                    leftTitle.setSelected(true);
                    rigthTitle.setSelected(false);
                    attendanceView.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.GONE);
                    // Both branches of the left tab redraw currentModel without a request,
                    // choosing the panel by the radio group and showing the sign date bar.
                    if (signGroup.getCheckedRadioButtonId() == signIn.getId()) {
                        //签到
                        attendance_view.setVisibility(View.VISIBLE);
                        signout_view.setVisibility(View.GONE);
                        initAttendanceViewData(currentModel);
                        date_sign.setVisibility(View.VISIBLE);
                        date_count.setVisibility(View.GONE);
                    } else {
                        //签退
                        attendance_view.setVisibility(View.GONE);
                        signout_view.setVisibility(View.VISIBLE);
                        initSignOutViewData(currentModel);
                        date_sign.setVisibility(View.VISIBLE);
                        date_count.setVisibility(View.GONE);
                    }
                    break;
                case R.id.record_top_rigth_btn:
                    MobclickAgent.onEvent(AttendanceLLookT.this, "e_att_teacher_attendance");
                    leftTitle.setSelected(false);
                    rigthTitle.setSelected(true);
                    attendanceView.setVisibility(View.GONE);
                    countView.setVisibility(View.VISIBLE);
                    // The statistics views are built on first use before initCountDate draws into
                    // them.
                    initCountView();
                    initCountDate(currentModel);
                    date_sign.setVisibility(View.GONE);
                    date_count.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Id of the active top tab, used by chooseInitData to route replies; the left tab is the
     * default unless onCreate switches to the right one.
     */
    private int chooseTopId = R.id.record_top_left_btn;

    /**
     * Builds the confirmation from the names selected in the sign-out grid: names A and B give the
     * prefix, then "A、B、", whose last character is cut and replaced by a space, then the refund
     * text.
     */
    public void dailogSignin(int id) {
        ConfirmDialog mDialog = new ConfirmDialog(this);
        mDialog.setCancelable(true);
        mDialog.setRightBtnText(android.R.string.ok);
        mDialog.setLeftBtnText(android.R.string.no);
        String text = getString(R.string.attendance_ll_sure);
        List<StudentModel> allList = mSoAdapter.getAllItem();
        for (StudentModel model : allList) {
            if (model.isSelect()) {
                text += model.getName() + "、";
            }
        }
        if (!TextUtils.isEmpty(text)) {
            text = text.substring(0, text.length() - 1) + " ";
        }
        text += getString(R.string.attendance_ll_refund);
        mDialog.setText(text);

        mDialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                // requestRetroactive sends only the models in the not-signed-out list whose select
                // flag is set.
                requestRetroactive(currentModel.unSignoutlist);
            }

            @Override
            public void cancel() {
            }
        });
        mDialog.show();
    }

    /**
     * 弹出确认框
     */
    public void dailogVacate(int id) {
        // Same text building from the sign-in grid; the button id picks the leave or retroactive
        // suffix and, on confirm, requestArrived or requestRetroactive(null).
        ConfirmDialog mDialog = new ConfirmDialog(this);
        mDialog.setCancelable(true);
        mDialog.setRightBtnText(android.R.string.ok);
        mDialog.setLeftBtnText(android.R.string.no);
        String text = getString(R.string.attendance_ll_sure);
        List<StudentModel> allList = mStudentAdapter.getAllItem();
        for (StudentModel model : allList) {
            if (model.isSelect()) {
                text += model.getName() + "、";
            }
        }
        if (!TextUtils.isEmpty(text)) {
            text = text.substring(0, text.length() - 1) + " ";
        }
        switch (id) {
            case R.id.vacate_button:
                text += getString(R.string.attendance_ll_leave);
                break;
            case R.id.retroactive_button:
                text += getString(R.string.attendance_ll_supplement);
                break;
        }
        mDialog.setText(text);

        mDialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                switch (id) {
                    case R.id.vacate_button:
                        requestArrived();
                        break;
                    case R.id.retroactive_button:
                        // Null makes requestRetroactive read the selection from
                        // currentModel.unarrivedlist.
                        requestRetroactive(null);
                        break;
                }
            }

            @Override
            public void cancel() {
            }
        });
        mDialog.show();
    }

    private void setBottomStatus() {
        // Enables both bottom buttons only when at least one teacher is selected and colours the
        // bar and texts to match; away from the unarrived list it changes nothing, as the bar is
        // hidden there.
        if (chooseTitle != R.id.unarrived_parent) {
            return;
        }
        boolean isSelect = false;
        for (StudentModel item : mStudentAdapter.getAllItem()) {
            if (item.isSelect()) {
                isSelect = true;
                break;
            }
        }
        vacate_button.setEnabled(isSelect);
        retroactive_button.setEnabled(isSelect);
        if (isSelect) {
            vacate_bottom.setBackgroundColor(0xff3fdab8);
        } else {
            vacate_bottom.setBackgroundColor(0xff9fecdb);
        }

        if (isSelect) {
            retroactive_button.setTextColor(0xffffffff);
            vacate_button.setTextColor(0xffffffff);
        } else {
            vacate_button.setTextColor(0xfff1f1f1);
            retroactive_button.setTextColor(0xfff1f1f1);
        }
    }

    /**
     * 补签
     */
    public void requestRetroactive(List<StudentModel> list) {
        // Posts the shown date and one entry per selected teacher with id, name and the current
        // time as attendtime. A null list means the sign-in unarrived list, while the sign-out
        // path passes its not-signed-out list. An exception while building is only printed and the
        // request still goes out.
        JSONObject loginObj = new JSONObject();
        try {
            loginObj.put("attendday", dateSignText.getText().toString().toString());
            JSONArray date = new JSONArray();
            if (list == null) {
                list = currentModel.unarrivedlist;
            }
            for (StudentModel model : list) {
                if (!model.isSelect()) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                obj.put("teacherid", model.getId());
                obj.put("teachername", model.getName());
                obj.put("attendtime", DateUtil.getTime());
                // Index date.length() appends, so entries keep list order.
                date.put(date.length(), obj);
            }
            loginObj.put("teachers", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showWaitDialog("", false);
        mAttendanceController.send(mDataInitConfig.getUrl("openattend_tretroactive"), loginObj, false, 854);
    }

    public void requestArrived() {
        // Marks the selected teachers on leave for the shown date, sending their ids joined by
        // commas, so ids 3 and 8 become "3,8". With nobody selected it returns before the wait
        // dialog is shown or anything is sent.
        JSONObject loginObj = new JSONObject();
        try {
            loginObj.put("leavedate", dateSignText.getText().toString().trim());
            String id = "";
            List<StudentModel> list = mStudentAdapter.getAllItem();
            for (StudentModel model : list) {
                if (model.isSelect()) {
                    id += model.getId() + ",";
                }
            }
            if (id.length() <= 0) {
                return;
            }
            // Drops the trailing comma.
            id = id.substring(0, id.length() - 1);
            loginObj.put("teachers", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        showWaitDialog("", true);
        mAttendanceController.send(mDataInitConfig.getUrl("openattend_tteachermanualleave"), loginObj, false, 855);
    }

    public void requestAttendace() {
        // Requests one day of attendance for the date in dateSignText. The JSON text doubles as
        // the duplicate key: a body identical to the last one returns at once, without showing the
        // wait dialog.
        JSONObject loginObj = new JSONObject();
        try {
            loginObj.put("type","2");
            loginObj.put("attendday", dateSignText.getText().toString().trim());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if(!TextUtils.isEmpty(url_key)&&url_key.equals(loginObj.toString())){
            return;
        }
        // Recorded before sending, so further calls for the same date while the reply is pending
        // are skipped as well.
        url_key = loginObj.toString();
        showWaitDialog("", true);
        mAttendanceController.send(mDataInitConfig.getUrl("openattend_getusersonedayattend"), loginObj, false, 846);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume for Umeng session statistics.
        MobclickAgent.onPause(this);
    }

    class DailogListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Receives the picked date, writes it to both date texts and loads that day;
            // monthOfYear is the zero-based month DatePicker reports and is passed to
            // DateUtil.formatTime as it is.
            String temp = DateUtil.formatTime(year, monthOfYear, dayOfMonth);
            dateSignText.setText(temp);
            dateCountText.setText(temp);
            requestAttendace();
        }
    }

    /**
     * Holo-themed date picker reporting through a DailogListener; its own onDateSet does nothing,
     * and the empty onStop skips DatePickerDialog's own stop handling.
     */
    public class CoachDateDialog extends DatePickerDialog implements
            DatePickerDialog.OnDateSetListener {


        @SuppressWarnings("deprecation")
        public CoachDateDialog(Context context) {
            // The initial date comes from dialogCalendar, not from the date currently shown.
            super(context, android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                    new DailogListener(), dialogCalendar.get(Calendar.YEAR), dialogCalendar.get(Calendar.MONTH), dialogCalendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        }

        @Override
        protected void onStop() {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows from both statistics lists open that teacher's attendance history. A null item and
        // the leading empty row are ignored.
        StudentModel model = (StudentModel) parent.getAdapter().getItem(position);
        if (model != null && position > 0) {
            AttendanceHistoryActivity.launch(this, model.getId(), model.getName(), false);
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        // The back title button is always shown; only a director also gets the right title button,
        // which opens VacateLeaderActivity through onRightTitleClick.
        activityAttribute.isTitleLeftButton = true;
        if (mDataInitConfig.isDirector()) {
            activityAttribute.isTitleRightButton = true;
            activityAttribute.titleRightText = getString(R.string.attendance_leave);
        }
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        VacateLeaderActivity.launch(this);
    }

    public static void launch(Context context) {
        Intent mIntent = new Intent(context, AttendanceLLookT.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity; without
        // the extra the sign tab opens.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    public static void launch(Context context, boolean isSelectRigth) {
        Intent mIntent = new Intent(context, AttendanceLLookT.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passing true opens on the statistics tab through the isSelectRigth extra read in
        // onCreate.
        mIntent.putExtra("isSelectRigth", isSelectRigth);
        context.startActivity(mIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }
}
