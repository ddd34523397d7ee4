/*
 * Reminder settings screen. initView sets up the switches by role and loads cached values, then
 * requests the server state. onEventEnd applies that state and keeps the old values. onBackPressed
 * turns the switch positions back into string codes and sends a SETACTIONSTATE request only when
 * something differs from those old values, then closes. The partition broadcasting switch is the
 * exception: it writes a local preference at once.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetDynamicSwitchStateController;
import com.renvivo.parents.controller.SetDynamicSwitchStateController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.SwitchButton;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒设置界面
 *
 */
public class SettingRemindActivity extends BaseActivity {

    /**
     * These three switches are looked up only for directors; for other users they stay null.
     */
    private SwitchButton checkdynamic_switch_p;
    private SwitchButton checkdynamic_switch_t;
    private SwitchButton dynamic_comment_switch;
    /**
     * Stays null until the server sends dynamicstate. onBackPressed counts null as unchanged.
     */
    String oldDynamicstate;//旧的推送开关状态 0,1,2,3
    String oldCommentstate;//旧的推送评论开关状态 0,1
    private SwitchButton pb_like_push;
    private SwitchButton pb_comment_switch;
    /**
     * Server values "1" or "0". They stay null when the server omits the key, and null counts as
     * unchanged on exit.
     */
    private String isZanpush;
    private String isCommentpush;
    private Handler mHandler;
    private RelativeLayout rlLikePushC;
    private RelativeLayout rlCommentSwitchC;
    private View viewLine;

    @Override
    protected void onEventEnd(int action, int status, String result) {

        // Only the first object of the returned array is read.
        if (action == RenvivoMessage.GETACTIONSTATE && status == 0) {
            try {
                JSONArray ja = new JSONArray(result);
                JSONObject j = ja.getJSONObject(0);
                boolean isDirector = DataInitConfig.getInstance().isDirector();
                // The director switches exist only in this case, since initView finds them only
                // for directors.
                if (isDirector) {
                    if (j.has("dynamicstate")) {
                        oldDynamicstate = j.getString("dynamicstate");
                        // Any value other than "0", "1" or "2" (for example "3") sets p off and t
                        // on, which is the reverse of the encoding in onBackPressed.
                        if ("0".equals(oldDynamicstate)) {
                            checkdynamic_switch_p.setState(false);
                            checkdynamic_switch_t.setState(false);
                        } else if ("1".equals(oldDynamicstate)) {
                            checkdynamic_switch_p.setState(true);
                            checkdynamic_switch_t.setState(true);
                        } else if ("2".equals(oldDynamicstate)) {
                            checkdynamic_switch_p.setState(true);
                            checkdynamic_switch_t.setState(false);
                        } else {
                            checkdynamic_switch_p.setState(false);
                            checkdynamic_switch_t.setState(true);
                        }
                        // The layout was hidden in initView and appears only once the server state
                        // arrives.
                        findViewById(R.id.remind_dynamic_check_layout).setVisibility(View.VISIBLE);
                    }
                    if (j.has("commentstate")) {
                        oldCommentstate = j.getString("commentstate");
                        // Caches the comment state in config so initView can show it before the
                        // next reply. "0" means comments closed, so the switch is on.
                        DataInitConfig.getInstance().setCommentClose(oldCommentstate);
                        dynamic_comment_switch.setState("0".equals(oldCommentstate) ? true : false);
                    }
                } else {
                    //非校长不可见
                    findViewById(R.id.remind_dynamic_check_layout).setVisibility(View.GONE);
                }
                // The like row and the tip appear only when the server sends this key; "1" turns
                // the switch on.
                if (j.has("is_zanpush")) {
                    rlLikePushC.setVisibility(View.VISIBLE);
                    findViewById(R.id.push_tip).setVisibility(View.VISIBLE);
                    isZanpush = j.getString("is_zanpush");
                    pb_like_push.setState("1".equals(isZanpush) ? true : false);
                }
                if (j.has("is_commentpush")) {
                    viewLine.setVisibility(View.VISIBLE);
                    rlCommentSwitchC.setVisibility(View.VISIBLE);
                    findViewById(R.id.push_tip).setVisibility(View.VISIBLE);
                    isCommentpush = j.getString("is_commentpush");
                    pb_comment_switch.setState("1".equals(isCommentpush) ? true : false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_remind);
        initView();
        mHandler = new Handler();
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
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending callbacks or messages so none run after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    private void initView() {
        // 消除缓存点提醒
        RenvivoPreferences ap = RenvivoPreferences.getRenvivoPreferences(this);
        // Clears the reminder dot flag because the user has now opened this screen.
        ap.put("key_remind_setting_dot", false);

        // Parent logins hide the partition broadcasting row. Otherwise its switch writes the
        // preference on every toggle, and defaults to on when no value is saved.
        if (DataInitConfig.getInstance().isParentLogin()) {
            findViewById(R.id.pb_layout).setVisibility(View.GONE);
        } else {

            SwitchButton sb = findViewById(R.id.pb_switch);

            sb.setOnBackgroundColor(Color.parseColor("#3fdab8"));

            sb.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                @Override
                public void toggleToOn() {
                    DataInitConfig.getInstance().getSharedPreferences().edit().putBoolean("PartitionBroadcasting", true).apply();
                }

                @Override
                public void toggleToOff() {
                    DataInitConfig.getInstance().getSharedPreferences().edit().putBoolean("PartitionBroadcasting", false).apply();
                }
            });

            boolean b = DataInitConfig.getInstance().getSharedPreferences().getBoolean("PartitionBroadcasting", true);

            sb.setState(b);
        }

        // 发布提醒，删除动态
        findViewById(R.id.remind_dynamic_check_layout).setVisibility(View.GONE);

        if (!DataInitConfig.getInstance().isDirector()) {
            findViewById(R.id.remind_dynamic_comment_layout).setVisibility(View.GONE);
        } else {
            checkdynamic_switch_p = (SwitchButton) findViewById(R.id.remind_dynamic_check_p);
            checkdynamic_switch_p.setOnBackgroundColor(Color.parseColor("#3fdab8"));

            checkdynamic_switch_t = (SwitchButton) findViewById(R.id.remind_dynamic_check_t);
            checkdynamic_switch_t.setOnBackgroundColor(Color.parseColor("#3fdab8"));

            dynamic_comment_switch = (SwitchButton) findViewById(R.id.remind_dynamic_comment);
            dynamic_comment_switch.setOnBackgroundColor(Color.parseColor("#3fdab8"));

            // Shows the cached comment state right away. onBackPressed also compares against it,
            // so a cached value counts as the old one if the server sends none.
            oldCommentstate = DataInitConfig.getInstance().getCommentClose();
            dynamic_comment_switch.setState("0".equals(oldCommentstate) ? true : false);

        }
        // 点赞
        rlLikePushC = findViewById(R.id.rlLikePushC);
        rlCommentSwitchC = findViewById(R.id.rlCommentSwitchC);
        viewLine = findViewById(R.id.view01);
        pb_like_push = (SwitchButton) findViewById(R.id.pb_switch_like);

        pb_comment_switch = (SwitchButton) findViewById(R.id.remind_comment_push);
        // These listeners only log an analytics event, the same one for either direction. The
        // actual value is read in onBackPressed.
        pb_like_push.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                UMengUtils.pushEvent("e_c_push_zan");
            }

            @Override
            public void toggleToOff() {
                UMengUtils.pushEvent("e_c_push_zan");
            }
        });
        pb_comment_switch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                UMengUtils.pushEvent("e_c_push_comment");
            }

            @Override
            public void toggleToOff() {
                UMengUtils.pushEvent("e_c_push_comment");
            }
        });

        pb_like_push.setOnBackgroundColor(Color.parseColor("#3fdab8"));
        pb_comment_switch.setOnBackgroundColor(Color.parseColor("#3fdab8"));

        // Fetches the current server state without a progress dialog; the reply is handled in
        // onEventEnd.
        pushEventNoDialog(new GetDynamicSwitchStateController(), RenvivoMessage.GETACTIONSTATE);

    }

    @Override
    public void onBackPressed() {

        if (DataInitConfig.getInstance().isDirector()) {
            // 校长端
            if (checkdynamic_switch_p == null || checkdynamic_switch_t == null || dynamic_comment_switch == null || pb_like_push == null || pb_comment_switch == null) {
                super.onBackPressed();
                return;
            }
            boolean remindDynamicCheckP = checkdynamic_switch_p.getState();//发布提醒状态
            boolean remindDynamicCheckT = checkdynamic_switch_t.getState();//删除动态

            boolean remindDynamicComment = dynamic_comment_switch.getState();//不让评论

            boolean isLikePush = pb_like_push.getState();//点赞提醒

            boolean isCommentPush = pb_comment_switch.getState();//评论提醒

            String dynamicstate = null;
            // Encoding for the two switches: for example, p on with t off gives "2".
            if (remindDynamicCheckP && remindDynamicCheckT) {
                dynamicstate = "1";//发布提醒，删除动态都打开
            } else if (remindDynamicCheckP && !remindDynamicCheckT) {
                dynamicstate = "2";//发布提醒打开，删除动态关闭
            } else if (!remindDynamicCheckP && remindDynamicCheckT) {
                dynamicstate = "3";//发布提醒关闭，删除动态打开
            } else {
                dynamicstate = "0";//都关闭
            }
            String isZanNewPush = null;
            if (isLikePush) {
                isZanNewPush = "1";//点赞提醒打开
            } else {
                isZanNewPush = "0";//点赞提醒关闭
            }

            String isCommentNewPush = null;
            if (isCommentPush) {
                isCommentNewPush = "1";//评论提醒打开
            } else {
                isCommentNewPush = "0";//评论提醒关闭
            }


            // The comment switch is inverted: on means comments closed, which is sent as "0".
            String commentstate = "1";//评论按钮打开 1
            if (remindDynamicComment) {
                commentstate = "0";//评论按钮关闭
            }


            // A null old dynamic, like or comment value matches anything, but commentstate must
            // equal oldCommentstate. Both branches close the screen.
            if ((dynamicstate.equals(oldDynamicstate) || oldDynamicstate == null) && commentstate.equals(oldCommentstate) && (isZanpush == null || isZanNewPush.equals(isZanpush)) && (isCommentpush == null || isCommentNewPush.equals(isCommentpush))) {
                //都没有改动
                super.onBackPressed();
            } else {
                // Sent through DataInitConfig instead of this activity, since the screen closes
                // right away. The values go in the order dynamic, comment, like, comment push.
                DataInitConfig.getInstance().pushEvent(new SetDynamicSwitchStateController(), RenvivoMessage.SETACTIONSTATE, dynamicstate, commentstate, isZanNewPush, isCommentNewPush);
                super.onBackPressed();
            }

        } else {
            // 非校长端
            if (pb_like_push != null && pb_comment_switch != null) {
                boolean isLikeNewPush = pb_like_push.getState();
                boolean iscommentstate = pb_comment_switch.getState();
                String commentNewstate = null;
                if (iscommentstate) {
                    commentNewstate = "1";//评论提醒打开
                } else {
                    commentNewstate = "0";//评论提醒关闭
                }
                String isZanNewPush = null;
                if (isLikeNewPush) {
                    isZanNewPush = "1";//点赞提醒打开
                } else {
                    isZanNewPush = "0";//点赞提醒关闭
                }
                // Returns after closing so super.onBackPressed below is not called a second time.
                if ((isZanpush == null || isZanNewPush.equals(isZanpush)) && (isCommentpush == null || commentNewstate.equals(isCommentpush))) {
                    super.onBackPressed();
                    return;
                } else {
                    DataInitConfig.getInstance().pushEvent(new SetDynamicSwitchStateController(), RenvivoMessage.SETACTIONSTATE, isZanNewPush, commentNewstate);
                }
            }
            // Reached after sending a change, or when the switches are null.
            super.onBackPressed();
        }
    }

    public static void launch(Activity activity) {
        Intent it = new Intent(activity, SettingRemindActivity.class);
        activity.startActivity(it);

    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute aa) {
        super.initActivityAttribute(aa);
        aa.isTitleLeftButton = true;
        aa.titleContentText = this.getString(R.string.title_setting_remind);
    }
}
