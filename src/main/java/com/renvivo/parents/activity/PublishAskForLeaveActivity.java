/*
 * Form for sending a leave request with start and end times, a reason, one of three leave types
 * and an approver. onCreate fills the start time with the current time in "yyyy-MM-dd HH:mm".
 * Tapping a time row opens DateTimePickerDialog, and onSelect writes the picked time only if the
 * end stays strictly after the start. The approver arrives through onActivityResult, and the right
 * title button checks each field before handing a parameter map to PublishLeaveController under
 * PUBLISHLEAVEMSG, after which onEventEnd closes the screen on success.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.PublishLeaveController;
import com.renvivo.parents.data.ApprovalModel;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.DateTimePickerDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PublishAskForLeaveActivity  extends BaseActivity implements View.OnClickListener, DateTimePickerDialog.SelectListener {
    TextView leavestarttimetv;
    RelativeLayout leavestarttime;

    TextView leaveendtimetv;
    RelativeLayout leaveendtime;

    EditText leaveedit;
    TextView leavetype1;
    TextView leavetype2;
    TextView leavetype3;

    TextView leaveselectapprovaltv;
    RelativeLayout leaveselectapproval;

    /**
     * Stays null until an approver is returned, and submission is refused while it is null.
     */
    private ApprovalModel selectApproval = null;
    /**
     * "1", "2" and "3" match leavetype1, leavetype2 and leavetype3; the default "1" matches
     * leavetype1 being selected in initView.
     */
    String leavetype="1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_askforleave);

        initView();
        // This pattern must match the one onSelect parses with, or every pick would hit
        // ParseException and be rejected.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String time = sdf.format(new Date());
        leavestarttimetv.setText(time);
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
    protected void initActivityAttribute(TitleHelp.ActivityAttribute a) {
        super.initActivityAttribute(a);
        a.isTitleLeftButton = true;
        a.titleContentText = getString(R.string.title_publish_ask_forleave);
        a.isTitleRightButton = true;
        a.titleRightText = getString(R.string.title_publish_ask_forleave_commit);
    }
    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, PublishAskForLeaveActivity.class));
    }
    private void initView(){
        leavestarttimetv= (TextView) findViewById(R.id.leave_start_time_tv);
        leavestarttime= (RelativeLayout) findViewById(R.id.leave_start_time);

        leaveendtimetv= (TextView) findViewById(R.id.leave_end_time_tv);
        leaveendtime= (RelativeLayout) findViewById(R.id.leave_end_time);

        leaveedit= (EditText) findViewById(R.id.leave_edit);
        leavetype1= (TextView) findViewById(R.id.leave_type_1);
        leavetype2= (TextView) findViewById(R.id.leave_type_2);
        leavetype3= (TextView) findViewById(R.id.leave_type_3);

        leaveselectapprovaltv=(TextView)findViewById(R.id.leave_select_approval_tv);
        leaveselectapproval= (RelativeLayout) findViewById(R.id.leave_select_approval);


        leavestarttime.setOnClickListener(this);
        leaveendtime.setOnClickListener(this);
        leaveselectapproval.setOnClickListener(this);
        leavetype1.setOnClickListener(this);
        leavetype2.setOnClickListener(this);
        leavetype3.setOnClickListener(this);
        leavetype1.setSelected(true);
    }
    /**
     * Returns while offline, before the analytics event. Checks run in order (start, end, reason,
     * approver), and the first one missing shows its toast and stops; the end time stays empty
     * until one is picked.
     */
    @Override
    protected void onRightTitleClick(View renderer) {
        if (NetworkConnected.offState(this)) return;
        UMengUtils.pushEvent("e_c_baby_leave_commit");
        String starttime = leavestarttimetv.getText().toString();
        if (TextUtils.isEmpty(starttime)) {
            showToast(getString(R.string.publish_ask_leave_start_date));
            return;
        }
        String endtime = leaveendtimetv.getText().toString();
        if (TextUtils.isEmpty(endtime)) {
            showToast(getString(R.string.publish_ask_leave_end_date));
            return;
        }
        String reason = leaveedit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast(getString(R.string.publish_ask_leave_reason));
            return;
        }
        if (selectApproval == null) {
            showToast(getString(R.string.publish_ask_leave_approver));
            return;
        }
        String approvaluserid = selectApproval.getId();
        String approvalrole = selectApproval.getRoleid();
        HashMap<String, String> parmes = new HashMap<>();
        parmes.put("approvaluserid", approvaluserid);
        parmes.put("approvalrole", approvalrole);
        parmes.put("starttime", starttime);
        parmes.put("endtime", endtime);
        parmes.put("reason", reason);
        parmes.put("leavetype", leavetype);
        pushEvent(new PublishLeaveController(), RenvivoMessage.PUBLISHLEAVEMSG, new Object[]{parmes});
    }

    /**
     * Only a successful PUBLISHLEAVEMSG result toasts and closes; any other code leaves the form
     * open for another try.
     */
    @Override
    protected void onEventEnd(int type, int code, String msg) {
        super.onEventEnd(type, code, msg);
        if (type == RenvivoMessage.PUBLISHLEAVEMSG) {
            if (code == 0) {
                showToast(getString(R.string.commit_s));
                finish();
            }
        }
    }

    /**
     * Accepts only request code 258 with RESULT_OK; the approver is read from the "data" extra,
     * and a null extra keeps the earlier choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 258 && resultCode == Activity.RESULT_OK) {
            ApprovalModel tempApprovalModel = data.getParcelableExtra("data");
            if (tempApprovalModel != null) {
                selectApproval = tempApprovalModel;
                leaveselectapprovaltv.setText(tempApprovalModel.getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == leavestarttime){
            String startdatetime = leavestarttimetv.getText().toString();
            DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(this, startdatetime,leavestarttime.getId());
            dateTimePicKDialog.setOnSelectListener(this);
            dateTimePicKDialog.show();
        }else if(v == leaveendtime){
            String enddatetime = leaveendtimetv.getText().toString();
            if (TextUtils.isEmpty(enddatetime)) {
                enddatetime = leavestarttimetv.getText().toString();
            }
            DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(this, enddatetime,leaveendtime.getId());
            dateTimePicKDialog.setOnSelectListener(this);
            dateTimePicKDialog.show();
        }

        if (v == leaveselectapproval) {
            SelectApprovalActivity.launch(this);
        }
        // Each type tap stores its code and selects only its own view, so exactly one type shows
        // as selected.
        if(v== leavetype1){//事假
            UMengUtils.pushEvent("e_c_baby_leave_shijia");
            leavetype="1";
            leavetype1.setSelected(true);
            leavetype2.setSelected(false);
            leavetype3.setSelected(false);
        }
        if(v== leavetype2){//病假
            UMengUtils.pushEvent("e_c_baby_leave_bingjia");
            leavetype="2";
            leavetype2.setSelected(true);
            leavetype1.setSelected(false);
            leavetype3.setSelected(false);
        }
        if(v== leavetype3){//其他
            UMengUtils.pushEvent("e_c_baby_leave_other");
            leavetype="3";
            leavetype3.setSelected(true);
            leavetype1.setSelected(false);
            leavetype2.setSelected(false);
        }
    }

    /**
     * Checks a picked time against the other field before writing it. A new start is compared only
     * when an end exists and must be strictly earlier, so end 10:00 rejects start 10:00. A new end
     * is always compared with the start, and an equal or earlier time is rejected. A parse failure
     * rejects without changing the text, and every path returns false.
     */
    @Override
    public boolean onSelect(String time, int viewid) {
        if(viewid ==leavestarttime.getId()){
            String enddatetime = leaveendtimetv.getText().toString();
            if(!TextUtils.isEmpty(enddatetime)){
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                try {
                    Date szdate = format.parse(time);
                    Date enddate = format.parse(enddatetime);
                    if(enddate.before(szdate)||enddate.compareTo(szdate)==0){
                        showToast(getString(R.string.publish_ask_leave_time_fail));
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            leavestarttimetv.setText(time);
        }else if(viewid == leaveendtime.getId()){
            String startdatetime = leavestarttimetv.getText().toString();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                Date szdate = format.parse(time);
                Date enddate = format.parse(startdatetime);
                if(szdate.before(enddate)||szdate.compareTo(enddate)==0){
                    showToast(getString(R.string.publish_ask_leave_time_fail));
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            leaveendtimetv.setText(time);
        }
        return false;
    }
}
