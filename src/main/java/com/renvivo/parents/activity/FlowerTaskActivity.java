/*
 * Shows a flower task screen that starts two requests on creation, one for the point task summary
 * and one for the first two exchangeable products. The replies fill the totals, three task lists
 * and the product list. Tapping a task view calls launch with its code, which opens another
 * screen, finishes this one, or sets a flag that onResume turns into a reward request. Reward
 * replies, sign-in replies and EventBus FlowerTaskEvents call onTodayTaskChanged to update the
 * matching task view. A registered broadcast receiver refreshes the user level kept in the shared
 * config.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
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
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.CommodityExchangeMode;
import com.renvivo.parents.data.OperationalActivitiesModel;
import com.renvivo.parents.data.ResponseFlowerTask;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.react.YunBaoGameRNActivity;
import com.renvivo.parents.utils.AppNativeJumpUtils;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.NoticeUtils;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.FlowerTaskItemView;
import com.renvivo.parents.view.FlyBanner2;
import com.renvivo.parents.view.UnifiedAdBannerView;
import com.renvivo.parents.view.title.TitleHelp;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

/**
 * 摇花任务页面
 */
public class FlowerTaskActivity extends BaseActivity implements CommodityExchangeAdapter.OnCommodityExchangerListener, com.chad.library.adapter.base.listener.OnItemClickListener {

    private RelativeLayout rlFlowerList;
    private ViewGroup mVgTaskToday;
    private LinearLayout llContinuousTaskRoot;
    private LinearLayout llContinuousTask;
    private LinearLayout mVgNewbieTask;
    private FlyBanner2 operationPositonAd;
    private RelativeLayout operationPositonAdContainer;
    private UnifiedAdBannerView mUnifiedAdBannerView;
    /**
     * Registered in initReceiver and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private ActivityValueChangeBroadCast mReceiver;
    /**
     * Created in initData before the receiver is registered, because the receiver reuses it for
     * every user-level refresh.
     */
    private UserLevelController mController;
    /**
     * Stays "0" until the task reply arrives, so tapping the flower list row earlier passes "0" to
     * the exchange screen.
     */
    private String availableScore = "0";

    private TextView mTvFlowerTotal;
    private TextView mTvMyGetFlower;
    private TextView mTvContributionRate;
    private CommodityExchangeAdapter commodityExchangeAdapter;
    /**
     * Set when the store page is opened and read in onResume, so returning from the store sends
     * one reward request and then clears the flag.
     */
    private boolean isAddAppStoreIntegral = false;
    private boolean isAddOpenNoticeIntegral = false;

    /**
     * Each EventBus and receiver registration here has a matching unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_task);
        EventBus.getDefault().register(this);
        initData();
        initView();
        initReceiver();
    }

    private void initData() {
        mController = new UserLevelController();
        // The reply comes back as a Message whose what equals OPENUSER_GETPOINTTASK, and
        // callbackMessages builds the task lists from it.
        pushEvent(new FlowerTaskController(), RenvivoMessage.OPENUSER_GETPOINTTASK);
        // Unlike the task request, this reply is handled in onEventEnd under POINT_PRODUCT_LIST.
        requestCommodityList();
    }

    private void initView() {
        // The id llContinuousTask is the whole section that is shown or hidden, while
        // ll_continuous_task below is the inner list that receives the item views.
        llContinuousTaskRoot = findViewById(R.id.llContinuousTask);
        mTvFlowerTotal =  findViewById(R.id.tv_flower_total);
        // The totals start as zero placeholders and are overwritten only when a non-empty task
        // reply is parsed.
        mTvFlowerTotal.setText("0");
        mTvMyGetFlower = findViewById(R.id.tv_my_get_flower);
        mTvMyGetFlower.setText(createSpannableStringBuilder(R.string.my_get_flower, "0"));
        mTvContributionRate = findViewById(R.id.tv_contribution_rate);
        mTvContributionRate.setText(createSpannableStringBuilder(R.string.contribution_rate, "0"));
        operationPositonAdContainer = findViewById(R.id.card_view);
        operationPositonAd = findViewById(R.id.operation_positon_ad);
        mUnifiedAdBannerView = findViewById(R.id.bannerView);
        mVgTaskToday = findViewById(R.id.ll_task_today);
        mVgNewbieTask = findViewById(R.id.ll_newbie_task);
        llContinuousTask = findViewById(R.id.ll_continuous_task);
        // Runs last among the view lookups because it uses the banner container, the banner and
        // the unified ad view found above.
        loadOperationnalActiviesInfo();

        rlFlowerList = findViewById(R.id.rlFlowerList);
        // The lambda reads availableScore at click time, so it always passes the most recent value
        // from the task reply.
        rlFlowerList.setOnClickListener(v -> FlowerExchangeActivity.Companion.launch(FlowerTaskActivity.this, availableScore));

        RecyclerView flowerRv = findViewById(R.id.flowerRv);
        flowerRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and onEventEnd appends to it. This activity is both the
        // exchange listener and the item click listener, and both open the same product details
        // page.
        commodityExchangeAdapter = new CommodityExchangeAdapter(R.layout.item_commodity_exchange);
        flowerRv.setAdapter(commodityExchangeAdapter);
        commodityExchangeAdapter.setOnCommodityExchangerListener(this);
        commodityExchangeAdapter.setOnItemClickListener(this);
    }

    private void requestCommodityList() {
        try {
            JSONObject json = new JSONObject();
            json.put("pageNum", 1);
            // Only page 1 with two items is requested, so at most two products appear unless the
            // reply holds more.
            json.put("pageSize", 2);
            pushEvent(new GetProductListController(), RenvivoMessage.POINT_PRODUCT_LIST, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initReceiver() {
        mReceiver = new ActivityValueChangeBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvivo.parents.activrtyvalue.change");
        // Because of the broadcast permission, only senders holding BROADCAST_PERMISSION_DISC
        // reach the receiver, and a null handler means onReceive runs on the main thread.
        registerReceiver(mReceiver, intentFilter, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC, null);
    }

    /**
     * The title text depends on the isParentApp flag, while the right-hand rule button is always
     * shown and handled by onRightTitleClick.
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        if (RenvivoAppction.isParentApp) {
            attribute.titleContentText = getString(R.string.flower_task);
        } else {
            attribute.titleContentText = getString(R.string.flower_system_performance);
        }
        attribute.isTitleRightButton = true;
        attribute.titleRightText = getString(R.string.flower_system_rule);
        attribute.isTitleLeftButton = true;
    }

    @Override
    protected void onRightTitleClick(View v) {
        WebViewActivity.launch(this, "https://h5.example/rule/flower/", getString(R.string.flower_rule), true);
        MobclickAgent.onEvent(this, "task_rule");
    }

    /**
     * Dropping either unregister would keep this destroyed activity referenced by EventBus or by
     * the system.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mReceiver);
    }

    /**
     * 加载运营活动信息
     */
    private void loadOperationnalActiviesInfo() {
        // In these cases the operation container is hidden and the unified ad banner is not loaded
        // either.
        if (!RenvivoAppction.isParentApp || DataInitConfig.isHideLaosModel) {
            operationPositonAdContainer.setVisibility(View.GONE);
            return;
        }
        // Without login data the method returns early, so both the container and the ad banner
        // keep their layout state.
        if (mDataInitConfig == null || mDataInitConfig.getParentLoginData() == null) {
            return;
        }
        OperationalActivitiesModel activitiesModel = mDataInitConfig.getParentLoginData().operationalActivitiesModel;
        // With no banners at all, the unified ad banner is loaded in place of the operation
        // banner.
        if (activitiesModel.banners.size() == 0) {
            operationPositonAdContainer.setVisibility(View.GONE);
            mUnifiedAdBannerView.loadFlowerTask();
            return;
        }
        boolean isShow = false;
        // Only the first banner whose location is 13 is used, because the loop breaks after
        // handling it.
        for (int i = 0; i < activitiesModel.banners.size(); i++) {
            OperationalActivitiesModel.Banner banner = activitiesModel.banners.get(i);
            if (banner.location != 13) {
                continue;
            }

            // images holds one entry per graphic in the same order, so a tapped position indexes
            // graphics directly. For example, with 3 graphics a tap at position 2 opens
            // graphics.get(2).link.
            final List<OperationalActivitiesModel.Banner.Graphic> graphics = banner.graphics;
            final ArrayList<String> images = new ArrayList<>();
            for (int j = 0; j < graphics.size(); j++) {
                images.add(graphics.get(j).imag);
            }

            if (images.size() > 0) {
                operationPositonAd.setImagesUrl(images);
            }

            // This click statistic reuses the banner id and the same two codes as the display
            // statistic below.
            operationPositonAd.setOnItemClickListener(position -> {
                MobclickAgent.onEvent(FlowerTaskActivity.this, "task_banner");
                new OperationalActivitiesStatisticsUtils().uploadNomalOperationalActivitiesInfo(String.valueOf(banner.id), "5", "2");
                // The bounds check keeps a position outside graphics from throwing, and an empty
                // link opens nothing.
                if (graphics.size() > position) {
                    String link = graphics.get(position).link;
                    if (!TextUtils.isEmpty(link)) {
                        linkSkipFunction(link);
                    }
                }
            });

            // A matched banner with no images falls back to the unified ad banner, just as a
            // missing banner does.
            if (images.size() == 0) {
                operationPositonAdContainer.setVisibility(View.GONE);
                mUnifiedAdBannerView.loadFlowerTask();
            } else {
                UMengUtils.pushEvent("y_diet_banner_success", String.valueOf(banner.id));
                operationPositonAdContainer.setVisibility(View.VISIBLE);
                new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(banner.id), "5", "2");
                isShow = true;
            }
            break;
        }
        // isShow is still false here when no banner had location 13 or the matched one had no
        // images.
        if (!isShow) {
            operationPositonAdContainer.setVisibility(View.GONE);
            mUnifiedAdBannerView.loadFlowerTask();
        }
    }

    /**
     * 跳转广告链接
     */
    private void linkSkipFunction(String link) {
        // Links fall into three forms; a link that matches none of them is ignored.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // The app id is the text between the first ':' and the first '#', and the params are
        // everything after the '#'. For example, "miniapp:abc#p=1" gives id "abc" and params
        // "p=1".
        if (link.startsWith("miniapp")) { // 跳转小程序
            int indexPrefix = link.indexOf(":");
            int indexSuffix = link.indexOf("#");
            // If the link has no '#', indexSuffix is -1 and the link is skipped, as it is when the
            // '#' comes before the ':'.
            if (indexSuffix > indexPrefix) {
                String appID = link.substring(indexPrefix + 1, indexSuffix);
                String appParams = link.substring(indexSuffix + 1);
                AppletJumpUtils.appletJump(this, appID, appParams);
            }
        } else if (link.startsWith("http")) { // 跳转H5页面
            // Because the test is startsWith("http"), https links open here as well.
            WebViewActivity.launch(this, link, "");
        } else if (AppNativeJumpUtils.isNativeJump(link)) {
            AppNativeJumpUtils.nativeJump(this, mDataInitConfig, link);
        }
    }

    /**
     * Builds the number enlarged 1.5 times, followed by the string resource at normal size. For
     * s="12" the span covers 0 to 2.
     */
    private SpannableStringBuilder createSpannableStringBuilder(int text, String s) {
        SpannableStringBuilder textString = new SpannableStringBuilder(s);
        int length1 = s.length();
        textString.setSpan(new RelativeSizeSpan(1.5F), 0, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text appended at the span's end does not grow, so the
        // label stays at normal size.
        textString.append(getString(text));
        return textString;
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // The dialog is hidden for every message, but only the task reply is parsed here.
        hideDialog();
        if (RenvivoMessage.OPENUSER_GETPOINTTASK == msg.what) {
            // The reply is a JSON array and only its first element is used. A null or empty array
            // leaves all views at their placeholders.
            List<ResponseFlowerTask> responseFlowerTaskList = JSON.parseArray(msg.obj.toString(), ResponseFlowerTask.class);
            if (responseFlowerTaskList == null || responseFlowerTaskList.isEmpty()) {
                return super.callbackMessages(msg);
            }
            ResponseFlowerTask responseFlowerTask = responseFlowerTaskList.get(0);
            rlFlowerList.setClickable(true);
            //可用积分
            availableScore = responseFlowerTask.getAvailable_score();
            //总共摇花数
            mTvFlowerTotal.setText(responseFlowerTask.getBy_flower_total());
            //我摇到的花
            String myGetFlowerString = responseFlowerTask.getMy_flower_total();
            // The same builder as in initView is used here, so the reply's number is enlarged and
            // the label is not.
            mTvMyGetFlower.setText(createSpannableStringBuilder(R.string.my_get_flower, myGetFlowerString));
            //贡献率
            String contribution = responseFlowerTask.getContribution();
            mTvContributionRate.setText(createSpannableStringBuilder(R.string.contribution_rate, contribution));

            //今日任务
            ArrayList<ResponseFlowerTask.Task> taskList = responseFlowerTask.getToday_task();
            // Item views are added to the containers without clearing them first, so each task
            // reply adds a full set of rows.
            if (taskList != null && !taskList.isEmpty()) {
                int size = taskList.size();
                for (int i = 0; i < size; i++) {
                    FlowerTaskItemView itemView = new FlowerTaskItemView(this);
                    // launch receives the task code string when the item view invokes the
                    // callback.
                    itemView.setData(taskList.get(i), this::launch);
                    mVgTaskToday.addView(itemView);
                }
            }

            //新手任务
            List<ResponseFlowerTask.Task> list = responseFlowerTask.getNovice_task();
            if (list != null && !list.isEmpty()) {
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    FlowerTaskItemView itemView = new FlowerTaskItemView(this);
                    itemView.setData(list.get(i), this::launch);
                    mVgNewbieTask.addView(itemView);
                }
            }

            //相关任务
            List<ResponseFlowerTask.Task> relatedTaskList = responseFlowerTask.getGame_task();
            if (relatedTaskList != null && !relatedTaskList.isEmpty()) {
                // Only this section is hidden when it has no tasks; the today and newbie
                // containers stay visible even when empty.
                llContinuousTaskRoot.setVisibility(View.VISIBLE);
                int length = relatedTaskList.size();
                for (int i = 0; i < length; i++) {
                    ResponseFlowerTask.Task task = relatedTaskList.get(i);
                    // The flag is set before setData so the view is bound with statistics already
                    // hidden for this task.
                    if ("flower_cows_game".equals(task.getCode())) {
                        task.setHideStatistics(true);
                    }
                    FlowerTaskItemView itemView = new FlowerTaskItemView(this);
                    itemView.setData(task, this::launch);
                    llContinuousTask.addView(itemView);
                }
            } else {
                llContinuousTaskRoot.setVisibility(View.GONE);
            }
        }


        // The task branch always falls through to the superclass, just as the early return on an
        // empty list does.
        return super.callbackMessages(msg);
    }

    @Override
    protected void onEventEnd(int requestId, int statusCode, String result) {
        // In every branch a statusCode of 0 means success; any other code is dropped without a
        // message.
        hideDialog();
        switch (requestId) {
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL:
                if (statusCode == 0) {
                    // The stored level is what the flower_uploadUserAvatar task checks for
                    // non-null before opening the profile screen.
                    mDataInitConfig.mUserLevel = UserLevel.parserData(result);
                }
                break;
            // This id matches the one requestSignInData sends.
            case 992:
                if (statusCode == 0) {
                    String signInDate = CalendarUtil.getNowTime("yyyy-MM-dd");
                    // The key is the user id, plus "last_sign_time", plus the baby id, and the
                    // value is today's date. launch reads the same key, so a second tap on the
                    // same day opens the sign-in screen without another request.
                    mDataInitConfig.getSharedPreferences().edit().putString(mDataInitConfig.getUserId() + "last_sign_time" + mDataInitConfig.getParentLoginData().Baby.id, signInDate).apply();
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("first_login");
                    // The sign-in screen opens on every successful reply, before the reward is
                    // parsed.
                    NewSigninActivity.launch(this);
                    try {
                        JSONArray data = new JSONArray(result);
                        if (data.length() > 0) {
                            String drawable_title = getString(R.string.attendanca_sign_already);
                            String drawable_message = getString(R.string.attendanca_sign_already_content);

                            JSONObject jsonObject = data.getJSONObject(0);
                            int exFlower = jsonObject.optInt("ex_flower");

                            // With extra flowers the message switches to the dynamic text built
                            // from sign_days and ex_flower. optInt returns 0 for a missing key.
                            if (exFlower != 0) {
                                drawable_message = getString(R.string.attendanca_sign_already_content_dynamic, jsonObject.optInt("sign_days"), exFlower);
                            }

                            // The toast shows flower plus exFlower, for example 5 + 2 shows "7".
                            // When flower is 0 there is no toast and the sign task view is not
                            // updated.
                            int flower = jsonObject.optInt("flower");
                            if (flower > 0) {
                                FlowerCustomizeToast.Companion.show(drawable_title, drawable_message, String.valueOf(flower + exFlower));
                                //更新点击任务的状态
                                onTodayTaskChanged(mVgTaskToday, "flower_sign");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //单个任务摇花回调
            case RenvivoMessage.POINTSYSTEM_APP_STORE:
                // The task view is updated on success before the body is parsed, so it changes
                // even if the JSON is malformed.
                if (statusCode == 0) {
                    if (mVgTaskToday != null) {
                        onTodayTaskChanged(mVgTaskToday, "flower_app_praise");
                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            if (jsonArray.length() > 0) {
                                String msg = getString(R.string.app_haoping);
                                String msg_tips = getString(R.string.flower_congratulations);

                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                int flower = jsonObject.optInt("flower");
                                int exFlower = jsonObject.optInt("ex_flower");

                                // The default congratulation text is replaced only when ex_flower
                                // is positive, and a toast appears only when flower is positive.
                                if (exFlower > 0) {
                                    msg_tips = String.format(getString(R.string.ex_flower_tips), exFlower);
                                }

                                if (flower > 0) {
                                    FlowerCustomizeToast.Companion.show(msg, msg_tips, String.valueOf(flower + exFlower));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // This follows the same update-then-toast pattern as the store reward, but for the
            // notification task.
            case RenvivoMessage.POINTSYSTEM_OPEN_NOTICE:
                if (statusCode == 0) {
                    if (mVgTaskToday != null) {
                        onTodayTaskChanged(mVgTaskToday, "flower_open_notify");
                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            if (jsonArray.length() > 0) {
                                String msg = getString(R.string.open_notice_msg_sucessful);
                                String msg_tips = getString(R.string.flower_congratulations);

                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                int flower = jsonObject.optInt("flower");
                                int exFlower = jsonObject.optInt("ex_flower");

                                if (exFlower > 0) {
                                    msg_tips = String.format(getString(R.string.ex_flower_tips), exFlower);
                                }

                                if (flower > 0) {
                                    FlowerCustomizeToast.Companion.show(msg, msg_tips, String.valueOf(flower + exFlower));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Each element of "list" is parsed by parseData and appended. A reply without "list"
            // throws inside getJSONArray, so nothing is added.
            case RenvivoMessage.POINT_PRODUCT_LIST:
                if (statusCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CommodityExchangeMode> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            CommodityExchangeMode modeData = new CommodityExchangeMode();
                            list.add(modeData.parseData(data));
                        }
                        // addData appends rather than replaces, so repeated replies accumulate
                        // rows.
                        commodityExchangeAdapter.addData(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }


    }


    private void launch(String code) {
        // Codes with no matching case do nothing. Several branches broadcast a fragment index and
        // a finish signal, then finish this screen.
        switch (code) {
            //签到
            case "flower_sign":
                // Any exception while reading the stored date, such as from null login data, is
                // caught, so the analytics event below is still sent.
                try {
                    DataInitConfig dataInitConfig = DataInitConfig.getInstance();
                    String loginTime = dataInitConfig.getSharedPreferences().
                            getString(dataInitConfig.getUserId() + "last_sign_time" + dataInitConfig.getParentLoginData().Baby.id, "");
                    String nowLoginTime = CalendarUtil.getNowTime("yyyy-MM-dd");

                    // If the stored date already equals today, the sign-in screen opens without a
                    // request; otherwise the sign-in request is sent.
                    if (nowLoginTime.equals(loginTime)) {
                        NewSigninActivity.launch(this);
                    } else {
                        ALog.dToFile("ParentHomePageFragment", "家长端首页点击签到按钮,签到时间" + nowLoginTime);
                        requestSignInData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MobclickAgent.onEvent(this, "task_task", "check_in");
                break;
            //发布图文动态
            case "flower_noVideoAction":
                PublishDynamicActivity.launch(this, true);
                MobclickAgent.onEvent(this, "task_task", "imageFeed");
                break;
            //发布视频动态
            case "flower_videoAction":
                // All four permissions must be granted, and even then the recorder opens only when
                // isCameraOpen also returns true.
                PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        // When the camera check fails, nothing opens and no analytics event is
                        // sent.
                        if (PermissionUtils.isCameraOpen(FlowerTaskActivity.this)) {
                            MobclickAgent.onEvent(FlowerTaskActivity.this, "task_task", "videoFeed");
                            VideoStoreActivity.launch(FlowerTaskActivity.this, 5);
                        }
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(FlowerTaskActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name)));
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            //发表评论
            case "flower_addComment":
                // Both branches finish the screen. Without a parent login the index is "2",
                // otherwise it is "0", and only the logged-in branch sends the comment event.
                if (!DataInitConfig.getInstance().isParentLogin()) {
                    sendReplaceFragmentBroadcast("2");
                    sendfinshActityBroadcast();
                    finish();
                } else {
                    MobclickAgent.onEvent(this, "task_task", "comment");
                    sendReplaceFragmentBroadcast("0");
                    sendfinshActityBroadcast();
                    finish();
                }
                break;
            //分享动态
            case "flower_share":
                MobclickAgent.onEvent(this, "task_task", "share");
                // Share sends its analytics event before the login check, so it is logged in both
                // branches.
                if (!DataInitConfig.getInstance().isParentLogin()) {
                    sendReplaceFragmentBroadcast("2");
                    sendfinshActityBroadcast();
                    finish();
                } else {
                    sendReplaceFragmentBroadcast("0");
                    sendfinshActityBroadcast();
                    finish();
                }
                break;
            //提交作业
            case "flower_submithomework":
                // Outside the parent app this task does nothing.
                if (RenvivoAppction.isParentApp) {
                    HWorkListActivity.launch(this, "");
                    MobclickAgent.onEvent(this, "task_task", "task");
                }
                break;
            //阅读任务
            case "flower_read":
                // The read task is blocked with a toast when the hide flag is set or
                // localLanguageIsLo returns true.
                if (DataInitConfig.isHideLaosModel || MultiLanguageUtil.localLanguageIsLo()) {
                    ToastUtils.showShortToast(R.string.features_un_open);
                    return;
                }
                MobclickAgent.onEvent(this, "task_task", "read");
                sendReplaceFragmentBroadcast("5");
                sendfinshActityBroadcast();
                finish();

                break;
            //上传头像
            case "flower_uploadUserAvatar":
                // Nothing happens until the receiver has loaded mUserLevel through onEventEnd.
                if (mDataInitConfig.mUserLevel != null) {
                    NewUserInfoActivity.launch(this);
                    MobclickAgent.onEvent(this, "task_task", "updateAvatar");
                }
                break;
            //邀请家庭成员
            case "flower_invite_family":
                // A failed audit status shows a warning and stops before the invite screen opens.
                if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.hp_jump_review), getString(R.string.approved_detail));
                    return;
                }
                InviteFamilyListActivity.launch(this, true);
                MobclickAgent.onEvent(this, "task_task", "invite");

                break;
            //绑定微信
            case "flower_bind_wx":
                if (DataInitConfig.isHideLaosModel || MultiLanguageUtil.localLanguageIsLo()) {
                    ToastUtils.showShortToast(R.string.features_un_open);
                    return;
                }

                // As with invite, a failed audit check stops here, but it uses the settings
                // wording for the warning.
                if (!UserStateUtils.auditStatusIsSuccessful(DataInitConfig.getInstance())) {
                    RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getResources().getString(R.string.setting_unaudit), getResources().getString(R.string.setting_audit_pass));
                    return;
                }
                UMengUtils.pushEvent("settings_bind");
                MobclickAgent.onEvent(this, "task_task", "wechat");
                SocialAccountActivity.launch(this);
                break;
            //应用商店好评
            case "flower_app_praise":
                skipAppStore();
                break;
            // The reward request is not sent here; onResume sends it once the user returns from
            // the notification settings.
            case "flower_open_notify":
                NoticeUtils.INSTANCE.gotoNotificationSetting(this);
                isAddOpenNoticeIntegral = true;
                break;
            // Both content codes use fragment index "5" and act only in the parent app.
            case "flower_content_audio":
            case "flower_content_video":
                if (RenvivoAppction.isParentApp) {
                    sendReplaceFragmentBroadcast("5");
                    sendfinshActityBroadcast();
                    finish();
                }
                break;
            // The game screen is started before this screen finishes, so the game takes over in
            // its place.
            case "flower_cows_game": {
                YunBaoGameRNActivity.start(this, "MarketIndex");
                finish();
            }
            break;
        }
    }

    // 跳转应用市场好评
    private void skipAppStore() {
        // The store page is addressed by this app's package name.
        try {
            Uri appUri = Uri.parse("market://details?id=" + RenvivoAppction.getApplication().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, appUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The flag is set only after startActivity returns, so a device with no store reaches
            // the catch, shows a toast and sends no reward request.
            isAddAppStoreIntegral = true;
        } catch (Exception e) {
            ToastUtils.showLongToastSafe(RenvivoAppction.getApplication().getString(R.string.app_store_empty));
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume after onCreate both flags are false, so nothing is sent.
        if (isAddAppStoreIntegral) {
            String eventCode = "flower_app_praise ";
            pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_APP_STORE, eventCode);
            // Clearing each flag right after its request keeps later resumes from sending it
            // again.
            isAddAppStoreIntegral = false;
        }
        if (isAddOpenNoticeIntegral) {
            String eventCode = "flower_open_notify";
            pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_OPEN_NOTICE, eventCode);
            isAddOpenNoticeIntegral = false;
        }
    }

    //签到接口
    private void requestSignInData() {
        // Offline, only a toast is shown and the stored sign date stays as it was.
        if (NetWorkStateUtils.checkNetworkState(this)) {
            pushEventNoDialog(new PointSystemController(), 992, "sign");
        } else {
            ToastUtils.showShortToast(R.string.network_disconnect);
        }
    }

    private void sendReplaceFragmentBroadcast(String index) {
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.replace.fragment");
        intent.putExtra("fragment_index", index);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void sendfinshActityBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.finsh.reportactivty");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * 任务状态改变
     *
     * @param parent parent
     * @param code   任务code
     */
    private void onTodayTaskChanged(ViewGroup parent, String code) {
        // Every child is cast to FlowerTaskItemView, which holds because callbackMessages adds
        // only those views to these containers.
        int length = parent.getChildCount();
        for (int i = 0; i < length; i++) {
            FlowerTaskItemView task = (FlowerTaskItemView) parent.getChildAt(i);
            // The walk stops at the first view whose update returns true, so later views with the
            // same code stay unchanged.
            if (task.update(code)) {
                break;
            }
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FlowerTaskActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onProductCommodityExchangerClick(int id) {
        // The product id is appended to the details URL as an "&id=" parameter.
        WebPaymentActivity.launch(this, UrlModule.getProductDetails() + "&id=" + id, RenvivoAppction.getApplication().getString(R.string.prodect_detail));
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The item is read from the adapter at the tapped position, and the same details page as
        // the exchange callback is opened.
        CommodityExchangeMode item = (CommodityExchangeMode) adapter.getItem(position);
        int id = item.getId();
        WebPaymentActivity.launch(this, UrlModule.getProductDetails() + "&id=" + id, RenvivoAppction.getApplication().getString(R.string.prodect_detail));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowerTaskEvent(FlowerTaskEvent event) {
        // Types 1 to 4 update the today list and types 5 to 7 update the newbie list; other types
        // are ignored. An event that arrives before the task reply finds no children and changes
        // nothing.
        switch (event.getType()) {
            case 1:
                //签到
                onTodayTaskChanged(mVgTaskToday, "flower_sign");
                break;
            case 2:
                //发布图文动态
                onTodayTaskChanged(mVgTaskToday, "flower_noVideoAction");
                break;
            case 3:
                //发布视频动态
                onTodayTaskChanged(mVgTaskToday, "flower_videoAction");
                break;
            case 4:
                //提交作业
                onTodayTaskChanged(mVgTaskToday, "flower_submithomework");
                break;
            case 5:
                //上传头像
                onTodayTaskChanged(mVgNewbieTask, "flower_uploadUserAvatar");
                break;
            case 6:
                //邀请家庭成员
                onTodayTaskChanged(mVgNewbieTask, "flower_invite_family");
                break;
            case 7:
                //绑定微信
                onTodayTaskChanged(mVgNewbieTask, "flower_bind_wx");
                break;
        }
    }

    private class ActivityValueChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Outside the parent app the broadcast is ignored.
            if (intent == null || !RenvivoAppction.isParentApp) {
                return;
            }

            // No dialog is shown, and the result is stored in onEventEnd under
            // MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL.
            pushEventNoDialog(mController, RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
        }
    }
}
