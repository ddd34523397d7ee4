/*
 * Shows a daily task screen: a list of flower tasks wrapped with a header (avatar, name, class
 * rank and activity value for the current month) and a footer. On creation the list is filled from
 * the flower JSON stored in shared preferences, falling back to fresh defaults when nothing is
 * stored or it was saved on another day. The screen then requests the monthly ranking and the user
 * level, and results come back through onEventEnd keyed by message tag. Tapping a task is routed
 * by matching its name against string resources. A flower-change broadcast, registered in onCreate
 * and unregistered in onDestroy, reloads the ranking and the list.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.FlowerSystemAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;
import com.renvivo.parents.controller.GetReportRankingController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.FlowerModel;
import com.renvivo.parents.data.HWorkModel;
import com.renvivo.parents.data.ReportRanking;
import com.renvivo.parents.data.ReportRankingData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.FlowerSystemHelp;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.title.TitleHelp;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日任务
 */
public class TodayTaskActivity extends BaseActivity implements FlowerSystemAdapter.OnItemClickLienter {


    /**
     * Header area that onEventEnd makes visible once a ranking result has been parsed.
     */
    private RelativeLayout rlTopLayout;


    private RelativeLayout rl_top_layout;
    /**
     * Rank and activity value of the logged-in user, taken from the ranking entry whose id matches
     * the user id.
     */
    private TextView rank_num;
    private TextView performance_num;
    private FlowerSystemAdapter flowerSystemAdapter;
    /**
     * Formats the current date as four-digit year, dash, two-digit month; this is the month
     * argument of every ranking request, in the default time zone.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");


    /**
     * Request code passed to SubmitJobActivity and matched in onActivityResult to react to a
     * published homework.
     */
    public static final int HOME_WORK_REQUEST_CODE = 1000;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Spinner in the header, hidden only after a successful ranking parse; on failure it keeps
     * showing.
     */
    private SpinKitView statisticsProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_today_task);


        // initView runs before the receiver is registered, so flowerSystemAdapter already exists
        // if a broadcast arrives and refreshUI runs.
        initView();
        //注册花数变化广播接收
        broadcastReceiver = new ActivtiyValueChangeBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvivo.parents.activrtyvalue.change");
        // Only senders holding the given permission can reach this receiver; with a null handler
        // onReceive runs on the main thread, so it may update views directly.
        registerReceiver(broadcastReceiver, intentFilter, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; each onResume call is paired with the onPause call below.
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
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);

    }


    private void initView() {

        // JSON holding all flower data plus a "time" field with the save day; an empty string
        // means nothing was stored yet.
        String sharedFlower = mDataInitConfig.getSharedPreferences().getString(RenvivoAppction.getFlowerSPKey(), "");//花数整个json数据

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        flowerSystemAdapter = new FlowerSystemAdapter(this);
        // Wraps the flower adapter so the header and footer views sit around its items; the
        // header's child views are kept in fields for later updates.
        RecyclerHeaderAdapter mHeaderAndFooterWrapper = new RecyclerHeaderAdapter(flowerSystemAdapter);
        View headView = View.inflate(this, R.layout.head_today_task, null);
        rlTopLayout = (RelativeLayout) headView.findViewById(R.id.rl_top_layout);
        CircleImageView avatar = (CircleImageView) headView.findViewById(R.id.avatar);
        rank_num = (TextView) headView.findViewById(R.id.rank_num);
        TextView nickname = (TextView) headView.findViewById(R.id.nickname);
        performance_num = (TextView) headView.findViewById(R.id.performance_num);
        statisticsProgress =  (SpinKitView) headView.findViewById(R.id.statistics_progress);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        // Inflated against the RecyclerView without attaching, so the footer gets the list's
        // layout params but is added only by the wrapper.
        mHeaderAndFooterWrapper.addFooterView( LayoutInflater.from(this).inflate(R.layout.flower_footer_item, recyclerView, false));
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
        // No stored data at all: show the locally built default task list.
        if ("".equals(sharedFlower)) {//花数全没值
            List<FlowerModel> flowerModelList = FlowerSystemHelp.initLoalFlwerSystemModelT();
            flowerSystemAdapter.addAllItem(flowerModelList);
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(sharedFlower);
                // If "time" is missing, getString throws and the catch below leaves the list
                // empty.
                String flowerSharedTime = jsonObject.getString("time");//花数json数据的保存的时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String currentTimeStr = df.format(new Date(System.currentTimeMillis()));
                // Plain string comparison of two yyyy-MM-dd values, so any stored day other than
                // today resets the list to defaults.
                if (!currentTimeStr.equals(flowerSharedTime)) {//不是今天的时间，初始化本地的花数数据，然后更新到界面
                    List<FlowerModel> flowerModelList = FlowerSystemHelp.initLoalFlwerSystemModelT();
                    flowerSystemAdapter.addAllItem(flowerModelList);
                } else {//是今天的时间，取本地存储的
                    List<FlowerModel> flowerModelList = FlowerSystemHelp.getLocalFlwerSystemModelT();
                    flowerSystemAdapter.addAllItem(flowerModelList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // Clicks on flower items are delivered to onItemClick below.
        flowerSystemAdapter.addOnItemClickLienter(this);
        String month = sf.format(new Date());
        // Result is handled in onEventEnd under the GETREPORTRANKING tag.
        pushEventNoDialog(new GetReportRankingController(), RenvivoMessage.GETREPORTRANKING, month);


        LoadBitmap.setBitmapEx(avatar, mDataInitConfig.getAvatar(), R.drawable.teacher_default_avatar);
        nickname.setText(mDataInitConfig.getName());

        // The level result is stored on mDataInitConfig in onEventEnd.
        pushEventNoDialog(new UserLevelController(), RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);

    }


    @Override
    protected void onEventEnd(int eventTag, int state, String result) {
        super.onEventEnd(eventTag, state, result);
        // Any loading dialog is hidden for every event tag, whatever the state.
        hideDialog();
        if (eventTag == RenvivoMessage.GETREPORTRANKING) {
            if (state == 0) {//班级成绩排名信息
                try {
                    JSONArray mResultArray = new JSONArray(result);
                    // Only the first element of the result array is read; it must carry
                    // currentranking, rulelink and list, or a JSONException ends parsing here.
                    JSONObject jsonObject = mResultArray.getJSONObject(0);
                    ReportRanking data = new ReportRanking();
                    data.setCurrentranking(jsonObject.getString("currentranking"));
                    data.setRulelink(jsonObject.getString("rulelink"));
                    Gson gson = new Gson();
                    ArrayList<ReportRankingData> reportRankingDatas = new ArrayList<ReportRankingData>();
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Each list entry is mapped by Gson onto ReportRankingData from its own
                        // JSON text.
                        ReportRankingData info = gson.fromJson(object.toString(), ReportRankingData.class);
                        reportRankingDatas.add(info);
                    }
                    data.setList(reportRankingDatas);
                    // All entries are scanned; an entry whose id equals the user id sets the
                    // header, unless its activevalue is null, and with duplicate ids the last
                    // match wins.
                    for (int i = 0; i < reportRankingDatas.size(); i++) {
                        ReportRankingData reportRankingData = reportRankingDatas.get(i);
                        //设置自己的排名和活跃指数
                        if ((mDataInitConfig.getUserId()).equals(reportRankingData.getId())) {
                            String activevalue = reportRankingData.getActivevalue();
                            String rank = reportRankingData.getRank();
                            if (activevalue != null) {
                                rank_num.setText(rank);
                                performance_num.setText(activevalue);
                            }
                        }
                    }
                    // Reached only after the whole parse succeeds, so the header stays hidden and
                    // the spinner visible on bad data or a nonzero state.
                    statisticsProgress.setVisibility(View.GONE);
                    rlTopLayout.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (eventTag == RenvivoMessage.PUBLISH_HOMEWORK_POINTSYSTEM) {//发作业花数变化界面提示
            if (state == 0) {
                JSONObject jsonObject = null;
                try {
                    // Concatenating with "" turns a null result into the text "null", which is not
                    // a JSON array and lands in the catch.
                    JSONArray mResultArray = new JSONArray("" + result);
                    jsonObject = mResultArray.getJSONObject(0);
                    // Toast only when "flower" is present; wording depends on parent or teacher
                    // app and on a positive count, e.g. flower 3 shows the success text followed
                    // by "3".
                    if (jsonObject.has("flower")) {
                        int flower = jsonObject.getInt("flower");
                        if (RenvivoAppction.isParentApp) {
                            if (flower > 0) {
                                RenvivoToast.showSafe("", getString(R.string.point_flower_commit_s) + flower, R.drawable.toast_flower);
                            } else {
                                RenvivoToast.showSafe("", getString(R.string.commit_s), R.drawable.toast_flower);
                            }
                        } else {
                            if (flower > 0) {
                                RenvivoToast.showSafe("", getString(R.string.publish_s_performance) + flower, R.drawable.toast_flower);
                            } else {
                                RenvivoToast.showSafe("", getString(R.string.publish_s), R.drawable.toast_flower);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //---------统计花数、任务完成情况--------

                if (RenvivoAppction.isParentApp) {
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("commit_homework");
                } else {
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_homework");
                }
            }

        } else if (eventTag == RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL) {//等级更新
            if (state == 0) {
                // The parsed level replaces the shared one only on success; failures keep the old
                // value.
                mDataInitConfig.mUserLevel = UserLevel.parserData(result);
            }
        }
    }


    /**
     * Starts this screen with no extras; it needs none.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, TodayTaskActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute titleAttributes) {
        super.initActivityAttribute(titleAttributes);
        // Right title button shows the rule text; its tap goes to onRightTitleClick.
        titleAttributes.titleContentText = getString(R.string.title_today_task);
        titleAttributes.isTitleLeftButton = true;
        titleAttributes.isTitleRightButton = true;
        titleAttributes.titleRightText = getString(R.string.title_today_task_rule);
    }

    @Override
    protected void onRightTitleClick(View view) {
        // Opens the activity-rule page in the in-app WebView with a localized title.
        super.onRightTitleClick(view);
        //活跃规则
        WebViewActivity.launch(this, "https://app-h5.example/rule/reward/", RenvivoAppction.getApplication().getString(R.string.jxrule), true);
    }


    /*
     * 切换主界面的fragment
     */
    private void sendReplaceFragmentBroadcast(String fragment_index) {
        // Limited to this app's package; fragment_index tells the main screen which page to show,
        // as a string.
        Intent intent_message = new Intent();
        intent_message.setAction("com.renvivo.parents.replace.fragment");
        intent_message.putExtra("fragment_index", fragment_index);
        intent_message.setPackage(RenvivoAppction.getApplication().getPackageName());
        sendBroadcast(intent_message);
    }


    /*
     * 发送finsh报告活动的通知
     */
    private void sendfinshActityBroadcast() {
        // Also limited to this app's package; the report activity is expected to finish on it.
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.finsh.reportactivty");
        intent.setPackage(RenvivoAppction.getApplication().getPackageName());
        sendBroadcast(intent);
    }


    private void finishActivity() {
        this.finish();
    }

    @Override
    public void onItemClick(FlowerModel item) {


        // Tasks are matched by trimmed name against localized strings, so item names must equal
        // resource text exactly; the login task does nothing on tap.
        if ((getString(R.string.today_task_login)).equals(item.name.trim())) {

        } else if (getString(R.string.today_task_send_dynamic).equals(item.name.trim())) {

            MobclickAgent.onEvent(this, "e_c_t_d_publish");
            PublishDynamicActivity.launch(this, true);

        } else if (getString(R.string.today_task_send_dynamic_video).equals(item.name.trim())) {


            // All four permissions must be granted; even then the recorder opens only if the
            // camera can actually be opened.
            PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                @Override
                public void onHasPermission() {
                    if (PermissionUtils.isCameraOpen(TodayTaskActivity.this)) {
                        MobclickAgent.onEvent(TodayTaskActivity.this, "e_c_t_d_p_video");
                        VideoStoreActivity.launch(TodayTaskActivity.this,5);
                    }
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk() {
                    // When a permission was permanently denied, a dialog points the user to
                    // settings, with the app name formatted into the message.
                    SetttingPermissionsDialogUtils.showGotoSettingDialog(TodayTaskActivity.this,
                            String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name)));
                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        } else if ((getString(R.string.today_task_comment)).equals(item.name.trim())) {
            MobclickAgent.onEvent(this, "e_c_t_d_p_comment");

            //点评应该是切到点评的界面
            if (!mDataInitConfig.isParentLogin()) {//家长是没有开启点评的，不发广播
                // Teacher logins only: switch the main screen, close the report activity, then
                // close this one; parents stay here.
                sendReplaceFragmentBroadcast("2");
                sendfinshActityBroadcast();
                this.finishActivity();
            }

        } else if ((getString(R.string.today_task_send_msg)).equals(item.name.trim().trim())) {

            MobclickAgent.onEvent(this, "tt_c_msg");
            // Unlike the other switching tasks, this one has no parent check.
            sendReplaceFragmentBroadcast("3");
            sendfinshActityBroadcast();
            this.finishActivity();

        } else if ((getString(R.string.today_task_share)).equals(item.name.trim())) {
            MobclickAgent.onEvent(this, "e_c_t_d_p_share");

            if (!mDataInitConfig.isParentLogin()) {
                sendReplaceFragmentBroadcast("2");
                sendfinshActityBroadcast();
                this.finishActivity();
            }
        } else if ((getString(R.string.today_task_publish_notice)).equals(item.name.trim())) {

            MobclickAgent.onEvent(this, "tt_c_notice");
            if (!mDataInitConfig.isParentLogin()) {
                sendReplaceFragmentBroadcast("3");
                sendfinshActityBroadcast();
                this.finishActivity();
            }

        } else if ((getString(R.string.today_task_publish_hw)).equals(item.name.trim())) {

            MobclickAgent.onEvent(this, "tt_c_homework");


            // Only the teacher app publishes homework from here.
            if (!RenvivoAppction.isParentApp) {
                // Uses the globally selected class unless it is null or has id "-1", else the
                // first teacher class; with neither, nothing is launched.
                ClassData data = null;
                //班级选取--从全局变量中获取班级  这里注意当变量为-1的时候全局班级重新取值
                if ((RenvivoAppction.getCurrntSelectClass() != null) && !(RenvivoAppction.getCurrntSelectClass().id.equals("-1"))) {
                    data = RenvivoAppction.getCurrntSelectClass();
                }else if ((null == data) && (TeacherLoginData.classes.size() > 0)) {
                    data = TeacherLoginData.classes.get(0);
                }
                //没有可用的班级时不跳转
                if (data != null) {
                    // The request code lets onActivityResult see the published homework.
                    SubmitJobActivity.launchForResult(this, true, data.getId(), HOME_WORK_REQUEST_CODE);
                }
            }

        } else if ((getString(R.string.today_task_review)).equals(item.name.trim())) {
            MobclickAgent.onEvent(this, "e_c_t_d_p_review");
            if (!mDataInitConfig.isParentLogin()) {
                // Parents cannot open the review list from here.
                HomeContactClassListActivity.launch(this);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the homework request is handled, and only when it returns a "job_data" parcelable.
        if (requestCode == HOME_WORK_REQUEST_CODE) {
            if (data != null) {
                HWorkModel workModel = data.getParcelableExtra("job_data");
                if (null != workModel) {
                    PointSystemController pointSystemController = new PointSystemController();
                    // The controller must be initialised with config and handler before
                    // contentRequest; the request tag matches the branch in onEventEnd that shows
                    // the toast and records statistics.
                    pointSystemController.init(mDataInitConfig, new RenvivoHandler(this));
                    pointSystemController.contentRequest(RenvivoMessage.PUBLISH_HOMEWORK_POINTSYSTEM, "addhomework");// 发作业
                }
            }
        }
    }


    private void refreshUI() {
        // Unlike initView, no day check here: the ranking is re-requested and the list is taken
        // straight from stored data.
        String month = sf.format(new Date());
        /*
       班级成绩排名信息
         */
        pushEventNoDialog(new GetReportRankingController(), RenvivoMessage.GETREPORTRANKING, month);

        List<FlowerModel> newlist = FlowerSystemHelp.getLocalFlwerSystemModelT();

        // replaceAll swaps the whole list, where initView only appended to an empty adapter.
        flowerSystemAdapter.replaceAll(newlist);
    }

    private class ActivtiyValueChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored; any other delivery triggers a full refresh.
            if (intent == null)
                return;
            refreshUI();
        }

    }


}
