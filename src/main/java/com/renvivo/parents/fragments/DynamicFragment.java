/*
 * Shows the class post feed for the parent or teacher app, combining a cached first page, locally
 * pending posts and pages fetched from the server. onCreateView builds the list with an ad header
 * and, outside the parent app, a ranking header; it then reads the cache, whose callback onRunEnd
 * shows cached and local posts and requests page 0. Each request is sent through pushEvent or
 * pushEventNoDialog with a callback code, and its response comes back in onEventEnd, which
 * switches on that code to change the adapter and rewrite the cached top ten items. Row actions
 * store their target item in fields such as tempDynamicModel before sending, so the matching
 * response case knows what to update. Publish progress arrives through DynamicPublishListener,
 * while EventBus events and a broadcast receiver bring comment, like, filter and unread-count
 * changes.
 */
package com.renvivo.parents.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.DynamicCheckActivity;
import com.renvivo.parents.activity.DynamicFilterActivity;
import com.renvivo.parents.activity.DynamicSingleActivity;
import com.renvivo.parents.activity.JoinClassActivity;
import com.renvivo.parents.activity.MultiImageSelectorActivity2;
import com.renvivo.parents.activity.MyRelatedActivity;
import com.renvivo.parents.activity.PeopleTypeActivity;
import com.renvivo.parents.activity.PublishDynamicActivity;
import com.renvivo.parents.activity.ReportRankingActivity;
import com.renvivo.parents.activity.TeacherFlowerTaskActivity;
import com.renvivo.parents.adpater.ADPagerAdapter;
import com.renvivo.parents.adpater.dynamic.adapter.ParentDynamicRecyclerViewAdapter;
import com.renvivo.parents.adpater.dynamic.itemprovider.BaseDynamicItemProvider;
import com.renvivo.parents.controller.CloseAdController;
import com.renvivo.parents.controller.DynamicCommentController;
import com.renvivo.parents.controller.DynamicCommentDeleteController;
import com.renvivo.parents.controller.DynamicDeleteController;
import com.renvivo.parents.controller.DynamicGetCommentController;
import com.renvivo.parents.controller.DynamicLikeOrUnlikeController;
import com.renvivo.parents.controller.DynamicListController;
import com.renvivo.parents.controller.GetCheckDynamicCountController;
import com.renvivo.parents.controller.GetReportRankingController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.controller.ShieldDynamicController;
import com.renvivo.parents.controller.VideoController;
import com.renvivo.parents.data.AdModel;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.DynamicCommentData;
import com.renvivo.parents.data.DynamicLikeData;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.DynamicTextDataItem;
import com.renvivo.parents.data.OperationalActivitiesModel;
import com.renvivo.parents.data.PublishDynamicRequestData;
import com.renvivo.parents.data.ReportRanking;
import com.renvivo.parents.data.ReportRankingData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.UnreadlistModel;
import com.renvivo.parents.event.DynamicFilterResultEvent;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.event.OperationalActivityesEvent;
import com.renvivo.parents.event.UpdateDynamicCommentOrLinkInfo;
import com.renvivo.parents.event.UpdateDynamicLinkInfo;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.storage.DynamicStorage;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AppSkipUtils;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.FixedSpeedScroller;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.dynamicDb.DynamicUploadCacheDao;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.utils.publish.PublishUtils;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.DynamicTopPopWindow2;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.FlyBanner2;
import com.renvivo.parents.view.MyAnimationDrawable;
import com.renvivo.parents.view.NetWorkOffView;
import com.renvivo.parents.view.OperationalActivitiesDialog;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.customVideo.utils.ScrollCalculatorHelper;
import com.renvivo.parents.view.customVideo.view.CustomDynamicHeader;
import com.renvivo.parents.view.floatwindow.FloatWindow;
import com.renvivo.parents.view.floatwindow.IFloatWindow;
import com.renvivo.parents.view.satellite.SatelliteMenu;
import com.renvivo.parents.view.satellite.SatelliteMenuItem;
import com.renvivo.parents.view.xrefreshView.XRefreshView;
import com.renvivo.parents.view.xrefreshView.view.XRefreshViewDynamicFooter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own row listener, scroll-bottom listener, click handler for title and header views,
 * and the callback that receives DynamicStorage reads; each interface method below is an entry
 * point from one of these sources.
 */
public class DynamicFragment extends MainBaseFragment implements ScrollBottomLoadListView.OnScrollBottomListener, BaseDynamicItemProvider.ItemListener, View.OnClickListener, DynamicStorage.DynamicStorageCallback {

    /**
     * Pending-review count for directors. It is kept static so onResume can read the value stored
     * by the GETUNPASSACTIONNUM response. onCreateView resets it to -1, and because callers test
     * only for a value greater than 0, -1 behaves like zero and keeps the red dot hidden.
     */
    public static int unReadCheckDynamicCount = -1;

    /**
     * Public static flag read in onResume. When true, onResume re-registers the publish listener,
     * swaps the cache if the account or class key has changed, reloads page 0, and clears the
     * flag. onCreateView also clears it before reading the cache.
     */
    public static boolean isRefresh = false;
    /**
     * True while this fragment is on screen; it is set in onResume and onHiddenChanged and is only
     * written in this class.
     */
    public static boolean isCurrent = false;
    private ViewGroup content;
    DynamicStorage dynamicStorage;
    private View adHead;
    private LinearLayoutManager layoutManager;
    private Handler mHandler;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private ParentDynamicRecyclerViewAdapter dynamicRvAdapter;
    /**
     * Class id string sent with the most recent list request. For page 0 it is compared with the
     * stored class set to decide whether the response may overwrite the cache.
     */
    private String classesQueryString;
    /**
     * Item targeted by the outstanding comment fetch, comment send, comment delete or post delete.
     * The matching onEventEnd case reads it and then clears it. Only one request is tracked at a
     * time, so a second action before the first response overwrites it.
     */
    DynamicModel tempDynamicModel = null;
    /**
     * Item of an outstanding shield request. While it is non-null, onShieldDynamic ignores new
     * shield taps. The SHIELDACTION response clears it.
     */
    DynamicModel tempDynamicModelForShield = null;
    /**
     * Set by onLikeClick when the liked item is among the first ten rows, so the like or unlike
     * response rewrites the cached top ten. It is cleared after every like or unlike response,
     * whether or not it succeeded.
     */
    boolean isReWriteDynamicStorage = false;
    /**
     * Comment removed from tempDynamicModel once the DYNAMIC_DELETE_COMMENT response succeeds.
     */
    DynamicCommentData deleteComment = null;
    /**
     * Comment whose enabled flag is toggled when a shield or unshield response succeeds.
     */
    DynamicCommentData shieldComment = null;
    /**
     * Value sent as "start" with the next page request. A pull-down resets it to 0, and every
     * successful non-empty list response adds count to it. For example, after the first page it
     * becomes 10, so the next load-more sends start=10.
     */
    int nextListPosition = 0;
    /**
     * Page size sent as "count". The end-of-list test in onEventEnd compares the page length with
     * the literal 10 rather than with this field.
     */
    int count = 10;
    private ViewPager adViewPager;
    private ADPagerAdapter adPagerAdapter = null;
    private View emptyView;
    /**
     * True when the list shows data that came from, or was written to, the cache. While offline it
     * decides whether a refresh only shows a toast or whether the full offline view is shown.
     */
    private boolean isCache = false;
    private LinearLayout unread_tip;
    private TextView relevant;
    /**
     * This listener instance is compared by identity in onPublishEnd, so results delivered for
     * other listeners are ignored.
     */
    PublishDynamicUtils.PublishDynamicListener mPublishListener = new DynamicPublishListener();
    private SatelliteMenu menu;
    private ImageView mask;
    private AlphaAnimation alphaInAnimation;
    private AlphaAnimation alphaOutAnimation;
    private ImageView animDynamicCount;
    private LinearLayout dynamic_title_center_ll;

    private LinearLayout dynamic_title_left_ll;

    private ImageView dynamic_title_left_image;
    private ImageView dynamic_title_xia_wihte;
    private CircleImageView dynamic_title_left_avatar;
    private TextView dynamic_title_left_text;
    private ImageView dynamic_title_left_reddot;
    private View toolbar;
    private TextView dynamic_title_center_text;
    // 滑动时暂停图片加载
    private boolean IsScrolling;

    private OperationalActivitiesDialog operationalActivitiesDialog;
    private FlyBanner2 operationPositonAd;
    private RelativeLayout operationPositonAdContainer;
    private ImageView floatingWindowImg;
    /**
     * Floating window created the first time showFloatWindow runs and reused on later calls.
     */
    private IFloatWindow build;
    private FrameLayout floatingWindowFL;

    /**
     * Local copy of a comment being sent. It receives the server id and is inserted at the top of
     * the item's comments only when the send succeeds.
     */
    private DynamicCommentData commentOfSend;
    private CircleImageView rankRightOne, rankRightTwo, rankRighThree;
    private ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * Returns a fragment with an empty arguments bundle; no arguments are read anywhere in this
     * class.
     */
    public static DynamicFragment newInstance() {
        Bundle args = new Bundle();
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 顶部的一个页面最顶端有一条东西作为padding，避免占住状态栏
        // 所以需要把它的父级布局padding为状态栏的高度
        StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
        // Pushes the toolbar contents below the status bar by its height. onHiddenChanged repeats
        // this together with the status bar colour whenever the fragment is shown again.
        toolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        StatusBarUtil.setDarkMode(getActivity());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Each new view starts with the pending-review count unknown, so a red dot left over from
        // an earlier view is not shown before the server replies.
        unReadCheckDynamicCount = -1;
        // mActivity is set only when the host is a FrameActivity. The publish launches in
        // popWindowListSelectListener pass mActivity.
        if (activity instanceof FrameActivity) {
            mActivity = activity;
        }
        mBasehandler = new RenvivoHandler(this);
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        // Without a login, the app is restarted and the bare layout is returned, so none of the
        // view wiring, receiver registration or cache reading below takes place.
        if (!mDataInitConfig.isLogin()) {
            RenvivoAppction.restartApp();
            return view;
        }
        mHandler = new Handler();
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_test_rv);
        // Creates the adapter, so it must run before the addHeaderView calls that follow.
        initRefreshView();
        TextView btnReapply = (TextView) view.findViewById(R.id.btn_reapply);
        btnReapply.setOnClickListener(this);
        content = (ViewGroup) view.findViewById(R.id.page_content);
        // Inflated without a parent so it can be attached as an adapter header instead of a view
        // in the layout.
        adHead = inflater.inflate(R.layout.dynamic_ad, null);

        initDynamicTitle(view);

        RelativeLayout AD_layout = (RelativeLayout) adHead.findViewById(R.id.AD_layout);
        ViewGroup.LayoutParams layoutParams = AD_layout.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth();
        // The banner is sized to a 4:1 ratio of the screen width; for example, a 1080 px wide
        // screen gives a 270 px tall banner.
        layoutParams.height = DensityUtils.getScreenWidth() / 4;
        AD_layout.setLayoutParams(layoutParams);
        adViewPager = (ViewPager) adHead.findViewById(R.id.adViewPager);
        FixedSpeedScroller.fixedSpeed(adViewPager, 1000);
        adHead.findViewById(R.id.close_ad).setOnClickListener(this);
        // The banner starts hidden and is shown only when a list response carries at least one ad.
        // hideAd also cancels any pending rotation.
        hideAd();
        dynamicRvAdapter.addHeaderView(adHead);

        emptyView = View.inflate(getActivity(), R.layout.dynamic_empty_view, null);
        // The ranking header, with its three avatar views, the related-messages tip and the task
        // and ranking shortcuts, is added only outside the parent app. The fields it fills stay
        // null in the parent app.
        if (!RenvivoAppction.isParentApp) {
            View rankLayout = inflater.inflate(R.layout.rank_layout, null);
            rankRightOne = (CircleImageView) rankLayout.findViewById(R.id.rank_right_one);
            rankRightTwo = (CircleImageView) rankLayout.findViewById(R.id.rank_right_two);
            rankRighThree = (CircleImageView) rankLayout.findViewById(R.id.rank_right_three);
            unread_tip = (LinearLayout) rankLayout.findViewById(R.id.unread_tip);
            relevant = (TextView) rankLayout.findViewById(R.id.relevant);
            unread_tip.setOnClickListener(this);
            rankLayout.findViewById(R.id.skip_performance).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) return;
                    UMengUtils.pushEvent("more_teachers");
                    ReportRankingActivity.launch(getActivity());
                }
            });

            rankLayout.findViewById(R.id.skip_today_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) return;
                    UMengUtils.pushEvent("click_finish_daily_task");
                    TeacherFlowerTaskActivity.launch(getActivity());
                }
            });


            operationPositonAdContainer = rankLayout.findViewById(R.id.card_view);
            operationPositonAd = rankLayout.findViewById(R.id.operation_positon_ad);
            dynamicRvAdapter.addHeaderView(rankLayout);
        }
        // Auto-rotation is stopped while a finger is down or moving and restarted 2000 ms after
        // release or cancel. Returning false lets the ViewPager still handle the swipe itself.
        adViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mHandler.removeCallbacks(adSwitching);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mHandler.removeCallbacks(adSwitching);
                        mHandler.postDelayed(adSwitching, 2000);
                        break;
                }
                return false;
            }
        });
        readState();
        // The receiver listens for a generic push action plus a role-specific action, and it is
        // registered with a broadcast permission, so only senders that hold that permission can
        // deliver. Each delivery carries a "relevant" count.
        IntentFilter intentFilter = new IntentFilter("RenvivoPushReceiver");
        if (mDataInitConfig.isParentLogin()) {
            intentFilter.addAction("com.renvivo.parents.push.relevant");
        } else {
            intentFilter.addAction("com.renvivo.teacher.push.relevant");
        }
        getActivity().registerReceiver(pushNoticeReceiver, intentFilter, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC, null);
        PublishDynamicUtils.getInstance().addPublishListener(mPublishListener);
        String userName = mDataInitConfig.getUserName();
        String classIdOfSet = mDataInitConfig.getClassesIdOfSet();
        // The cache key joins the MD5 of the user name, the baby id (parent login) or school id
        // (teacher login), the MD5 of the class set (or of "empty" when there is none), and a
        // fixed suffix. Each account, child, school and class set therefore gets its own cache.
        // onResume rebuilds the same key to detect a change.
        String classId = MD5.stringToMD5(TextUtils.isEmpty(classIdOfSet) ? "empty" : classIdOfSet);
        String group = null;
        if (mDataInitConfig.isParentLogin()) {
            group = MD5.stringToMD5(userName) + mDataInitConfig.getParentLoginData().Baby.id + classId + "dynamic3";
        } else {
            group = MD5.stringToMD5(userName) + mDataInitConfig.getTeacherLoginData().schoolid + classId + "dynamic3";
        }
        dynamicStorage = new DynamicStorage(getActivity(), group);
        isRefresh = false;
        // The read is asynchronous; its result arrives in onRunEnd, which then starts the network
        // load.
        dynamicStorage.readDynamicStorage(this);
        // Parents get no publish menu, so the menu and its mask are hidden; teachers get the full
        // satellite menu from initMenu.
        if (mDataInitConfig.isParentLogin()) {
            menu = (SatelliteMenu) view.findViewById(R.id.menu);
            mask = (ImageView) view.findViewById(R.id.menu_mask);
            menu.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        } else {
            initMenu(view);
        }
        // The floating image is inflated without a parent because FloatWindow attaches it to
        // floatingWindowFL when it is built.
        floatingWindowImg = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_float_window_img, null);
        floatingWindowFL = view.findViewById(R.id.float_parent);
        loadOperationnalActiviesInfo();
        // Registered after every view the subscribers touch has been created; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Pull-down calls pullDownRefreshRequestService and pull-up calls
     * bottomLoadMoreRequestService, while a scroll listener drives video autoplay and pauses image
     * loading during scrolling.
     */
    private void initRefreshView() {
        recyclerView.setHasFixedSize(true);
        dynamicRvAdapter = new ParentDynamicRecyclerViewAdapter(getActivity(), this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dynamicRvAdapter);

        // 设置xRecyclerView保持刷新之后的状态
        xRefreshView.setPinnedTime(0);
        //设置上拉刷新是否可用
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);


        CustomDynamicHeader header = new CustomDynamicHeader(getActivity());
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setCustomFooterView(new XRefreshViewDynamicFooter(getActivity()));

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                pullDownRefreshRequestService(false);
            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                bottomLoadMoreRequestService();
            }
        });
        // 滑动的时候，做加载图片的优化

        int firstPosition = CommonUtil.getScreenHeight(RenvivoAppction.getApplication()) / 2
                - CommonUtil.dip2px(RenvivoAppction.getApplication(), 180);
        int lastPosition = CommonUtil.getScreenHeight(RenvivoAppction.getApplication()) / 2
                + CommonUtil.dip2px(RenvivoAppction.getApplication(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, firstPosition, lastPosition);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause during both dragging and settling. They resume on idle only
                // if a pause occurred, so an idle-to-idle change does not trigger a resume.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (IsScrolling == true) {
                            Glide.with(getActivity()).resumeRequests();
                        }
                        IsScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        IsScrolling = true;
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        IsScrolling = true;
                        Glide.with(getActivity()).pauseRequests();
                        break;
                }

            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible positions are recomputed only on downward scrolls. The count is the
                // difference between the last and first positions; for example, rows 3 to 7 give
                // 4.
                if (dy > 0) {
                    //当RecyclerView 滚动后:
                    //获取第一个可见 Item 的位置
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见 Item 的位置
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int visibleItemCount = lastVisibleItem - firstVisibleItem;
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, visibleItemCount);
                }
            }
        });
    }

    /**
     * 运营活动信息，只有老师端才有
     *
     * @param operationalActivityesEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperationalActivies(OperationalActivityesEvent operationalActivityesEvent) {
        // Re-runs the banner and popup setup whenever an event says the operational activity data
        // has changed.
        loadOperationnalActiviesInfo();
    }

    /**
     * 老师端班级筛选条件结果回调给动态页面的方法
     *
     * @param dynamicFilterResultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFilterResultHandler(DynamicFilterResultEvent dynamicFilterResultEvent) {
        // The centre title's selected state doubles as the filter flag. Selecting "all classes"
        // clears it, and a section filter sets it. The pull-down request then reads that flag to
        // decide whether to send the stored filter parameters.
        boolean queryAllDynamic = dynamicFilterResultEvent.isQueryAllDynamic();
        setDynamicCenterTitle(queryAllDynamic);
        onStartRun(false);
    }

    /**
     * 动态新增评论后，刷新列表
     *
     * @param updateDynamicCommentOrLinkInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDynamicInfoCallBack(UpdateDynamicCommentOrLinkInfo updateDynamicCommentOrLinkInfo) {
        String actionId = updateDynamicCommentOrLinkInfo.getActionId();
        DynamicCommentData tempDynamicModel = updateDynamicCommentOrLinkInfo.getTempDynamicModel();
        //遍历
        List<DynamicModel> allItem = dynamicRvAdapter.getAllItem();
        for (int i = 0; i < allItem.size(); i++) {
            DynamicModel dynamicModel = allItem.get(i);
            if (actionId.equals(dynamicModel.textdata.getId())) {
                dynamicModel.comments.add(0, tempDynamicModel);
                break;
            }
        }
        dynamicRvAdapter.notifyAdapterDataSetChanged();
    }

    /**
     * 获取动态 点赞人信息回调
     *
     * @param updateDynamicLinkInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDynamicLinkInfoCallBack(UpdateDynamicLinkInfo updateDynamicLinkInfo) {

        String actionId = updateDynamicLinkInfo.getActionId();
        ArrayList<DynamicLikeData> likes = updateDynamicLinkInfo.getLikes();
        DynamicTextDataItem textdata = updateDynamicLinkInfo.getTextdata();
        //遍历
        List<DynamicModel> allItem = dynamicRvAdapter.getAllItem();
        for (int i = 0; i < allItem.size(); i++) {
            DynamicModel dynamicModel = allItem.get(i);
            if (actionId.equals(dynamicModel.textdata.getId())) {
                dynamicModel.likes = likes;
                dynamicModel.textdata = textdata;
                break;
            }
        }
        dynamicRvAdapter.notifyAdapterDataSetChanged();
    }

    private void loadOperationnalActiviesInfo() {
        // 老挝，不加载运营活动
        if (DataInitConfig.isHideLaosModel) {
            if (operationPositonAdContainer != null) {
                operationPositonAdContainer.setVisibility(View.GONE);
            }
            return;
        }
        // 判断运营消息，只有老师端才加载运营活动
        if (mDataInitConfig != null && mDataInitConfig.getTeacherLoginData() != null) {
            OperationalActivitiesModel operationalActivitiesModel = mDataInitConfig.getTeacherLoginData().operationalActivitiesModel;
            // 判断banner
            if (operationalActivitiesModel.banners.size() == 0) {
                operationPositonAdContainer.setVisibility(View.GONE);
            } else {
                for (int j = 0; j < operationalActivitiesModel.banners.size(); j++) {
                    OperationalActivitiesModel.Banner banner = operationalActivitiesModel.banners.get(j);
                    // Only banners and popups whose location equals 10 are used on this page; all
                    // others are skipped.
                    if (banner.location == 10) {
                        // 显示在动态页面
                        ArrayList<String> imagesUrl = new ArrayList<>();
                        List<OperationalActivitiesModel.Banner.Graphic> graphics = banner.graphics;
                        for (int i = 0; i < graphics.size(); i++) {
                            OperationalActivitiesModel.Banner.Graphic graphic = graphics.get(i);
                            imagesUrl.add(graphic.imag);
                        }
                        // Each graphic's image URL becomes one banner slide, in the same order as
                        // the graphics, so a click position can be mapped back to its graphic.
                        if (imagesUrl.size() > 0) {
                            operationPositonAd.setImagesUrl(imagesUrl);
                        }
                        operationPositonAd.setOnItemClickListener(new FlyBanner2.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                UMengUtils.pushEvent("y_dynamic_banner_click", String.valueOf(banner.id));
                                new OperationalActivitiesStatisticsUtils().uploadNomalOperationalActivitiesInfo(String.valueOf(banner.id), "10", "2");
                                // The bounds check keeps a click position beyond the graphics list
                                // from throwing; graphics with an empty link are only counted as
                                // clicks.
                                if (graphics.size() > position) {
                                    OperationalActivitiesModel.Banner.Graphic graphic = graphics.get(position);
                                    String link = graphic.link;
                                    if (!TextUtils.isEmpty(link)) {
                                        AppSkipUtils.INSTANCE.linkSkipFunction(getActivity(), link);
                                    }
                                }
                            }
                        });

                        // The card is shown only if at least one image URL exists, and only then
                        // are the display statistics sent.
                        if (imagesUrl.size() == 0) {
                            operationPositonAdContainer.setVisibility(View.GONE);
                        } else {
                            UMengUtils.pushEvent("y_dynamic_banner_success", String.valueOf(banner.id));
                            operationPositonAdContainer.setVisibility(View.VISIBLE);
                            OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                            operationalActivitiesStatisticsUtils.uploadStatisticsData(String.valueOf(banner.id), "10", "2");
                        }

                    }
                }
            }
            // 判断pop
            boolean showPop = false;
            for (int j = 0; j < operationalActivitiesModel.popups.size(); j++) {
                OperationalActivitiesModel.Popup popup = operationalActivitiesModel.popups.get(j);
                if (popup.location == 10) {
                    showPop = true;
                    // Preferences hold the id of the last popup the user has already closed or
                    // followed. The same id shows the floating window directly, while a new id
                    // shows the dialog. For example, a stored "12" with popup 12 skips the dialog,
                    // but popup 13 shows it.
                    SharedPreferences preferences = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences();
                    String activity_display_dynamic = preferences.getString("activity_display_dynamic", "");
                    if (!TextUtils.isEmpty(activity_display_dynamic) && activity_display_dynamic.equals(String.valueOf(popup.id))) {
                        // 弹窗已显示过，直接显示浮窗广告
                        new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popup.id), "10", "3");
                        showFloatWindow(popup);
                    } else {
                        UMengUtils.pushEvent("y_dynamic_pop_success", String.valueOf(popup.id));
                        // An open dialog is dismissed before a new one is created, so repeated
                        // calls from the event subscriber do not stack dialogs.
                        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                            operationalActivitiesDialog.dismiss();
                        }
                        operationalActivitiesDialog = new OperationalActivitiesDialog(getActivity(), popup.popImage);
                        // Both following the link and dismissing the dialog open the floating
                        // window and store the popup id, so each popup's dialog is shown at most
                        // once until another id is stored.
                        operationalActivitiesDialog.setOnSkipClickLienter(new OperationalActivitiesDialog.OnSkipclickLienter() {
                            @Override
                            public void onSkipClick() {
                                UMengUtils.pushEvent("y_dynamic_pop_click", String.valueOf(popup.id));
                                new OperationalActivitiesStatisticsUtils().uploadNomalOperationalActivitiesInfo(String.valueOf(popup.id), "10", "3");
                                if (!TextUtils.isEmpty(popup.link)) {
                                    AppSkipUtils.INSTANCE.linkSkipFunction(getActivity(), popup.link);
                                }
                                // 显示浮窗广告
                                showFloatWindow(popup);
                                // 记录已经显示
                                preferences.edit().putString("activity_display_dynamic", String.valueOf(popup.id)).apply();
                            }

                            @Override
                            public void onDismiss() {
                                UMengUtils.pushEvent("y_dynamic_pop_close", String.valueOf(popup.id));
                                // 显示浮窗广告
                                showFloatWindow(popup);
                                // 记录已经显示
                                preferences.edit().putString("activity_display_dynamic", String.valueOf(popup.id)).apply();
                            }
                        });
                        operationalActivitiesDialog.show();
                        new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popup.id), "10", "3");
                    }
                }
            }
            // With no popup for this page, any open dialog and any visible floating window are
            // hidden.
            if (!showPop) {
                if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                    operationalActivitiesDialog.dismiss();
                }
                if (build != null && build.isShowing()) {
                    build.hide();
                }
            }
        }
    }

    /**
     * Reloads the image and click target on each call, but builds the window only once, at offset
     * (20, 300) inside floatingWindowFL with a bounce animation; later calls only show it again if
     * it is hidden.
     */
    private void showFloatWindow(OperationalActivitiesModel.Popup popup) {
        UMengUtils.pushEvent("y_dynamic_floating_window_succe", String.valueOf(popup.id));
        Glide.with(getActivity()).load(popup.suspensionImage).into(floatingWindowImg);
        floatingWindowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.pushEvent("y_dynamic_floating_window_jump", String.valueOf(popup.id));
                if (!TextUtils.isEmpty(popup.link)) {
                    AppSkipUtils.INSTANCE.linkSkipFunction(getActivity(), popup.link);
                }

            }
        });
        if (build == null) {
            build = FloatWindow.with(getActivity())
                    .setView(floatingWindowImg)
                    .setParentView(floatingWindowFL)
                    .setAnimatorStyle(500, new BounceInterpolator())
                    .setX(20)
                    .setY(300)
                    .build();
            build.show();

        } else {
            if (!build.isShowing()) {
                build.show();
            }
        }
    }

    private void initDynamicTitle(View view) {
        dynamic_title_left_ll = (LinearLayout) view.findViewById(R.id.dynamic_title_left_ll);
        dynamic_title_left_ll.setOnClickListener(this);
        dynamic_title_left_image = (ImageView) view.findViewById(R.id.dynamic_title_left_image);
        dynamic_title_left_avatar = (CircleImageView) view.findViewById(R.id.dynamic_title_left_avatar);
        dynamic_title_left_text = (TextView) view.findViewById(R.id.dynamic_title_left_text);
        dynamic_title_left_reddot = view.findViewById(R.id.dynamic_title_left_reddot);

        toolbar = view.findViewById(R.id.ll_toolbar);

        dynamic_title_center_ll = (LinearLayout) view.findViewById(R.id.dynamic_title_center_ll);
        dynamic_title_center_ll.setOnClickListener(this);
        dynamic_title_center_text = (TextView) view.findViewById(R.id.dynamic_title_center_text);
        // Starting unselected means the first request uses the unfiltered class set rather than
        // the stored filter parameters.
        dynamic_title_center_text.setSelected(false);
        dynamic_title_xia_wihte = (ImageView) view.findViewById(R.id.dynamic_title_xia_wihte);
    }

    private void setDynamicTitleLeftVisible() {
        if (dynamic_title_left_ll != null) {
            dynamic_title_left_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Apart from the text and colours, the selected state is what the list requests read to decide
     * whether to apply the stored filter.
     */
    private void setDynamicCenterTitle(boolean queryAllDynamic) {
        dynamic_title_center_text.setVisibility(View.VISIBLE);
        if (queryAllDynamic) {
            dynamic_title_center_text.setText(R.string.title_all_class_dynamic);
            dynamic_title_center_text.setSelected(false);
            dynamic_title_center_text.setTextColor(Color.parseColor("#333333"));
            dynamic_title_xia_wihte.setImageResource(R.drawable.dynamic_filter_nomal);
        } else {
            dynamic_title_center_text.setText(R.string.title_section_dynamic);
            dynamic_title_center_text.setSelected(true);
            dynamic_title_center_text.setTextColor(Color.parseColor("#63B39E"));
            dynamic_title_xia_wihte.setImageResource(R.drawable.dynamic_filter_press);
        }
    }

    /**
     * Avatar mode for non-director users: the left slot shows only the user's avatar.
     */
    private void showDynamicTitleLeftAvatar() {
        dynamic_title_left_avatar.setVisibility(View.VISIBLE);
        dynamic_title_left_ll.setVisibility(View.VISIBLE);
        dynamic_title_left_text.setVisibility(View.GONE);
        dynamic_title_left_image.setVisibility(View.GONE);
    }

    /**
     * Text mode, used for directors to show the pending-review entry instead of the avatar.
     */
    public void setDynamicTitleLeftText(String s) {
        dynamic_title_left_avatar.setVisibility(View.GONE);
        dynamic_title_left_text.setVisibility(View.VISIBLE);
        dynamic_title_left_ll.setVisibility(View.VISIBLE);
        dynamic_title_left_image.setVisibility(View.GONE);
        dynamic_title_left_text.setText(s);
    }

    /**
     * Null-safe because it can be called from onHiddenChanged and from responses that may arrive
     * before the title is bound.
     */
    public void showDynamicTitleLeftRedDot(boolean isShow) {
        if (dynamic_title_left_reddot != null) {
            dynamic_title_left_reddot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化发布动态按钮，控制动画及显示其他发布拍视频提示图层页面逻辑
     *
     * @param view
     */
    void initMenu(View view) {
        menu = (SatelliteMenu) view.findViewById(R.id.menu);
        mask = (ImageView) view.findViewById(R.id.menu_mask);
        animDynamicCount = (ImageView) view.findViewById(R.id.iv_anim_dynamic_count);
        // The mask image is a shape drawable blurred with radius 25 by the Glide transformation,
        // drawn behind the opened menu.
        Glide.with(this).load(R.drawable.shape_dynamic_blur)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                .into(mask);

        //设置梦环
        alphaInAnimation = new AlphaAnimation(0, 1.0f);
        alphaInAnimation.setDuration(300);
        alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The mask's fade-in ends by starting the count frame animation, loaded manually
                // from XML, with its first frame set beforehand.
                animDynamicCount.clearAnimation();
                animDynamicCount.setImageResource(R.drawable.icon_dynamic_anim_anim1);//避免首次播放时闪频现象
                MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.dynamic_count_anim, animDynamicCount, null, null);
                animDynamicCount.setVisibility(View.VISIBLE);
                AlphaAnimation countaa = new AlphaAnimation(0, 1.0f);
                countaa.setDuration(2000);//这里要跟侦动画时间对应
                countaa.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //设置梦环
        alphaOutAnimation = new AlphaAnimation(1.0f, 0);
        alphaOutAnimation.setDuration(500);
        // The fade-out hides both the mask and the count image when it ends; close starts it on
        // both views.
        alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.GONE);
                animDynamicCount.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        menu.setMainImage(R.drawable.dynamic_publish_btn_bg);
        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
        items.add(new SatelliteMenuItem(3, getString(R.string.dynamic_send_txt), R.drawable.publish_text));
        items.add(new SatelliteMenuItem(2, getString(R.string.dynamic_take_photo), R.drawable.publish_photo));
        items.add(new SatelliteMenuItem(1, getString(R.string.dynamic_shoot_video), R.drawable.publish_video));
        menu.addItems(items);
        menu.setOpenCloseListener(new SatelliteMenu.SateliteOpenCloseListener() {
            @Override
            public void open(SatelliteMenu menu) {
                menu.setMainImage(R.drawable.publish_btn_a);
                //增加梦幻环切换效果
                mask.clearAnimation();
                mask.startAnimation(alphaInAnimation);
            }

            @Override
            public void close(SatelliteMenu menu) {
                menu.setMainImage(R.drawable.dynamic_publish_btn_bg);
                mask.clearAnimation();
                mask.startAnimation(alphaOutAnimation);
                animDynamicCount.clearAnimation();
                animDynamicCount.startAnimation(alphaOutAnimation);
            }
        });
        menu.setOnItemClickedListener(id -> {
        });

        mask.setVisibility(View.GONE);
        // Tapping the mask closes the menu the same way as the main button and records a "close"
        // choice.
        mask.setOnClickListener(v -> {
            UMengUtils.pushEvent("publish_post", "publish_type", "关闭");
            menu.close();
        });

        //点击发动态上部拍视频菜单浮层逻辑
        menu.setOnItemClickedListener(id -> {
            switch (id) {
                case 1:
                    if (!mDataInitConfig.isParentLogin()) {
                        ArrayList<ClassData> classes = TeacherLoginData.classes;
                        if (classes != null && classes.size() > 0) {
                            popWindowListSelectListener.onSelect(R.id.shoot_video);
                        } else {
                            ToastUtils.showLongToastSafe(R.string.dynamic_bind_class);
                        }
                    }
                    ALog.dToFile("DynamicFragment", "动态页面,点击发布动态按钮,点击拍视频");
                    break;
                case 2:
                    if (!mDataInitConfig.isParentLogin()) {
                        ArrayList<ClassData> classes = TeacherLoginData.classes;
                        if (classes != null && classes.size() > 0) {
                            popWindowListSelectListener.onSelect(R.id.photograph);
                        } else {
                            ToastUtils.showLongToastSafe(R.string.dynamic_bind_class);
                        }
                    }
                    ALog.dToFile("DynamicFragment", "动态页面,点击发布动态按钮,点击拍照/照片");
                    break;
                case 3:
                    if (!mDataInitConfig.isParentLogin()) {
                        ArrayList<ClassData> classes = TeacherLoginData.classes;
                        if (classes != null && classes.size() > 0) {
                            popWindowListSelectListener.onSelect(R.id.send_text);
                        } else {
                            ToastUtils.showLongToastSafe(R.string.dynamic_bind_class);
                        }
                    }
                    ALog.dToFile("DynamicFragment", "动态页面,点击发布动态按钮,点击发文字");
                    break;
            }
        });
    }

    @Override
    public void onRunEnd(String runEndString, List<DynamicModel> dynamicList) {
        ArrayList<DynamicModel> localData = PublishDynamicUtils.getInstance().getLocalDynamicList();
        if (dynamicList != null && dynamicList.size() > 0) {
            xRefreshView.stopLoadMore();
            xRefreshView.stopRefresh();
            dynamicRvAdapter.replaceAll(dynamicList);
            // This two-list form combines pending local posts with the given server list; page 0
            // of a server response uses the same call.
            dynamicRvAdapter.replaceAll(localData, dynamicList);
            isCache = true;
        } else {
            dynamicRvAdapter.replaceAllLocal(localData);
            isCache = false;
        }
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            onStartRun(true);
        } else {
            if (isCache) {
                ToastUtils.showShortToast(R.string.network_off);
            } else {
                if (!mDataInitConfig.isParentLogin()) {
                    new NetWorkOffView(getContext(), content, () -> onStartRun(true));
                }
            }
        }
    }

    /**
     * The empty view is kept as the adapter's footer exactly while the list has no data.
     */
    private void isShowEmptyView() {
        if (dynamicRvAdapter.getData().size() == 0) {
            addFooterEmptyView();
        } else {
            removeFooterEmptyView();
        }
    }

    private void addFooterEmptyView() {
        // Checking the footer count keeps the empty view from being added twice.
        if (dynamicRvAdapter.getFooterLayoutCount() == 0) {
            dynamicRvAdapter.addFooterView(emptyView);
        }
    }

    private void removeFooterEmptyView() {
        // Removal relies on the empty view being the only footer this adapter can have.
        if (dynamicRvAdapter.getFooterLayoutCount() == 1) {
            dynamicRvAdapter.removeFooterView(emptyView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reapply:
                // The join-class screen is launched with the stored credentials and the saved
                // country code, which defaults to "+86".
                String countryCode = mDataInitConfig.getRenvivoPreferences().getStringValueByKey("countryCode", "+86");
                JoinClassActivity.launch(getActivity(), mDataInitConfig.getUserName(), mDataInitConfig.getPassWord(), countryCode, false, false);
                break;
            case R.id.dynamic_title_left_ll:
                // Directors open the review screen. Everyone else opens their own post list, with
                // role "3" for a parent login and "2" for a teacher login.
                if (mDataInitConfig.isDirector()) {
                    DynamicCheckActivity.launch(getActivity());
                } else {
                    String roleid = mDataInitConfig.isParentLogin() ? "3" : "2";
                    String userId = DataInitConfig.getInstance().getUserId();
                    String myPhoto23 = DataInitConfig.getInstance().getAvatar();
                    String userName23 = DataInitConfig.getInstance().getName();
                    DynamicSingleActivity.launch(getActivity(), userId, myPhoto23, roleid, userName23);
                }
                break;
            case R.id.dynamic_title_center_ll:
                // 判断有没有班级，没有班级就return
                ArrayList<ClassData> classes = TeacherLoginData.classes;
                // The filter screen is useless without classes, so a toast is shown instead.
                if (classes == null || classes.size() == 0) {
                    ToastUtils.showLongToast(R.string.hp_bind_class);
                    return;
                }
                DynamicFilterActivity.Companion.launch(getActivity());
                break;
            case R.id.close_ad:
                hideAd();
                // Besides hiding the banner, the server is told the ad was closed.
                pushEventNoDialog(new CloseAdController(), RenvivoMessage.CLOSEAD);
                break;
            case R.id.unread_tip:
                MyRelatedActivity.launch(getActivity());
                // Opening the related list clears the count, which in the parent app also syncs
                // zero to the message page.
                setRelevant(0);
                break;
            default:
                break;
        }
    }

    /**
     * A new adapter is created for each ad list, and rotation restarts 2000 ms later so the first
     * slide stays visible for a moment.
     */
    private void showAd(ArrayList<AdModel> pubilcAcitvityArr) {
        adPagerAdapter = new ADPagerAdapter(getActivity(), pubilcAcitvityArr);
        adViewPager.setAdapter(adPagerAdapter);
        adHead.findViewById(R.id.AD_layout).setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(adSwitching);
        mHandler.postDelayed(adSwitching, 2000);
    }

    private void hideAd() {
        mHandler.removeCallbacks(adSwitching);
        adHead.findViewById(R.id.AD_layout).setVisibility(View.GONE);
    }

    /**
     * Counts above 99 use a fixed string, and other positive counts are formatted into a template;
     * for example, 5 gives the template filled with 5. In the parent app the count is also stored
     * in the unread list and broadcast, restricted to this package and permission, so the message
     * page can update. Zero or negative hides the tip and stores 0.
     */
    private void setRelevant(int count) {
        if (count > 0) {
            String rCount = "";
            if (count > 99) {
                rCount = getString(R.string.dynamic_msg_count);
            } else {
                rCount = String.format(getString(R.string.dynamic_msg_count_x), count);
            }
            if (unread_tip != null && relevant != null) {
                relevant.setText(rCount);
                unread_tip.setVisibility(View.VISIBLE);
            }
            // 家长端同步未读数并通知消息页
            if (RenvivoAppction.isParentApp) {
                UnreadlistModel unreadlistModel = mDataInitConfig.getUnreadList();
                unreadlistModel.relevant = count;
                mDataInitConfig.setUnreadList(unreadlistModel);
                Intent intent = new Intent();
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                intent.setAction("com.renvivo.parents.messagereceived.chatfragment");
                RenvivoAppction.getApplication().sendBroadcast(intent, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
            }
        } else {
            if (unread_tip != null) {
                unread_tip.setVisibility(View.GONE);
            }
            if (RenvivoAppction.isParentApp) {
                UnreadlistModel unreadlistModel = mDataInitConfig.getUnreadList();
                unreadlistModel.relevant = 0;
                mDataInitConfig.setUnreadList(unreadlistModel);
                Intent intent = new Intent();
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                intent.setAction("com.renvivo.parents.messagereceived.chatfragment");
                RenvivoAppction.getApplication().sendBroadcast(intent, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
            operationalActivitiesDialog.dismiss();
        }
        // The pending ad rotation, receiver and EventBus registration are removed here, because
        // the receiver and subscribers touch views of this fragment.
        mHandler.removeCallbacks(adSwitching);
        getActivity().unregisterReceiver(pushNoticeReceiver);
        PublishDynamicUtils.tryrRemovePublishListener();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Advances the ad pager one page, wrapping to the start; for example, with 3 ads page 2 moves
     * to 0. It reschedules itself every 6000 ms only while there is more than one ad, so a single
     * ad stays put and a null adapter does nothing.
     */
    Runnable adSwitching = new Runnable() {
        @Override
        public void run() {
            if (adPagerAdapter == null) return;
            int count = adPagerAdapter.getCount();
            if (count > 1) {
                int index = adViewPager.getCurrentItem();
                int moveIndex = (index + 1) % count;
                adViewPager.setCurrentItem(moveIndex, true);
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 2000 * 3);
            }
        }
    };

    /**
     * Marks post read state with type "action" when the view is created; clearReadPoint sends the
     * same request with an empty objectid on each resume.
     */
    private void readState() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("readtype", "action");
        pushEventNoDialog(new ReadStateFlagController(), params, RenvivoMessage.READ_STATE_FLAG);
    }

    private BroadcastReceiver pushNoticeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as 0, which hides the tip.
            int relevantCount = intent.getIntExtra("relevant", 0);
            setRelevant(relevantCount);
        }
    };

    /**
     * Always starts a pull-down refresh without a progress dialog; the showDialog argument is not
     * passed on.
     */
    public void onStartRun(boolean showDialog) {
        pullDownRefreshRequestService(false);
    }

    /**
     * Offline, it only stops the spinner and shows a toast if cached data is on screen. Online, it
     * resets the page offset to 0 and skips the request when the class set is empty or "0". With
     * the filter on and stored filter data, it sends the filter's classes (or the current classes
     * if empty), the optional times and the publisher ids. Directors also fetch the pending count,
     * and teachers fetch the current month's ranking.
     */
    private void pullDownRefreshRequestService(boolean showDialog) {
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            nextListPosition = 0;
            classesQueryString = mDataInitConfig.getCurrentClassesIdOfSet();
            if (TextUtils.isEmpty(classesQueryString) || "0".equals(classesQueryString)) {
                xRefreshView.stopRefresh();
                return;
            }
            MobclickAgent.onEvent(getActivity(), "e_b_reload");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("start", "" + nextListPosition);
            params.put("count", "" + count);
            PublishDynamicRequestData mPublishDynamicRequestData = TeacherLoginData.teacherDynamicRequestData;
            if (dynamic_title_center_text.isSelected() && mPublishDynamicRequestData != null) {
                String classIds = mPublishDynamicRequestData.classIds;
                String startTime = mPublishDynamicRequestData.startTime;
                String endTime = mPublishDynamicRequestData.endTime;
                String publisherIds = mPublishDynamicRequestData.publisherIds;
                if (!TextUtils.isEmpty(classIds)) {
                    params.put("classIds", classIds);
                } else {
                    params.put("classIds", classesQueryString);
                }
                if (!TextUtils.isEmpty(startTime)) {
                    params.put("startTime", startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    params.put("endTime", endTime);
                }
                params.put("publisherIds", publisherIds);
            } else {
                params.put("classIds", classesQueryString);
            }
            if (showDialog) {
                pushEvent(new DynamicListController(), params, RenvivoMessage.DYNAMIC_LIST_ACTION);
            } else {
                pushEventNoDialog(new DynamicListController(), params, RenvivoMessage.DYNAMIC_LIST_ACTION);
            }
            // 园长获取待审核动态数量
            if (mDataInitConfig.isDirector()) {
                pushEventNoDialog(new GetCheckDynamicCountController(), RenvivoMessage.GETUNPASSACTIONNUM);
            }
            if (!mDataInitConfig.isParentLogin()) {
                // 获取英雄榜
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                String format = sdf.format(new Date(System.currentTimeMillis()));
                pushEventNoDialog(new GetReportRankingController(), RenvivoMessage.GETREPORTRANKING, format);
            }

        } else {
            xRefreshView.stopRefresh();
            if (isCache) {
                ToastUtils.showShortToast(R.string.network_off);
            }
        }
    }

    /**
     * Load-more neither checks the network nor checks for an empty class set; it requests the page
     * at nextListPosition with the same filter rules as a pull-down.
     */
    private void bottomLoadMoreRequestService() {
        MobclickAgent.onEvent(getActivity(), "e_b_loadmoredata");
        classesQueryString = mDataInitConfig.getCurrentClassesIdOfSet();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("classIds", classesQueryString);
        params.put("start", "" + nextListPosition);
        params.put("count", "" + count);
        PublishDynamicRequestData mPublishDynamicRequestData = TeacherLoginData.teacherDynamicRequestData;
        if (dynamic_title_center_text.isSelected() && mPublishDynamicRequestData != null) {
            String classIds = mPublishDynamicRequestData.classIds;
            String startTime = mPublishDynamicRequestData.startTime;
            String endTime = mPublishDynamicRequestData.endTime;
            String publisherIds = mPublishDynamicRequestData.publisherIds;
            // With the filter on, the filter's class ids replace the current ones unless they are
            // empty.
            params.put("classIds", TextUtils.isEmpty(classIds) ? classesQueryString : classIds);
            if (!TextUtils.isEmpty(startTime)) {
                params.put("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.put("endTime", endTime);
            }
            params.put("publisherIds", publisherIds);
        } else {
            params.put("classIds", classesQueryString);
        }
        pushEventNoDialog(new DynamicListController(), params, RenvivoMessage.DYNAMIC_LIST_ACTION);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        bottomLoadMoreRequestService();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing again restores the white status bar, dark icons and toolbar padding, which
        // another tab may have changed. Hiding removes the pending-review red dot.
        isCurrent = !hidden;
        if (!hidden) {
            // 重新显示时恢复状态栏样式
            StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
            StatusBarUtil.setDarkMode(getActivity());
            toolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        }
        if (hidden) {
            showDynamicTitleLeftRedDot(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isShow comes from the base class; when it is false, none of the title, reload or
        // read-state work runs.
        if (!isShow) {
            return;
        }
        isCurrent = true;
        hideTopFragment(true);
        // Directors see the pending-review text with a red dot when the last fetched count is
        // positive. Others see their avatar at 100×100, falling back to the parent or teacher
        // default picture.
        if (mDataInitConfig.isDirector()) {
            // 园长显示待审核入口
            setDynamicTitleLeftText(getString(R.string.dynamic_pending_review));
            if (unReadCheckDynamicCount > 0) {
                showDynamicTitleLeftRedDot(true);
            } else {
                showDynamicTitleLeftRedDot(false);
            }
        } else {
            showDynamicTitleLeftAvatar();
            LoadBitmap.setBitmapEx(dynamic_title_left_avatar, DataInitConfig.getInstance().getAvatar(), 100, 100, RenvivoAppction.isParentApp ? R.drawable.parent_default_avatar : R.drawable.teacher_default_avatar);
        }

        if (isRefresh) {
            PublishDynamicUtils.getInstance().addPublishListener(mPublishListener);
            String userName = mDataInitConfig.getUserName();
            String classIdOfSet = mDataInitConfig.getClassesIdOfSet();
            String classId = MD5.stringToMD5(TextUtils.isEmpty(classIdOfSet) ? "empty" : classIdOfSet);
            String group = null;
            if (mDataInitConfig.isParentLogin()) {
                group = MD5.stringToMD5(userName) + mDataInitConfig.getParentLoginData().Baby.id + classId + "dynamic3";
            } else {
                group = MD5.stringToMD5(userName) + mDataInitConfig.getTeacherLoginData().schoolid + classId + "dynamic3";
            }
            // The cache is replaced only when the account, child, school or class key has changed,
            // so resumes on the same class keep using the open cache.
            if (dynamicStorage != null && !dynamicStorage.getGroup().equals(group)) {
                dynamicStorage = new DynamicStorage(getActivity(), group);
            }
            onStartRun(true);
            isRefresh = false;
        }
        // 发送清除标志
        clearReadPoint();
    }

    /**
     * 清除未读消息的标志
     */
    private void clearReadPoint() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("readtype", "action");
        params.put("objectid", "");
        pushEventNoDialog(new ReadStateFlagController(), params, RenvivoMessage.READ_STATE_FLAG);
    }

    DynamicTopPopWindow2.TopPopWindowSelectListener popWindowListSelectListener = new DynamicTopPopWindow2.TopPopWindowSelectListener() {
        @Override
        public void onSelect(int resourceId) {
            // Dispatches the chosen publish type to the matching screen. Video capture first
            // checks audio, camera and storage permissions, and if they were denied with "don't
            // ask again", a dialog points the user to the settings screen.
            switch (resourceId) {
                case R.id.send_text:  //发文字
                    UMengUtils.pushEvent("publish_post", "publish_type", "发文字");
                    PublishDynamicActivity.launch(mActivity, true);
                    break;
                case R.id.photograph: {  //拍照/照片
                    UMengUtils.pushEvent("publish_post", "publish_type", "拍照/照片");
                    ArrayList<String> temp = new ArrayList<>();
                    MultiImageSelectorActivity2.launch(mActivity, 3333, 100, true, 1, temp, true);
                }
                break;
                case R.id.shoot_video: { //拍视频
                    UMengUtils.pushEvent("publish_post", "publish_type", "拍视频");
                    PermissionUtil.checkPermission(DynamicFragment.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                                @Override
                                public void onHasPermission() {
                                    VideoStoreActivity.launch(getActivity(), 1);
                                }

                                @Override
                                public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                    // 跳转到应用设置界面
                                    SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(), String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name)));
                                }
                            }, Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            }
        }
    };

    @Override
    public void popWindowlistSelect(ClassData mCurrentClass) {
        // Without a FrameActivity host the selection is ignored.
        if (getFrameActivity() == null) return;

        // The stored class is the class passed in, which the switch and the refresh use; the
        // app-wide selection is taken when it is that class.
        if (RenvivoAppction.getCurrntSelectClass() != null && RenvivoAppction.getCurrntSelectClass().id.equals(mCurrentClass.id)) {
            this.mCurrentClass = RenvivoAppction.getCurrntSelectClass();
        } else {
            this.mCurrentClass = mCurrentClass;
        }
        // The feed is reloaded only when the chosen class differs from the current one, so
        // reselecting the same class does nothing.
        if (!RenvivoAppction.getDataInitConfig().getCurrentClassesId().equals(mCurrentClass.id)) {
            RenvivoAppction.getDataInitConfig().setCurrentClasses(mCurrentClass.id);
            onStartRun(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unless the app language is Lao, a guide is shown once, 500 ms after creation. The
        // "dynamic_guide" flag is written in the guide's callback, so the guide keeps reappearing
        // until that callback runs.
        if (!MultiLanguageUtil.localLanguageIsLo()) {
            try {
                mHandler.postDelayed(() -> {
                    if (!mDataInitConfig.getSharedPreferences().getBoolean("dynamic_guide", false)) {
                        List<Integer> guideList = new ArrayList<>();
                        guideList.add(R.drawable.icon_public_dynamic2);
                        showMutiGuidePopwindow(getActivity(), () -> mDataInitConfig.getSharedPreferences().edit().putBoolean("dynamic_guide", true).apply(), guideList);
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles every request result by callback code. resultCode 0 means success; for failures most
     * cases only clear their target field or do nothing.
     */
    @Override
    protected void onEventEnd(int callBackCode, int resultCode, String resultString) {
        JSONArray jsonArray = null;

        switch (callBackCode) {
            case RenvivoMessage.DYNAMIC_GETCOMMENT:
                if (resultCode == 0) {
                    // On success, the fetched comments are appended after the existing ones.
                    // Because onLoadMoreComment asks for up to 1000, isMoreComment stays true only
                    // when a full 1000 came back. The target is cleared afterwards even on
                    // failure.
                    if (tempDynamicModel == null) return;
                    try {
                        JSONArray jsonarr = new JSONArray(resultString);
                        for (int i = 0; i < jsonarr.length(); i++) {
                            DynamicCommentData dynamicCommentData = new DynamicCommentData(jsonarr.getJSONObject(i));
                            tempDynamicModel.comments.add(dynamicCommentData);
                        }
                        tempDynamicModel.isMoreComment = jsonarr.length() >= 1000 ? true
                                : false;
                        dynamicRvAdapter.notifyAdapterDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tempDynamicModel = null;
                break;
            case RenvivoMessage.DYNAMIC_LIST_ACTION:
                // Both indicators stop before parsing, so a failed or malformed response still
                // ends the spinner.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (resultCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultString);
                        // Ads and the related count are parsed in their own try block, so a
                        // missing "relevant" key does not stop the post list from loading.
                        try {
                            if (JsonUtils.isHasAndNoNull(jsonObject, "publicActivityArr")) {
                                JSONArray publicActivityArr = JsonUtils.getJSONArray(jsonObject, "publicActivityArr");
                                if (publicActivityArr != null) {
                                    ArrayList<AdModel> adModels = new ArrayList<>();
                                    for (int i = 0; i < publicActivityArr.length(); i++) {
                                        adModels.add(new AdModel(publicActivityArr.getJSONObject(i)));
                                    }
                                    if (adModels.size() > 0) {
                                        showAd(adModels);
                                    } else {
                                        hideAd();
                                    }
                                }
                            }
                            int relevantCount = jsonObject.getInt("relevant");
                            setRelevant(relevantCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        JSONArray jsonarr = jsonObject.getJSONArray("actions");
                        ArrayList<DynamicModel> dynamicList = new ArrayList<DynamicModel>();
                        if (jsonarr.length() > 0) {
                            for (int i = 0; i < jsonarr.length(); i++) {
                                DynamicModel dynamicDataTemp = new DynamicModel();
                                dynamicDataTemp.initData(jsonarr.getJSONObject(i));
                                dynamicList.add(dynamicDataTemp);
                            }
                            // Page 0 replaces the list with local plus server posts. The cache is
                            // written only when the request used the stored class set and no
                            // filter was on, so it always holds the default unfiltered first page.
                            // Later pages are appended.
                            if (0 == nextListPosition) {
                                ArrayList<DynamicModel> localData = PublishDynamicUtils
                                        .getInstance().getLocalDynamicList();
                                dynamicRvAdapter.replaceAll(localData, dynamicList);
                                if (mDataInitConfig.getClassesIdOfSet().equals(classesQueryString)
                                        && !dynamic_title_center_text.isSelected()) {
                                    dynamicStorage.writeDynamicStorage(dynamicList);
                                    isCache = true;
                                }
                            } else {
                                dynamicRvAdapter.addAllForFilter(dynamicList);
                            }

                        }

                        // An empty first page clears the list and shows the empty footer,
                        // returning before the offset advances.
                        if (dynamicList.size() == 0 && nextListPosition == 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            dynamicRvAdapter.clear();
                            addFooterEmptyView();
                            return;
                        }
                        removeFooterEmptyView();
                        recyclerView.setVisibility(View.VISIBLE);
                        //是否加载了全部
                        if (dynamicList.size() < 10) {
                            // 到底了
                            xRefreshView.setLoadComplete(true);

                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        // Advances by the page size even for a short page; an empty later page
                        // leaves the offset at the same value because of the earlier return.
                        nextListPosition = nextListPosition + count;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.DYNAMIC_PUBLISH_COMMENT:
                if (resultCode == 0) {
                    if (tempDynamicModel == null) return;
                    try {
                        jsonArray = new JSONArray(resultString);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // The first object's "commentid" becomes the id of the local copy, which
                        // is then shown at the top of the item's comments.
                        if (jsonObject.has("commentid")) {
                            if (commentOfSend == null) return;
                            commentOfSend.id = jsonObject.getString("commentid");
                            tempDynamicModel.comments.add(0, commentOfSend);
                            // 更新界面
                            dynamicRvAdapter.notifyAdapterDataSetChanged();
                            // 更新对应的缓存
                            int tempDynamicModelPosition = dynamicRvAdapter.getAllItem().indexOf(tempDynamicModel);
                            if (tempDynamicModelPosition >= 0 && tempDynamicModelPosition < 10) {
                                List<DynamicModel> top10Data = dynamicRvAdapter.getTop10Data();
                                dynamicStorage.writeDynamicStorage(top10Data);
                            }
                            //这里需要加判断,给自己回复, 或者是 有人回复别人,并且回复别人就是自己
                            // 回复的是自己,就不加积分.但是没有回复作者,或者作者不是自己,向服务端请求加积分
                            if (!tempDynamicModel.textdata.getPublishteacherid()
                                    .equals(mDataInitConfig.getUserId())) {
                                if (TextUtils.isEmpty(commentOfSend.getParentcommentname())) {
                                    pushEventNoDialog(new PointSystemController(),
                                            RenvivoMessage.POINTSYSTEM_COMMEND, "addComment",
                                            tempDynamicModel.textdata.getId());
                                } else {

                                    pushEventNoDialog(new PointSystemController(),
                                            RenvivoMessage.POINTSYSTEM_COMMEND, "addComment",
                                            tempDynamicModel.textdata.getId());
                                }
                            } else {
                                // 给自己回复，如果是作者对评论的回复就会加分
                                if (!TextUtils
                                        .isEmpty(commentOfSend.getParentcommentname())) {
                                    // 加分
                                    pushEventNoDialog(new PointSystemController(),
                                            RenvivoMessage.POINTSYSTEM_COMMEND, "addComment",
                                            tempDynamicModel.textdata.getId());
                                }
                            }
                            commentOfSend = null;
                            tempDynamicModel = null;
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.DYNAMIC_DELETE_COMMENT:
                if (resultCode == 0) {
                    // The dialog's submit stored both the item and the comment, and both are
                    // needed to remove the comment locally.
                    if (tempDynamicModel == null || deleteComment == null) return;
                    // 删除对应的评论
                    tempDynamicModel.comments.remove(deleteComment);
                    // 更新界面
                    dynamicRvAdapter.notifyAdapterDataSetChanged();
                    // 更新对应的缓存
                    int tempDynamicModelPosition = dynamicRvAdapter.getAllItem().indexOf(tempDynamicModel);
                    if (tempDynamicModelPosition >= 0 && tempDynamicModelPosition < 10) {
                        List<DynamicModel> top10Data = dynamicRvAdapter.getTop10Data();
                        dynamicStorage.writeDynamicStorage(top10Data);
                    }
                    tempDynamicModel = null;
                    deleteComment = null;
                    show(getString(R.string.dynamic_del_success));
                }
                break;
            case RenvivoMessage.DYNAMIC_DELETE:
                if (resultCode == 0) {
                    if (tempDynamicModel != null) {
                        // The position is read before the item is removed, because removal shifts
                        // every index and the item can no longer be found afterwards.
                        int tempDynamicModelPosition = dynamicRvAdapter.getAllItem().indexOf(tempDynamicModel);
                        boolean isRewriteDynamicStorage = false;
                        if (tempDynamicModelPosition >= 0 && tempDynamicModelPosition < 10) {
                            isRewriteDynamicStorage = true;
                        }
                        dynamicRvAdapter.removeItem(tempDynamicModel);
                        dynamicRvAdapter.notifyAdapterDataSetChanged();

                        isShowEmptyView();

                        // After removal, the new top ten are rewritten so the cache does not keep
                        // the deleted post.
                        if (isRewriteDynamicStorage) {
                            List<DynamicModel> top10Data = dynamicRvAdapter.getTop10Data();
                            dynamicStorage.writeDynamicStorage(top10Data);
                        }
                        show(getString(R.string.dynamic_del_success));
                        tempDynamicModel = null;
                    }
                }
                break;
            case RenvivoMessage.DYNAMIC_UNLIKE:
                if (resultCode == 0) {
                    // Only likes on one of the first ten rows set the flag, so a like further down
                    // does not touch the cache.
                    if (isReWriteDynamicStorage) {
                        List<DynamicModel> top10Data = dynamicRvAdapter.getTop10Data();
                        dynamicStorage.writeDynamicStorage(top10Data);
                    }
                }
                isReWriteDynamicStorage = false;
                break;
            case RenvivoMessage.DYNAMIC_LIKE:
                if (resultCode == 0) {
                    if (isReWriteDynamicStorage) {
                        List<DynamicModel> top10Data = dynamicRvAdapter.getTop10Data();
                        dynamicStorage.writeDynamicStorage(top10Data);
                    }
                }
                isReWriteDynamicStorage = false;
                break;
            case 826:
            case RenvivoMessage.HWORK_SHIELD_COMMENT:
                // 屏蔽评论，取消屏蔽评论
                if (resultCode == 0 && shieldComment != null) {
                    String enabled = shieldComment.enabled;
                    if (enabled.equals("1")) {
                        shieldComment.enabled = "0";
                    } else {
                        shieldComment.enabled = "1";
                    }
                    dynamicRvAdapter.notifyAdapterDataSetChanged();
                    List<DynamicModel> top10Data = dynamicRvAdapter.getTop10Data();
                    dynamicStorage.writeDynamicStorage(top10Data);
                }
                break;
            case RenvivoMessage.SHIELDACTION:
                if (resultCode == 0) {
                    // The server's "isshield" value is stored on the item rather than toggling it
                    // locally. The target is cleared after any SHIELDACTION response, which allows
                    // the next shield tap.
                    if (tempDynamicModelForShield == null)
                        return;
                    try {
                        jsonArray = new JSONArray(resultString);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("isshield")) {
                            int isshield = jsonObject.getInt("isshield");
                            tempDynamicModelForShield.textdata.setIsshield(isshield);
                            dynamicRvAdapter.notifyAdapterDataSetChanged();
                            int tempDynamicModelPosition = dynamicRvAdapter.getAllItem().indexOf(tempDynamicModelForShield);
                            if (tempDynamicModelPosition >= 0 && tempDynamicModelPosition < 10) {
                                List<DynamicModel> top10Data = dynamicRvAdapter.getTop10Data();
                                dynamicStorage.writeDynamicStorage(top10Data);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tempDynamicModelForShield = null;
                break;
            case RenvivoMessage.GETUNPASSACTIONNUM:
                // 待审核动态数量
                if (resultCode == 0) {
                    try {
                        jsonArray = new JSONArray(resultString);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("actionnum")) {
                            // The count is stored statically before the isShow check, so a
                            // response that arrives while hidden is still applied by the next
                            // onResume.
                            unReadCheckDynamicCount = jsonObject.getInt("actionnum");
                            if (!isShow) {
                                return;
                            }
                            if (unReadCheckDynamicCount > 0) {
                                setDynamicTitleLeftVisible();
                                showDynamicTitleLeftRedDot(true);
                            } else {
                                setDynamicTitleLeftVisible();
                                showDynamicTitleLeftRedDot(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.POINTSYSTEM:
                if (resultCode == 0) {
                    try {
                        jsonArray = new JSONArray(resultString);
                        JSONObject jsonObj = jsonArray.getJSONObject(0);
                        // The byte type passed here is only forwarded in the FlowerTaskEvent
                        // posted by resolvePointValue.
                        resolvePointValue(jsonObj, (byte) 5);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.GETREPORTRANKING:
                if (resultCode == 0) {
                    try {
                        jsonArray = new JSONArray(resultString);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        ReportRanking reportRanking = new ReportRanking();
                        reportRanking.setCurrentranking(jsonObject.getString("currentranking"));
                        reportRanking.setRulelink(jsonObject.getString("rulelink"));
                        Gson gson = new Gson();
                        JSONArray listArray = jsonObject.getJSONArray("list");
                        ArrayList<ReportRankingData> reportRankingDataList = new ArrayList<>();
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject jsonObject1 = listArray.getJSONObject(i);
                            ReportRankingData reportRankingData = gson.fromJson(jsonObject1.toString(), ReportRankingData.class);
                            // Avatars fill from the right: three or more entries use slots one,
                            // two and three in order; two entries hide slot one and use two and
                            // three; one entry uses only three. Entries beyond the third are
                            // parsed but not shown.
                            if (listArray.length() >= 3) {
                                rankRightOne.setVisibility(View.VISIBLE);
                                rankRightTwo.setVisibility(View.VISIBLE);
                                if (i == 0) {
                                    LoadBitmap.setBitmapEx(rankRightOne, reportRankingData.getAvatarurl(), R.drawable.teacher_default_avatar);
                                } else if (i == 1) {
                                    LoadBitmap.setBitmapEx(rankRightTwo, reportRankingData.getAvatarurl(), R.drawable.teacher_default_avatar);
                                } else if (i == 2) {
                                    LoadBitmap.setBitmapEx(rankRighThree, reportRankingData.getAvatarurl(), R.drawable.teacher_default_avatar);
                                }
                            } else if (listArray.length() == 2) {
                                rankRightOne.setVisibility(View.INVISIBLE);
                                rankRightTwo.setVisibility(View.VISIBLE);
                                if (i == 0) {
                                    LoadBitmap.setBitmapEx(rankRightTwo, reportRankingData.getAvatarurl(), R.drawable.teacher_default_avatar);
                                } else if (i == 1) {
                                    LoadBitmap.setBitmapEx(rankRighThree, reportRankingData.getAvatarurl(), R.drawable.teacher_default_avatar);
                                }
                            } else if (listArray.length() == 1) {
                                rankRightOne.setVisibility(View.INVISIBLE);
                                rankRightTwo.setVisibility(View.INVISIBLE);
                                if (i == 0) {
                                    LoadBitmap.setBitmapEx(rankRighThree, reportRankingData.getAvatarurl(), R.drawable.teacher_default_avatar);
                                }
                            }
                            reportRankingDataList.add(reportRankingData);
                        }
                        reportRanking.setList(reportRankingDataList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.POINTSYSTEM_COMMEND: // 评论加分
                if (resultCode == 0) {
                    try {
                        jsonArray = new JSONArray(resultString);
                        JSONObject jsonObj = jsonArray.getJSONObject(0);
                        // Comment points use the overload without a type, so no FlowerTaskEvent is
                        // posted; the statistic is saved on any successful response.
                        resolvePointValue(jsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_comment");
                }
                break;

            case RenvivoMessage.POINTSYSTEM_VIDEOACTION: // 视频动态加分
                if (resultCode == 0) {
                    try {
                        jsonArray = new JSONArray(resultString);
                        JSONObject jsonObj = jsonArray.getJSONObject(0);
                        // Video posts are reported with type 3 and the "send_video" statistic.
                        resolvePointValue(jsonObj, (byte) 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_video");

                }
                break;
            case RenvivoMessage.POINTSYSTEM_NOVIDEOACTION: // 非视频动态加分
                if (resultCode == 0) {
                    try {
                        jsonArray = new JSONArray(resultString);
                        JSONObject jsonObj = jsonArray.getJSONObject(0);
                        // Other posts are reported with type 2 and the "send_dynamic" statistic.
                        resolvePointValue(jsonObj, (byte) 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_dynamic");
                }
                break;
        }
    }

    /**
     * Shows a reward only when flower is positive. The teacher app shows the flower count in a
     * toast. The parent app shows flower plus ex_flower as the total, switching the tip text when
     * ex_flower is positive; for example, flower 2 and ex_flower 3 show 5.
     */
    private void resolvePointValue(JSONObject jsonObj) throws JSONException {
        PointValue pv = new PointValue(jsonObj);
        if (pv.flower > 0) {
            if (!RenvivoAppction.isParentApp) {
                RenvivoToast.showSafe("", getString(R.string.publish_s_performance) + pv.flower, R.drawable.toast_flower);
            } else {
                int exFlower = JsonUtils.getInt(jsonObj, "ex_flower", 0);
                String flowerTitle = getString(R.string.integral_title_comment);
                String flowerTips = getString(R.string.flower_congratulations);
                if (exFlower > 0) {
                    String format = String.format(getString(R.string.ex_flower_tips), exFlower);
                    flowerTips = format;
                }
                FlowerCustomizeToast.Companion.show(flowerTitle, flowerTips, String.valueOf(pv.flower + exFlower));
            }
        }
    }

    /**
     * Same display as the one-argument version, plus a FlowerTaskEvent carrying the type, posted
     * in both apps when flowers were awarded.
     */
    private void resolvePointValue(JSONObject jsonObj, byte type) throws JSONException {
        PointValue pv = new PointValue(jsonObj);
        if (pv.flower > 0) {
            if (!RenvivoAppction.isParentApp) {
                RenvivoToast.showSafe("", getString(R.string.publish_s_performance) + pv.flower, R.drawable.toast_flower);
                EventBus.getDefault().post(new FlowerTaskEvent(type));
            } else {
                int exFlower = JsonUtils.getInt(jsonObj, "ex_flower", 0);
                String flowerTitle = getString(R.string.integral_title_comment);
                String flowerTips = getString(R.string.flower_congratulations);
                if (exFlower > 0) {
                    String format = String.format(getString(R.string.ex_flower_tips), exFlower);
                    flowerTips = format;
                }
                FlowerCustomizeToast.Companion.show(flowerTitle, flowerTips, String.valueOf(pv.flower + exFlower));
                EventBus.getDefault().post(new FlowerTaskEvent(type));
            }
        }
    }

    /**
     * Reads "exp" and "flower" from a point response; a missing key leaves that value at 0, which
     * then suppresses the reward display.
     */
    private class PointValue {
        int exp = 0;
        int flower = 0;

        private PointValue(JSONObject jsonObj) throws JSONException {
            if (jsonObj.has("exp")) {
                exp = jsonObj.getInt("exp");
            }
            if (jsonObj.has("flower")) {
                flower = jsonObj.getInt("flower");
            }
        }
    }

    @Override
    public void onDeleteComment(DynamicCommentData comment, DynamicModel dynamic) {
        // The target item and comment are stored only in submit, so cancelling the dialog leaves
        // any request already in flight unaffected.
        ConfirmDialog.DialogCallback callback = new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("commentid", comment.id);
                tempDynamicModel = dynamic;
                deleteComment = comment;
                MobclickAgent.onEvent(getActivity(), "e_b_c_delete");
                pushEvent(new DynamicCommentDeleteController(), params, RenvivoMessage.DYNAMIC_DELETE_COMMENT);
            }

            @Override
            public void cancel() {
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setText(getString(R.string.dynamic_del_comment_tips));
        dialog.setCallback(callback);
        dialog.show();
    }

    @Override
    public void onLikeClick(View view, DynamicModel dynamic, boolean isLike) {

        // Only the first ten rows are cached, so the position decides whether the response must
        // rewrite the cache. The flag is only ever set here, never cleared; the response clears
        // it.
        int tempDynamicModelPosition = dynamicRvAdapter.getAllItem().indexOf(dynamic);
        int controllerId;
        if (tempDynamicModelPosition >= 0 && tempDynamicModelPosition < 10) {
            isReWriteDynamicStorage = true;
        }
        if (isLike) {
            controllerId = 206;
            MobclickAgent.onEvent(getActivity(), "e_b_praise");
        } else {
            controllerId = 207;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actionid", dynamic.textdata.getId());
        pushEventNoDialog(new DynamicLikeOrUnlikeController(), params, controllerId);

    }

    @Override
    public void sendComment(String content, DynamicModel dynamic,
                            String parentcommentid, String parentcommentname, String pid) {

        // The request carries the URL-encoded text, while the local copy keeps the raw text for
        // display.
        String encodedContent = URLEncoder.encode(content);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actionid", dynamic.textdata.getId());
        params.put("parentcommentid", parentcommentid);
        params.put("content", encodedContent);
        params.put("pid", pid);
        tempDynamicModel = dynamic;
        // The local copy is filled with the current user's display name and id, so it can be shown
        // immediately once the server returns its id.
        commentOfSend = new DynamicCommentData();
        commentOfSend.actionid = dynamic.textdata.getId();
        commentOfSend.content = content;
        commentOfSend.name = mDataInitConfig.getNameForRelationship();
        commentOfSend.userid = mDataInitConfig.getUserId();
        commentOfSend.parentcommentid = parentcommentid;
        commentOfSend.parentcommentname = parentcommentname;
        MobclickAgent.onEvent(getActivity(), "e_b_replycomment");
        pushEventNoDialog(new DynamicCommentController(), params, RenvivoMessage.DYNAMIC_PUBLISH_COMMENT);
    }

    @Override
    public void onDeleteItem(final DynamicModel item) {
        ConfirmDialog.DialogCallback callback = new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                // 是否是本地还没上传成功或者上传失败的动态
                // 服务器端的动态
                if (item.publishStatus < 0) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("actionid", item.textdata.getId());
                    tempDynamicModel = item;
                    MobclickAgent.onEvent(getActivity(), "e_b_delete");
                    pushEvent(new DynamicDeleteController(), params, RenvivoMessage.DYNAMIC_DELETE);
                    try {
                        ALog.dToFile("DynamicFragment", "删除服务器端动态 actionId:" + item.textdata.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 本地的动态
                    // 删除对应的publishid
                    PublishDynamicUtils.getInstance().removePublish(item.staticId);
                    ArrayList<DynamicModel> localData = PublishDynamicUtils
                            .getInstance().getLocalDynamicList();
                    // 更新界面
                    dynamicRvAdapter.replaceAllLocal(localData);
                    try {
                        ALog.dToFile("DynamicFragment", "删除动态,非本地动态,发布状态 item.publishStatus:"
                                + item.publishStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void cancel() {
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setText(getString(R.string.dialog_dynamic_single_del_msg));
        dialog.setCallback(callback);
        dialog.show();
    }

    @Override
    public void onLoadMoreComment(View v, DynamicModel dynamicDataTemp) {
        tempDynamicModel = dynamicDataTemp;
        // Requests comments starting after those already loaded, up to 1000, for the item stored
        // in tempDynamicModel.
        pushEventNoDialog(new DynamicGetCommentController(), RenvivoMessage.DYNAMIC_GETCOMMENT,
                dynamicDataTemp.textdata.getId(), dynamicDataTemp.comments.size(),
                1000);
    }

    @Override
    public void onAvatarClick(View view, DynamicModel dataModel) {
        String userId = dataModel.textdata.getPublishteacherid();
        // The role id is turned into a string and parsed back to an int for the launcher.
        String roleId = "" + dataModel.textdata.getRoleid();
        PeopleTypeActivity.launch(getActivity(), userId,
                Integer.parseInt(roleId));
    }

    @Override
    public void onShieldComment(DynamicCommentData shieldComment) {
        // 屏蔽或取消屏蔽评论
        this.shieldComment = shieldComment;
        final DynamicCommentController mDynamicController = new DynamicCommentController();
        // The controller is bound to the base handler, so its result returns to onEventEnd with
        // code 826 for shielding or 827 for unshielding.
        mDynamicController.init(mDataInitConfig, mBasehandler);
        // An enabled comment ("1") is shielded only after confirmation; any other value is
        // unshielded immediately.
        if (shieldComment.enabled.equals("1")) {
            // 屏蔽评论
            String post = "commentid=" + this.shieldComment.id;
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setText(getString(R.string.dynamic_dialog_shield_tips));
            dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    mDynamicController.send(mDataInitConfig.getUrl("openaction_forbidcomment"), post,
                            826);
                }
            });
            dialog.show();
        } else {
            String data = "commentid=" + shieldComment.id;
            // 取消屏蔽评论
            String url = mDataInitConfig.getUrl("openaction_allowcomment");
            mDynamicController.send(url, data, 827);
        }
    }


    @Override
    public void onShieldDynamic(int isShield, final DynamicModel dynamic) {
        // 是否上一个屏蔽动态没有完成
        if (tempDynamicModelForShield != null) return;

        // Hiding (isShield 1) asks for confirmation and stores the target only on submit, so
        // cancelling keeps new shield taps possible; unhiding is sent at once.
        final int itemisShield = isShield;
        if (isShield == 1) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setText(getString(R.string.dynamic_fragment_determine_shield));
            dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    tempDynamicModelForShield = dynamic;
                    pushEventNoDialog(new ShieldDynamicController(), RenvivoMessage.SHIELDACTION,
                            dynamic.textdata.getId(), itemisShield);
                }
            });
            dialog.show();
        } else {
            tempDynamicModelForShield = dynamic;
            pushEventNoDialog(new ShieldDynamicController(), RenvivoMessage.SHIELDACTION,
                    dynamic.textdata.getId(), itemisShield);
        }

    }

    /**
     * Keeps the list in step with the publish queue: wait, start and failure rebuild the local
     * part from PublishDynamicUtils, and success merges the published post with the server list
     * and requests points.
     */
    public class DynamicPublishListener implements PublishDynamicUtils.PublishDynamicListener {

        @Override
        public void onPublishWait(DynamicModel dynamic) {
            ArrayList<DynamicModel> localData = PublishDynamicUtils
                    .getInstance().getLocalDynamicList();
            dynamicRvAdapter.replaceAllLocal(localData);
            isShowEmptyView();
        }

        @Override
        public void onPublishEnd(PublishDynamicUtils.PublishDynamicListener listener,
                                 PublishUtils.Result result, DynamicModel dynamic) {
            hideDialog();
            // The progress dialog is closed for every result, but only results for this listener
            // with mCode 208 are processed.
            if (listener != mPublishListener || result.mCode != 208) {
                return;
            }
            if (result.resultCode == 0) {
                // Element 2 of the publish parameters holds the type: 1 sends the image URL list
                // from element 3, and 2 sends the video list from element 5, each only when that
                // element exists and is non-empty.
                int type = Integer.parseInt("" + result.publishData.getmParams()[2]);
                if (type == 1) {
                    // 图片
                    if (result.publishData.getmParams().length > 3
                            && result.publishData.getmParams()[3] != null) {
                        List<String> imageUrlList = (List<String>) result.publishData.getmParams()[3];
                        if (imageUrlList.size() > 0) {
                            // 发送图片数据
                            RecordController recordController = new RecordController(mDataInitConfig, mBasehandler);
                            String content = "";
                            recordController.sendRecord2(imageUrlList, content,
                                    802);
                        }
                    }
                } else if (type == 2) {
                    // 视频
                    if (result.publishData.getmParams().length > 5
                            && result.publishData.getmParams()[5] != null) {
                        List<String> videoModels = (List<String>) result.publishData
                                .getmParams()[5];
                        if (videoModels.size() > 0) {
                            // 发送视频数据
                            VideoController sendVideoMessageController = new VideoController(mDataInitConfig, mBasehandler);
                            String content = "";
                            sendVideoMessageController.sendRecordVideo(content, videoModels,
                                    814);
                        }
                    }
                }
                // 发布成功后请求积分，区分视频动态与非视频动态
                if (result.publishData.getmParams().length > 4 && result.publishData.getmParams()[4] != null
                        && result.publishData.getUpdateFile() != null && result.publishData.getUpdateFile().size() > 0) {
                    pushEventNoDialog(new PointSystemController(),
                            RenvivoMessage.POINTSYSTEM_VIDEOACTION, "videoAction");
                } else {
                    pushEventNoDialog(new PointSystemController(),
                            RenvivoMessage.POINTSYSTEM_NOVIDEOACTION, "noVideoAction");
                }
                // 发表成功 重置数据
                ArrayList<DynamicModel> localData = PublishDynamicUtils.getInstance().getLocalDynamicList();
                dynamicRvAdapter.addServer(localData, dynamic);
                isShowEmptyView();
                DynamicUploadCacheDao.deleteDynamicCacheByDynamicId(result.id);
            } else {
                // 发表失败
                ArrayList<DynamicModel> localData = PublishDynamicUtils
                        .getInstance().getLocalDynamicList();
                dynamicRvAdapter.replaceAllLocal(localData);
                isShowEmptyView();
            }
        }

        @Override
        public void onPublishStart(DynamicModel dynamic) {
            ArrayList<DynamicModel> localData = PublishDynamicUtils
                    .getInstance().getLocalDynamicList();
            dynamicRvAdapter.replaceAllLocal(localData);
            isShowEmptyView();
        }

    }

}
