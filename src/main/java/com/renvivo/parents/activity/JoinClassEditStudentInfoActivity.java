/*
 * Collects the child's name, gender and birthday and the parent's relation for the school and
 * class picked on the previous screen, then submits the join request. Every choice is written into
 * the JoinClassStudentData taken from the intent. Each picker updates one field and calls
 * updateData, which redraws every row and rechecks the done button. The name stays only in the
 * EditText until done is pressed. After the user confirms in a dialog, the request carries the
 * phone, password, country code and student data, and onEventEnd reports the outcome to other
 * screens through EventBus before closing.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.JoinClassAddController;
import com.renvivo.parents.data.JoinClassStudentData;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.event.JoinClassEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.RelationUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.JoinClassConfirmDialog;
import com.renvivo.parents.view.RelationDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认孩子姓名
 */

public class JoinClassEditStudentInfoActivity extends BaseActivity implements View.OnClickListener{

    TextView curClassText;
    EditText nameEdit;
    TextView gender;
    TextView genderEmpty;
    RelativeLayout genderLayout;
    TextView birthday;
    TextView birthdayEmpty;
    RelativeLayout birthdayLayout;
    TextView relation;
    RelativeLayout relationLayout;
    Button btnDone;

    /**
     * Shared state for the whole screen. The caller fills in the school and class, and this screen
     * adds sex, birthday, relation and name. It is then passed to the join request and attached to
     * the success event.
     */
    JoinClassStudentData studentData;
    String phone;
    String password;
    String countryCode;

    /**
     * Decides in onEventEnd whether outcome events are sticky and whether the phone and password
     * are attached to them.
     */
    boolean isFinishCallback;


    public static void launch(Activity activity,String phone, String password, String countryCode, JoinClassStudentData studentData, boolean isFinishCallback) {
        Intent intent = new Intent(activity, JoinClassEditStudentInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("data", studentData);
        intent.putExtra("isFinishCallback", isFinishCallback);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class_edit_student_info);
        studentData = getIntent().getParcelableExtra("data");
        if(studentData == null){
            finish();
        }
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        countryCode = getIntent().getStringExtra("countryCode");
        isFinishCallback = getIntent().getBooleanExtra("isFinishCallback", false);
        initView();
        // updateData runs after initView because it writes into the views found there. It also
        // shows any fields the caller had already set in studentData.
        updateData();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = false;
        activityAttribute.titleBackground = Color.WHITE;
        activityAttribute.titleLeftImgId= R.drawable.selector_return_tab_gray;
    }

    /**
     * Done is enabled only when sex, birthday, relation and a non-empty name are all present. This
     * is called after every picker change and every name edit, so the button follows the latest
     * state.
     */
    private void checkDataEnabled(){
        if(TextUtils.isEmpty(studentData.getSex()) || TextUtils.isEmpty(studentData.getBirthday())
                || TextUtils.isEmpty(studentData.getRelation()) || TextUtils.isEmpty(nameEdit.getText())){
            btnDone.setEnabled(false);
        }else {
            btnDone.setEnabled(true);
        }
    }

    /**
     * Redraws every row from studentData, not just the field that changed, and ends by rechecking
     * the done button.
     */
    private void updateData(){
        //校名+班级
        curClassText.setText(String.format(getResources().getString(R.string.jc_edit_student_info_class),studentData.getSchoolName() + " " + studentData.getClassName()));

        //性别
        if(TextUtils.isEmpty(studentData.getSex())){
            gender.setVisibility(View.GONE);
            genderEmpty.setVisibility(View.VISIBLE);
        }else {
            gender.setVisibility(View.VISIBLE);
            genderEmpty.setVisibility(View.GONE);
            // Sex is stored as the menu id text: "1" shows the man label, and any other non-empty
            // value, such as "2", shows the woman label.
            gender.setText(getString(studentData.getSex().equals("1") ? R.string.addinfo_man : R.string.addinfo_woman));
        }
        //出生日期
        if(TextUtils.isEmpty(studentData.getBirthday())){
            birthday.setVisibility(View.GONE);
            birthdayEmpty.setVisibility(View.VISIBLE);
        }else {
            birthday.setVisibility(View.VISIBLE);
            birthdayEmpty.setVisibility(View.GONE);
            birthday.setText(studentData.getBirthday());
        }
        //关系
        if(!TextUtils.isEmpty(studentData.getRelation())){
            // Reached only when a relation is stored; with none, the row keeps whatever the layout
            // shows. If the stored value is not a number, parsing fails and the row is set to an
            // empty string.
            String relationText = "";
            try {
                relationText = RelationUtil.relationIdToText(Integer.parseInt(studentData.getRelation()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            relation.setText(relationText);
        }

        checkDataEnabled();
    }

    private void initView() {
        curClassText= (TextView) findViewById(R.id.cur_class_text);
        nameEdit= (EditText) findViewById(R.id.name_edit);
        gender= (TextView) findViewById(R.id.gender);
        genderEmpty= (TextView) findViewById(R.id.gender_empty);
        genderLayout= (RelativeLayout) findViewById(R.id.gender_layout);
        birthday= (TextView) findViewById(R.id.birthday);
        birthdayEmpty= (TextView) findViewById(R.id.birthday_empty);
        birthdayLayout= (RelativeLayout) findViewById(R.id.birthday_layout);
        relation= (TextView) findViewById(R.id.relation);
        relationLayout= (RelativeLayout) findViewById(R.id.relation_layout);
        btnDone= (Button) findViewById(R.id.btn_done);


        // A typed name is shown in bold and an empty field in normal style. Each edit also
        // rechecks the done button, because the name is one of its required fields.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s)){
                    nameEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }else {
                    nameEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                checkDataEnabled();
            }
        });
        btnDone.setOnClickListener(this);
        // Starts disabled until updateData has checked the required fields.
        btnDone.setEnabled(false);
        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        relationLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v== btnDone){
            // The name is copied from the EditText only now, since typing does not touch
            // studentData.
            studentData.setStudentName(nameEdit.getText().toString());
            JoinClassConfirmDialog dialog = new JoinClassConfirmDialog(this, studentData);
            dialog.setCallback(new JoinClassConfirmDialog.DialogCallback() {
                @Override
                public void submit() {
                    // The request is sent only after the user confirms the dialog; onEventEnd
                    // handles its outcome under JOIN_CLASS_ADD.
                    pushEventBlock(new JoinClassAddController(), RenvivoMessage.JOIN_CLASS_ADD, phone, password, studentData, countryCode);
                }
            });

            dialog.show();
        }

        if(v== genderLayout){
            BottomMenuDialog dialog = new BottomMenuDialog(this);
            dialog.addMenu(new MenuModel(1, getString(R.string.addinfo_man)));
            dialog.addMenu(new MenuModel(2, getString(R.string.addinfo_woman)));
            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel menuModel, View view, int position) {
                    // Menu ids 1 and 2 become the strings "1" and "2". Picking the value already
                    // stored skips the redraw.
                    String genderStr = menuModel.id+"";
                    if(!genderStr.equals(studentData.getSex())){
                        studentData.setSex(genderStr);
                        updateData();
                    }
                }
            });
            dialog.show();
        }

        if(v== birthdayLayout){
            // The picker opens on today's date, or on the stored birthday once one is set.
            Calendar cal = Calendar.getInstance();
            if (!TextUtils.isEmpty(studentData.getBirthday())) {
                cal.setTime(DateUtil.getDate(studentData.getBirthday()));
            }

            new DatePickerDialog(JoinClassEditStudentInfoActivity.this,
                    R.style.DateTimeDialogW, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker dp, int year,
                                      int month, int dayOfMonth) {
                    // month is the picker's zero-based month, the same base as the Calendar.MONTH
                    // used to open it. DateUtil.formatTime turns the three parts into the stored
                    // birthday text.
                    String birthdayStr = DateUtil.formatTime(year, month, dayOfMonth);
                    studentData.setBirthday(birthdayStr);
                    updateData();
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)).show();
        }

        if(v== relationLayout){
            RelationDialog dialog = new RelationDialog(this);
            dialog.setOnItemClickListener(new RelationDialog.OnItemClickListener() {
                @Override
                public void onClick(int id, String singleText) {
                    // The relation id is stored as text and turned back into a label by updateData
                    // through RelationUtil.
                    studentData.setRelation(id + "");
                    updateData();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onEventEnd(int requestType, int stateCode, String msg) {
        if (requestType == RenvivoMessage.JOIN_CLASS_ADD){
            if(stateCode == 0){
                RenvivoToast.showSuccess(getString(R.string.commit_s));
                JoinClassEvent joinClassEvent = new JoinClassEvent(true);
                joinClassEvent.setStudentData(studentData);
                // A sticky post keeps the event, with the phone and password, held by EventBus for
                // subscribers that register later. A plain post reaches only current subscribers,
                // such as JoinClassActivity.
                if(isFinishCallback){
                    joinClassEvent.setPhone(phone);
                    joinClassEvent.setPassword(password);
                    EventBus.getDefault().postSticky(joinClassEvent);
                }else {
                    EventBus.getDefault().post(joinClassEvent);
                }
                finish();
            }else if(stateCode == 3030){
                RenvivoToast.showWarning(getString(R.string.account_join_relogin));
                // For state code 3030 the user sees the relogin warning and a JoinClassEvent built
                // with false is sent. Without isFinishCallback, RenvivoAppction.startActivity() is
                // also called before this screen closes.
                JoinClassEvent joinClassEvent = new JoinClassEvent(false);

                if(isFinishCallback){
                    EventBus.getDefault().postSticky(joinClassEvent);
                }else {
                    EventBus.getDefault().post(joinClassEvent);
                    RenvivoAppction.startActivity();
                }
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below for the analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
