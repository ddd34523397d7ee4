/*
 * Shows a list of daily reward tasks under a header with the user's current count. The parent app
 * shows flowers and the teacher app shows performance score, chosen by
 * RenvivoAppction.isParentApp. initView builds the header and loads the task list from
 * FlowerSystemHelp: fresh defaults when the stored record is missing or from another day, the
 * saved list otherwise. It also registers a receiver that reloads the saved list when a change is
 * broadcast. onResume and that receiver request the user level, and onEventEnd writes the returned
 * count into the header. Tapping a task opens a screen, broadcasts a fragment index and finishes,
 * or starts sign-in; sign-in and homework-point replies also return through onEventEnd.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.FlowerSystemAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.FlowerModel;
import com.renvivo.parents.data.HWorkModel;
import com.renvivo.parents.data.Suduku;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.FlowerSystemHelp;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the header's "more" row and as the adapter's item listener,
 * so onClick and onItemClick carry all user input on this screen.
 */
public class FlowerSystemActivity extends BaseActivity implements View.OnClickListener, FlowerSystemAdapter.OnItemClickLienter {

    private RecyclerView recyclerView;
    /**
     * Holds the task rows, while recyclerHeaderAdapter wraps it so a header, and for teachers a
     * footer, sit around those rows; the RecyclerView is given the wrapper, not this adapter.
     */
    private FlowerSystemAdapter flowerSystemAdapter;
    private RecyclerHeaderAdapter recyclerHeaderAdapter;
    /**
     * A new instance is created for every level request, in onResume and in the receiver, rather
     * than reused.
     */
    private UserLevelController userLevelController;
    /**
     * Registered at the end of initView and unregistered in onDestroy, so those two calls must
     * stay paired.
     */
    private ActivtiyValueChangeBroadCast broadcastReceiver;
    /**
     * Header count view, filled first from the launch extra and later overwritten by the server
     * value in onEventEnd.
     */
    private TextView flowerNum;
    private RelativeLayout more_flower;

    /**
     * Count passed in by launch; shown only when non-empty, otherwise the header keeps its layout
     * text until the level reply arrives.
     */
    private String flowerNum1; //我的小红花数量
    /**
     * Request code given to SubmitJobActivity; onActivityResult matches it before asking for
     * homework points.
     */
    public static final int HOME_WORK_REQUEST_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(FlowerSystemActivity.this,"j_r_xhf");
        setContentView(R.layout.activty_flower_system);

        initView();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        // Only the title text depends on the app variant; both variants get a back button and a
        // right button whose tap goes to onRightTitleClick.
        if(RenvivoAppction.isParentApp){
            activityAttribute.titleContentText = getString(R.string.flower_system_my_flower);
        }else{
            activityAttribute.titleContentText = getString(R.string.flower_system_performance);
        }
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleRightText = getString(R.string.flower_system_rule);
        activityAttribute.isTitleRightButton = true;
    }

    @Override
    protected void onRightTitleClick(View v) {
        // Opens the reward rules page in WebViewActivity, titled with the jxrule string.
        WebViewActivity.launch(FlowerSystemActivity.this,
                "https://h5.kindergarten.example/rule/reward/",
                RenvivoAppction.getApplication().getString(R.string.jxrule), true);
    }

    /**
     * The count travels under the "flowerNum" key that initView reads back, so both keys must stay
     * equal.
     */
    public static void launch(Activity mActivity,String flowerNum1) {
        Intent intent = new Intent(mActivity, FlowerSystemActivity.class);
        intent.putExtra("flowerNum",flowerNum1);
        mActivity.startActivity(intent);
    }

    private void initView() {
        // Null when the screen was started without the extra; the TextUtils.isEmpty check below
        // covers that case.
        flowerNum1 = getIntent().getStringExtra("flowerNum");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        flowerSystemAdapter = new FlowerSystemAdapter(this);
        recyclerHeaderAdapter = new RecyclerHeaderAdapter(flowerSystemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inflated with no parent and handed to recyclerHeaderAdapter, so its child views are
        // looked up on this header view rather than through the activity's findViewById.
        View view = View.inflate(this, R.layout.head_flower_system, null);
        ImageView ivDefaultImg=view.findViewById(R.id.iv_default_img);
        TextView tvDefaulText =view.findViewById(R.id.tv_default_desc);
        TextView tvTipsDesc=view.findViewById(R.id.tv_tips_desc);
        if(RenvivoAppction.isParentApp){
            ivDefaultImg.setBackgroundResource(R.drawable.flower_bg);
            tvDefaulText.setText(R.string.flower_system_current_flower);
            tvTipsDesc.setText(R.string.flower_system_more_flower);
        }else{
            ivDefaultImg.setBackgroundResource(R.drawable.icon_performance_bg);
            tvDefaulText.setText(R.string.flower_system_current_performance);
            tvTipsDesc.setText(R.string.flower_system_more_performance);
        }
        flowerNum = (TextView) view.findViewById(R.id.flower_num);
        more_flower = (RelativeLayout) view.findViewById(R.id.rl_more_flower);

        if(!TextUtils.isEmpty(flowerNum1)){
            flowerNum.setText(flowerNum1);
        }

        more_flower.setOnClickListener(this);

        recyclerHeaderAdapter.addHeaderView(view);

        // Teacher-only footer, inflated against recyclerView for layout params but with
        // attachToRoot false so the adapter, not the RecyclerView, adds it.
        if(!RenvivoAppction.isParentApp){
            View footerView = LayoutInflater.from(this).inflate(R.layout.flower_footer_item,recyclerView,false);
            recyclerHeaderAdapter.addFooterView(footerView);
        }

        // Set after the header and footer are added, so the first layout already includes them.
        recyclerView.setAdapter(recyclerHeaderAdapter);

        //初始化小红花数据--每天更新
        String s = mDataInitConfig.getSharedPreferences().getString(RenvivoAppction.getFlowerSPKey(), "");
        // The stored record under getFlowerSPKey is a JSON object whose "time" field holds the
        // yyyy-MM-dd day it was written; an empty string means nothing was saved yet and the
        // default task list is loaded.
        if ("".equals(s)) {
            //初始化本地数据
            if(RenvivoAppction.isParentApp){
                List<FlowerModel> localFlwerSystemModel = FlowerSystemHelp.initLoalFlwerSystemModelP();
                flowerSystemAdapter.addAllItem(localFlwerSystemModel);
            }else{
                List<FlowerModel> localFlwerSystemModel = FlowerSystemHelp.initLoalFlwerSystemModelT();
                flowerSystemAdapter.addAllItem(localFlwerSystemModel);
            }

        } else {
            try {
                // If the record is not valid JSON or has no "time", JSONException lands in the
                // catch below and no rows are added at all.
                JSONObject jsonObject = new JSONObject(s);
                String time = jsonObject.getString("time");
                // The current millis go through a String and back via Long.parseLong, which gives
                // the same Date as using the millis directly; the day is formatted in the device's
                // default time zone.
                String today = System.currentTimeMillis() + "";
                String timetamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(today)));

                //判断是否更新时间
                if (!timetamp.equals(time)) {
                    //初始化本地数据
                    if(RenvivoAppction.isParentApp){
                        List<FlowerModel> localFlwerSystemModel = FlowerSystemHelp.initLoalFlwerSystemModelP();
                        flowerSystemAdapter.addAllItem(localFlwerSystemModel);
                    }else{
                        List<FlowerModel> localFlwerSystemModel = FlowerSystemHelp.initLoalFlwerSystemModelT();
                        flowerSystemAdapter.addAllItem(localFlwerSystemModel);
                    }
                } else {
                    //启动时获取本地数据
                    if(RenvivoAppction.isParentApp){
                        List<FlowerModel> localFlwerSystemModel = FlowerSystemHelp.getLocalFlwerSystemModelP();
                        flowerSystemAdapter.addAllItem(localFlwerSystemModel);
                    }else {
                        List<FlowerModel> localFlwerSystemModel = FlowerSystemHelp.getLocalFlwerSystemModelT();
                        flowerSystemAdapter.addAllItem(localFlwerSystemModel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Registered after the items are added; taps on rows arrive in onItemClick.
        flowerSystemAdapter.addOnItemClickLienter(this);

        broadcastReceiver = new ActivtiyValueChangeBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvivo.parents.activrtyvalue.change");
        // Only senders holding BroCastPermissionConfig.BROADCAST_PERMISSION_DISC reach this
        // receiver, and with a null scheduler onReceive runs on the main thread, so it may update
        // the adapter directly. The action string must match what the sending screens use.
        this.registerReceiver(broadcastReceiver, filter, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the header count refreshes after tasks done on
        // other screens.
        userLevelController = new UserLevelController();
        pushEventNoDialog(userLevelController, RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is always registered in onCreate through initView, so it is non-null here.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onEventEnd(int success, int flag, String msg) {
        // The progress dialog is dismissed for every result code before the switch.
        hideDialog();
        switch (success) {
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL://获取用户等级
                if (flag == 0) {
                    // The parsed result replaces the shared mUserLevel before the check. The
                    // header changes only when it has a non-empty flower value: "12" shows as
                    // "12朵" for parents and "12" for teachers.
                    mDataInitConfig.mUserLevel = UserLevel.parserData(msg);
                    if (mDataInitConfig.mUserLevel != null && !TextUtils.isEmpty(mDataInitConfig.mUserLevel.flower)) {
                        if(RenvivoAppction.isParentApp){
                            flowerNum.setText(mDataInitConfig.mUserLevel.flower + "朵");
                        }else{
                            flowerNum.setText(mDataInitConfig.mUserLevel.flower + "");
                        }
                    }
                }
                break;
            // 992 is the code requestSignInData sends. On success, today's date is stored under
            // userId + "last_sign_time" + baby id, the same key onItemClick reads, so a second tap
            // on the same day skips the request.
            case 992://每日签到
                //签到成功
                if (flag == 0) {
                    String todayTime = CalendarUtil.getNowTime("yyyy-MM-dd");
                    mDataInitConfig.getSharedPreferences().edit().putString(mDataInitConfig.getUserId()+"last_sign_time"+mDataInitConfig.getParentLoginData().Baby.id, todayTime).apply();

                    // The statistic is recorded under "first_login" before the sign-in screen
                    // opens, as in the already-signed branch of onItemClick.
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("first_login");

                    NewSigninActivity.launch(this);
                }
                break;

            // Reply to the request made in onActivityResult after a homework was submitted.
            case RenvivoMessage.PUBLISH_HOMEWORK_POINTSYSTEM:
                if (flag == 0) {
                    try {
                        //小红花的加分接口
                        JSONObject object = new JSONArray("" + msg).getJSONObject(0);
                        if (object.has("flower")){


                            int flowerReward = object.getInt("flower");//获取小红花奖励
                            /**
                             * 家长端--小红花
                             * 教师端--政绩分
                             * 奖励小红花、政绩分
                             */
                            int exFlower = JsonUtils.getInt(object, "ex_flower", 0);//额外奖励

                            if(RenvivoAppction.isParentApp){
                                if(flowerReward > 0){
                                    String ex_flower_tips = getString(R.string.flower_congratulations);

                                    String congrats = ex_flower_tips;

                                    // The extra-reward text replaces the congratulation text only
                                    // when the extra amount is positive.
                                    if(exFlower > 0){
                                        ex_flower_tips = String.format(getString(R.string.ex_flower_tips),exFlower);
                                        congrats = ex_flower_tips;
                                    }
                                    FlowerCustomizeToast.Companion.show(getString(R.string.integral_title_comment),congrats,String.valueOf((flowerReward+exFlower)));
                                }else{
                                    RenvivoToast.showSafe("",getString(R.string.commit_s),0);
                                }
                            }else{
                                //显示政绩分奖励
                                if(flowerReward > 0){
                                    RenvivoToast.showSafe("",getString(R.string.publish_s_performance)+flowerReward, R.drawable.toast_flower);
                                }else{
                                    RenvivoToast.showSafe("",getString(R.string.publish_s),0);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Outside the try, so the statistic is saved on every successful flag, even
                    // when parsing failed or "flower" was absent.
                    if (RenvivoAppction.isParentApp){
                        FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("commit_homework");
                    }else {
                        FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_homework");
                    }

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the header's "more" row registers this listener.
        if(id == R.id.rl_more_flower){
            MyFlowerActivity.launch(this);
        }
    }


    /**
     * Reloads the saved task list, never the defaults, and replaces all adapter rows, then
     * requests the level again. The two branches differ only in which saved list is read.
     */
    private class ActivtiyValueChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if(RenvivoAppction.isParentApp){
                List<FlowerModel> localFlwerSystemModel = FlowerSystemHelp.getLocalFlwerSystemModelP();
                flowerSystemAdapter.replaceAll(localFlwerSystemModel);
                userLevelController = new UserLevelController();
                pushEventNoDialog(userLevelController, RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
            }else{
                List<FlowerModel> localFlwerSystemModel = FlowerSystemHelp.getLocalFlwerSystemModelT();
                flowerSystemAdapter.replaceAll(localFlwerSystemModel);
                userLevelController = new UserLevelController();
                pushEventNoDialog(userLevelController, RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
            }
        }
    }


    /**
     * Sends code 992 with the argument "sign" only when the network is up; otherwise a toast is
     * shown and nothing is stored, so the next tap tries again.
     */
    private void requestSignInData() {
        if (NetWorkStateUtils.checkNetworkState(FlowerSystemActivity.this)) {
            PointSystemController pointSystemController = new PointSystemController();
            pushEventNoDialog(pointSystemController, 992, new Object[]{"sign"});
        } else {
            ToastUtils.showShortToast(R.string.network_disconnect);
        }
    }


    /**
     * 每日任务切换fragment
     * @param model 点击的任务项
     */
    @Override
    public void onItemClick(FlowerModel model) {
        // Tasks are matched by comparing the trimmed row name with localized strings, so row names
        // must equal those resources exactly. The first match wins, and an unmatched name does
        // nothing.
        if (getString(R.string.today_task_sign).equals(model.name.trim())) {//签到
            try {
                String todayTime = CalendarUtil.getNowTime("yyyy-MM-dd");
                // The key is per user and per baby; if the parent login data or its Baby is null,
                // the resulting exception is caught and the tap does nothing.
                String last_sign_time = mDataInitConfig.getSharedPreferences().getString(mDataInitConfig.getUserId() + "last_sign_time" + mDataInitConfig.getParentLoginData().Baby.id, "");

            // Already signed today: only the statistic is recorded and the sign-in screen opens,
            // with no server request.
            if (todayTime.equals(last_sign_time)) {
                FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("first_login");

                NewSigninActivity.launch(this);

            } else {
                ALog.dToFile("FlowerSystemActivity","家长端小红花页面点击签到按钮,签到时间"+todayTime);
                requestSignInData();
            }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getString(R.string.today_task_send_dynamic).equals(model.name.trim())) {
            MobclickAgent.onEvent(this,"y_w_fb_twdt");
            PublishDynamicActivity.launch(this, true,true);
        } else if (getString(R.string.today_task_send_dynamic_video).equals(model.name.trim())) {//发布视频动态
            // Requests audio, camera and both storage permissions together. With all granted, it
            // launches VideoStoreActivity with 5 only if PermissionUtils.isCameraOpen returns
            // true. When the user has refused and chosen not to be asked, a dialog pointing to
            // settings is shown instead.
            PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                @Override
                public void onHasPermission() {
                    if (PermissionUtils.isCameraOpen(FlowerSystemActivity.this)) {
                        MobclickAgent.onEvent(FlowerSystemActivity.this,"y_w_fbsp");
                        VideoStoreActivity.launch(FlowerSystemActivity.this,5);
                    }
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk() {
                    SetttingPermissionsDialogUtils.showGotoSettingDialog(FlowerSystemActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name)));
                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (getString(R.string.today_task_comment).equals(model.name.trim())) { //去评价
            // The finish broadcast is sent before this screen finishes. Comment and share send the
            // same indices: "2" when not logged in as a parent, "0" when logged in as a parent.
            if(!mDataInitConfig.isParentLogin()){
                sendReplaceFragmentBroadcast("2");
                sendfinshActityBroadcast();
                finishActivity();
            }else{
                sendReplaceFragmentBroadcast("0");
                sendfinshActityBroadcast();
                finishActivity();
            }
        }else if(getString(R.string.today_task_send_msg).equals(model.name.trim().trim())){//发消息
            MobclickAgent.onEvent(this,"ry_fxx");
            sendReplaceFragmentBroadcast("3");
            sendfinshActityBroadcast();
            finishActivity();
        }  else if (getString(R.string.today_task_share).equals(model.name.trim())) { //去分享
            MobclickAgent.onEvent(this,"r_w_fx");
            if(!mDataInitConfig.isParentLogin()){
                sendReplaceFragmentBroadcast("2");
                sendfinshActityBroadcast();
                finishActivity();
            }else{
                sendReplaceFragmentBroadcast("0");
                sendfinshActityBroadcast();
                finishActivity();
            }
        } else if (getString(R.string.today_task_publish_notice).equals(model.name.trim())) {//发布通知
            // Only acts when not logged in as a parent; for a parent login the tap does nothing.
            MobclickAgent.onEvent(this,"r_w_f_b_tz");
            if (!mDataInitConfig.isParentLogin()) {
                sendReplaceFragmentBroadcast("3");
                sendfinshActityBroadcast();
                finishActivity();
            }
        } else if (getString(R.string.today_task_publish_hw).equals(model.name.trim())) {//发布作业
            // Teacher app only. The currently selected class is used unless it is null or its id
            // is "-1"; otherwise the first of TeacherLoginData.classes is used. With no class at
            // all nothing opens. The result returns through onActivityResult under
            // HOME_WORK_REQUEST_CODE.
            if (!RenvivoAppction.isParentApp) {
                MobclickAgent.onEvent(this,"r_w_f_b_zy");
                ClassData cd = null;
                if(RenvivoAppction.getCurrntSelectClass() != null && !RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                    cd = RenvivoAppction.getCurrntSelectClass();
                }
                if (cd == null && TeacherLoginData.classes.size() > 0) {
                    cd = TeacherLoginData.classes.get(0);
                }
                if (cd != null) {
                    SubmitJobActivity.launchForResult(this,true,cd.getId(),HOME_WORK_REQUEST_CODE);
                }
            }
        } else if (getString(R.string.today_task_review).equals(model.name.trim())) {
            // Review opens the class list only when not logged in as a parent.
            if (!mDataInitConfig.isParentLogin()) {
                HomeContactClassListActivity.launch(this);
            }
        } else if (getString(R.string.today_task_read_page).equals(model.name.trim())) {//阅读育儿资料
            // Reading, growing and commit-homework tasks act only in the parent app.
            if (RenvivoAppction.isParentApp) {
                ParentingGuideActivity.launch(this);
                MobclickAgent.onEvent(this, "yw_yd_ye_zl");
            }
        } else if (getString(R.string.today_task_publish_growing).equals(model.name.trim())) {//发布成长
            if (RenvivoAppction.isParentApp) {
                GrowingActivity.launch(this);
                MobclickAgent.onEvent(this, "yw_fb_cz");
            }
        } else if (getString(R.string.today_task_commit_hw).equals(model.name.trim())) {//提交作业
            if (RenvivoAppction.isParentApp) {
                HWorkListActivity.launch(this, "");
                MobclickAgent.onEvent(this, "yw_gzy");
            }
        }
    }

    /**
     * Returns the first suduku entry whose name equals params from the current role's login data.
     * It returns null when nothing matches or when any exception is thrown, for example with null
     * login data or a null list.
     */
    private Suduku getSudukuIndex(String params) {
        try {
            List<Suduku> sudukus;
            if(mDataInitConfig.isParentLogin()){
                sudukus = mDataInitConfig.getParentLoginData().suduku;
            }else{
                sudukus = mDataInitConfig.getTeacherLoginData().suduku;
            }

            for (Suduku suduku : sudukus) {
                if (params.equals(suduku.name)) {
                    return suduku;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * setPackage limits delivery of this broadcast to receivers in this app.
     */
    private void sendfinshActityBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.finsh.reportactivty");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void finishActivity(){
        finish();
    }

    /**
     * The index goes as a String extra under "fragment_index", and delivery is limited to this
     * app's package.
     */
    private void sendReplaceFragmentBroadcast(String index) {
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.replace.fragment");
        intent.putExtra("fragment_index", index);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the homework request is handled, and it returns silently without data or without a
        // "job_data" parcel.
        if (requestCode == HOME_WORK_REQUEST_CODE) {
            if(data==null){
                return;
            }
            HWorkModel hWorkModel = data.getParcelableExtra("job_data");
            if (hWorkModel == null) {
                return;
            }
            // The controller is initialized by hand with a RenvivoHandler bound to this activity
            // and asked for "addhomework" points; the reply is handled in onEventEnd's
            // PUBLISH_HOMEWORK_POINTSYSTEM case.
            PointSystemController pointSystemController = new PointSystemController();
            pointSystemController.init(mDataInitConfig,new RenvivoHandler(this));
            pointSystemController.contentRequest(RenvivoMessage.PUBLISH_HOMEWORK_POINTSYSTEM,"addhomework");
        }
    }

}
