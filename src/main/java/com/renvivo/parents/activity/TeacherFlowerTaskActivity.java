/*
 * Shows a user's flower points (available and total), today's and newbie flower tasks, and a short
 * list of exchangeable products, each filled from its own request whose reply comes back through
 * onEventEnd keyed by message id. Task rows are FlowerTaskItemView children built from the task
 * reply, and tapping one passes its tag to launch, which either opens another screen or broadcasts
 * a fragment switch and closes this activity. Completion signals arrive as FlowerTaskEvent posts,
 * which are mapped from event type to task tag and applied to the first row that accepts them.
 * Homework published from here comes back through onActivityResult, which requests the point
 * reward and shows it in a toast. The available score is kept in a field so the flower list row
 * can hand it to the exchange screen.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CommodityExchangeAdapter;
import com.renvivo.parents.controller.FlowerTaskController;
import com.renvivo.parents.controller.GetProductListController;
import com.renvivo.parents.controller.GetpointtaskController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.CommodityExchangeMode;
import com.renvivo.parents.data.HWorkModel;
import com.renvivo.parents.data.ResponseFlowerTask;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.FlowerTaskItemView;
import com.renvivo.parents.view.title.TitleHelp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherFlowerTaskActivity extends BaseActivity
        implements CommodityExchangeAdapter.OnCommodityExchangerListener, OnItemClickListener {

    /**
     * Request code passed to SubmitJobActivity; onActivityResult reacts only to results carrying
     * this code.
     */
    public static final int HOME_WORK_REQUEST_CODE = 1000;

    private TextView tvAvailableScore, tvTotalScore;
    /**
     * Set from the OPENUSER_GETPOINTTASK_JF reply and stays 0 until that reply arrives, so an
     * early tap on the flower row passes "0" to the exchange screen.
     */
    private int availableScore = 0;
    /**
     * Both task containers must hold only FlowerTaskItemView children, because onTodayTaskChanged
     * casts every child to that type.
     */
    private ViewGroup mVgTaskToday;
    private LinearLayout mVgNewbieTask;
    private RelativeLayout rlFlowerList;

    private RecyclerView flowerRv;
    private CommodityExchangeAdapter commodityExchangeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_flower_task);
        // Paired with the unregister in onDestroy, so onFlowerTaskEvent receives posts only while
        // this activity exists.
        EventBus.getDefault().register(this);

        initData();
        initView();

        // The score is fetched here and again in onResume, which also runs right after onCreate on
        // the first start.
        requestFlowerNum();
    }

    /**
     * Asks for available and total score without a progress dialog; the reply is handled under
     * OPENUSER_GETPOINTTASK_JF in onEventEnd.
     */
    private void requestFlowerNum() {
        pushEventNoDialog(new GetpointtaskController(), RenvivoMessage.OPENUSER_GETPOINTTASK_JF);
    }

    /**
     * Starts the task-list request with a dialog through pushEvent, then the product-list request.
     */
    private void initData() {
        pushEvent(new FlowerTaskController(), RenvivoMessage.OPENUSER_GETPOINTTASK);

        requestCommodityList();
    }

    private void initView() {
        mVgTaskToday = (ViewGroup) findViewById(R.id.ll_task_today);
        mVgNewbieTask = (LinearLayout) findViewById(R.id.ll_newbie_task);
        rlFlowerList = (RelativeLayout) findViewById(R.id.rlFlowerList);
        tvAvailableScore = (TextView) findViewById(R.id.tvAvailableScore);
        tvTotalScore = (TextView) findViewById(R.id.tvTotalScore);
        // The exchange screen receives the score as a string, taken from the field at click time
        // rather than at setup.
        rlFlowerList.setOnClickListener(v -> FlowerExchangeActivity.Companion
                .launch(TeacherFlowerTaskActivity.this, String.valueOf(availableScore)));

        flowerRv = (RecyclerView) findViewById(R.id.flowerRv);
        flowerRv.setLayoutManager(new LinearLayoutManager(this));
        commodityExchangeAdapter = new CommodityExchangeAdapter(R.layout.item_commodity_exchange);
        flowerRv.setAdapter(commodityExchangeAdapter);
        // This activity is both the exchange-button listener and the row click listener; both lead
        // to the product detail page.
        commodityExchangeAdapter.setOnCommodityExchangerListener(this);
        commodityExchangeAdapter.setOnItemClickListener(this);
    }

    /**
     * Requests only the first page with a page size of 2, so this screen shows a short preview of
     * the product list. If building the JSON fails, the request is never sent.
     */
    private void requestCommodityList() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 2);
            pushEvent(new GetProductListController(), RenvivoMessage.POINT_PRODUCT_LIST, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        // The title depends on whether the app runs as the parent app; the right button always
        // opens the rules page.
        if (RenvivoAppction.isParentApp) {
            activityAttribute.titleContentText = getString(R.string.flower_task);
        } else {
            activityAttribute.titleContentText = getString(R.string.flower_system_performance);
        }
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.flower_system_rule);
        activityAttribute.isTitleLeftButton = true;
    }

    @Override
    protected void onRightTitleClick(View v) {
        // Opens the rules page in a web view and records an analytics event for the tap.
        WebViewActivity.launch(this, "https://h5.app.example/rule/reward/", getString(R.string.jxrule), true);
        MobclickAgent.onEvent(this, "task_rule");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onEventEnd(int whichEvent, int resultState, String resultString) {
        // The dialog is hidden for every reply, including replies to requests that were started
        // without one.
        hideDialog();
        switch (whichEvent) {
            case RenvivoMessage.OPENUSER_GETPOINTTASK:
                if (resultState == 0) {
                    // The reply is parsed with fastjson into a list, and only its first element is
                    // used; a null or empty list leaves both task areas empty and the flower row
                    // untouched.
                    List<ResponseFlowerTask> flowerNumColors = JSON.parseArray(resultString, ResponseFlowerTask.class);
                    if (flowerNumColors != null && !flowerNumColors.isEmpty()) {
                        ResponseFlowerTask responseFlowerTask = flowerNumColors.get(0);
                        // The flower-list row is made clickable once a task reply with content
                        // arrives.
                        rlFlowerList.setClickable(true);

                        ArrayList<ResponseFlowerTask.Task> userTodayList = responseFlowerTask.getToday_task();
                        if (userTodayList != null && !userTodayList.isEmpty()) {
                            // Each today task becomes a row whose click calls launch with the
                            // task's tag. Rows are appended to whatever the container already
                            // holds.
                            for (int i = 0, len = userTodayList.size(); i < len; i++) {
                                FlowerTaskItemView itemView = new FlowerTaskItemView(this);
                                itemView.setData(userTodayList.get(i),
                                        TeacherFlowerTaskActivity.this::launch);
                                mVgTaskToday.addView(itemView);
                            }
                        }

                        // Newbie tasks are built the same way into their own container, so
                        // onFlowerTaskEvent can target them separately.
                        ArrayList<ResponseFlowerTask.Task> userNoviceList = responseFlowerTask.getNovice_task();
                        if (userNoviceList != null && !userNoviceList.isEmpty()) {
                            for (int i = 0, len = userNoviceList.size(); i < len; i++) {
                                FlowerTaskItemView itemView = new FlowerTaskItemView(this);
                                itemView.setData(userNoviceList.get(i),
                                        TeacherFlowerTaskActivity.this::launch);
                                mVgNewbieTask.addView(itemView);
                            }
                        }
                    }
                }
                break;

            // Reply to the point request made in onActivityResult after a homework result came
            // back.
            case RenvivoMessage.PUBLISH_HOMEWORK_POINTSYSTEM:
                if (resultState == 0) {
                    try {
                        // Prefixing with "" turns a null reply into the text "null", which
                        // JSONArray rejects with a JSONException that is caught below; an empty
                        // array fails the same way at getJSONObject(0).
                        JSONArray jsonArray = new JSONArray("" + resultString);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("flower")) {
                            int flowerCount = jsonObject.getInt("flower");
                            // ex_flower is optional and reads as 0 when absent.
                            int ex_FlowerCount = JsonUtils.getInt(jsonObject, "ex_flower", 0);
                            // Example for the parent app: flower 3 and ex_flower 2 show the
                            // extra-flower text with 2 and a total of "5". The teacher app shows
                            // only flowerCount in its toast.
                            if (flowerCount > 0) {
                                if (RenvivoAppction.isParentApp) {
                                    String titleString = getString(R.string.submitted_homework);

                                    String contentString = getString(R.string.flower_congratulations);
                                    if (ex_FlowerCount > 0) {
                                        contentString = String.format(getString(R.string.ex_flower_tips), ex_FlowerCount);
                                    }
                                    String flowerNumString = String.valueOf(flowerCount + ex_FlowerCount);
                                    FlowerCustomizeToast.Companion.show(titleString, contentString, flowerNumString);
                                    // Type 4 has no case in onFlowerTaskEvent, so this screen's
                                    // rows do not change from this post.
                                    EventBus.getDefault().post(new FlowerTaskEvent((byte) 4));
                                } else {
                                    String text = "" + getString(R.string.publish_s_performance) + flowerCount;
                                    RenvivoToast.showSafe("", text, R.drawable.toast_flower);
                                    // Type 8 maps in onFlowerTaskEvent to flower_addhomework, so
                                    // the matching today task row on this screen updates.
                                    EventBus.getDefault().post(new FlowerTaskEvent((byte) 8));
                                }
                            } else {
                                // With zero or fewer flowers, only a plain success toast is shown
                                // and no event is posted.
                                if (RenvivoAppction.isParentApp) {
                                    RenvivoToast.showSafe("", getString(R.string.commit_s), 0);
                                } else {
                                    RenvivoToast.showSafe("", getString(R.string.publish_s), 0);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Recorded locally whenever the reply state is 0, even if the JSON parse above
                    // failed.
                    if (RenvivoAppction.isParentApp) {
                        FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("commit_homework");
                    } else {
                        FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_homework");
                    }
                }
                break;

            case RenvivoMessage.POINT_PRODUCT_LIST:
                if (resultState == 0) {
                    try {
                        // The product reply is an object holding a "list" array; each entry is
                        // turned into a CommodityExchangeMode by parseData.
                        JSONObject data = new JSONObject(resultString);
                        JSONArray jsonArray = JsonUtils.getJSONArray(data, "list");
                        List<CommodityExchangeMode> commodityList = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CommodityExchangeMode commodityExchangeMode = new CommodityExchangeMode().parseData(jsonObject);
                                commodityList.add(commodityExchangeMode);
                            }
                        }

                        // An empty result hides both the header row and the list. addData appends,
                        // so repeated replies would extend the list.
                        if (commodityList.size() > 0) {
                            rlFlowerList.setVisibility(View.VISIBLE);
                            flowerRv.setVisibility(View.VISIBLE);
                            commodityExchangeAdapter.addData(commodityList);
                        } else {
                            rlFlowerList.setVisibility(View.GONE);
                            flowerRv.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The score reply is an array whose first element carries both scores, and missing
            // fields read as 0. Any exception is caught, so a bad reply leaves the previous texts
            // in place.
            case RenvivoMessage.OPENUSER_GETPOINTTASK_JF:
                if (resultState == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(resultString);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // Kept in the field so the flower-row click can pass the current
                            // score.
                            availableScore = JsonUtils.getInt(jsonObject, "availableScore", 0);
                            int total = JsonUtils.getInt(jsonObject, "totalScore", 0);

                            tvTotalScore.setText(String.valueOf(total));
                            tvAvailableScore.setText(String.valueOf(availableScore));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Dispatches a task row tap by its tag, and most branches record an analytics event first. For
     * flower_videoAction the event is recorded only after permissions and the camera check pass.
     * An unknown tag does nothing.
     */
    private void launch(@NonNull String qtag) {
        switch (qtag) {
            case "flower_addhomework": {
                MobclickAgent.onEvent(this, "tt_c_homework");
                // Teacher app only: uses the selected class unless it is null or has id "-1",
                // otherwise the first class in TeacherLoginData; if neither exists, nothing opens.
                if (!RenvivoAppction.isParentApp) {
                    ClassData currentClassData = null;
                    if (RenvivoAppction.getCurrntSelectClass() != null
                            && !RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                        currentClassData = RenvivoAppction.getCurrntSelectClass();
                    }
                    if (currentClassData == null && TeacherLoginData.classes.size() > 0) {
                        currentClassData = TeacherLoginData.classes.get(0);
                    }
                    if (currentClassData != null) {
                        SubmitJobActivity.launchForResult(this, true, currentClassData.getId(),
                                HOME_WORK_REQUEST_CODE);
                    }
                }
                break;
            }
            case "flower_addNotify": {
                MobclickAgent.onEvent(this, "tt_c_notice");
                // For non-parent logins, switches the host to fragment index "3", asks the report
                // activity to close, then finishes this one; parent logins only get the analytics
                // event.
                if (!mDataInitConfig.isParentLogin()) {
                    sendReplaceFragmentBroadcast("3");
                    sendfinshActityBroadcast();
                    finishActivity();
                }
                break;
            }
            case "flower_addMessage": {
                MobclickAgent.onEvent(this, "tt_c_msg");
                // Unlike flower_addNotify, this branch runs for both parent and teacher logins.
                sendReplaceFragmentBroadcast("3");
                sendfinshActityBroadcast();
                finishActivity();
                break;
            }
            case "flower_review": {
                MobclickAgent.onEvent(this, "e_c_t_d_p_review");

                // 家长不支持
                if (!mDataInitConfig.isParentLogin()) {
                    // Opens the class list only for non-parent logins.
                    HomeContactClassListActivity.launch(TeacherFlowerTaskActivity.this);
                }
                break;
            }
            case "flower_share": {
                MobclickAgent.onEvent(this, "e_c_t_d_p_share");

                // 家长不支持
                if (!mDataInitConfig.isParentLogin()) {
                    // Same close-and-switch sequence as flower_addNotify, but with fragment index
                    // "2".
                    sendReplaceFragmentBroadcast("2");
                    sendfinshActityBroadcast();
                    finishActivity();
                }
                break;
            }
            case "flower_noVideoAction": {
                MobclickAgent.onEvent(this, "e_c_t_d_publish");
                PublishDynamicActivity.launch(TeacherFlowerTaskActivity.this, true);
                break;
            }
            case "flower_videoAction": {
                // Asks for audio, camera and storage together. Once granted, the recorder opens
                // only if PermissionUtils reports the camera usable. If the user blocked any of
                // these permanently, a dialog with the app name inserted points to the system
                // settings.
                PermissionUtil.checkPermission(this/* 上下文 */, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                if (PermissionUtils.isCameraOpen(TeacherFlowerTaskActivity.this)) {
                                    MobclickAgent.onEvent(TeacherFlowerTaskActivity.this, "e_c_t_d_p_video");
                                    VideoStoreActivity.launch(TeacherFlowerTaskActivity.this, 5);
                                }
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(TeacherFlowerTaskActivity.this,
                                        String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im),
                                                RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            }
            case "flower_addComment": {
                MobclickAgent.onEvent(this, "e_c_t_d_p_comment");

                // 家长不支持
                if (!mDataInitConfig.isParentLogin()) {
                    // Same switch to fragment index "2" as flower_share, also skipped for parent
                    // logins.
                    sendReplaceFragmentBroadcast("2");
                    sendfinshActityBroadcast();
                    finishActivity();
                }
                break;
            }

            case "flower_uploadUserAvatar": {
                // The profile screen opens only once the user level has been loaded into the
                // config.
                if (mDataInitConfig.mUserLevel != null) {
                    NewUserInfoActivity.launch(TeacherFlowerTaskActivity.this);
                    MobclickAgent.onEvent(this, "task_task", "updateAvatar");
                }
                break;
            }
        }
    }

    private void finishActivity() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the score on each return to this screen, for example after an exchange or a
        // finished task.
        requestFlowerNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the homework result regardless of resultCode, but needs a returned intent with
        // an HWorkModel under "job_data". The point request uses PUBLISH_HOMEWORK_POINTSYSTEM, the
        // id handled in onEventEnd.
        if (requestCode == HOME_WORK_REQUEST_CODE && data != null) {
            HWorkModel model = data.getParcelableExtra("job_data");
            if (model != null) {
                PointSystemController pointSystemController = new PointSystemController();
                pointSystemController.init(mDataInitConfig, new RenvivoHandler(this));
                pointSystemController.contentRequest(RenvivoMessage.PUBLISH_HOMEWORK_POINTSYSTEM, "addhomework");
            }
        }
    }

    /**
     * setPackage keeps the broadcast inside this app; the receiver reads the index from the
     * "fragment_index" extra.
     */
    private void sendReplaceFragmentBroadcast(String fragmentName) {
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.replace.fragment");
        intent.putExtra("fragment_index", fragmentName);
        intent.setPackage(this.getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Also limited to this app's package; sent before finishing so the other activity can close at
     * the same time.
     */
    private void sendfinshActityBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.finsh.reportactivty");
        intent.setPackage(this.getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Walks the rows in order and stops at the first one whose update accepts the tag. For
     * example, with rows for flower_review and then flower_share, the tag "flower_share" is
     * refused by the first row and taken by the second.
     */
    private void onTodayTaskChanged(ViewGroup container, String qTag) {
        int len = container.getChildCount();
        for (int i = 0; i < len; i++) {
            FlowerTaskItemView itemView = (FlowerTaskItemView) container.getChildAt(i);
            //return true means: success to update
            if (itemView.update(qTag)) {
                break;
            }
        }
    }

    /**
     * Plain launch with no extras; all data is fetched in onCreate and onResume.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, TeacherFlowerTaskActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onProductCommodityExchangerClick(int position) {
        // Builds the detail URL by appending "&id=" and the int passed in to the product detail
        // base URL.
        String url = UrlModule.getProductDetails() + "&id=" + position;
        WebPaymentActivity.launch(this, url, RenvivoAppction.getApplication().getString(R.string.prodect_detail));
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Takes the id from the tapped item; for example, id 42 gives the base URL followed by
        // "&id=42".
        CommodityExchangeMode mode = (CommodityExchangeMode) adapter.getItem(position);
        int id = mode.getId();
        String url = UrlModule.getProductDetails() + "&id=" + id;
        WebPaymentActivity.launch(this, url, RenvivoAppction.getApplication().getString(R.string.prodect_detail));
    }

    /**
     * Delivered on the main thread so the rows can be updated directly. Types 2, 3 and 8 to 12
     * target today's tasks, type 5 targets the newbie avatar task, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowerTaskEvent(FlowerTaskEvent event) {
        switch (event.getType()) {
            case 11:
                onTodayTaskChanged(mVgTaskToday, "flower_review");
                break;
            case 2:
                onTodayTaskChanged(mVgTaskToday, "flower_noVideoAction");
                break;
            case 3:
                onTodayTaskChanged(mVgTaskToday, "flower_videoAction");
                break;
            case 12:
                onTodayTaskChanged(mVgTaskToday, "flower_addComment");
                break;

            case 8:
                onTodayTaskChanged(mVgTaskToday, "flower_addhomework");
                break;
            case 9:
                onTodayTaskChanged(mVgTaskToday, "flower_addNotify");
                break;
            case 10:
                onTodayTaskChanged(mVgTaskToday, "flower_addMessage");
                break;
            case 5:
                onTodayTaskChanged(mVgNewbieTask, "flower_uploadUserAvatar");
                break;
        }
    }
}
