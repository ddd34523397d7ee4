/*
 * Builds and runs a task-center screen. One POST to the task index endpoint supplies red packets,
 * scenes, the sign-in calendar, sign-in tasks, novice tasks and daily tasks, and initRedPack
 * pushes each part into its view or adapter. A separate gold-balance request reports back through
 * the Handler into static AdConfigUtil counters, which the header reads. Every reward claim
 * (sign-in, task award, red packet) goes through superCheck: it credits the coins, syncs the
 * award, may ask the server for a bonus, and then shows DialogSuperReward. Install and pull-alive
 * tasks are tracked in static TaskCenterItemEvent fields, and onResume and the install broadcast
 * check usage time, report completion and move the matching daily item to status 3. The code
 * expects onCreate to register the receiver first, then initView before setListener, because
 * setListener wires views that initView's layout provides, and setListener before processLogic,
 * because startLoading needs the loading views from initLoadingView.
 */
package com.peldevo.taskcenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.MyGoldActivity;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.fragment.BaseFragment;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportCompletListener;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.SecurityUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.GridDividerItemDecoration;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.adapter.TaskDailyAdapter;
import com.peldevo.taskcenter.adapter.TaskRedPackageAdapter;
import com.peldevo.taskcenter.adapter.TaskSceneAdapter;
import com.peldevo.taskcenter.adapter.TaskSignAdapter;
import com.peldevo.taskcenter.constant.ConstantTask;
import com.peldevo.taskcenter.model.HomeTopRedInviteBean;
import com.peldevo.taskcenter.model.MineGoldBeanChannel;
import com.peldevo.taskcenter.model.SignSuccessInfo;
import com.peldevo.taskcenter.model.SuperTypeInfo;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.ActionUtil;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.DensityUtil;
import com.peldevo.taskcenter.util.DeviceUtils;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;
import com.peldevo.taskcenter.util.Util;
import com.peldevo.taskcenter.weight.AnimTextView;
import com.peldevo.taskcenter.weight.DialogSuperReward;
import com.peldevo.taskcenter.weight.SSpannableString;
import com.peldevo.taskcenter.weight.SignGzDialog;
import com.peldevo.taskcenter.weight.SpaceItemDecoration;
import com.peldevo.taskcenter.weight.WeightGuildUtil;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.hina.analytics.push.aop.PushHookAop;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the invite listener so that the red-packet adapter built in initRedPack can send a
 * tapped packet's id to onInvite.
 */
public class TaskCenterFrag extends BaseFragment implements TaskRedPackageAdapter.OnInviteListener {

    /**
     * Returned by getTAG so the base fragment can identify this screen.
     */
    private final String TAG = TaskCenterFrag.class.getSimpleName();

    /**
     * Host activity captured in onCreate. It supplies resources for the sign progress text and is
     * used to unregister the receiver, while the inherited mActivity is used for most adapters and
     * requests.
     */
    private Activity mContext;
    private SmartRefreshLayout mRefreshView;
    RecyclerView mRpRv, ryScene;
    TextView tv_task_top_yuan, tv_task_top_coin, tv_task_top_todayUnit, tv_task_top_allUnit, today_gold_tv;
    /**
     * Set to true only in initView after the layout is set. refreshData and onResume check it so
     * they never touch view fields that are still null.
     */
    private boolean init = false;
    LinearLayout layout_newer_root, layout_daily_root, layout_taskcenter_content;
    LinearLayout layout_sign_root, layout_sign_task_root;
    RecyclerView rv_sign_days;

    TaskSignAdapter signAdapter;
    TaskDailyAdapter newerAdapter, dailyAdapter, signTaskAdapter;

    /**
     * Scenes from the latest successful response. Together with dailyList it decides whether
     * finishLoadig keeps the error panel up and whether refreshData(1) refetches.
     */
    List<TaskCenterBean.TaskDataBean.GamesBean> gamesListNew;
    ViewGroup layout_scene_loading, layout_scene_error;
    ImageView img_scene_loading;
    private AnimationDrawable animationDrawable;
    TextView sign_title, sign_progress, tv_sign_notice;
    LinearLayout sign_help;
    ViewGroup mBannerContainer;
    /**
     * The reward dialog that is currently showing. Its dismiss callback sets it back to null, so
     * onResume and the install broadcast only update a dialog that is still open.
     */
    DialogSuperReward dialogRewardVideo;

    /**
     * Unit label copied from the first daily task of each response. It is used in the sign-in
     * title and passed to MyGoldActivity, and stays empty until a daily list has arrived.
     */
    private String unitStr = "";
    /**
     * Receives the result of LoginUtil.getMineGold, which getData starts with this handler. The
     * balances go into static AdConfigUtil fields, so the broadcast-driven header refresh and
     * other screens read the same numbers. A message whose obj is not a MineGoldBeanChannel fails
     * the cast and is dropped by the catch.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                MineGoldBeanChannel mineGoldBean = (MineGoldBeanChannel) msg.obj;
                if (mineGoldBean != null) {//请求到自己的数据了
                    AdConfigUtil.myGoldAllNum = mineGoldBean.getBalance();
                    AdConfigUtil.myGoldTodayNum = mineGoldBean.getToday_amount();
                    updateTopCoinView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * src 0 asks for a full refetch. src 1 refetches only when both the daily list and the scene
     * list are empty, for example after a first load that returned nothing. Other values, and any
     * call before initView, do nothing. getData still drops the call if a request is already in
     * flight.
     */
    public void refreshData(int src) {
        try {
            if (init) {
                if (src == 0) {
                    getData();
                } else if (src == 1) {
                    if (dailyList == null || dailyList.size() <= 0) {
                        if (gamesListNew == null || gamesListNew.size() <= 0) {
                            getData();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Becomes true after a successful daily report, so activeReport sends at most one report per
     * fragment instance unless a failure resets it. onCreate clears it.
     */
    private boolean hasReport = false;

    /**
     * Reports once, when a channel user id is present. Success latches hasReport, and failure
     * leaves it false so a later call retries.
     */
    public void activeReport() {
        try {
            if (hasReport) {
                return;
            }
            if ("".equals(ConfigUtil.channel_user_id)) {
                return;
            }

            LoginUtil.dailyReport(getActivity(), 1, new ReportCompletListener() {
                @Override
                public void reportSuccess() {
                    hasReport = true;
                }

                @Override
                public void reportFail() {
                    hasReport = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers the receiver and resets the tracking state before any view exists. Install
     * broadcasts can therefore arrive even while the fragment is not visible, until onDestroy
     * unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        regiterBroad();

        hasReport = false;

        // These TaskCenterItemEvent fields are static and outlive this fragment. Clearing them
        // stops install tracking left over from a previous instance from triggering a report in
        // onResume.
        TaskCenterItemEvent.laxinClicked = false;
        TaskCenterItemEvent.laxinItemId = 0;
        TaskCenterItemEvent.laxinPkgInstalled = "";
        TaskCenterItemEvent.hasReportLaxin = false;

        // pulledPkg collects the packages whose pull-alive award receveCoin has claimed, and it
        // starts empty for each new fragment.
        TaskCenterItemEvent.pulledPkg.clear();
        TaskCenterItemEvent.pullAliveItemId = 0;
        TaskCenterItemEvent.pullAlivePkg = "";
        TaskCenterItemEvent.hasReportAlive = false;
    }


    /**
     * On return to the screen, an open reward dialog re-checks its state, the header re-reads the
     * shared coin counters, and both tracked tasks re-check usage time in case the user just used
     * the target app.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dialogRewardVideo != null) {
            dialogRewardVideo.updateSuperState();
        }
        if (init) {
            updateTopCoinView();
        }
        refreshStateLaxin();
        refreshStateAlive();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, so
     * the call is wrapped in a try to keep teardown going.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mContext.unregisterReceiver(receiverMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }


    /**
     * Only inflates the layout and wires the header taps. The lists, adapters and loading views
     * are set up later in setListener.
     */
    @Override
    protected void initView(ViewGroup viewGroup, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_taskcenter, viewGroup);
        mRefreshView = getViewById(R.id.refresh_view);
        init = true;

        LinearLayout layout_top_goldall = getViewById(R.id.layout_top_goldall);
        layout_top_goldall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), MyGoldActivity.class);
                    // Concatenating with "" always passes a non-null string extra. It is empty
                    // until the first daily list supplies a unit.
                    intent.putExtra("unit", "" + unitStr);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
        LinearLayout layout_todaygold = getViewById(R.id.layout_todaygold);
        layout_todaygold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickHookAop.trackViewOnClick(view);
            }
        });

        TextView tv_amount_num = getViewById(R.id.tv_amount_num);
        // The amount view is hidden, and its listener, like the today-gold one, only records the
        // click.
        tv_amount_num.setVisibility(View.GONE);
        tv_amount_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickHookAop.trackViewOnClick(view);
            }
        });

        try {
            TextView tv_daily_notice = getViewById(R.id.tv_daily_notice);
            // tv_sign_notice has to be looked up here because updataSignTaskTitle writes to it
            // once data arrives.
            tv_sign_notice = getViewById(R.id.tv_sign_notice);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pull-to-refresh calls getData. If a request is already running, the pull is dropped, and
     * that running request's callback calls finishRefresh to close the header.
     */
    @Override
    protected void setListener() {

        mRefreshView.setRefreshHeader(new ClassicsHeader(mActivity));
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

        // initFragView must run first: it creates signAdapter, which the sign button checks, and
        // through initLoadingView the loading views that processLogic's startLoading uses.
        initFragView();
        initBtnSign();

        // The test and store buttons only record clicks.
        Button btn_test = getViewById(R.id.btn_test);
        btn_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHookAop.trackViewOnClick(v);
            }
        });

        View btn_store = getViewById(R.id.btn_store);
        btn_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the loading animation and starts the first fetch. One of getData's callbacks later
     * calls finishLoadig to hide the animation.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        startLoading();
        getData();
    }

    /*******************************************     签到模块部分   ****************************************************/
    AnimTextView btn_sign;
    /**
     * Sign section of the latest response, replaced in initRedPack on each successful load. While
     * it is null, the help button does nothing and the sign button only shows the already-signed
     * toast.
     */
    TaskCenterBean.TaskDataBean.SignBean signBean = null;
    /**
     * True once today's sign-in is done (is_sign 2 from the server) and also while a sign request
     * is pending. Setting it before the request blocks a second tap, and failure replies set it
     * back to false.
     */
    private boolean hasSignState = false;
    /**
     * Data block of the latest response, read by getSignTaskList and findTask. initRedPack sets it
     * before signBean, so signBean being non-null implies this is non-null.
     */
    private TaskCenterBean.TaskDataBean dataBean = null;

    public void initBtnSign() {
        sign_title = getViewById(R.id.sign_title);
        sign_progress = getViewById(R.id.sign_progress);
        sign_help = getViewById(R.id.sign_help);
        sign_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signBean != null && signBean.getContent() != null) {
                    // The rules text arrives Base64-encoded. It is decoded to bytes, built into a
                    // String with the platform default charset and rendered as HTML. If the
                    // content is null, no dialog is shown.
                    Spanned spanned = Html.fromHtml(new String(Base64.decode(signBean.getContent(), Base64.DEFAULT)));
                    SignGzDialog dialog = SignGzDialog.createDialog(mActivity, spanned);
                    dialog.show();
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
        btn_sign = getViewById(R.id.btn_sign);
        SecurityUtil.setNoSimulateClick(btn_sign);
        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A sign-in needs every task listed in gl_task to have status 4. If they all
                    // do, the button locks and the request goes out; if not, the user is told how
                    // many remain and pointed at the task section.
                    if (signBean != null && !hasSignState) {
                        List<TaskCenterBean.TaskDataBean.TaskDailyBean> taskList = getSignTaskList();
                        LogUtil.e("taskList size:" + taskList.size());
                        boolean isStateFinish = checkSignTaskState(taskList);
                        if (isStateFinish) {
                            // The state is flipped and the button disabled before signTodayEvent
                            // runs, so a second tap reaches the already-signed toast.
                            // signTodayEvent restores the button on failure.
                            hasSignState = true;
                            updateBtnSign();
                            if (signAdapter != null) {
                                signTodayEvent(signBean);
                            }
                        } else {
                            // Counts the linked tasks whose status is not 4. For example, statuses
                            // 4, 1 and 2 give noFinishNum 2, and the tip ends with "(2个)".
                            int noFinishNum = 0;
                            for (int i = 0; i < taskList.size(); i++) {
                                TaskCenterBean.TaskDataBean.TaskDailyBean bean = taskList.get(i);
                                int task_status = bean.getTask_status();
                                if (task_status != 4) {
                                    noFinishNum++;
                                }
                            }
                            String stringTip = "需要先完成签到任务" + String.format("(%s个)", noFinishNum);
                            ToastUtils.show(getActivity(), stringTip);
                            WeightGuildUtil.showGuideView(getActivity(), layout_sign_task_root, stringTip);
                        }
                    } else {
                        // This branch is reached both when today is already signed and when the
                        // sign data has not loaded yet.
                        ToastUtils.show(getActivity(), "今天已经签到过了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
    }

    /**
     * Keeps the sign tasks whose itemid appears in the comma-separated gl_task string, in the task
     * list's own order. For example, gl_task "5,9" with items 5, 7 and 9 yields 5 and 9. Matching
     * compares exact strings, so an id written with a space does not match. An empty or missing
     * gl_task gives an empty list, which checkSignTaskState counts as finished.
     */
    public List<TaskCenterBean.TaskDataBean.TaskDailyBean> getSignTaskList() {
        List<TaskCenterBean.TaskDataBean.TaskDailyBean> taskList = new ArrayList<>();

        TaskCenterBean.TaskDataBean.SignBean signs = dataBean.getSigns();
        if (signs != null && signs.getTask() != null) {
            String gl_task_ids = signs.getGl_task();
            if (!TextUtils.isEmpty(gl_task_ids)) {
                LogUtil.e("gl_task_ids:" + gl_task_ids);
                String[] array = gl_task_ids.split(",");
                List<String> taskIdList = Arrays.asList(array);
                for (int k = 0; k < signs.getTask().size(); k++) {
                    String tempTaskId = String.valueOf(signs.getTask().get(k).getItemid());
                    if (taskIdList.contains(tempTaskId)) {
                        taskList.add(signs.getTask().get(k));
                    }
                }
            }
        }
        return taskList;
    }

    /**
     * Returns true unless some task has a status other than 4. An empty list, or a missing
     * signBean or dataBean, also gives true.
     */
    public boolean checkSignTaskState(List<TaskCenterBean.TaskDataBean.TaskDailyBean> taskList) {
        boolean currentIsSign = true;
        if (signBean != null && dataBean != null) {
            for (int i = 0; i < taskList.size(); i++) {
                TaskCenterBean.TaskDataBean.TaskDailyBean bean = taskList.get(i);
                int task_status = bean.getTask_status();
                if (task_status != 4) {
                    currentIsSign = false;
                    break;
                }
            }
        }
        return currentIsSign;
    }

    /**
     * Linear search of the sign tasks for the first item with this itemid. It returns null when
     * the data, the sign section or its task list is missing or empty, or when nothing matches.
     */
    public TaskCenterBean.TaskDataBean.TaskDailyBean findTask(int itemid) {
        if (dataBean == null) {
            return null;
        }
        if (dataBean.getSigns() == null) {
            return null;
        }
        if (dataBean.getSigns().getTask() == null) {
            return null;
        }
        if (dataBean.getSigns().getTask().size() == 0) {
            return null;
        }

        TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean = null;
        for (int i = 0; i < dataBean.getSigns().getTask().size(); i++) {
            TaskCenterBean.TaskDataBean.TaskDailyBean bean = dataBean.getSigns().getTask().get(i);
            if (bean.getItemid() == itemid) {
                taskDailyBean = bean;
                break;
            }
        }

        return taskDailyBean;
    }

    /**
     * Text and enabled state come from hasSignState, and the styling then follows isEnabled: the
     * enabled button pulses and the disabled one stops animating. The title and progress are reset
     * to placeholders first, so a missing info list leaves "--" on screen.
     */
    public void updateBtnSign() {
        if (hasSignState) {
            btn_sign.setText("已签到");
            btn_sign.setEnabled(false);
        } else {
            btn_sign.setText("去签到");
            btn_sign.setEnabled(true);
        }
        if (btn_sign.isEnabled()) {
            btn_sign.setBackgroundResource(R.drawable.btn_yellow_gradient_selector);
            btn_sign.setTextColor(getResources().getColor(R.color.white));
            btn_sign.doAnimScale();
        } else {
            btn_sign.setBackgroundResource(R.drawable.btn_yellow_disable);
            btn_sign.setTextColor(getResources().getColor(R.color.secondary_textcolor_2));
            btn_sign.stopAnimScale();
        }

        sign_title.setText(Html.fromHtml("<font color=\"#333333\">连续签到领大奖</font>"));
        sign_progress.setText("--");
        if (signBean != null && signBean.getInfo() != null) {
            String stringSignTitle = "<font color=\"#333333\">连续签到" + signBean.getInfo().size() + "天可获得大量" + unitStr + "</font>";
            sign_title.setText(Html.fromHtml(stringSignTitle));

            // sign_day is lowered by one when is_sign is 1. For example, with 7 info days and
            // sign_day 3, is_sign 1 shows 2 days done and 5 to go, while any other is_sign shows 3
            // done and 4 to go.
            int signDay = signBean.getUser().getSign_day();
            if (signBean.getUser().getIs_sign() == 1) {
                signDay--;
            }
            sign_progress.setText(SSpannableString.getBuilder("", mContext)
                    .append("已连续签到").setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress1))
                    .append("" + signDay).setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress2))
                    .append("天，就差").setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress1))
                    .append("" + (signBean.getInfo().size() - signDay)).setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress2))
                    .append("天拿大奖啦").setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress1))
                    .create());
        }
    }


    /**
     * The adapters for these three lists are built with these same list objects, so the lists are
     * cleared and refilled in place. Assigning new lists would leave the adapters showing the old
     * ones.
     */
    List<TaskCenterBean.TaskDataBean.TaskDailyBean> newerList = new ArrayList<>();
    List<TaskCenterBean.TaskDataBean.TaskDailyBean> signTaskList = new ArrayList<>();
    List<TaskCenterBean.TaskDataBean.TaskDailyBean> dailyList = new ArrayList<>();

    /**
     * Sets up every section once: margins, header, grids, the sign calendar, the three task lists
     * with their award callbacks, and finally the loading views.
     */
    public void initFragView() {
        mBannerContainer = getViewById(R.id.banner_container);
        layout_taskcenter_content = getViewById(R.id.layout_taskcenter_content);
        float density = getActivity().getResources().getDisplayMetrics().density;
        // When the gold URL is configured, the content is pushed 130dp down to leave room for the
        // top header. Otherwise the margin is 8dp and the header is hidden just below.
        if (StringUtilMy.stringAvalable(Constants.getGoldUrl)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(DensityUtil.dip2px(density, 8), DensityUtil.dip2px(density, 130), DensityUtil.dip2px(density, 8), 0);
            layout_taskcenter_content.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(DensityUtil.dip2px(density, 8), DensityUtil.dip2px(density, 8), DensityUtil.dip2px(density, 8), 0);
            layout_taskcenter_content.setLayoutParams(layoutParams);
        }
        tv_task_top_yuan = getViewById(R.id.tv_task_top_yuan);
        tv_task_top_coin = getViewById(R.id.tv_task_top_coin);
        today_gold_tv = getViewById(R.id.today_gold_tv);

        tv_task_top_allUnit = getViewById(R.id.tv_task_top_allUnit);
        tv_task_top_todayUnit = getViewById(R.id.tv_task_top_todayUnit);

        LinearLayout layout_top_root = getViewById(R.id.layout_top_root);
        if (!StringUtilMy.stringAvalable(Constants.getGoldUrl)) {
            layout_top_root.setVisibility(View.GONE);
        }

        mRpRv = getViewById(R.id.redpackage_rv);
        mRpRv.setNestedScrollingEnabled(false);
        // The red-packet grid has 5 columns and the scene grid below has 2. Each decoration is
        // added only when none exists yet, so setting up again does not stack the spacing.
        mRpRv.setLayoutManager(new GridLayoutManager(mActivity, 5));
        if (mRpRv.getItemDecorationCount() == 0) {
            mRpRv.addItemDecoration(new GridDividerItemDecoration(7, Utils.dip2px(mActivity, 10)));
        }

        ryScene = getViewById(R.id.ry_scene);
        ryScene.setNestedScrollingEnabled(false);
        ryScene.setHasFixedSize(true);
        ryScene.setLayoutManager(new GridLayoutManager(mActivity, 2));
        if (ryScene.getItemDecorationCount() == 0) {
            ryScene.addItemDecoration(new GridDividerItemDecoration(9, Utils.dip2px(mActivity, 6)));
        }


        rv_sign_days = getViewById(R.id.rv_sign_days);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sign_days.setLayoutManager(linearLayoutManager);
        rv_sign_days.addItemDecoration(new SpaceItemDecoration(0));
        // signBean is still null here. initRedPack hands the real data to the adapter through
        // setData once a response arrives.
        signAdapter = new TaskSignAdapter(mActivity, signBean);
        signAdapter.setParams(DeviceUtils.getDeviceWidth(mContext), 7);
        rv_sign_days.setAdapter(signAdapter);

        layout_sign_root = getViewById(R.id.layout_sign_root);

        RecyclerView rv_newer = getViewById(R.id.recyclerView_newer);
        rv_newer.setHasFixedSize(true);
        rv_newer.setNestedScrollingEnabled(false);
        rv_newer.setLayoutManager(new LinearLayoutManager(mContext));
        // The list codes 0, 2 and 1 given to the three adapters match the type values updateItem
        // uses to choose novice, sign-task and daily.
        newerAdapter = new TaskDailyAdapter(mContext, newerList, 0, this);
        newerAdapter.setCallBackListener(new TaskDailyAdapter.clickCallBackListener() {
            @Override
            public void onAddCoin(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int position) {
                // Each adapter's award tap passes that adapter to receveCoin, so the reply can
                // reorder the right list.
                receveCoin(taskDailyBean, position, newerAdapter);
            }
        });
        rv_newer.setAdapter(newerAdapter);
        layout_newer_root = getViewById(R.id.layout_newer_root);

        RecyclerView recyclerView_sign_task = getViewById(R.id.recyclerView_sign_task);
        recyclerView_sign_task.setHasFixedSize(true);
        recyclerView_sign_task.setNestedScrollingEnabled(false);
        recyclerView_sign_task.setLayoutManager(new LinearLayoutManager(mContext));
        signTaskAdapter = new TaskDailyAdapter(mContext, signTaskList, 2, this);
        signTaskAdapter.setCallBackListener(new TaskDailyAdapter.clickCallBackListener() {
            @Override
            public void onAddCoin(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int position) {
                receveCoin(taskDailyBean, position, signTaskAdapter);
            }
        });
        // Lets the sign-task adapter ask for the notice line above the tasks to be rebuilt from
        // the current signTaskList.
        signTaskAdapter.setSignCompleteTitleCallBack(new TaskDailyAdapter.refreshSignCompleteTitleCallBack() {
            @Override
            public void refreshTitle() {
                Log.e("aaa", "更新签到任务的标题");
                updataSignTaskTitle(signTaskList);
            }
        });
        recyclerView_sign_task.setAdapter(signTaskAdapter);
        layout_sign_task_root = getViewById(R.id.layout_sign_task_root);

        RecyclerView rv_daily = getViewById(R.id.recyclerView_daily);
        rv_daily.setHasFixedSize(true);
        rv_daily.setNestedScrollingEnabled(false);
        rv_daily.setLayoutManager(new LinearLayoutManager(mContext));
        dailyAdapter = new TaskDailyAdapter(mContext, dailyList, 1, this);
        dailyAdapter.setCallBackListener(new TaskDailyAdapter.clickCallBackListener() {
            @Override
            public void onAddCoin(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int position) {
                receveCoin(taskDailyBean, position, dailyAdapter);
            }
        });
        rv_daily.setAdapter(dailyAdapter);
        layout_daily_root = getViewById(R.id.layout_daily_root);

        initLoadingView();
    }

    /**
     * Tapping the loading or error area hides the error, restarts the animation and refetches.
     */
    public void initLoadingView() {
        layout_scene_loading = getViewById(R.id.layout_scene_loading);
        layout_scene_error = getViewById(R.id.layout_scene_error);
        img_scene_loading = getViewById(R.id.img_scene_loading);
        img_scene_loading.setImageResource(R.drawable.anim_h5_load);
        animationDrawable = (AnimationDrawable) img_scene_loading.getDrawable();
        layout_scene_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_scene_loading.setVisibility(View.VISIBLE);
                layout_scene_error.setVisibility(View.GONE);
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                getData();
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
    }

    /**
     * Assumes initLoadingView has run, because animationDrawable is used here without a null
     * check.
     */
    public void startLoading() {
        layout_scene_loading.setVisibility(View.VISIBLE);
        layout_scene_error.setVisibility(View.GONE);
        img_scene_loading.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    /**
     * Stops the animation. The overlay stays up with the error shown when both the daily list and
     * the scenes are empty; sign, novice and red-packet data do not count. For example, a response
     * holding only sign data still shows the error panel.
     */
    public void finishLoadig() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        img_scene_loading.setVisibility(View.GONE);
        if ((dailyList == null || dailyList.size() <= 0) && (gamesListNew == null || gamesListNew.size() <= 0)) {
            layout_scene_loading.setVisibility(View.VISIBLE);
            layout_scene_error.setVisibility(View.VISIBLE);
        } else {
            layout_scene_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Distributes one successful response. Sections missing from the response are hidden or keep
     * their earlier content, depending on the branch.
     */
    public void initRedPack(TaskCenterBean.TaskDataBean homeBeanData) {
        if (homeBeanData == null) {
            return;
        }
        dataBean = homeBeanData;
        List<TaskCenterBean.TaskDataBean.HongbaosBean> hongbaosBeans = homeBeanData.getHongbaos();
        // A new red-packet adapter is built on every load that returns packets. When none come
        // back, the previous adapter stays in place.
        if (hongbaosBeans != null && hongbaosBeans.size() > 0) {
            LogUtil.e("hongbaos===" + hongbaosBeans.size());
            TaskRedPackageAdapter adapter = new TaskRedPackageAdapter(mActivity, hongbaosBeans, 0);
            adapter.setOnInviteListener(this);
            mRpRv.setAdapter(adapter);
        } else {
            LogUtil.e("hongbaos为空======");
        }

        // The banner reloads on every successful response.
        loadBannerAd();
        gamesListNew = homeBeanData.getScenes();
        // The scene adapter is replaced only when scenes arrive. gamesListNew is overwritten
        // either way, so finishLoadig sees an empty list even while old scenes stay visible.
        if (gamesListNew != null && gamesListNew.size() > 0) {
            LogUtil.e("gamesListNew.size===" + gamesListNew.size());
            TaskSceneAdapter rcSceneAdapter = new TaskSceneAdapter(mActivity, gamesListNew);
            ryScene.setAdapter(rcSceneAdapter);
        }

        signBean = homeBeanData.getSigns();
        if (signBean != null && signBean.getInfo() != null && signBean.getInfo().size() > 0) {
            // is_sign 2 marks today as signed, and any other value leaves the button active.
            if (signBean.getUser().getIs_sign() == 2) {
                hasSignState = true;
            } else {
                hasSignState = false;
            }
            layout_sign_root.setVisibility(View.VISIBLE);
            if (signBean != null) {
                updateBtnSign();
            }
            signAdapter.setData(signBean);
            signAdapter.notifyDataSetChanged();

            // Sign tasks with action 104 are kept only when Util.isShanhuTaskExsit accepts them,
            // and all other actions are kept. The novice list below uses the same rule.
            List<TaskCenterBean.TaskDataBean.TaskDailyBean> signTasks = signBean.getTask();
            if (signTasks != null && signTasks.size() > 0) {
                layout_sign_task_root.setVisibility(View.VISIBLE);
                signTaskList.clear();
                for (TaskCenterBean.TaskDataBean.TaskDailyBean bean : signTasks) {
                    int action = bean.getAction();
                    if (action == 104) {
                        if (Util.isShanhuTaskExsit(bean)) {
                            signTaskList.add(bean);
                        }
                    } else {
                        signTaskList.add(bean);
                    }
                }
                signTaskAdapter.notifyDataSetChanged();
                // The notice is built from the unfiltered signTasks, so an unfinished 104 task
                // that was filtered out of the list still appears in the notice.
                updataSignTaskTitle(signTasks);
            }
        } else {
            layout_sign_root.setVisibility(View.GONE);
        }

        // When task_list is null, the novice and daily sections keep their previous content and
        // visibility.
        TaskCenterBean.TaskDataBean.Task_listBean task_list = homeBeanData.getTask_list();
        if (task_list != null) {
            List<TaskCenterBean.TaskDataBean.TaskDailyBean> mNewerList = task_list.getNovice();
            LogUtil.e("mNewerList");
            if (mNewerList != null && mNewerList.size() > 0) {
                layout_newer_root.setVisibility(View.VISIBLE);
                newerList.clear();
                for (TaskCenterBean.TaskDataBean.TaskDailyBean bean : mNewerList) {
                    int action = bean.getAction();
                    if (action == 104) {
                        if (Util.isShanhuTaskExsit(bean)) {
                            newerList.add(bean);
                        }
                    } else {
                        newerList.add(bean);
                    }
                }
                newerAdapter.notifyDataSetChanged();
            } else {
                layout_newer_root.setVisibility(View.GONE);
            }


            List<TaskCenterBean.TaskDataBean.TaskDailyBean> mDailyList = task_list.getDaily();
            if (mDailyList != null && mDailyList.size() > 0) {
                layout_daily_root.setVisibility(View.VISIBLE);
                dailyList.clear();
                // The sign title was already drawn by updateBtnSign with the old unitStr, so it is
                // rebuilt here with the unit just read.
                unitStr = mDailyList.get(0).getUnit();

                if (signBean != null && signBean.getInfo() != null) {
                    String stringSignTitle = "<font color=\"#333333\">连续签到" + signBean.getInfo().size() + "天可获得大量" + unitStr + "</font>";
                    sign_title.setText(Html.fromHtml(stringSignTitle));
                }

                for (TaskCenterBean.TaskDataBean.TaskDailyBean bean : mDailyList) {
                    int action = bean.getAction();
                    int taskStatus = bean.getTask_status();
                    // Pull-alive tasks in status 3 or 4 are always listed. Others are listed only
                    // when PermissUtil.getCurrentPkg finds a package for the bean's package name;
                    // that package is stored as pullPkg for the item.
                    if (action == 103) {//拉活
                        if (taskStatus == 3 || taskStatus == 4) {
                            dailyList.add(bean);
                        } else {//没拉起来
                            String currentPkg = PermissUtil.getCurrentPkg(getActivity(), bean.getPackagename());
                            if (StringUtilMy.stringAvalable(currentPkg)) {
                                bean.setPullPkg(currentPkg);
                                dailyList.add(bean);
                            }
                        }
                    } else if (action == 104) {
                        if (Util.isShanhuTaskExsit(bean)) {
                            dailyList.add(bean);
                        }
                    } else {
                        dailyList.add(bean);
                    }
                }
                // Each list's adapter is refreshed once, after the whole list has been rebuilt.
                dailyAdapter.notifyDataSetChanged();
            } else {
                layout_daily_root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the unfinished sign tasks in the notice and shows the section, or shows a
     * come-back-tomorrow line and hides the section when every task has status 4.
     */
    private void updataSignTaskTitle(List<TaskCenterBean.TaskDataBean.TaskDailyBean> signTasks) {
        try {
            Log.e("ccc", "1");
            if (signTasks == null || signTasks.size() == 0) {
                return;
            }
            Log.e("ccc", "2");
            String taskName = "";
            // Joins the titles of tasks whose status is not 4 as 'A'、'B'、 and then drops the
            // trailing separator, giving 'A'、'B'.
            for (int i = 0; i < signTasks.size(); i++) {
                TaskCenterBean.TaskDataBean.TaskDailyBean bean = signTasks.get(i);
                int task_status = bean.getTask_status();
                if (task_status != 4) {
                    taskName += ("'" + bean.getTitle() + "'" + "、");
                }
            }

            Log.e("ccc", "3==taskName===" + taskName);

            // Any unfinished task adds at least three characters (two quotes and a separator), so
            // the else branch runs exactly when no task is unfinished.
            if (StringUtilMy.stringAvalable(taskName) && taskName.length() > 2) {
                taskName = taskName.substring(0, taskName.length() - 1);
                Log.e("ccc", "4");
                String sContent = "<font color=\"#999999\">完成下面任务</font><font color=\"#FF666E\">" + taskName + "</font>";
                tv_sign_notice.setText(Html.fromHtml(sContent));
                layout_sign_task_root.setVisibility(View.VISIBLE);
            } else {
                Log.e("ccc", "4");
                tv_sign_notice.setText(Html.fromHtml("<font color=\"#999999\">记得明天来签到领奖励!</font>"));
                layout_sign_task_root.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ccc", "5异常");
        }
    }

    /**
     * Guards getData. It is set before the request and cleared in both callbacks, so a refresh, a
     * retry tap or a result-driven refetch that comes while a request is running is dropped.
     */
    boolean isLoading = false;

    public void getData() {
        if (isLoading) {
            return;
        }
        // Because the method returns above when a request is in flight, the gold request at the
        // end is also sent only once per started request.
        isLoading = true;
        PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(mActivity, "https://task-api.example/index.php/taskinfo/task_index").params("ad_type", AdConfigUtil.adTypeParam);
        postRequest.execute(new NormalTypeCallback<TaskCenterBean>(TaskCenterBean.class) {
            @Override
            public void onSuccess(Response<TaskCenterBean> response) {
                isLoading = false;
                if (mRefreshView != null) {
                    mRefreshView.finishRefresh();
                }
                try {
                    TaskCenterBean homeRedBean = response.body();
                    if (homeRedBean != null) {
                        // Only status 1 with a data block updates the screen. Any other status
                        // leaves the views as they are, and finishLoadig still runs.
                        if (homeRedBean.getStatus() == 1) {
                            TaskCenterBean.TaskDataBean homeBeanData = homeRedBean.getData();
                            if (homeBeanData != null) {
                                String json = GsonUtils.toJson(homeRedBean);
                                LogUtil.e("任务中心json=" + json);
                                initRedPack(homeBeanData);
                            }
                        } else {
                            int erroCode = homeRedBean.getStatus();
                        }
                    }
                    finishLoadig();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<TaskCenterBean> response) {
                super.onError(response);
                isLoading = false;
                if (mRefreshView != null) {
                    mRefreshView.finishRefresh();
                }
                finishLoadig();
            }
        });
        // The balance request runs alongside the task request, and its answer arrives through the
        // Handler.
        LoginUtil.getMineGold(handler, ConfigUtil.channel_user_id);
    }

    /**
     * Formats the shared today and total counters with getWan. Exceptions are swallowed, for
     * example when it runs before the views are bound.
     */
    public void updateTopCoinView() {
        try {
            today_gold_tv.setText(StringUtilMy.getWan(AdConfigUtil.myGoldTodayNum));
            tv_task_top_coin.setText(StringUtilMy.getWan(AdConfigUtil.myGoldAllNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens red packet hid on the server. Success goes to superCheck with isShot true, type 2 and
     * beiNum 2, so the bonus query may run. A failure status shows the server message, and network
     * errors are handled only by the base callback.
     */
    @Override
    public void onInvite(int hid) {
        LogUtil.e("hid===" + hid);
        PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(mActivity, "https://task-api.example/index.php/Index/hongbao_chai").params("hid", hid);
        postRequest.execute(new NormalTypeCallback<HomeTopRedInviteBean>(HomeTopRedInviteBean.class) {
            @Override
            public void onSuccess(Response<HomeTopRedInviteBean> response) {
                HomeTopRedInviteBean homeRedBean = response.body();
                if (homeRedBean != null) {
                    if (homeRedBean.getStatus() == 1) {
                        superCheck(true, 2, homeRedBean.getAmount(), 2, "" + homeRedBean.getLogid(), "", homeRedBean.getUnit(), homeRedBean.getAward_log_id());
                    } else {
                        String erroMsg = homeRedBean.getMsg();
                        ToastUtils.show(getActivity(), "" + erroMsg);
                    }
                }
            }

            @Override
            public void onError(Response<HomeTopRedInviteBean> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Claims today's reward. It returns at once if is_sign is already 2, and otherwise sends the
     * id of the info entry for the current day together with the token.
     */
    public void signTodayEvent(TaskCenterBean.TaskDataBean.SignBean signBean) {
        if (signBean.getUser().getIs_sign() == 2) {
            return;
        }
        // sign_day is 1-based. For example, sign_day 3 selects info entry 2.
        TaskCenterBean.TaskDataBean.SignBean.InfoBean infoBean = signBean.getInfo().get(signBean.getUser().getSign_day() - 1);
        LogUtil.e("sign event......");
        LogUtil.e("sign_id:" + infoBean.getId());
        PostRequest postRequest = (PostRequest)
                ((PostRequest) OkNetUtils.getBasePostRequest(getActivity(), "https://task-api.example/index.php/taskcenter/sign_award")
                        .params("sign_id", infoBean.getId())).params("token", ConfigUtil.tokenJupao);
        postRequest.execute(new NormalTypeCallback<SignSuccessInfo>(SignSuccessInfo.class) {
            @Override
            public void onSuccess(Response<SignSuccessInfo> response) {
                try {
                    LogUtil.e("onSuccess:" + response.message());
                    SignSuccessInfo signSuccessInfo = response.body();
                    if (signSuccessInfo != null) {
                        int status = signSuccessInfo.getStatus();
                        if (status == 1 && signSuccessInfo.getData() != null) {
                            // Marks the local data as signed so the calendar and button update
                            // without a refetch.
                            signBean.getUser().setIs_sign(2);
                            signAdapter.setData(signBean);
                            signAdapter.notifyDataSetChanged();
                            updateBtnSign();
                            String logid = "" + signSuccessInfo.getData().getLogid();
                            int is_bei = infoBean.getIs_bei();
                            LogUtil.e("bei:" + is_bei);
                            // isShot is false, so no bonus query runs. Type 0 is used, and the
                            // multiplier is the day's is_bei.
                            superCheck(false, 0, signSuccessInfo.getData().getAmount(), infoBean.getIs_bei(), logid, "",
                                    signSuccessInfo.getData().getUnit(), signSuccessInfo.getData().getAward_log_id());
                        } else if (signSuccessInfo.getStatus() == 2) {
                            // Status 2 means linked tasks are still open. Their ids come back in
                            // gl_task, and findTask turns them into titles, skipping ids not among
                            // the sign tasks. For example, "5,9" with only 9 known gives
                            // "[title9]任务未完成". A non-numeric id makes parseInt throw, and the
                            // outer catch then suppresses the toast.
                            hasSignState = false;
                            updateBtnSign();
                            String gl_task_ids = signSuccessInfo.getData().getGl_task();
                            String[] array = gl_task_ids.split(",");
                            List<String> taskIdList = Arrays.asList(array);
                            String unDoTask = "";
                            for (int i = 0; i < taskIdList.size(); i++) {
                                String tempTaskId = taskIdList.get(i);
                                TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean = findTask(Integer.parseInt(tempTaskId));
                                if (taskDailyBean != null) {
                                    unDoTask += ("[" + taskDailyBean.getTitle() + "]");
                                }
                            }
                            ToastUtils.show(getActivity(), unDoTask + "任务未完成");
                        } else if (signSuccessInfo.getStatus() == 0) {
                            // Status 0 re-enables the button and shows the response message. Any
                            // other status leaves the button in the signed state set by the click.
                            hasSignState = false;
                            updateBtnSign();
                            ToastUtils.show(getActivity(), "签到失败:" + response.message());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("e:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SignSuccessInfo> response) {
                LogUtil.e("onError:" + response.message());
                super.onError(response);
                // Network errors re-enable the button so the user can retry.
                hasSignState = false;
                updateBtnSign();
            }
        });
    }

    /**
     * Claims the award for one task row and then updates that row and its list order. Install and
     * pull-alive tasks (102 and 103) also send their logid and ad_type. Every success ends in
     * superCheck with type 1.
     */
    private void receveCoin(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int position, TaskDailyAdapter mAdapter) {
        PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(getActivity(), "https://task-api.example/index.php/taskcenter/award");
        postRequest.params("taskid", taskDailyBean.getId());

        int action = taskDailyBean.getAction();
        if (action == 102 || action == 103) {
            Log.e("aaa", "logid===" + taskDailyBean.getLogid());
            postRequest.params("logid", taskDailyBean.getLogid());
            postRequest.params("ad_type", AdConfigUtil.adTypeParam);
        }

        postRequest.execute(new NormalTypeCallback<SignSuccessInfo>(SignSuccessInfo.class) {
            @Override
            public void onSuccess(Response<SignSuccessInfo> response) {
                try {
                    SignSuccessInfo signCompleteBack = response.body();
                    if (signCompleteBack != null) {
                        String json = GsonUtils.toJson(signCompleteBack);
                        if (signCompleteBack.getStatus() == 1 && signCompleteBack.getData() != null) {
                            // The action is read again from the bean, so the branch follows the
                            // bean as it is when the reply arrives.
                            int action = taskDailyBean.getAction();
                            try {
                                if (action == 102 || action == 103) {
                                    int task_status = signCompleteBack.getData().getTask_status();
                                    String logId = signCompleteBack.getData().getLogid();
                                    int ad = signCompleteBack.getData().getAd();
                                    String packagename = signCompleteBack.getData().getPackagename();
                                    //102安装app  103拉活app
                                    if (action == 102) {
                                        // The install award is claimed, so the static install
                                        // tracking is reset and refreshStateLaxin stops reporting
                                        // this package.
                                        TaskCenterItemEvent.laxinClicked = false;
                                        TaskCenterItemEvent.laxinItemId = 0;
                                        TaskCenterItemEvent.laxinPkgInstalled = "";
                                        TaskCenterItemEvent.hasReportLaxin = false;
                                        taskDailyBean.setAd(ad);
                                    } else if (action == 103) {
                                        // The package just pulled is recorded before the tracking
                                        // fields are cleared. The bean then takes the package name
                                        // from the reply, and its pullPkg is resolved again.
                                        if (StringUtilMy.stringAvalable(TaskCenterItemEvent.pullAlivePkg)) {
                                            TaskCenterItemEvent.pulledPkg.add(TaskCenterItemEvent.pullAlivePkg);
                                        }
                                        TaskCenterItemEvent.pullAliveItemId = 0;
                                        TaskCenterItemEvent.pullAlivePkg = "";
                                        TaskCenterItemEvent.hasReportAlive = false;

                                        taskDailyBean.setPackagename(packagename);
                                        String currentPkg = PermissUtil.getCurrentPkg(getActivity(), packagename);
                                        taskDailyBean.setPullPkg(currentPkg);
                                    }
                                    // The server's status and logid replace the local values
                                    // before the row is redrawn.
                                    taskDailyBean.setTask_status(task_status);
                                    taskDailyBean.setLogid(logId);
                                    if (mAdapter != null) {
                                        mAdapter.notifyItemChanged(position);
                                    }

                                    try {
                                        // A pull-alive task whose pullPkg is now empty is removed
                                        // from the daily or sign-task list when it is found there.
                                        // The novice list has no branch here.
                                        if (action == 103 && "".equals(taskDailyBean.getPullPkg())) {
                                            if (mAdapter == dailyAdapter) {
                                                if (dailyList.contains(taskDailyBean)) {
                                                    dailyList.remove(taskDailyBean);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            } else if (mAdapter == signTaskAdapter) {
                                                if (signTaskList.contains(taskDailyBean)) {
                                                    signTaskList.remove(taskDailyBean);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else if (task_status == 4) {//如果成功了。。。置底了。。
                                            // Status 4 moves the item to the end by removing it at
                                            // position and appending it. For example, [A, B, C]
                                            // with position 0 becomes [B, C, A]. This relies on
                                            // position still pointing at the same bean.
                                            if (mAdapter == dailyAdapter) {
                                                dailyList.remove(position);
                                                dailyList.add(taskDailyBean);
                                                mAdapter.notifyDataSetChanged();
                                            } else if (mAdapter == signTaskAdapter) {
                                                signTaskList.remove(position);
                                                signTaskList.add(taskDailyBean);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (action == 38) {
                                    // For action 38, the item moves to the end only when vtimes
                                    // equals num. Both counts come from the bean, not from the
                                    // reply.
                                    int vtimes = taskDailyBean.getVtimes();
                                    int num = taskDailyBean.getNum();
                                    if (vtimes == num) {//完成了，整体置底
                                        if (mAdapter == dailyAdapter) {
                                            dailyList.remove(position);
                                            dailyList.add(taskDailyBean);
                                            mAdapter.notifyDataSetChanged();
                                        } else if (mAdapter == signTaskAdapter) {
                                            signTaskList.remove(position);
                                            signTaskList.add(taskDailyBean);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // Other actions are marked finished locally (status 4) and
                                    // moved to the end of the daily or sign-task list. Novice
                                    // items are only redrawn in place.
                                    taskDailyBean.setTask_status(4);
                                    if (mAdapter != null) {
                                        mAdapter.notifyItemChanged(position);
                                    }
                                    if (mAdapter == dailyAdapter) {
                                        dailyList.remove(position);
                                        dailyList.add(taskDailyBean);
                                        mAdapter.notifyDataSetChanged();
                                    } else if (mAdapter == signTaskAdapter) {
                                        signTaskList.remove(position);
                                        signTaskList.add(taskDailyBean);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                // After any change to the sign-task list, the notice line is
                                // recomputed.
                                if (mAdapter == signTaskAdapter) {
                                    updataSignTaskTitle(signTaskList);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Sits outside the inner try, so the reward dialog still appears when
                            // the list update throws. The amount and multiplier come from the
                            // bean, and the ids come from the reply.
                            superCheck(false, 1, taskDailyBean.getAmount(), taskDailyBean.getIs_bei(), "" + signCompleteBack.getData().getLogid(),
                                    "" + signCompleteBack.getData().getTask_id(), taskDailyBean.getUnit(), signCompleteBack.getData().getAward_log_id());
                        } else {
                            // A status other than 1, or a missing data block, shows the server
                            // message and credits nothing.
                            String msg = signCompleteBack.getMsg();
                            ToastUtils.show(getActivity(), "" + msg);
                        }
                    } else {
                        ToastUtils.show(getActivity(), "返回结果序列化异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SignSuccessInfo> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Does nothing when the fragment becomes visible. Refreshes come from onResume, refreshData
     * and the broadcasts.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult===");
        // Only request code 1012 is handled. Result 1013 carries a list type, a position and
        // rightNum, and it updates one row only when rightNum is above 0. Results 1011 and 1004
        // refetch everything when hasAnswer is true.
        if (requestCode == 1012) {
            if (resultCode == 1013) {
                int type = data.getIntExtra("type", 1);
                int position = data.getIntExtra("position", 0);
                int rightNum = data.getIntExtra("rightNum", 0);
                LogUtil.e("onActivityResult  type==" + type + "   position==" + position + "  rightNum==" + rightNum);
                if (rightNum > 0) {
                    updateItem(type, position, rightNum);
                }
            } else if (resultCode == 1011 || resultCode == 1004) {
                LogUtil.e("onActivityResult====");
                if (data != null) {
                    boolean ifNewAnswer = data.getBooleanExtra("hasAnswer", false);
                    if (ifNewAnswer) {
                        getData();
                    }
                }
            }
        }
    }

    /**
     * Maps the list code to its list and adapter: 1 daily, 0 novice, 2 sign tasks. Any other code
     * falls back to a full refetch.
     */
    public void updateItem(int type, int position, int rightNum) {
        try {
            if (type == 1) {//刷新日常
                ActionUtil.updateItemProgress(position, rightNum, dailyList, dailyAdapter);
            } else if (type == 0) {//刷新新手
                ActionUtil.updateItemProgress(position, rightNum, newerList, newerAdapter);
            } else if (type == 2) {
                ActionUtil.updateItemProgress(position, rightNum, signTaskList, signTaskAdapter);
            } else {
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Coins are credited locally and the award is synced first, whatever the bonus outcome. The
     * bonus query runs only for red packets (isShot) while AdConfigUtil.superAvalable is true.
     * Both of its callbacks, and the direct branch, call showSuperDialog, so a reward dialog
     * follows every call that reaches this point.
     */
    public void superCheck(boolean isShot, int type, int amount, int beiNum, String logid, String task_id,
                           String unit, String award_log_id) {
        AdConfigUtil.updateCoinNum(getActivity(), amount);
        SynAwardUtil.synAward(getActivity(), award_log_id, amount);
        if (isShot && AdConfigUtil.superAvalable) {
            PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(getActivity(), "https://task-api.example/index.php/seniority/sen").params("ad_type", AdConfigUtil.adTypeParam);
            postRequest.execute(new NormalTypeCallback<SuperTypeInfo>(SuperTypeInfo.class) {
                @Override
                public void onSuccess(Response<SuperTypeInfo> response) {
                    LogUtil.e("onSuccess====");
                    SuperTypeInfo superCheckBack = response.body();
                    String json = GsonUtils.toJson(superCheckBack);
                    showSuperDialog(superCheckBack, type, amount, beiNum, logid, task_id, unit);
                }

                @Override
                public void onError(Response<SuperTypeInfo> response) {
                    super.onError(response);
                    LogUtil.e("onError222====");
                    showSuperDialog(null, type, amount, beiNum, logid, task_id, unit);
                }
            });
        } else {
            showSuperDialog(null, type, amount, beiNum, logid, task_id, unit);
        }
    }

    /**
     * Picks the dialog variant. The defaults are type 3 with ad 3 and no bonus coins. With status
     * 1, type 1 takes the ad and logid, and type 2 needs a package that getCurrentPkg can resolve,
     * falling back to type 3 when the result is null or empty. Status 0 switches superAvalable
     * off, so later superCheck calls skip the query.
     */
    private void showSuperDialog(SuperTypeInfo superCheckBack, int type, int amount, int beiNum, String logid, String task_id, String unit) {
        try {
            int dialogType = 3;
            int ad = 3;
            int superCoin = 0;
            int adId = 0;
            String packageName = "";
            if (superCheckBack != null) {
                try {
                    if (superCheckBack.getStatus() == 1) {
                        superCoin = superCheckBack.getCoin();
                        dialogType = superCheckBack.getType();
                        if (dialogType == 1) {
                            ad = superCheckBack.getAd();
                            adId = superCheckBack.getLogid();
                        } else if (dialogType == 2) {
                            String currentPkg = PermissUtil.getCurrentPkg(getActivity(), superCheckBack.getPackagename());
                            packageName = currentPkg;
                            if (currentPkg == null || "".equals(currentPkg)) {//没安装
                                dialogType = 3;
                            }
                        }
                    } else if (superCheckBack.getStatus() == 0) {
                        AdConfigUtil.superAvalable = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A new dialog replaces the stored reference each time, and its dismiss callback
            // clears that reference.
            dialogRewardVideo = new DialogSuperReward(getActivity(), type);
            dialogRewardVideo.setDialogType(dialogType, superCoin, adId, ad, packageName);
            dialogRewardVideo.setDialogDissmissLisnerMy(new DialogSuperReward.DialogDissmissLisnerMy() {
                @Override
                public void onDialogDismissCallback() {
                    dialogRewardVideo = null;
                }
            });
            dialogRewardVideo.showView(amount, beiNum, logid, task_id, unit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two in-app actions. An install broadcast goes to the install task when one is being
     * tracked, and otherwise goes to Config and the open reward dialog. A coin broadcast redraws
     * the header counters.
     */
    BroadcastReceiver receiverMsg = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushHookAop.onBroadcastReceiver(this,context,intent);
            if (null == intent) {
                return;
            }
            try {
                String action = intent.getAction();
                if (ConstantTask.updateInstallPkg.equals(action)) {
                    String pkg = intent.getStringExtra("pkg");
                    boolean isTaskList = TaskCenterItemEvent.laxinInList();
                    LogUtil.e("isTaskList====" + isTaskList);
                    // With an install task tracked, the package is recorded and checked at once,
                    // so a usage time already past the threshold is reported without waiting for
                    // onResume.
                    if (isTaskList) {
                        TaskCenterItemEvent.laxinPkgInstalled = pkg;
                        refreshStateLaxin();
                    } else {
                        // The package is stored only while Config.state is 0, and state then
                        // becomes 1. A second install therefore does not overwrite the first until
                        // state returns to 0.
                        if (StringUtilMy.stringAvalable(pkg) && Config.state == 0) {
                            Config.installPkg = pkg;
                            Config.state = 1;
                        }
                        if (dialogRewardVideo != null) {
                            dialogRewardVideo.updateSuperState();
                        }
                    }
                } else if (ConstantTask.updateCoinView.equals(action)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTopCoinView();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void regiterBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantTask.updateInstallPkg);
        intentFilter.addAction(ConstantTask.updateCoinView);
        // From Android 13 the RECEIVER_NOT_EXPORTED flag is passed, so only broadcasts sent from
        // inside the app reach this receiver. Older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiverMsg, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiverMsg, intentFilter);
        }
    }

    /**
     * Once a package is recorded, a usage time above 8 sends one report, guarded by both the
     * in-flight flag and the static hasReportLaxin. A success marks the first install item in the
     * daily list as status 3. A time of 8 or less only redraws the daily list.
     */
    public void refreshStateLaxin() {
        try {
            if (StringUtilMy.stringAvalable(TaskCenterItemEvent.laxinPkgInstalled)) {
                int time = TaskCenterItemEvent.getTimeUsed(getActivity(), TaskCenterItemEvent.laxinPkgInstalled);
                LogUtil.e("time===" + time);
                if (time > 8) {
                    if (!isLaxinReporting) {
                        if (!TaskCenterItemEvent.hasReportLaxin) {
                            isLaxinReporting = true;
                            LogUtil.e("111111===");
                            ActionReportUtil.updateLaxinState(getActivity(), TaskCenterItemEvent.laxinPkgInstalled, new ReportListener() {
                                @Override
                                public void reportSuccess(String logId) {
                                    isLaxinReporting = false;
                                    TaskCenterItemEvent.hasReportLaxin = true;
                                    LogUtil.e("222222222===");
                                    updateLaxinAndAliveInfo(102, true, logId);
                                }

                                @Override
                                public void reportFail() {
                                    isLaxinReporting = false;
                                }
                            });
                        }
                    }
                } else {
                    dailyAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as refreshStateLaxin for the pull-alive package, using hasReportAlive and action
     * 103.
     */
    public void refreshStateAlive() {
        try {
            if (StringUtilMy.stringAvalable(TaskCenterItemEvent.pullAlivePkg)) {
                int time = TaskCenterItemEvent.getTimeUsed(getActivity(), TaskCenterItemEvent.pullAlivePkg);
                if (time > 8) {
                    if (!isAliveReporting) {
                        if (!TaskCenterItemEvent.hasReportAlive) {
                            isAliveReporting = true;
                            ActionReportUtil.updateAliveState(getActivity(), TaskCenterItemEvent.pullAlivePkg, new ReportListener() {
                                @Override
                                public void reportSuccess(String logId) {
                                    isAliveReporting = false;
                                    TaskCenterItemEvent.hasReportAlive = true;
                                    updateLaxinAndAliveInfo(103, true, logId);
                                }

                                @Override
                                public void reportFail() {
                                    isAliveReporting = false;
                                }
                            });
                        }
                    }
                } else {
                    dailyAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In-flight flags, one per tracked task. They stop onResume and the broadcast from sending two
     * reports at once, while the static has-report flags stop repeats after a success.
     */
    boolean isLaxinReporting = false;
    boolean isAliveReporting = false;

    /**
     * Updates only the first daily item with the given action. Statuses 1 and 2 move to 3 with the
     * new logid, and the loop stops at that item even when it was not changed. With playComplete
     * false, nothing changes, but the daily list is still redrawn.
     */
    public void updateLaxinAndAliveInfo(int action, boolean playComplete, String logid) {
        try {
            if (dailyList != null && dailyList.size() > 0) {
                if (action == 102) {
                    for (int i = 0; i < dailyList.size(); i++) {
                        TaskCenterBean.TaskDataBean.TaskDailyBean bean = dailyList.get(i);
                        int action1 = bean.getAction();
                        int taskStatus = bean.getTask_status();
                        if (action1 == 102) {
                            LogUtil.e("333333333333===");
                            if (playComplete) {
                                if (taskStatus == 1 || taskStatus == 2) {
                                    bean.setTask_status(3);
                                    bean.setLogid(logid);
                                }
                            }
                            break;
                        }
                    }
                } else if (action == 103) {
                    for (int i = 0; i < dailyList.size(); i++) {
                        TaskCenterBean.TaskDataBean.TaskDailyBean bean = dailyList.get(i);
                        int action1 = bean.getAction();
                        int taskStatus = bean.getTask_status();
                        if (action1 == 103) {
                            if (playComplete) {
                                if (taskStatus == 1 || taskStatus == 2) {
                                    bean.setLogid(logid);
                                    bean.setTask_status(3);
                                }
                            }
                            break;
                        }
                    }
                }
                LogUtil.e("4444444444===");
                dailyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 加载banner
     */
    private void loadBannerAd() {
        try {
            // The banner loads only when the config flag is on. Its width is the screen width in
            // dp minus 40.
            if(ConfigUtil.loadTaskCenterBanner){
                int screenWidth = (int) Px2dpUtil.getScreenWidthDp(getActivity());
                ShowBannerUtil showBannerUtil = new ShowBannerUtil(getActivity(), mBannerContainer, screenWidth-40, 0);
                showBannerUtil.loadBannerPar(ConfigUtil.GROMORE_Express_ID_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
