/*
 * Drives the first step of joining a class: the user picks a school, then a class in that school,
 * and then moves on to the student-details screen. The school and class pickers run as separate
 * activities started for a result. Their choices come back through onActivityResult into
 * schoolModel and classBean, and updateView redraws the rows and the done button from those two
 * fields. The phone, password, country code and finish flag from the intent are only carried
 * forward to the next screen. The activity listens on EventBus from onCreate onward so that a
 * later step can close it.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.JoinClassSchoolModel;
import com.renvivo.parents.data.JoinClassStudentData;
import com.renvivo.parents.data.RegisterGradeModel;
import com.renvivo.parents.event.JoinClassEvent;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入班级
 */

public class JoinClassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which picker answered; the two values only need to
     * differ.
     */
    private static final int FromSearchSchoolCode = 2001;
    private static final int FromSearchClassCode = 2002;

    TextView schoolName;
    TextView schoolNameEmpty;
    RelativeLayout selectSchool;
    TextView className;
    TextView classNameEmpty;
    RelativeLayout selectClass;
    Button btnDone;
    View topTip;
    View topTipClose;
    String phone;
    String password;
    String countryCode;
    /**
     * Starts this screen without expecting a result. isFinishCallback is only passed on to the
     * student-details screen, and isShowFailTip decides whether the top tip banner starts visible.
     */
    public static void launch(Activity activity, String phone, String password, String countryCode, boolean isFinishCallback, boolean isShowFailTip) {
        Intent intent = new Intent(activity, JoinClassActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("isFinishCallback", isFinishCallback);
        intent.putExtra("isShowFailTip", isShowFailTip);
        activity.startActivity(intent);
    }

    /**
     * Read once in onCreate and handed unchanged to JoinClassEditStudentInfoActivity.
     */
    boolean isFinishCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class);
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        countryCode = getIntent().getStringExtra("countryCode");
        isFinishCallback = getIntent().getBooleanExtra("isFinishCallback", false);
        // initView must run before updateView and before the tip visibility is set, since both use
        // the views it looks up.
        initView();
        updateView();


        boolean isShowFailTip = getIntent().getBooleanExtra("isShowFailTip", false);
        if(isShowFailTip){
            topTip.setVisibility(View.VISIBLE);
        }else {
            topTip.setVisibility(View.GONE);
        }
        // Registered here and unregistered in onBackPressed or onDestroy, so onJoinClass can close
        // this screen while a later step is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = false;
        activityAttribute.titleBackground = Color.WHITE;
        activityAttribute.titleLeftImgId= R.drawable.activity_close;
    }

    private void initView(){
        topTip = findViewById(R.id.top_tip);
        topTipClose = findViewById(R.id.top_tip_close);
        schoolName = (TextView) findViewById(R.id.school_name);
        schoolNameEmpty = (TextView) findViewById(R.id.school_name_empty);
        selectSchool = (RelativeLayout) findViewById(R.id.select_school);
        className = (TextView) findViewById(R.id.class_name);
        classNameEmpty = (TextView) findViewById(R.id.class_name_empty);
        selectClass = (RelativeLayout) findViewById(R.id.select_class);
        btnDone = (Button) findViewById(R.id.btn_done);

        selectSchool.setOnClickListener(this);
        selectClass.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        topTipClose.setOnClickListener(this);

    }

    /**
     * The current picks; both start null and are set only from picker results.
     */
    JoinClassSchoolModel schoolModel;
    RegisterGradeModel.ClassBean classBean;

    /**
     * Derives the whole screen from schoolModel and classBean. The class row stays hidden until a
     * school is picked, each row shows either its name or its empty placeholder, and done is
     * enabled only when both are set. For example, after a school is picked but no class, the
     * class row appears with its placeholder and done stays disabled.
     */
    public void updateView() {

        if (schoolModel == null) {
            selectClass.setVisibility(View.GONE);
            schoolNameEmpty.setVisibility(View.VISIBLE);
            schoolName.setVisibility(View.GONE);
        } else {
            selectClass.setVisibility(View.VISIBLE);
            schoolNameEmpty.setVisibility(View.GONE);
            schoolName.setText(schoolModel.getFullName());
            schoolName.setVisibility(View.VISIBLE);
        }

        if (classBean == null) {
            classNameEmpty.setVisibility(View.VISIBLE);
            className.setVisibility(View.GONE);
        } else {
            classNameEmpty.setVisibility(View.GONE);
            className.setText(classBean.getClassname());
            className.setVisibility(View.VISIBLE);
        }

        if (schoolModel != null && classBean != null) {
            btnDone.setEnabled(true);
        }else {
            btnDone.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == selectSchool){
            JoinClassSearchSchoolActivity.launch(this, FromSearchSchoolCode);
        }

        if (v == selectClass) {
            // Launches the class search only when there is a school id to search under; the row is
            // hidden in that case anyway.
            if(schoolModel != null){
                JoinClassSearchClassActivity.launch(this, schoolModel.getSchoolId(), FromSearchClassCode);
            }
        }

        if(v == topTipClose){
            topTip.setVisibility(View.GONE);
        }

        // The fields are read without null checks because updateView enables this button only when
        // both schoolModel and classBean are set.
        if (v == btnDone) {
            JoinClassStudentData studentData = new JoinClassStudentData();
            studentData.setSchoolName(schoolModel.getFullName());
            studentData.setSchoolId(schoolModel.getSchoolId());
            studentData.setClassName(classBean.getClassname());
            studentData.setClassId(classBean.getClassid());
            JoinClassEditStudentInfoActivity.launch(this, phone, password, countryCode, studentData, isFinishCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current picks unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == FromSearchSchoolCode){
                schoolModel = data.getParcelableExtra("data");
                // A class belongs to the school it was searched under, so picking a school drops
                // any earlier class choice.
                classBean = null;
                updateView();
            }else if(requestCode == FromSearchClassCode){
                classBean = data.getParcelableExtra("data");
                updateView();
            }
        }
    }

    /**
     * Runs on the main thread. Only an event whose isFinish() is true closes this screen, which
     * lets the student-details step close the whole flow after a join.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinClass(JoinClassEvent event) {
        if(event.isFinish()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Unregistering before posting keeps this activity from receiving its own sticky event.
        // The sticky JoinClassEvent stays held by EventBus for subscribers that register later.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().postSticky(new JoinClassEvent(false));
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics session covers the time this screen
        // is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
