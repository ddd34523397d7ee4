/*
 * Shows one leave request passed in through the launching Intent and lets the viewer approve or
 * reject it or, when a cancellation is pending, agree to or refuse that cancellation. onCreate
 * reads the VacateModel, sets up an AttendanceController with the shared config and base handler,
 * then initView binds the views and initData fills them from the model. Both bottom buttons share
 * one listener that picks passRequest or passRevocationRequest by the cancel state. The reply to
 * either request reaches callbackMessages, which closes the screen.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.AttendanceController;
import com.renvivo.parents.data.VacateModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 请假审批详情，包括审批和代撤
 * */
public class ApprovalVacateLtoT extends BaseActivity {

    /**
     * Set once in onCreate from the "data" Intent extra; initData and both click listeners
     * dereference it, so the screen needs that extra to be present.
     */
    private VacateModel data;//请假model
    private AttendanceController mController;
    /**
     * Static, so one circular-crop transformation is shared by every avatar load in every instance
     * of this screen.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    LinearLayout leaveapprovaldetail;//审批点击展开后layout实体
    TextView leaveapprovalstate, leaveapprovaltime, leavename, leavereason, leavetype, leavetime,
             leavereplay, leaveapprovalname;
ImageView leavestate1, leaveavatar1, leaveavatar2,leaveapprovalavatar;//审批状态按钮实体，头像
    /**
     * Indexed directly by the numeric leave type: 0 gives an empty label, 1 personal leave, 2 sick
     * leave and 3 other, so a leavetype of "2" shows the sick-leave string. The labels are read
     * from application resources each time an instance is created.
     */
    private String[] types = {"",
            RenvivoAppction.getApplication().getResources()
                    .getString(R.string.approval_vacate_leave),
            RenvivoAppction.getApplication().getResources()
                    .getString(R.string.approval_vacate_sick),
            RenvivoAppction.getApplication().getResources()
                    .getString(R.string.approval_vacate_other),};
    /*
     * 查看个人头像
     * */
    View.OnClickListener mHeadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // leaverole must hold a decimal integer, or Integer.valueOf throws
            // NumberFormatException inside the click.
            PeopleTypeActivity.launch(
                    ApprovalVacateLtoT.this,
                    data.leaveuserid,
                    Integer.valueOf(data.leaverole));
        }
    };
    /*
     * 审批确定的对象
     * */
    View.OnClickListener mPassClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel state "0" marks an ordinary request, so the buttons send approval state 1
            // (agree) or 2 (refuse). Any other cancel state goes to the cancellation call, where 1
            // agrees and 0 refuses.
            switch (v.getId()) {
                case R.id.bottom_pass://同意
                    if (data.getCancelstate().equals("0")) {
                        passRequest(1);
                    } else {
                        passRevocationRequest(1);
                    }
                    break;
                case R.id.bottom_refuse://拒绝
                    if (data.getCancelstate().equals("0")) {
                        passRequest(2);
                    } else {
                        passRevocationRequest(0);
                    }
                    break;
            }
        }
    };
    TextView leavecreatetime;//请假创建时间
    private TextView leaveMy, postil;

    @Override
    public boolean callbackMessages(Message msg) {
        // Either reply closes the screen, and the superclass still receives the message
        // afterwards.
        switch (msg.what) {
            case RenvivoMessage.MESSAGE_OPENLEAVEMSG_SETLEAVEMSGSTATE://审批请求返回
                finish();
                break;
            // 925 is the request code that passRevocationRequest hands to send.
            case 925://代撤请求返回
                finish();
                break;
        }
        return super.callbackMessages(msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_approval_vacate_ts);
        // Read before initData runs, because initData uses it straight away.
        data = getIntent().getParcelableExtra("data");

        mController = new AttendanceController();
        mController.init(mDataInitConfig, mBasehandler);

        // Order matters: initData writes into the view fields bound here, and calling it first
        // would hit null fields.
        initView();
        initData();//布局数据初始化
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics page session covers only the time the
        // screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute data) {
        super.initActivityAttribute(data);
        data.isTitleLeftButton = true;
        data.titleContentText = getString(R.string.title_approval_vacate_detaile);
    }

    private void initView() {
        leaveavatar1 = (ImageView) findViewById(R.id.leave_avatar1);
        leavename = (TextView) findViewById(R.id.leave_name);
        leavetype = (TextView) findViewById(R.id.leave_type);
        leavetime = (TextView) findViewById(R.id.leave_time);
        leavereason = (TextView) findViewById(R.id.leave_reason);
        leavestate1 = (ImageView) findViewById(R.id.leave_state1);
        leaveavatar2 = (ImageView) findViewById(R.id.leave_avatar2);
        leaveavatar1.setOnClickListener(mHeadClick);
        leaveavatar2.setOnClickListener(mHeadClick);
        leavecreatetime = (TextView) findViewById(R.id.leave_createtime);
        leaveapprovalavatar = (ImageView) findViewById(R.id.leave_approval_avatar);
        leaveapprovalname = (TextView) findViewById(R.id.leave_approval_name);
        leaveapprovalstate = (TextView) findViewById(R.id.leave_approval_state);
        leaveapprovaltime = (TextView) findViewById(R.id.leave_approval_time);
        leavereplay = (TextView) findViewById(R.id.leave_replay);

        leaveMy = (TextView) findViewById(R.id.leave_my);
        leaveapprovaldetail = (LinearLayout) findViewById(R.id.leave_approval_detail);
        // Kept in a field because initData switches the button bar's visibility in several
        // branches.
        bottomView = findViewById(R.id.bottom);
        postil = (TextView) findViewById(R.id.tv_postil);
        // Both buttons share mPassClick, which tells them apart by view id.
        findViewById(R.id.bottom_pass).setOnClickListener(mPassClick);
        findViewById(R.id.bottom_refuse).setOnClickListener(mPassClick);


    }

    /**
     * Sends the decision on an ordinary request: state 1 approves and 2 refuses, and the reply
     * view's trimmed text goes along with it. If a JSONException occurs it is only logged, and the
     * object is sent with whatever fields were already put. No wait dialog is shown here, unlike
     * passRevocationRequest.
     */
    private void passRequest(int state) {

        JSONObject object = new JSONObject();
        try {
            object.put("leaveid", data.id);
            object.put("state", state);
            object.put("replay", leavereplay.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mController.send(mDataInitConfig.getUrl("openleavemsg_setleavemsgstate"), object
                , 856);
    }

    private View bottomView;

    /*
     * 初始化布局
     * */
    private void initData() {
        // Both requester avatar views load the same URL, with the teacher placeholder drawable.
        LoadBitmap.setBitmapCallback(leaveavatar1, data.getAvatarurl(),
                160, 160, R.drawable.teacher_default_avatar, callback);
        LoadBitmap.setBitmapCallback(leaveavatar2, data.getAvatarurl(),
                160, 160, R.drawable.teacher_default_avatar, callback);
        leavename.setText(data.getLeaveusername());//请假人名字
        String reason = String.format(getString(R.string.approval_vacate_cause), data.getReason());//请假理由
        leavereason.setText(reason);
        leavecreatetime.setText(data.createtime);//请假创建时间
        // leavetype must be a number from 0 to 3 because it indexes types directly. Anything else
        // throws.
        leavetype.setText(types[Integer.valueOf((data.getLeavetype()))]);//请假类型

        // The next lines set defaults for a pending request with the button bar shown, and the
        // branches below override them for each state.
        int state = Integer.valueOf(data.getState());
        leavestate1.setVisibility(View.VISIBLE);
        leaveapprovalstate.setText(R.string.approval_vacate_await_audit);
        leavereplay.setEnabled(true);

        bottomView.setVisibility(View.VISIBLE);
        leaveMy.setText(data.leaveusername);

        // With cancel state "0", any state above 0 counts as decided: the approver details load
        // and the button bar hides. States 1 and 2 then set their icon and label. A higher state
        // keeps the pending label, and a state of 0 or less only hides the status icon and leaves
        // the bar visible.
        if (data.getCancelstate().equals("0")) {
            if (state > 0) {
                LoadBitmap.setBitmapCallback(leaveapprovalavatar, data.getApprovalavatarurl(),
                        160, 160, R.drawable.teacher_default_avatar, callback);
                leaveapprovaltime.setText(data.getApprovaltime());//审批操作时间
                leavereplay.setText(data.getReplay());//审批意见
                bottomView.setVisibility(View.GONE);//审批不可见

                if (state == 1) {//审批通过
                    leavestate1.setVisibility(View.VISIBLE);
                    leavestate1.setImageResource(R.drawable.pass);
                    leaveapprovalstate.setText(R.string.approval_audit_pass);
                    leavereplay.setEnabled(false);
                    // An empty reply hides both the reply view and leave_b, so no blank comment
                    // block is shown.
                    if (TextUtils.isEmpty(data.getReplay())) {
                        leavereplay.setVisibility(View.GONE);
                        findViewById(R.id.leave_b).setVisibility(View.GONE);
                    }
                } else if (state == 2) {//审批不通过
                    leavestate1.setImageResource(R.drawable.fail);
                    leavestate1.setVisibility(View.VISIBLE);
                    leaveapprovalstate.setText(R.string.approval_audit_unpass);
                    leavereplay.setEnabled(false);
                    if (TextUtils.isEmpty(data.getReplay())) {
                        leavereplay.setVisibility(View.GONE);
                        findViewById(R.id.leave_b).setVisibility(View.GONE);
                    }
                }
            } else {
                leavestate1.setVisibility(View.GONE);
            }
        } else {
            // Every non-zero cancel state hides the reply view. Only "1", a pending cancellation,
            // keeps the button bar, and its buttons then call passRevocationRequest. An unlisted
            // value keeps the defaults set above.
            leavereplay.setVisibility(View.GONE);
            switch (data.getCancelstate()) {
                case "1":
                    leavestate1.setVisibility(View.GONE);
                    leaveapprovalstate.setText(R.string.approval_vacate_await_audit);
                    postil.setText(R.string.approval_audit_repeal);
                    bottomView.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    leavestate1.setVisibility(View.VISIBLE);
                    leavestate1.setImageResource(R.drawable.revocation);
                    leaveapprovalstate.setText(R.string.approval_audit_agree_repeal);
                    postil.setText(R.string.approval_audit_repeal);
                    bottomView.setVisibility(View.GONE);
                    leavereplay.setVisibility(View.GONE);
                    leavereplay.setEnabled(false);
                    if (TextUtils.isEmpty(data.getReplay())) {
                        leavereplay.setVisibility(View.GONE);
                        findViewById(R.id.leave_b).setVisibility(View.GONE);
                    }
                    break;
                case "3":
                    leavestate1.setVisibility(View.VISIBLE);
                    leavestate1.setImageResource(R.drawable.fail);
                    leaveapprovalstate.setText(R.string.approval_audit_reject_repeal);
                    postil.setText(R.string.approval_audit_repeal);
                    bottomView.setVisibility(View.GONE);
                    leavereplay.setVisibility(View.GONE);
                    break;
            }
        }


        try {
            // The parse and the format use the same pattern, which normalises the text. Numeric
            // fields parse whatever their digit count and are written back zero-padded, and parse
            // ignores any text after the minutes. If either time fails to parse, the label keeps
            // its layout text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date start = format.parse(data.getStarttime());
            Date end = format.parse(data.getEndtime());
            SimpleDateFormat format6 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            String st = format6.format(start);
            String et = format6.format(end);
            // Built as label prefix, start, separator string, then end.
            String time = getString(R.string.approvalvacate_time)
                    + st + getString(R.string.ask_time_z) + et;
            leavetime.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the model as a Parcelable extra under the same "data" key that onCreate reads.
     */
    public static void launch(Context context, VacateModel data) {
        Intent intent = new Intent(context, ApprovalVacateLtoT.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 审批代撤
     *
     * @param state 1:同意撤销，其他:拒绝撤销
     */
    private void passRevocationRequest(int state) {
        // Agreeing sends state "2" and any other argument sends "3", both as strings. These are
        // the cancel states initData shows as agreed and rejected. A wait dialog goes up before
        // the send, which uses request code 925.
        if (state == 1) {
            JSONObject object = new JSONObject();
            try {
                object.put("leaveid", data.id);
                object.put("state", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showWaitDialog("", false);
            mController.send(mDataInitConfig.getUrl("revocationleave"), object
                    , false, 925);

        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("leaveid", data.id);
                object.put("state", "3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showWaitDialog("", false);
            mController.send(mDataInitConfig.getUrl("revocationleave"), object
                    , false, 925);
        }
    }
}
