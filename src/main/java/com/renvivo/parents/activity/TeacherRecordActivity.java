/*
 * Shows a teacher's record: flower count, a list of parents, and experience progress between two
 * levels. onCreate builds the views and the controller, then asks the controller for the record
 * under message id 809. The reply comes back through callbackMessages, is parsed by the same
 * controller and written to the views by initDate. Analytics session timing follows onResume and
 * onPause.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.TeacherRecordParentAdpater;
import com.renvivo.parents.controller.TeacherRecordController;
import com.renvivo.parents.data.TeacherRecordModel;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class TeacherRecordActivity extends BaseActivity implements View.OnClickListener {
    private TeacherRecordController mTeacherRecordController;
    private TextView mFlower;
    private TextView mExperienceValue;//当前经验值
    private TextView mExperienceBeginLevel;// 开始等级
    private TextView mExperienceEndLevel;// 结束等级
    private ListView mParentList;
    private TeacherRecordParentAdpater mParentAdpater;
    private ProgressBar mExperienceProgress;
    /**
     * Static, so it is shared by all instances; it is cleared once a record reply has been
     * handled.
     */
    public static boolean isRefresh = true;

    @Override
    public boolean callbackMessages(Message message) {
        switch (message.what) {
            // 809 matches the id passed to sendRecord in onCreate; the message object's string
            // form is the JSON handed to the parser.
            case 809:
                TeacherRecordModel recordModel = this.mTeacherRecordController.parserJson(message.obj.toString());
                initDate(recordModel);
                isRefresh = false;
                break;
        }
        // Handled messages are still passed on to the base class.
        return super.callbackMessages(message);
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

    private void initDate(TeacherRecordModel teacherRecordModel) {
        mFlower.setText(teacherRecordModel.getFlower());
        // The parent list is appended to the adapter, and the adapter is then attached to the list
        // view.
        mParentAdpater.addList(teacherRecordModel.getParentList());
        mParentList.setAdapter(mParentAdpater);
        String expriencString = getResources().getString(R.string.teach_record_experience_level);
        String expriencCountString = getResources().getString(R.string.teach_record_experience_count);
        TeacherRecordModel.Experiences experiences = teacherRecordModel.getExperiences();
        // The flower count and parent list are shown even without an experience block; the
        // experience views then keep their layout defaults.
        if(experiences == null){
            return;
        }
        mExperienceValue.setText(String.format(expriencCountString, experiences.experience));
        // percent is treated as a fraction, so 0.37 gives a progress of 37; the cast drops any
        // fractional part.
        double value = Double.valueOf(experiences.percent) * 100;
        mExperienceProgress.setProgress((int) value);
        mExperienceBeginLevel.setText(String.format(expriencString, experiences.beginLevel));
        mExperienceEndLevel.setText(String.format(expriencString, experiences.endLevel));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, TeacherRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_teacher_record);
        initView();
       // The adapter is created empty in initView, so this check passes and the record is
       // requested on each creation.
       if(mParentAdpater.getCount() == 0){
           mTeacherRecordController.sendRecord(809);
       }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentTextId = R.string.fragment_bottom_record_txt;
    }

    private void initView() {
        // The controller is created before onCreate sends its request and is later reused to parse
        // the reply.
        mTeacherRecordController = new TeacherRecordController(mDataInitConfig, mBasehandler);
        mExperienceValue = (TextView) findViewById(R.id.teach_record_experience_value);
        mExperienceBeginLevel= (TextView)findViewById(R.id.teach_record_experience_beginLevel);
        mExperienceEndLevel = (TextView)findViewById(R.id.teach_record_experience_endLevel);
        mFlower = (TextView) findViewById(R.id.teach_record_flower);
        mParentList = (ListView) findViewById(R.id.teach_record_parent_list);
        mParentAdpater = new TeacherRecordParentAdpater(this);
        mExperienceProgress = (ProgressBar) findViewById(R.id.teach_record_experience_percent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
