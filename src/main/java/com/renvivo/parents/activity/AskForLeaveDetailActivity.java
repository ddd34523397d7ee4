/*
 * Shows the details of one leave request, passed in as the Parcelable extra "data" by launch.
 * onCreate reads the model, initView binds the views and click listeners, and initData fills them
 * in. initData picks the avatars, status texts, revocation icon and revoke-button visibility from
 * leaverole, state and cancelstate. The revoke button asks for confirmation first. It then
 * switches the screen to the pending-revocation texts and sends a request with event type 925;
 * onEventEnd confirms success with a toast and hides the button.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.RevocationLeaveController;
import com.renvivo.parents.data.AskForLeaveModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.BitmapCallback;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 家长请假详情功能
 */
public class AskForLeaveDetailActivity
    extends BaseActivity
    implements View.OnClickListener
{
    ImageView leavestate1;

    ImageView leaveavatar1, leaveavatar2;

    TextView leavereason;

    TextView leavename;

    TextView leavetype;

    TextView leavetime;

    TextView leavecreatetime;

    ImageView leaveapprovalavatar;

    TextView leaveapprovalname;

    TextView leaveapprovaltime;

    TextView leaveapprovalstate;

    TextView leavereplay;

    LinearLayout leaveapprovaldetail;

    private TextView revocation, leavePostil;

    private AskForLeaveModel data;

    /**
     * One circle transformation is shared by every instance and applied to all three avatars.
     */
    private static BitmapCallback callback = new CircleBitmapTransformationCallback();

    /**
     * Indexed directly by getLeavetype(): 0 maps to an empty string and 1 to 3 map to the leave,
     * sick and other labels. Any other type throws ArrayIndexOutOfBoundsException in initData.
     */
    private String[] types = {
        "", RenvivoAppction.getApplication().getResources().getString(R.string.approval_vacate_leave),
        RenvivoAppction.getApplication().getResources().getString(R.string.approval_vacate_sick),
        RenvivoAppction.getApplication().getResources().getString(R.string.approval_vacate_other)};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askforleave_detail);
        // The model must be present: the approver-avatar listener and initData both use it without
        // a null check.
        data = getIntent().getParcelableExtra("data");
        initView();
        initData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute)
    {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_approval_vacate_detaile);
    }

    private void initView()
    {
        leaveavatar1 = (ImageView)findViewById(R.id.leave_avatar1);
        leavename = (TextView)findViewById(R.id.leave_name);
        leavetype = (TextView)findViewById(R.id.leave_type);
        leavetime = (TextView)findViewById(R.id.leave_time);
        leavereason = (TextView)findViewById(R.id.leave_reason);
        leavestate1 = (ImageView)findViewById(R.id.leave_state1);

        leaveavatar2 = (ImageView)findViewById(R.id.leave_avatar2);
        leavecreatetime = (TextView)findViewById(R.id.leave_createtime);

        leaveapprovalavatar = (ImageView)findViewById(R.id.leave_approval_avatar);
        leaveapprovalname = (TextView)findViewById(R.id.leave_approval_name);
        leaveapprovalstate = (TextView)findViewById(R.id.leave_approval_state);
        leaveapprovaltime = (TextView)findViewById(R.id.leave_approval_time);
        leavereplay = (TextView)findViewById(R.id.leave_replay);
        leavePostil = (TextView)findViewById(R.id.leave_postil);
        revocation = (TextView)findViewById(R.id.revocation);
        revocation.setOnClickListener(this);

        leaveapprovaldetail = (LinearLayout)findViewById(R.id.leave_approval_detail);

        leaveapprovalavatar.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Tapping the approver's avatar opens that person's page, using the approver's
                // user id and role from the model.
                PeopleTypeActivity.launch(AskForLeaveDetailActivity.this,
                    data.getApprovaluserid(), data.getApprovalrole());
            }
        });
    }

    private void initData()
    {
        // 3 表示家长请假
        if (data.getLeaverole() == 3)
        {
            // Both request avatars load the same URL at 160x160; only the placeholder differs
            // between parent and non-parent requesters.
            LoadBitmap.setBitmapCallback(leaveavatar1, data.getAvatarurl(), 160, 160,
                R.drawable.parent_default_avatar, callback);
            LoadBitmap.setBitmapCallback(leaveavatar2, data.getAvatarurl(), 160, 160,
                R.drawable.parent_default_avatar, callback);

        }
        else
        {
            LoadBitmap.setBitmapCallback(leaveavatar1, data.getAvatarurl(), 160, 160,
                R.drawable.teacher_default_avatar, callback);
            LoadBitmap.setBitmapCallback(leaveavatar2, data.getAvatarurl(), 160, 160,
                R.drawable.teacher_default_avatar, callback);
        }

        leavename.setText(data.getLeaveusername());
        leavereason.setText(
            String.format(getString(R.string.approval_vacate_cause), data.getReason()));
        leavecreatetime.setText(data.getCreatetime());

        // The label comes from the types array, so the leave type must be in 0 to 3.
        leavetype.setText(types[data.getLeavetype()]);

        LoadBitmap.setBitmapCallback(leaveapprovalavatar, data.getApprovalavatarurl(), 160, 160,
            R.drawable.teacher_default_avatar, callback);
        leaveapprovalname.setText(data.getApprovalname());

        View line = findViewById(R.id.leave_b);
        String replaystr = data.getReplay();
        // An empty reply hides both the reply text and the divider above it.
        if (!TextUtils.isEmpty(replaystr))
        {
            leavereplay.setText(replaystr);
        }
        else
        {
            leavereplay.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // Cancelstate "0" means no revocation is in progress: state 1 shows the passed text with
        // its state icon, 2 shows the rejected text, and any other state is treated as awaiting
        // review.
        if (data.getCancelstate().equals("0"))
        {
            if (data.getState() == 1)
            {
                leaveapprovaltime.setText(data.getApprovaltime());
                leavestate1.setVisibility(View.VISIBLE);
                leaveapprovalstate.setText(R.string.approval_audit_pass);
            }
            else if (data.getState() == 2)
            {
                leaveapprovaltime.setText(data.getApprovaltime());
                leavestate1.setVisibility(View.GONE);
                leaveapprovalstate.setText(R.string.approval_audit_unpass);
            }
            else
            {
                // While awaiting review there is no reply or approval time yet, so the reply,
                // divider and state icon are hidden.
                leavereplay.setVisibility(View.GONE);
                leavestate1.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                leaveapprovalstate.setText(
                    String.format(getString(R.string.leave_wait_audit), data.getApprovalname()));
            }
        }
        else if (data.getCancelstate().equals("1"))
        {
            // 撤回中
            leaveapprovaltime.setText(data.getApprovaltime());
            // Every branch where revocation has started hides the revoke button; any cancelstate
            // other than "0", "1" or "2" falls into the failure branch.
            leavestate1.setVisibility(View.GONE);
            revocation.setVisibility(View.GONE);
            leavePostil.setText(R.string.approval_audit_repeal);
            leaveapprovalstate.setText(
                String.format(getString(R.string.leave_wait_audit), data.getApprovalname()));
        }
        else if (data.getCancelstate().equals("2"))
        {
            // 撤回成功
            leaveapprovaltime.setText(data.getApprovaltime());
            leavestate1.setVisibility(View.VISIBLE);
            leavePostil.setText(R.string.approval_audit_repeal);
            // The state icon is reused here for the revocation-succeeded image, replacing the
            // layout's default picture.
            leavestate1.setImageResource(R.drawable.revocation);
            leaveapprovalstate.setText(
                String.format(getString(R.string.leave_agree_repeal_audit), data.getApprovalname()));
            revocation.setVisibility(View.GONE);
        }
        else
        {
            // 撤回失败
            leaveapprovaltime.setText(data.getApprovaltime());
            leavestate1.setVisibility(View.VISIBLE);
            leavePostil.setText(R.string.approval_audit_repeal);
            leavestate1.setImageResource(R.drawable.fail);
            leaveapprovalstate.setText(
                String.format(getString(R.string.leave_reject_repeal_audit), data.getApprovalname()));
            revocation.setVisibility(View.GONE);
        }

        SimpleDateFormat f = null;
        try
        {
            // Start and end times are parsed and formatted with the same pattern. A value that
            // does not match "yyyy-MM-dd HH:mm" throws ParseException, which is logged and leaves
            // the time text unset.
            f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date sStart = f.parse(data.getStarttime());
            Date sEnd = f.parse(data.getEndtime());
            SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            String starttime = f2.format(sStart);
            String endtime = f2.format(sEnd);
            leavetime.setText(
                getString(R.string.approval_time) + starttime + getString(R.string.ask_time_z)
                    + endtime);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // A rejected request (state 2) never offers revocation, whatever its cancelstate.
        if (data.getState() == 2)
            revocation.setVisibility(View.GONE);
    }

    public static void launch(Context context, AskForLeaveModel data)
    {
        Intent intent = new Intent(context, AskForLeaveDetailActivity.class);
        // The model travels as a Parcelable extra under "data", which onCreate reads back.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.revocation)
        { // 撤回
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setCallback(new ConfirmDialog.DialogSureCallback()
            {
                @Override
                public void submit()
                {
                    // The local model and screen switch to the pending-revocation state before the
                    // server answers; the button itself stays until onEventEnd reports success.
                    data.setCancelstate("1");
                    leavestate1.setVisibility(View.GONE);
                    leavePostil.setText(R.string.approval_audit_repeal);
                    leaveapprovalstate.setText(
                        String.format(getString(R.string.leave_wait_audit),
                            data.getApprovalname()));
                    leaveapprovalstate.setTextColor(Color.parseColor("#40b69d"));
                    HashMap<String, Object> param = new HashMap<String, Object>();
                    // The request carries the leave id with state "1" and is sent as a
                    // single-element argument array.
                    param.put("leaveid", data.getId());
                    param.put("state", "1");
                    // 925 is the event type matched in onEventEnd for this request.
                    pushEvent(new RevocationLeaveController(),
                        925,
                        new Object[]
                        {param});
                }
            });
            dialog.setText(R.string.leave_is_repeal);
            dialog.show();
        }
    }

    @Override
    protected void onEventEnd(int eventType, int code, String msg)
    {
        super.onEventEnd(eventType, code, msg);
        // Only a successful 925 reply acts here; other codes leave the screen as submit set it.
        if (eventType == 925 && code == 0)
        {
            showToast(getString(R.string.leave_repeal_tips));
            revocation.setVisibility(View.GONE);
        }
    }
}
