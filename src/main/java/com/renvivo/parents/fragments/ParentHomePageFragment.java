/*
 * Builds and drives the parent home screen: a pull-to-refresh RecyclerView whose header views hold
 * a school image pager, a child info card with a menu grid and star ranking, a graduation notice,
 * an activity ad pager and an unread-message tip, followed by the class feed of posts. Requests go
 * out through pushEvent or pushEventNoDialog with a controller and an integer event code, and
 * their replies are handled in onEventEnd, which switches on that code to update views, the cached
 * first feed page or shared preferences. Fields such as tempDynamicModel, deleteComment and
 * commentOfSend hold the item a request was made for until its reply is handled, so only the
 * latest request of each kind is tracked. Paging keeps nextListPosition in step with count: a
 * pull-down resets it to 0 and each handled page adds count. onCreateView must run first, since it
 * builds the adapter, handler and header views that the later callbacks touch, and onDestroyView
 * undoes its receiver and EventBus registration.
 */
package com.renvivo.parents.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialListener;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BabyStarRankActivity;
import com.renvivo.parents.activity.ChangePassActivity;
import com.renvivo.parents.activity.HWorkListActivity;
import com.renvivo.parents.activity.JoinClassActivity;
import com.renvivo.parents.activity.MenuManageActivity;
import com.renvivo.parents.activity.MultiImageSelectorActivity2;
import com.renvivo.parents.activity.MyRelatedActivity;
import com.renvivo.parents.activity.NewSigninActivity;
import com.renvivo.parents.activity.NewUserInfoActivity;
import com.renvivo.parents.activity.PeopleTypeActivity;
import com.renvivo.parents.activity.PublishDynamicActivity;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.activity.SocialAccountActivity;
import com.renvivo.parents.adpater.ADPagerAdapter;
import com.renvivo.parents.adpater.ParentCategoryAdapter;
import com.renvivo.parents.adpater.dynamic.adapter.ParentDynamicRecyclerViewAdapter;
import com.renvivo.parents.adpater.dynamic.itemprovider.BaseDynamicItemProvider;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.controller.ChangeSchoolController;
import com.renvivo.parents.controller.CloseAdController;
import com.renvivo.parents.controller.DynamicCommentController;
import com.renvivo.parents.controller.DynamicCommentDeleteController;
import com.renvivo.parents.controller.DynamicDeleteController;
import com.renvivo.parents.controller.DynamicGetCommentController;
import com.renvivo.parents.controller.DynamicLikeOrUnlikeController;
import com.renvivo.parents.controller.DynamicListController;
import com.renvivo.parents.controller.GetUnreadCountController;
import com.renvivo.parents.controller.LinksController;
import com.renvivo.parents.controller.LoadingAdController;
import com.renvivo.parents.controller.ParentGetBabyStarRankV4Controller;
import com.renvivo.parents.controller.ParentGetBabyinfoV4Controller;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.controller.RequestAdStatusController;
import com.renvivo.parents.controller.ShieldDynamicController;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.controller.VideoController;
import com.renvivo.parents.controller.YxImHeartbeatController;
import com.renvivo.parents.data.AdModel;
import com.renvivo.parents.data.AdverstatusModel;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.DynamicCommentData;
import com.renvivo.parents.data.DynamicLikeData;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.DynamicTextDataItem;
import com.renvivo.parents.data.HxLoginModel;
import com.renvivo.parents.data.LoginData;
import com.renvivo.parents.data.MenuEntity;
import com.renvivo.parents.data.OperationalActivitiesModel;
import com.renvivo.parents.data.ParentHomeBabyStarRank;
import com.renvivo.parents.data.ParentHomeNewBabyInfo;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.UnreadlistModel;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.event.EditJiugonggeModuleEvent;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.event.NewNoticePushEvent;
import com.renvivo.parents.event.OperationalActivityesEvent;
import com.renvivo.parents.event.RefreshDiscoverBottomStateEvent;
import com.renvivo.parents.event.RefreshMainPagerFreeContainerEvent;
import com.renvivo.parents.event.RefreshOperationalActivitiesInfoEvent;
import com.renvivo.parents.event.RefreshPaentPageSortEvent;
import com.renvivo.parents.event.RefreshYxMsgEntranceEvent;
import com.renvivo.parents.event.ResetNoticeAndMsgEvent;
import com.renvivo.parents.event.ShowChangeStudentEvent;
import com.renvivo.parents.event.UpdateBabyAvatarEvent;
import com.renvivo.parents.event.UpdateDynamicCommentOrLinkInfo;
import com.renvivo.parents.event.UpdateDynamicLinkInfo;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.react.ReactInstanceManagerUtils;
import com.renvivo.parents.service.NeteaseIMService;
import com.renvivo.parents.storage.DynamicStorage;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AppSkipUtils;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.FixedSpeedScroller;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.HomePageJumpUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.LoginUtil;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.NoticeUtils;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.utils.ad.AdControlUtils;
import com.renvivo.parents.utils.ad.AdPreloadUtils;
import com.renvivo.parents.utils.adutils.AdLoadUtils;
import com.renvivo.parents.utils.adutils.callback.BannerAdCallBack;
import com.renvivo.parents.utils.adutils.callback.InformationFlowCallback;
import com.renvivo.parents.utils.dynamicDb.DynamicUploadCacheDao;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.utils.publish.PublishUtils;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.BabyStarRankView;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.FlyBanner2;
import com.renvivo.parents.view.NoticeTipsDialog;
import com.renvivo.parents.view.OperationalActivitiesDialog;
import com.renvivo.parents.view.UnifiedAdBannerView;
import com.renvivo.parents.view.customVideo.utils.ScrollCalculatorHelper;
import com.renvivo.parents.view.customVideo.view.CustomDynamicHeader;
import com.renvivo.parents.view.customVideo.view.CustomParentOtherAdHeader;
import com.renvivo.parents.view.customVideo.view.CustomParentSelfAdHeader;
import com.renvivo.parents.view.floatwindow.FloatWindow;
import com.renvivo.parents.view.floatwindow.IFloatWindow;
import com.renvivo.parents.view.satellite.SatelliteMenu;
import com.renvivo.parents.view.satellite.SatelliteMenuItem;
import com.renvivo.parents.view.website.CycleViewPagerWebsite;
import com.renvivo.parents.view.website.HomeWebsiteAdapter;
import com.renvivo.parents.view.xrefreshView.XRefreshView;
import com.renvivo.parents.view.xrefreshView.view.XRefreshViewDynamicFooter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.renvivo.parents.http.RenvivoMessage;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentHomePageFragment extends MainBaseFragment implements BaseDynamicItemProvider.ItemListener,
        View.OnClickListener, DynamicStorage.DynamicStorageCallback, ParentCategoryAdapter.OnRecyclerViewItemClickLister,
        LoginUtil.LoadHome, AbsListView.OnScrollListener, DialogInterface.OnDismissListener, NoticeTipsDialog.SkipToNoticeDetailCallBack {

    /**
     * Preference key holding the app version name for which the star-ranking explanation dialog
     * was last confirmed; isCurrentVersion compares it with the installed version and
     * launchBabyStarRank writes it, so the dialog appears once per installed version.
     */
    private static final String BABY_STAR_KEY = "baby_star_version";

    /**
     * Static list of positions copied from the ad-status reply for position "9"; that branch
     * clears and refills it before calling HWorkListActivity.onNoticeReLogin, so it holds only the
     * latest server list and outlives this fragment instance.
     */
    public static ArrayList<Integer> sHWorkIndexList = new ArrayList<>();

    /**
     * 宝贝签到
     */
    private View babySignin;

    /**
     * Kept as a field so showNoticeDialog can hold back the notice dialog while this password
     * dialog is on screen.
     */
    private ConfirmDialog2 pwdExpiredDialog;


    /**
     * Starts true so no feed request or cache read happens until the account is known to be
     * audited; onCreateView and onResume clear it when the user state is 0, and outside the parent
     * app onCreateView clears it at once.
     */
    private boolean isUnaudited = true;
    private XRefreshView xRefreshView;
    /**
     * Feed adapter created in initRefreshView; onCreateView adds every header view to it, so
     * initRefreshView has to run before those addHeaderView calls.
     */
    private ParentDynamicRecyclerViewAdapter dynamicRvAdapter;

    /**
     * Class-id set sent with the latest feed request; the first-page reply writes the cache only
     * when this equals getClassesIdOfSet, so a request for a single selected class does not
     * overwrite the cache of the full set.
     */
    private String classesQueryString;

    /**
     * Static flag read in onResume: when true the feed, links and user level are requested again
     * and the flag is reset; onResume also sets it when the app-level selected class differs from
     * the stored current class.
     */
    public static boolean isRefresh = true;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Cache of the first feed page, keyed by a group string built from user, child or school, and
     * class set; onCreateView creates it only for audited accounts, so it stays null otherwise.
     */
    private DynamicStorage dynamicStorage;
    /**
     * Item that a comment send, comment delete, item delete or load-more-comments request was made
     * for; the matching reply in onEventEnd uses it and sets it back to null, so a second request
     * of these kinds before the reply replaces the target.
     */
    private DynamicModel tempDynamicModel = null;
    /**
     * Item being shielded; while non-null, onShieldDynamic ignores new requests, and the
     * SHIELDACTION reply resets it whether the request succeeded or not.
     */
    private DynamicModel tempDynamicModelForShield = null;
    /**
     * Set by onLikeClick when the liked item sits within the first 10 positions, which mirror the
     * cached page; the like or unlike reply rewrites the cache only then and clears the flag in
     * every case.
     */
    private boolean isReWriteDynamicStorage = false;
    /**
     * Comment chosen in the delete dialog; the DYNAMIC_DELETE_COMMENT reply removes it from
     * tempDynamicModel's comments and clears both fields.
     */
    private DynamicCommentData deleteComment = null;
    /**
     * Comment whose enabled value is toggled; the reply for code 826 or HWORK_SHIELD_COMMENT flips
     * that value and rewrites the cache.
     */
    private DynamicCommentData shieldComment = null;
    /**
     * Main page container; processUnaudited hides it and shows the reapply container while the
     * account is unaudited.
     */
    private ViewGroup content;
    /**
     * Progress view shown while a sign-in request is pending; the 992 reply hides it, and
     * requestSignInData hides it when there is no network.
     */
    private ImageView signProcessView;
    private ChangeSchoolController csc;


    private ImageView ivDynamicFilter;

    /**
     * 获取links
     */
    private LinksController mLinksController;

    /**
     * Floating window for the current popup activity; showFloatWindow builds it once and later
     * only shows it again, and loadOperationnalActiviesInfo hides it when no popup applies.
     */
    private IFloatWindow build;
    /**
     * Adapter of the school image pager; it starts with one image entry, loadBannerAD adds banner
     * ad views, and initData replaces the image.
     */
    private HomeWebsiteAdapter websiteAdapter;

    /**
     * Child info header; its height is also read in the skip-to-top check, though it appears on
     * both sides of that comparison and cancels out.
     */
    private View newHomePageInfoHead;
    private TextView babyNick;
    private TextView tvClassname;
    private TextView schoolDays;

    /**
     * Menu grid adapter; setParentCategoryAdapterData refills it and the grid broadcast receiver
     * redraws it.
     */
    private ParentCategoryAdapter parentCategoryAdapter;


    /**
     * Sends the unread-count request; the GET_UNREAD_COUNT reply is parsed by parseUnreadList.
     */
    private GetUnreadCountController getUnreadCountController;

    /**
     * Days until the online service expires, as read in setParentCategoryAdapterData; values from
     * 1 to 9 produce an expiry label on the grid.
     */
    private int expiredays;

    private View vLine2;

    /**
     * Star-ranking strip; processGraduate hides it for graduated children, and tapping it goes
     * through the version check in onClick.
     */
    private View babyStarContainer;
    private View startContainerOne;
    private View babyContainerTwo;
    private View babyContainerthree;
    private ImageView babyStarAvatarOne;
    private ImageView babyStarAvatarTwo;
    private ImageView babyStarAvatarThree;
    private ImageView babyStarAvatarMe;
    private ImageView babyStarAvatarMeBg;
    private ImageView babyStarAvatarMeNo;
    private TextView babyStarNickOne;
    private TextView babyStarNickTwo;
    private TextView babyStarNickThree;
    private TextView babyStarNickMe;
    private TextView babyStarRank;

    /**
     * Banner pager filled with the images of the location-1 banner by
     * loadOperationnalActiviesInfo; its container is hidden when there are no images.
     */
    private FlyBanner2 operationPositonAd;
    private RelativeLayout operationPositonAdContainer;
    /**
     * Popup for the current operational activity; kept so a newer popup, onDestroyView and a
     * reload without popups can dismiss it, and so showNoticeDialog can wait while it shows.
     */
    private OperationalActivitiesDialog operationalActivitiesDialog;


    /**
     * Fade-in and fade-out of the mask behind the publish menu; built once in initMenu and
     * restarted on each open or close.
     */
    private AlphaAnimation alphaInAnimation;
    private AlphaAnimation alphaOutAnimation;
    private View mask;
    /**
     * Publish menu; processGraduate and initData hide it for graduated children.
     */
    private SatelliteMenu menu;

    /**
     * Banner ad views added to the school image pager; the previous set is destroyed when a new
     * banner load arrives, and again in onDestroy.
     */
    private List<View> viewPageADList;

    /**
     * graduationView is the notice shown for graduated children, skipTop the scroll-to-top button
     * shown past a scroll threshold, and adHead the header that holds the activity ad pager.
     */
    private View graduationView, skipTop, adHead;

    private RelativeLayout unauditedContainer;
    private RelativeLayout wxBindContainer;
    private View headWxbind;
    private TextView btnOpen;
    /**
     * Pager of the school image and banner ads; its adapter is set again whenever the adapter's
     * contents change so it rebuilds its pages.
     */
    private CycleViewPagerWebsite cycleViewPagerWebsite;

    /**
     * Layout the floating window is attached to.
     */
    private FrameLayout floatingWindowFL;
    private ImageView floatingWindowImg;
    /**
     * Notice dialog; it is dismissed when an operational popup is about to show, so the two never
     * overlap.
     */
    private NoticeTipsDialog noticeTipsDialog;


    /**
     * Footer shown when the feed is empty; addFooterEmptyView and removeFooterEmptyView keep at
     * most one copy attached.
     */
    private View emptyView;
    /**
     * Activity ad pager; adSwitching rotates it and touch events pause that rotation.
     */
    private ViewPager adViewPager;
    /**
     * Tip row showing how many unread related messages exist; setRelevant shows or hides it and
     * sets the text of relevant.
     */
    private View unread_tip;
    private TextView relevant;

    /**
     * Offset of the next feed page; a pull-down resets it to 0 before requesting, and each handled
     * reply adds count, so pages are requested at 0, 10, 20 and so on.
     */
    int nextListPosition = 0;
    /**
     * Page size sent as the count parameter of every feed request.
     */
    int count = 10;
    /**
     * Adapter of the activity ad pager; null until showAd, and adSwitching does nothing while it
     * is null.
     */
    private ADPagerAdapter adPagerAdapter = null;
    /**
     * True once the list shows a cached first page or one that was just written to the cache;
     * without network a pull-down shows the network-off toast only when this is true.
     */
    private boolean isCache = false;

    /**
     * Interstitial ad built by getIAD2; the previous one is closed and destroyed before a new one
     * is created, and onDestroy destroys the last one.
     */
    private UnifiedInterstitialAD iad2;

    //滚动广告
    private HashMap<Integer, View> mAdViewPositionMap;

    /**
     * List positions where feed ads go, taken from the ad-status reply for position "3";
     * loadInformationFlowAD pairs the i-th loaded ad with the i-th position here and records the
     * pair in mAdViewPositionMap.
     */
    private ArrayList<Integer> indexList = new ArrayList<>();
    /**
     * Set to the size of indexList when feed ads are switched on and lowered by one for each
     * closed ad; reaching 0 turns isRequestInfoStreamAd off.
     */
    private int requestInfoStreamCount = 0;//需要加载广告的个数
    /**
     * True while feed ads should be loaded or re-placed on a pull-down; cleared when the ad-status
     * reply turns them off or every placed ad has been closed.
     */
    private boolean isRequestInfoStreamAd = false;

    /**
     * TimerHandler that carries delayed requests, ad rotation and the chat heartbeat;
     * onDestroyView and initData remove everything pending on it.
     */
    private Handler mHandler;
    /**
     * Set by parseUnreadList when new notices exist and the notice dialog has not been handled
     * today; showNoticeDialog shows the dialog only while it is set, then clears it.
     */
    private boolean isShowNoticeDialog = false;
    /**
     * True while the popup floating window is shown; parseUnreadList shows the notice dialog right
     * away only in that case.
     */
    private boolean isShowFloatButton = false;

    /**
     * SDK是否返回广告view
     */
    private boolean isLoadAdSuccess = false;

    /**
     * 是否初始化 云信Im SDK
     */
    private boolean isInitYxImSdk = false;

    /**
     * Factory with no arguments; all setup happens in onCreateView.
     */
    public static ParentHomePageFragment newInstance() {
        return new ParentHomePageFragment();
    }

    /**
     * Builds the whole screen: refresh list and adapter, header views, receivers, EventBus
     * registration, controllers, cache read and first requests. Order matters: initRefreshView
     * creates the adapter that the headers are added to, and mHandler must exist before hideAd and
     * the ad pager touch listener use it. When the user is not logged in it restarts the app and
     * returns the inflated layout with none of the fields below assigned.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity is assigned only when the host is a FrameActivity; otherwise it keeps whatever
        // value the base class holds.
        if (getActivity() instanceof FrameActivity) {
            this.mActivity = getActivity();
        }
        // Created first because the controllers set up further down are all given this handler.
        this.mBasehandler = new RenvivoHandler(this);

        View view = inflater.inflate(R.layout.fragment_parent_home, container, false);

        // Early exit path: no views, controllers or receivers below are set up on it.
        if (!mDataInitConfig.isLogin()) {
            RenvivoAppction.restartApp();
            return view;
        }

        // In the parent app only user state 0 clears the unaudited flag; in the other app the flag
        // is always cleared.
        if (RenvivoAppction.isParentApp) {
            if (mDataInitConfig != null && mDataInitConfig.getUserstate() == 0) {
                isUnaudited = false;
            }
        } else {
            isUnaudited = false;
        }

        // Handler holding the fragment weakly; it must exist before hideAd and the ad pager touch
        // listener below use it.
        mHandler = new TimerHandler(this);
        xRefreshView = view.findViewById(R.id.xrefreshview);
        recyclerView = view.findViewById(R.id.recycler_view_test_rv);

        // Creates dynamicRvAdapter, which every addHeaderView call below needs.
        initRefreshView();

        // The scroll listeners in initRefreshView toggle this button, and tapping it jumps to
        // position 0.
        this.skipTop = view.findViewById(R.id.iv_skip_top);
        this.skipTop.setOnClickListener(this);

        // Shown instead of the page content while the account is unaudited; its reapply button
        // reopens the join-class flow.
        unauditedContainer = view.findViewById(R.id.rl_unaudited_container);
        view.findViewById(R.id.btn_reapply).setOnClickListener(this);

        content = view.findViewById(R.id.page_content);
        headWxbind = view.findViewById(R.id.ll_head_wxbind);
        wxBindContainer = view.findViewById(R.id.rl_wx_bind_container);
        btnOpen = view.findViewById(R.id.btn_open);
        btnOpen.setOnClickListener(this);

        // Inflated with recyclerView as parent so getLayoutParams returns params whose height can
        // be set; attachToRoot is false because the adapter adds the view as a header.
        View websiteAdView = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_home_website_ad, recyclerView, false);

        float dp144 = DensityUtils.dp2px(144);

        ViewGroup.LayoutParams layoutParams = websiteAdView.getLayoutParams();
        // Fixed header height: 144 dp for the pager plus 5 dp, each converted to pixels.
        layoutParams.height = (int) dp144 + DensityUtils.dp2px(5);
        websiteAdView.setLayoutParams(layoutParams);

        cycleViewPagerWebsite = websiteAdView.findViewById(R.id.cvp_website_ad);
        cycleViewPagerWebsite.setDarkDotRes(R.drawable.shape_over_nomal1);
        cycleViewPagerWebsite.setLightDotRes(R.drawable.shape_over_eabled1);
        cycleViewPagerWebsite.setDotWidth(7);
        // The page index is ignored: every page opens the same school website link, read from
        // mLinks, which the 920 reply fills.
        cycleViewPagerWebsite.setOnPageClickListener(position -> {

            if (mDataInitConfig.mLinks == null) return;

            String schoolWebsite = mDataInitConfig.mLinks.get("schoolWebsite");
            if (TextUtils.isEmpty(schoolWebsite)) return;

            WebViewActivity.launch(getActivity(), schoolWebsite);
        });

        // School image URL, or an empty string when login data or school info is absent; the pager
        // list always gets exactly one entry.
        String bigimage = "";
        if (mDataInitConfig != null && mDataInitConfig.getParentLoginData() != null && mDataInitConfig.getParentLoginData().schoolInfo != null) {
            bigimage = mDataInitConfig.getParentLoginData().schoolInfo.bigimage;
        }

        List<String> schoolWebsiteAdList = new ArrayList<>();
        schoolWebsiteAdList.add(TextUtils.isEmpty(bigimage) ? "" : bigimage);

        websiteAdapter = new HomeWebsiteAdapter(getActivity(), schoolWebsiteAdList);
        cycleViewPagerWebsite.setAdapter(websiteAdapter);

        // Headers are added in this sequence: school pager, child info, graduation notice,
        // activity ad, unread tip.
        dynamicRvAdapter.addHeaderView(websiteAdView);

        // Child info header inflated without a parent; its child views are looked up once and kept
        // in fields.
        newHomePageInfoHead = inflater.inflate(R.layout.new_parent_homepage_head, null);
        signProcessView = newHomePageInfoHead.findViewById(R.id.process_view);
        ivDynamicFilter = newHomePageInfoHead.findViewById(R.id.ivDynamicFilter);
        ivDynamicFilter.setOnClickListener(this);
        babyNick = newHomePageInfoHead.findViewById(R.id.tv_baby_nick);
        tvClassname = newHomePageInfoHead.findViewById(R.id.tv_classname);
        schoolDays = newHomePageInfoHead.findViewById(R.id.tv_school_days);
        babySignin = newHomePageInfoHead.findViewById(R.id.tv_signin);

        // The sign-in tap checks the stored date of the last sign-in before deciding whether a
        // request is needed.
        babySignin.setOnClickListener(this);

        schoolDays.setOnClickListener(this);
        // The school-days label starts unclickable; setBabyInfoModel makes it clickable only when
        // the at-school day count is 0 or less, so the tap opens the profile page to set it.
        schoolDays.setClickable(false);

        RecyclerView rlCategory = newHomePageInfoHead.findViewById(R.id.rl_category);
        // Four columns with vertical scrolling turned off, so the grid lays out all its cells
        // inside the outer feed list instead of scrolling on its own.
        GridLayoutManager categoryLm = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlCategory.setLayoutManager(categoryLm);
        parentCategoryAdapter = new ParentCategoryAdapter();
        parentCategoryAdapter.setRecyclerViewItemClickLister(this);
        rlCategory.setAdapter(parentCategoryAdapter);

        // First fill of the grid; onRefreshJiuGongGeCallback and parseUnreadList refill it later
        // from the stored menu lists.
        setParentCategoryAdapterData();

        // Registered here and unregistered in onDestroyView; the @Subscribe methods in this class
        // run on the main thread.
        EventBus.getDefault().register(this);

        vLine2 = newHomePageInfoHead.findViewById(R.id.v_line2);

        // Tapping the strip runs the version check in onClick before the ranking page opens.
        babyStarContainer = newHomePageInfoHead.findViewById(R.id.rl_baby_star_c);
        babyStarContainer.setOnClickListener(this);
        startContainerOne = newHomePageInfoHead.findViewById(R.id.ll_start_c_one);
        babyContainerTwo = newHomePageInfoHead.findViewById(R.id.ll_start_c_two);
        babyContainerthree = newHomePageInfoHead.findViewById(R.id.ll_start_c_three);
        babyStarAvatarOne = newHomePageInfoHead.findViewById(R.id.iv_baby_star_avatar_one);
        babyStarNickOne = newHomePageInfoHead.findViewById(R.id.iv_baby_star_nick_one);
        babyStarAvatarTwo = newHomePageInfoHead.findViewById(R.id.iv_baby_star_avatar_two);
        babyStarNickTwo = newHomePageInfoHead.findViewById(R.id.iv_baby_star_nick_two);
        babyStarAvatarThree = newHomePageInfoHead.findViewById(R.id.iv_baby_star_avatar_three);
        babyStarNickThree = newHomePageInfoHead.findViewById(R.id.iv_baby_star_nick_three);
        babyStarAvatarMe = newHomePageInfoHead.findViewById(R.id.iv_baby_star_avatar_me);
        babyStarAvatarMeBg = newHomePageInfoHead.findViewById(R.id.iv_baby_star_avatar_me_bg);
        babyStarAvatarMeNo = newHomePageInfoHead.findViewById(R.id.iv_baby_star_avatar_me_no);
        babyStarNickMe = newHomePageInfoHead.findViewById(R.id.iv_baby_star_nick_me);
        babyStarRank = newHomePageInfoHead.findViewById(R.id.tv_baby_star_rank);

        // Operational banner; loadOperationnalActiviesInfo fills it and toggles its card
        // container.
        operationPositonAd = newHomePageInfoHead.findViewById(R.id.operation_positon_ad);
        operationPositonAdContainer = newHomePageInfoHead.findViewById(R.id.card_view);

        dynamicRvAdapter.addHeaderView(newHomePageInfoHead);

        // Graduation header; processGraduate toggles the inner view rather than the header itself.
        View graduationHeadView = inflater.inflate(R.layout.head_graduation_view, null);
        graduationView = graduationHeadView.findViewById(R.id.ll_graduation_view);
        dynamicRvAdapter.addHeaderView(graduationHeadView);

        // Activity ad header whose ad layout is sized below to one quarter of the screen width.
        adHead = inflater.inflate(R.layout.dynamic_ad, null);
        RelativeLayout adLayout = adHead.findViewById(R.id.AD_layout);

        ViewGroup.LayoutParams adLayoutParams = adLayout.getLayoutParams();
        // Full screen width and a height of width / 4, so a 1080 px wide screen gives a 1080 x 270
        // px area.
        adLayoutParams.width = DensityUtils.getScreenWidth();
        adLayoutParams.height = DensityUtils.getScreenWidth() / 4;
        adLayout.setLayoutParams(adLayoutParams);

        adViewPager = adHead.findViewById(R.id.adViewPager);

        FixedSpeedScroller.fixedSpeed(adViewPager, 1000);
        adHead.findViewById(R.id.close_ad).setOnClickListener(this);

        // Hidden until a feed reply carries a non-empty publicActivityArr; hideAd also cancels any
        // pending rotation.
        hideAd();

        dynamicRvAdapter.addHeaderView(adHead);

        // Inflated without a parent and kept for reuse as the empty-feed footer.
        this.emptyView = View.inflate(getActivity(), R.layout.dynamic_empty_view, null);

        // Unread-tip header; it stays hidden until setRelevant receives a positive count.
        View walls = inflater.inflate(R.layout.walls_layout, null);

        unread_tip = walls.findViewById(R.id.unread_tip);
        relevant = walls.findViewById(R.id.relevant);
        dynamicRvAdapter.addHeaderView(walls);

        unread_tip.setOnClickListener(this);

        // Pauses auto rotation while a finger is down or moving and schedules the next step 2
        // seconds after release or cancel; returning false lets the pager still handle the touch
        // itself.
        adViewPager.setOnTouchListener((v, event) -> {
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
                default:
                    break;
            }
            return false;
        });
        // Read-state report with readtype "action", sent only for audited accounts.
        if (!isUnaudited) {
            readState();
        }

        // Listens for the generic push action plus the related-message action of the logged-in
        // role; delivery is limited to senders holding the given permission, and onDestroyView
        // unregisters it from the same activity.
        IntentFilter intentFilter = new IntentFilter("RenvivoPushReceiver");
        if (mDataInitConfig.isParentLogin()) {
            intentFilter.addAction("com.renvivo.parents.push.relevant");
        } else {
            intentFilter.addAction("com.renvivo.teacher.push.relevant");
        }
        getActivity().registerReceiver(pushNoticeReceiver, intentFilter, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC, null);
        // Audited accounts only: ad status, loading-page ad, publish listener and the cached feed.
        if (!isUnaudited) {
            requestADverstatus();
            requestLoadingAd();
            PublishDynamicUtils.getInstance().addPublishListener(this.mPublishListener);

            // Cache group key: MD5 of the user name, then the child id (parent login) or school
            // id, then the MD5 of the class-id set or of "empty", then "dynamic3"; a different
            // user, child or class set therefore reads a different cache. onResume builds the same
            // key. This local variable is separate from the field of the same name.
            String userName = this.mDataInitConfig.getUserName();
            String classesQueryString = this.mDataInitConfig.getClassesIdOfSet();
            if (TextUtils.isEmpty(classesQueryString)) {
                classesQueryString = "empty";
            }
            classesQueryString = MD5.stringToMD5(classesQueryString);
            String group;
            if (this.mDataInitConfig.isParentLogin()) {
                group = MD5.stringToMD5(userName) + this.mDataInitConfig.getParentLoginData().Baby.id + classesQueryString + "dynamic3";
            } else {
                group = MD5.stringToMD5(userName)
                        + this.mDataInitConfig.getTeacherLoginData().schoolid
                        + classesQueryString + "dynamic3";
            }
            this.dynamicStorage = new DynamicStorage(getActivity(), group);
            // The cached page is delivered to onRunEnd, which this fragment implements as the
            // storage callback.
            this.dynamicStorage.readDynamicStorage(this);
        }

        initMenu(view);
        // The links, school-change, unread-count and base controllers are all given mBasehandler
        // created above.
        mLinksController = new LinksController(mDataInitConfig, mBasehandler);
        csc = new ChangeSchoolController();
        csc.init(mDataInitConfig, mBasehandler);
        getUnreadCountController = new GetUnreadCountController();
        getUnreadCountController.init(mDataInitConfig, mBasehandler);
        new BaseController().init(mDataInitConfig, mBasehandler);

        // Registers the grid refresh receiver on the application context, unregistering any
        // earlier one first.
        registGridview();

        // Floating-window image inflated without a parent; showFloatWindow loads the popup image
        // into it and sets its click action.
        floatingWindowImg = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_float_window_img, null);

        floatingWindowFL = view.findViewById(R.id.float_parent);

        // May show the banner, popup dialog, floating window and notice dialog right away from the
        // login data already held.
        loadOperationnalActiviesInfo();

        // Chat heartbeat starts only when enableChat and chatMode are both "1"; TimerHandler then
        // repeats it every 10 minutes.
        if ("1".equals(mDataInitConfig.getHxLoginModel().enableChat)
                && "1".equals(mDataInitConfig.getHxLoginModel().chatMode)) {
            isInitYxImSdk = false;
            mHandler.sendEmptyMessage(REQUEST_YX_IM_HEARTBEAT);

        }

        // May show the password-expired dialog; showNoticeDialog stays silent while it is up.
        showPwdExpired();

        // Ranking reply is parsed in onEventEnd and passed to setBabyStarRank.
        requestBarequestBabyStarData();

        return view;
    }

    /**
     * Sends the unread-count request 3 seconds later; parseUnreadList handles the reply. onResume
     * calls this each time, so every return to the page refreshes the badges.
     */
    private void requestUnreadList() {
        if (getUnreadCountController != null && mHandler != null) {
            mHandler.postDelayed(() -> {
                getUnreadCountController.contentRequest(RenvivoMessage.GET_UNREAD_COUNT);
            }, 3000);
        }
    }


    /**
     * Sets up the list, adapter, layout manager, refresh header and footer, and scroll handling;
     * onCreateView calls it before any header is added.
     */
    private void initRefreshView() {
        recyclerView.setHasFixedSize(true);

        this.dynamicRvAdapter = new ParentDynamicRecyclerViewAdapter(getActivity(), this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dynamicRvAdapter);
        // Bottom load-more is on; the feed reply turns the footer off through setLoadComplete once
        // a page has fewer than 10 items.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(false);

        // Default refresh header; ad replies swap it for an ad header and later code puts a new
        // default header back.
        CustomDynamicHeader refreshHeader = new CustomDynamicHeader(getActivity());
        xRefreshView.setShowAdMobile(false);
        xRefreshView.setCustomHeaderView(refreshHeader);

        xRefreshView.setCustomFooterView(new XRefreshViewDynamicFooter(getActivity()));
        // Pull-down reloads page 0 without a loading dialog; bottom load-more asks for the page at
        // nextListPosition.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                pullDownRefreshRequestService(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                bottomLoadMoreRequestService();
            }

        });

        // The helper watches the player view with id video_item_player inside list items, over a
        // range from 0 to the screen height.
        int videoHeight = CommonUtil.getScreenHeight(RenvivoAppction.getApplication());
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, 0, videoHeight);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list drags or settles and resumed when it
                // comes to rest, but only if it was scrolling before.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    IsScrolling = true;
                    Glide.with(getActivity()).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (IsScrolling) {
                        Glide.with(getActivity()).resumeRequests();
                    }
                    IsScrolling = false;
                }
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls pass the visible range to the video helper; visibleCount
                // is last minus first, so items 3 to 7 give 4.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int visibleCount = lastVisibleItem - firstVisibleItem;
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, visibleCount);
                }

                // The header height is added on both sides and cancels, so the button shows once
                // getScrollY exceeds the pixel value of 120 dp and hides again below it.
                if (getScrollY() + newHomePageInfoHead.getHeight() > newHomePageInfoHead.getHeight() + DensityUtils.dp2px(120)) {
                    skipTop.setVisibility(View.VISIBLE);
                } else {
                    skipTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs once the host activity exists: schedules the notification-points check, the one-time
     * guide and the child info request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestOpenNoticePoint();
        // The guide is skipped when MultiLanguageUtil.localLanguageIsLo() returns true.
        if (!MultiLanguageUtil.localLanguageIsLo()) {
            try {
                // Runs 500 ms later; the try only covers posting the runnable, so an exception
                // inside the delayed block is not caught here.
                mHandler.postDelayed(() -> {
                    final String PARENT_HOMEPAGE_GUIDE = "parent_homepage_guide";
                    // The guide flag is written only from the guide's completion callback, so
                    // leaving before the guide finishes shows it again next time.
                    boolean parentHomepageGuide = mDataInitConfig.getSharedPreferences().getBoolean(PARENT_HOMEPAGE_GUIDE, false);
                    if (!parentHomepageGuide) {
                        List<Integer> pictureList = new ArrayList<>();
                        pictureList.add(R.drawable.icon_change_parent);
                        pictureList.add(R.drawable.icon_public_dynamic1);
                        showMutiGuidePopwindow(getActivity(), () -> {
                            mDataInitConfig.getSharedPreferences().edit().putBoolean(PARENT_HOMEPAGE_GUIDE, true).apply();
                        }, pictureList);
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Child info arrives in the GET_OPENUSER_STUDENTINFO_V4 reply, which fills the header and
        // keeps the model for the sign-in page.
        getBabyInfo();
    }

    /**
     * Two seconds later, when isOpenSysNotice reports system notifications as enabled, sends a
     * points request tagged "flower_open_notify".
     */
    private void requestOpenNoticePoint() {
        try {
            mHandler.postDelayed(() -> {
                if (NoticeUtils.INSTANCE.isOpenSysNotice()) {
                    pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_WX_BIND, new Object[]{"flower_open_notify"});
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求加载广告页广告
     */
    private void requestLoadingAd() {
        // The AD_CONFIG_CONFIG_INFO reply may replace the pull-down header with a self-run ad
        // image.
        pushEventNoDialog(new LoadingAdController(), RenvivoMessage.AD_CONFIG_CONFIG_INFO);
    }

    /**
     * 请求广告开关是否开启
     */
    private void requestADverstatus() {
        // Skipped when DataInitConfig.isHideLaosModel is true; the reply drives banner, feed,
        // interstitial and refresh-header ads position by position.
        if (!DataInitConfig.isHideLaosModel) {
            pushEventNoDialog(new RequestAdStatusController(), RenvivoMessage.GET_OPENADVER_ADVERSTATUS_V311);
        }
    }

    /**
     * 收到评论点赞后刷新界面
     *
     * @param event 更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDynamicInfoCallBack(UpdateDynamicCommentOrLinkInfo event) {
        // Puts the pushed comment at the top of the first item whose id matches; the adapter is
        // redrawn even when nothing matches. The action id must be non-null because equals is
        // called on it.
        String mActionId = event.getActionId();
        DynamicCommentData tempDynamicModel = event.getTempDynamicModel();
        List<DynamicModel> dynamicModelList = this.dynamicRvAdapter.getAllItem();
        for (int i = 0; i < dynamicModelList.size(); i++) {
            DynamicModel item = dynamicModelList.get(i);
            if (mActionId.equals(item.textdata.getId())) {
                item.comments.add(0, tempDynamicModel);
                break;
            }
        }
        this.dynamicRvAdapter.notifyAdapterDataSetChanged();
    }

    /**
     * 显示切换学生弹窗
     *
     * @param event 切换学生
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowChangeStudentCallback(ShowChangeStudentEvent event) {
        // Opens the student picker; selectStudent does nothing when there is only one student.
        selectStudent();
    }

    /**
     * edit part in jiugongge
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshJiuGongGeCallback(EditJiugonggeModuleEvent event) {
        // Rebuilds the grid from the edited home menu list.
        setParentCategoryAdapterData();
    }

    /**
     * 收到底部点赞操作后
     *
     * @param event 更新点赞数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDynamicLinkInfoCallBack(UpdateDynamicLinkInfo event) {
        // Replaces the likes list and the text data of the first item whose id matches, then
        // redraws the adapter.
        String mActionId = event.getActionId();
        ArrayList<DynamicLikeData> likes = event.getLikes();
        DynamicTextDataItem dynamicTextDataItem = event.getTextdata();
        List<DynamicModel> list = this.dynamicRvAdapter.getAllItem();
        for (int i = 0; i < list.size(); i++) {
            DynamicModel item = list.get(i);
            if (mActionId.equals(item.textdata.getId())) {
                item.likes = likes;
                item.textdata = dynamicTextDataItem;
                break;
            }
        }
        this.dynamicRvAdapter.notifyAdapterDataSetChanged();
    }


    /**
     * 请求SDK资源位自刷新信息信息流
     */
    private void loadRefreshInformationFlowAD(String providerType, String posId) {
        try {
            // Empty ids or provider types "2" and "3" get no refresh-header ad; a non-numeric
            // provider type makes parseInt throw, which the catch at the end absorbs.
            if (TextUtils.isEmpty(posId)
                    || TextUtils.isEmpty(providerType)
                    || "2".equals(providerType)
                    || "3".equals(providerType)) {
                return;
            }
            // Asks for one picture-only ad with an empty app id and the given position id.
            AdLoadUtils.with(getActivity())
                    .getInformationFlowAD()
                    .setAdvertisersType(Integer.parseInt(providerType))
                    .setRequestAdCount(1)
                    .isPurePicture(true)
                    .setAdAppId("")
                    .setPosId(posId)
                    .setInformationFlowCallback(new InformationFlowCallback() {
                        @Override
                        public void onADLoaded(List list) {

                            // Only the first returned view is used, and the refresh header is
                            // replaced by one that shows it during pull-down.
                            if (list != null && list.size() > 0) {
                                View view = (View) list.get(0);
                                CustomParentOtherAdHeader customHeader = new CustomParentOtherAdHeader(getActivity());
                                customHeader.setPullDownAdView(view);
                                xRefreshView.setShowAdMobile(true);
                                xRefreshView.setCustomHeaderView(customHeader);
                            }
                        }

                        @Override
                        public void onADClosed(int type, View view, ADSuyiNativeAdInfo suyiNativeAdInfo) {
                            // Closing the ad ends any running refresh and, 500 ms later, puts a
                            // new default header back so later pull-downs show no ad.
                            xRefreshView.stopRefresh();
                            mHandler.postDelayed(() -> {
                                CustomDynamicHeader refreshHeader = new CustomDynamicHeader(getActivity());
                                xRefreshView.setShowAdMobile(false);
                                xRefreshView.setCustomHeaderView(refreshHeader);

                            }, 500);
                        }
                    })
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message code of the chat heartbeat loop handled in TimerHandler.
     */
    private static final int REQUEST_YX_IM_HEARTBEAT = 1001;

    /**
     * Heartbeat request; the YX_IM_INIT_INTERFACE reply starts the IM service the first time it
     * reports loginChatAccount 1.
     */
    private void requestYxImHeart() {
        pushEventNoDialog(new YxImHeartbeatController(), RenvivoMessage.YX_IM_INIT_INTERFACE);
    }

    /**
     * 加载动态流ad
     */
    private void loadInformationFlowAD(int adViewCount,
                                       int providerType, String posId, int paramPosId) {

        // Loads adViewCount feed ads and places them at the positions in indexList; paramPosId is
        // the position id whose closes are counted. An empty posId returns without a request.
        try {

            if (TextUtils.isEmpty(posId)) {
                return;
            }

            AdLoadUtils.with(this.getActivity()).getInformationFlowAD()
                    .setAdvertisersType(providerType)
                    .setRequestAdCount(adViewCount)
                    .setAdAppId("")
                    .setPosId(posId)
                    .setInformationFlowCallback(new InformationFlowCallback() {
                        @Override
                        public void onADLoaded(List list) {

                            // Views from an earlier load are destroyed when they are
                            // NativeExpressADView instances, then the map is replaced by a new
                            // empty one.
                            if (mAdViewPositionMap != null && mAdViewPositionMap.size() > 0) {
                                for (Integer p : mAdViewPositionMap.keySet()) {
                                    View adView = mAdViewPositionMap.get(p);
                                    if (adView != null) {
                                        if (adView instanceof NativeExpressADView) {
                                            ((NativeExpressADView) adView).destroy();
                                        }
                                    }
                                }
                            }

                            if (mAdViewPositionMap != null) {
                                mAdViewPositionMap.clear();
                                mAdViewPositionMap = null;
                            }
                            mAdViewPositionMap = new HashMap<>();
                            // Ads are placed only when both the returned list and indexList are
                            // non-empty; otherwise the adapter receives the empty map.
                            if (list != null && list.size() > 0 && indexList != null && indexList.size() > 0) {

                                ALog.dToFile("ParentHomePageFragment", "SDK下发广告view的数量" + list.size());

                                // The adapter gets the full position list before the slots are
                                // added one by one.
                                dynamicRvAdapter.setAdViewIndex(indexList);

                                // The i-th ad goes to the i-th position and ads beyond the number
                                // of positions are dropped; positions [3, 8] with three ads place
                                // ads at 3 and 8 and ignore the third.
                                for (int i = 0; i < list.size(); i++) {
                                    View view = (View) list.get(i);
                                    if (indexList.size() > i) {
                                        mAdViewPositionMap.put(indexList.get(i), view);
                                        if (dynamicRvAdapter != null) {
                                            dynamicRvAdapter.addAdStreamData(indexList.get(i));
                                        }
                                    }
                                }
                            }

                            // The map is handed over and the whole list redrawn so the new slots
                            // show their views.
                            if (dynamicRvAdapter != null) {
                                dynamicRvAdapter.setInfoStreamAdMap(mAdViewPositionMap);
                                dynamicRvAdapter.notifyDataSetChanged();
                            }

                            // Set even when nothing was placed; later pull-downs then call
                            // setListAdModel instead of loading ads again.
                            isLoadAdSuccess = true;

                        }

                        @Override
                        public void onADClosed(int adType, View adView, ADSuyiNativeAdInfo suyiNativeAdInfo) {
                            // A close is recorded for this position id before the closed view is
                            // looked up.
                            AdPreloadUtils.getInstance().saveCloseAdCountToSp(String.valueOf(paramPosId));
                            try {
                                // The closed ad is found by scanning the map entries.
                                if (mAdViewPositionMap != null && mAdViewPositionMap.size() > 0) {
                                    for (Integer p : mAdViewPositionMap.keySet()) {
                                        View mapView = mAdViewPositionMap.get(p);
                                        boolean isEqual = false;
                                        // Type 1 ads are matched by view identity and type 4 ads
                                        // by the native info object stored as the view's tag;
                                        // other types never match.
                                        if (adType == 1) {
                                            if (adView == mapView) {
                                                isEqual = true;
                                            }
                                        } else if (adType == 4 && mapView != null) {
                                            Object tag = mapView.getTag();
                                            if (tag instanceof ADSuyiNativeAdInfo && tag == suyiNativeAdInfo) {
                                                isEqual = true;
                                            }
                                        }
                                        if (isEqual) {
                                            // p is an Integer, so remove(Object) deletes that
                                            // position value rather than the element at index p.
                                            indexList.remove(p);
                                            // One fewer ad is expected; at 0 no feed ads are
                                            // loaded or re-placed on later pull-downs.
                                            requestInfoStreamCount--;
                                            if (requestInfoStreamCount == 0) {
                                                isRequestInfoStreamAd = false;
                                            }
                                            // The entry is dropped from the map and the view
                                            // destroyed when it is an express view.
                                            mAdViewPositionMap.remove(p);
                                            if (adView instanceof NativeExpressADView) {
                                                ((NativeExpressADView) adView).destroy();
                                            }
                                            // The adapter receives the reduced map and position
                                            // list, then removes the slot at that position.
                                            if (dynamicRvAdapter != null) {
                                                dynamicRvAdapter.setInfoStreamAdMap(mAdViewPositionMap);
                                                dynamicRvAdapter.setAdViewIndex(indexList);
                                                dynamicRvAdapter.removeAdDataByPosition(p);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为当前列表补上已加载的信息流广告位
     */
    private void setListAdModel() {
        // After a pull-down has replaced the list, adds ad slots again at the positions already in
        // the map, so loaded ad views are reused without a new request.
        if (mAdViewPositionMap != null && mAdViewPositionMap.size() > 0) {
            for (Integer position : mAdViewPositionMap.keySet()) {
                if (dynamicRvAdapter != null) {
                    dynamicRvAdapter.addAdStreamData(position);
                }
            }
        }
    }

    /**
     * 加载banner广告
     */
    private void loadBannerAD(int providerType, String adAppId, String posKey, String paramPosId) {
        // Loads banner ads into the school image pager; nothing is requested unless both the app
        // id and the position key are non-empty.
        try {

            if (TextUtils.isEmpty(adAppId) || TextUtils.isEmpty(posKey)) {
                return;
            }

            AdLoadUtils.with(this.getActivity())
                    .getBannerAD()
                    .setAdvertisersType(providerType)
                    .setAdAppId(adAppId)
                    .setPosId(posKey)
                    .setBannerAdCallBack(new BannerAdCallBack() {
                        @Override
                        public void onADLoaded(List list) {
                            try {

                                // The close counter for this position id is written each time
                                // banners load.
                                AdPreloadUtils.getInstance().saveCloseAdCountToSp(paramPosId);

                                // Earlier banner views are destroyed and the list replaced before
                                // the new views are added.
                                if (viewPageADList != null) {
                                    for (int j = 0; j < viewPageADList.size(); j++) {
                                        View oldView = viewPageADList.get(j);
                                        if (oldView instanceof NativeExpressADView) {
                                            ((NativeExpressADView) oldView).destroy();
                                        }
                                    }
                                }

                                if (viewPageADList != null) {
                                    viewPageADList.clear();
                                }
                                viewPageADList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    View adView = (View) list.get(i);
                                    // Express ad views are rendered before the pager adapter
                                    // receives them.
                                    if (adView instanceof NativeExpressADView) {
                                        ((NativeExpressADView) adView).render();
                                    }
                                    viewPageADList.add(adView);
                                }

                                // The ad views are appended to the website adapter after its image
                                // entry.
                                if (websiteAdapter != null) {
                                    websiteAdapter.addADData(viewPageADList);
                                }


                                // Setting the adapter again makes the pager rebuild its pages with
                                // the added ads.
                                if (cycleViewPagerWebsite != null) {
                                    cycleViewPagerWebsite.setAdapter(websiteAdapter);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Star ranking request; the GRT_PARENT_BABY_STAR reply parses the lists and calls
     * setBabyStarRank.
     */
    private void requestBarequestBabyStarData() {
        pushEventNoDialog(new ParentGetBabyStarRankV4Controller(), RenvivoMessage.GRT_PARENT_BABY_STAR);
    }

    /**
     * Fills the ranking slots and the child's own row. A list of size 0, 1, 2, or 3 or more shows
     * none, the first, the first two or the first three slots, and entries past the third are
     * ignored; a null list leaves the slots unchanged, as does a null source for the own row.
     */
    private void setBabyStarRank(List<ParentHomeBabyStarRank> rankList, ParentHomeBabyStarRank source) {
        if (rankList != null) {
            if (rankList.size() == 0) {
                startContainerOne.setVisibility(View.INVISIBLE);
                babyContainerTwo.setVisibility(View.INVISIBLE);
                babyContainerthree.setVisibility(View.INVISIBLE);
            } else if (rankList.size() == 1) {
                startContainerOne.setVisibility(View.VISIBLE);
                babyContainerTwo.setVisibility(View.INVISIBLE);
                babyContainerthree.setVisibility(View.INVISIBLE);
                ParentHomeBabyStarRank rankOne = rankList.get(0);
                // Avatars load through Glide with a default placeholder and a circular crop.
                Glide.with(getActivity()).load(rankOne.avatar_url)
                        .placeholder(R.drawable.parent_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(babyStarAvatarOne);
                babyStarNickOne.setText(rankOne.student_name);

            } else if (rankList.size() == 2) {
                startContainerOne.setVisibility(View.VISIBLE);
                babyContainerTwo.setVisibility(View.VISIBLE);
                babyContainerthree.setVisibility(View.INVISIBLE);
                ParentHomeBabyStarRank rankOne = rankList.get(0);
                ParentHomeBabyStarRank rankTwo = rankList.get(1);
                Glide.with(getActivity()).load(rankOne.avatar_url)
                        .placeholder(R.drawable.parent_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(babyStarAvatarOne);
                babyStarNickOne.setText(rankOne.student_name);
                Glide.with(getActivity()).load(rankTwo.avatar_url)
                        .placeholder(R.drawable.parent_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(babyStarAvatarTwo);
                babyStarNickTwo.setText(rankTwo.student_name);
            } else {
                startContainerOne.setVisibility(View.VISIBLE);
                babyContainerTwo.setVisibility(View.VISIBLE);
                babyContainerthree.setVisibility(View.VISIBLE);
                ParentHomeBabyStarRank rankOne = rankList.get(0);
                ParentHomeBabyStarRank rankTwo = rankList.get(1);
                ParentHomeBabyStarRank rankThree = rankList.get(2);
                Glide.with(getActivity()).load(rankOne.avatar_url)
                        .placeholder(R.drawable.parent_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(babyStarAvatarOne);
                babyStarNickOne.setText(rankOne.student_name);
                Glide.with(getActivity()).load(rankTwo.avatar_url)
                        .placeholder(R.drawable.parent_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(babyStarAvatarTwo);
                babyStarNickTwo.setText(rankTwo.student_name);
                Glide.with(getActivity()).load(rankThree.avatar_url)
                        .placeholder(R.drawable.parent_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(babyStarAvatarThree);
                babyStarNickThree.setText(rankThree.student_name);
            }
        }
        // The child's own avatar and name are filled from source whenever it is present.
        if (source != null) {
            Glide.with(getActivity()).load(source.avatar_url)
                    .placeholder(R.drawable.parent_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(babyStarAvatarMe);
            babyStarNickMe.setText(source.student_name);
            // Ranking "0" shows no rank text and the no-rank image instead of the ranked
            // background.
            if ("0".equals(source.ranking)) {
                babyStarRank.setText("");
                babyStarAvatarMeBg.setVisibility(View.INVISIBLE);
                babyStarAvatarMeNo.setVisibility(View.VISIBLE);
            } else {
                babyStarRank.setText(source.ranking);
                babyStarAvatarMeBg.setVisibility(View.VISIBLE);
                babyStarAvatarMeNo.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the grid cells: at most seven menu entries plus a final "more" cell, so 5 entries
     * give 6 cells and 10 entries give the first 7 plus "more". It then sets the online-service
     * label. parentCategoryAdapter must exist before this runs, since the label part uses it
     * without a check.
     */
    private void setParentCategoryAdapterData() {

        ParentLoginData mParentLoginData = mDataInitConfig.getParentLoginData();
        if (mParentLoginData != null) {
            // homeMenuList must be non-null, since its size is read without a check.
            ArrayList<MenuEntity> homeMenuList = mParentLoginData.homeMenuList;
            ArrayList<MenuEntity> cmpList = new ArrayList<>();
            cmpList.clear();

            if (parentCategoryAdapter != null) {
                // Both branches add a "more" cell with an empty icon; onRecyclerViewItemClick
                // recognises it only by its localized name.
                if (homeMenuList.size() < 7) {
                    cmpList.addAll(homeMenuList);
                    MenuEntity menuEntity = new MenuEntity();
                    menuEntity.favicon = "";
                    menuEntity.name = RenvivoAppction.getApplication().getString(R.string.home_category_more);
                    cmpList.add(menuEntity);
                    parentCategoryAdapter.replaceAll(cmpList);
                } else {
                    cmpList.addAll(homeMenuList.subList(0, 7));
                    MenuEntity menuEntity = new MenuEntity();
                    menuEntity.favicon = "";
                    menuEntity.name = RenvivoAppction.getApplication().getString(R.string.home_category_more);
                    cmpList.add(menuEntity);
                    parentCategoryAdapter.replaceAll(cmpList);
                }
            }
        }


        // Label rules: expiredaystobeeffect 1 shows not-active; 1 to 9 days left shows the day
        // count; 10 or more shows nothing; 0 or less falls back to babyonlinestate 0 or 1, and any
        // other state leaves the previous label.
        expiredays = mDataInitConfig.getExpireDays();

        if (LoginData.expiredaystobeeffect == 1) {
            parentCategoryAdapter.setBabyOnlineShow(getString(R.string.not_active));
        } else if (expiredays > 0) {
            if (expiredays < 10) {
                parentCategoryAdapter.setBabyOnlineShow(String.format(getString(R.string.baby_online_expires2), expiredays));
            } else {
                parentCategoryAdapter.setBabyOnlineShow("");
            }
        } else {
            if (LoginData.babyonlinestate == 0) {
                parentCategoryAdapter.setBabyOnlineShow(getString(R.string.menu_manage_undredge));
            } else if (LoginData.babyonlinestate == 1) {
                parentCategoryAdapter.setBabyOnlineShow(getString(R.string.menu_mange_past));
            }
        }
    }

    /**
     * Sets up the publish menu, its three items and the mask behind it.
     */
    private void initMenu(View view) {
        menu = view.findViewById(R.id.menu);
        mask = view.findViewById(R.id.menu_mask);
        // The mask fades in over 300 ms and becomes visible as soon as the fade starts.
        alphaInAnimation = new AlphaAnimation(0, 1);
        alphaInAnimation.setDuration(300);
        alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The fade-out takes 500 ms and hides the mask only when it ends, so the mask still takes
        // taps during the fade.
        alphaOutAnimation = new AlphaAnimation(1, 0);
        alphaOutAnimation.setDuration(500);
        alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        menu.setMainImage(R.drawable.dynamic_publish_btn_bg);

        // Item ids 3, 2 and 1 are the cases handled in eventOccured below: text, photo and video
        // posts.
        List<SatelliteMenuItem> items = new ArrayList<>();
        items.add(new SatelliteMenuItem(3, getString(R.string.dynamic_send_txt), R.drawable.publish_text));
        items.add(new SatelliteMenuItem(2, getString(R.string.dynamic_take_photo), R.drawable.publish_photo));
        items.add(new SatelliteMenuItem(1, getString(R.string.dynamic_shoot_video), R.drawable.publish_video));
        menu.addItems(items);

        // Opening swaps the main image and fades the mask in, closing reverses both;
        // clearAnimation stops a fade still running first.
        menu.setOpenCloseListener(new SatelliteMenu.SateliteOpenCloseListener() {

            @Override
            public void open(SatelliteMenu menu) {
                menu.setMainImage(R.drawable.publish_btn_a);
                mask.clearAnimation();
                mask.startAnimation(alphaInAnimation);
            }

            @Override
            public void close(SatelliteMenu menu) {
                menu.setMainImage(R.drawable.dynamic_publish_btn_bg);
                mask.clearAnimation();
                mask.startAnimation(alphaOutAnimation);
            }
        });

        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            @Override
            public void eventOccured(int id) {
            }

        });
        // The mask starts hidden, and tapping it closes the menu.
        mask.setVisibility(View.GONE);
        mask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                menu.close();
            }
        });


        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            @Override
            public void eventOccured(int id) {
                // Each item sends an analytics event and a log line before opening its publish
                // flow.
                switch (id) {
                    //发布动态--文字
                    case 3: {
                        MobclickAgent.onEvent(getActivity(), "f_a_publish_dynamic_text");
                        PublishDynamicActivity.launch(mActivity, true);
                        ALog.dToFile("ParentHomePageFragment", "动态页面,点击发布动态按钮,点击发文字");
                        break;
                    }
                    //发布动态--拍照
                    case 2: {
                        MobclickAgent.onEvent(getActivity(), "f_a_publish_dynamic_img");
                        ArrayList<String> targArr = new ArrayList<>();
                        // Photo posts open the image picker with a new empty selection list.
                        MultiImageSelectorActivity2.launch(mActivity, 3333, 40, true, 1, targArr, true);
                        ALog.dToFile("ParentHomePageFragment", "动态页面,点击发布动态按钮,点击拍照/照片MultiImageSelectorActivity2");
                        break;
                    }
                    //发布动态-发视频
                    case 1: {
                        ALog.dToFile("ParentHomePageFragment", "动态页面,点击发布动态按钮,点击拍视频");
                        // Video recording needs audio, camera and both storage permissions; once
                        // granted it still checks that the camera can be opened, and a permanent
                        // refusal shows a prompt that leads to the settings.
                        PermissionUtil.checkPermission(ParentHomePageFragment.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                if (PermissionUtils.isCameraOpen(getContext())) {
                                    MobclickAgent.onEvent(getActivity(), "f_a_publish_dynamic_video");
                                    VideoStoreActivity.launch(getActivity(), 1);
                                }
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(), String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;

                    }

                }
            }
        });
    }

    /**
     * Storage callback with the cached page; an empty or null cache shows only pending local posts
     * and marks the page as not cached.
     */
    @Override
    public void onRunEnd(String group, List<DynamicModel> dynamicList) {

        // Pending local posts are shown in both branches, so unsent posts appear even without a
        // cache.
        ArrayList<DynamicModel> localDynamicList = PublishDynamicUtils.getInstance().getLocalDynamicList();

        // A non-empty cache is shown together with the local pending posts and sets isCache, which
        // controls the network-off toast.
        if (dynamicList != null && dynamicList.size() > 0) {
            this.dynamicRvAdapter.replaceAll(dynamicList);
            this.dynamicRvAdapter.replaceAll(localDynamicList, dynamicList);
            isCache = true;
        } else {
            this.dynamicRvAdapter.replaceAllLocal(localDynamicList);
            isCache = false;
        }

    }

    /**
     * Saves today's date under a key per child; parseUnreadList compares it and shows the notice
     * dialog again only on a later date.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            String nowTime = CalendarUtil.getNowTime("yyyy-MM-dd");
            String keyTips = "new_notice_tips" + mDataInitConfig.getParentLoginData().Baby.id;
            mDataInitConfig
                    .getSharedPreferences()
                    .edit()
                    .putString(keyTips, nowTime)
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same date stamp as onDismiss, asks the host through a broadcast to switch to
     * fragment index "1", and 300 ms later posts NewNoticePushEvent.
     */
    @Override
    public void onSkipToDetail() {
        try {
            String nowTime = CalendarUtil.getNowTime("yyyy-MM-dd");
            String keyTips = "new_notice_tips" + mDataInitConfig.getParentLoginData().Baby.id;
            mDataInitConfig
                    .getSharedPreferences()
                    .edit()
                    .putString(keyTips, nowTime)
                    .apply();
            sendReplaceFragmentBroadcast();

            mHandler.postDelayed(() -> {
                EventBus.getDefault().post(new NewNoticePushEvent());
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Added to the publish helper in onCreateView and onResume; onPublishEnd compares the listener
     * it receives with this one and ignores results meant for others.
     */
    PublishDynamicUtils.PublishDynamicListener mPublishListener = new DynamicPublishListener();

    /**
     * True while the list drags or settles; image requests are resumed at idle only when it was
     * true.
     */
    private boolean IsScrolling;


    /**
     * Created in initRefreshView and fed by the list's scroll listener.
     */
    private ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * Keeps the list in step with posts being published: start and wait show pending local posts,
     * and the end updates points, uploads and the upload cache.
     */
    public class DynamicPublishListener implements PublishDynamicUtils.PublishDynamicListener {

        @Override
        public void onPublishEnd(PublishDynamicUtils.PublishDynamicListener listener, PublishUtils.Result result, DynamicModel model) {
            // The dialog is hidden for every result, even one meant for another listener.
            hideDialog();
            if (listener == mPublishListener) {
                // Only code 208 counts as a publish reply: resultCode 0 is handled as success, any
                // other resultCode rebuilds the pending list, and other codes only delete the
                // upload cache entry.
                if (result.mCode == 208) {
                    if (result.resultCode == 0) {
                        // Publish parameters: index 2 holds the media type, index 3 the audio list
                        // for type 1, index 5 the video list for type 2, and index 4 decides which
                        // points request is sent.
                        int mediaType = Integer.parseInt(result.publishData.getmParams()[2] + "");

                        if (mediaType == 1) {
                            // Length and null checks come before each unchecked cast of the media
                            // list.
                            if (result.publishData.getmParams().length > 3 && result.publishData.getmParams()[3] != null) {
                                List<String> audios = (List<String>) result.publishData.getmParams()[3];
                                if (audios.size() > 0) {
                                    RecordController rc = new RecordController(mDataInitConfig, mBasehandler);
                                    rc.sendRecord2(audios, "", 802);
                                }
                            }

                        } else if (mediaType == 2) {
                            if (result.publishData.getmParams().length > 5 && result.publishData.getmParams()[5] != null) {
                                List<String> videos = (List<String>) result.publishData.getmParams()[5];
                                if (videos.size() > 0) {
                                    VideoController vc = new VideoController(mDataInitConfig, mBasehandler);
                                    vc.sendRecordVideo("", videos, 814);
                                }
                            }
                        }

                        // The video-post points request goes out when index 4 is set and upload
                        // files exist, otherwise the plain-post one; their replies raise
                        // FlowerTaskEvent with task types 3 and 2.
                        if (result.publishData.getmParams().length > 4 && result.publishData.getmParams()[4] != null && result.publishData.getUpdateFile() != null && result.publishData.getUpdateFile().size() > 0) {
                            pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_VIDEOACTION, new Object[]{"videoAction"});
                        } else {
                            pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_NOVIDEOACTION, new Object[]{"noVideoAction"});
                        }

                        // The published item is merged with the pending local posts and the empty
                        // footer is updated.
                        ArrayList<DynamicModel> localDynamicList = PublishDynamicUtils.getInstance().getLocalDynamicList();
                        dynamicRvAdapter.addServer(localDynamicList, model);
                        isShowEmptyView();
                    } else {
                        // Pending posts are shown again after a failed publish.
                        ArrayList<DynamicModel> localDynamicList = PublishDynamicUtils.getInstance().getLocalDynamicList();
                        dynamicRvAdapter.replaceAllLocal(localDynamicList);
                        isShowEmptyView();
                    }
                }
                // The upload cache entry is deleted for every result that reaches this listener.
                DynamicUploadCacheDao.deleteDynamicCacheByDynamicId(result.id);
            }
        }

        @Override
        public void onPublishStart(DynamicModel model) {
            // The list is rebuilt from pending local posts so the new post shows before it is
            // sent.
            ArrayList<DynamicModel> localDynamicList = PublishDynamicUtils.getInstance().getLocalDynamicList();
            dynamicRvAdapter.replaceAllLocal(localDynamicList);
            isShowEmptyView();
        }

        @Override
        public void onPublishWait(DynamicModel model) {
            // Same rebuild as onPublishStart while the post waits in the queue.
            ArrayList<DynamicModel> localDynamicList = PublishDynamicUtils.getInstance().getLocalDynamicList();
            dynamicRvAdapter.replaceAllLocal(localDynamicList);
            isShowEmptyView();
        }
    }

    /**
     * The empty footer follows the adapter's data list: empty shows it, anything else removes it.
     */
    private void isShowEmptyView() {
        List<DynamicModel> allItem = dynamicRvAdapter.getData();
        if (allItem.size() == 0) {
            addFooterEmptyView();
        } else {
            removeFooterEmptyView();
        }
    }

    private void addFooterEmptyView() {
        // The footer count checks keep a single empty footer; they rely on the empty view being
        // the only footer this adapter gets.
        if (dynamicRvAdapter.getFooterLayoutCount() == 0) {
            dynamicRvAdapter.addFooterView(emptyView);
        }
    }

    private void removeFooterEmptyView() {
        if (dynamicRvAdapter.getFooterLayoutCount() == 1) {
            dynamicRvAdapter.removeFooterView(emptyView);
        }
    }

    /**
     * Click handler shared by the header and page buttons registered in onCreateView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open: {
                // Social binding needs an audited account; otherwise a warning toast is shown and
                // nothing opens.
                if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
                    return;
                }
                UMengUtils.pushEvent("settings_bind");
                SocialAccountActivity.launch(getActivity());
                break;
            }
            case R.id.btn_reapply: {
                // The country code defaults to "+86" when none is stored.
                String countryCode = mDataInitConfig.getRenvivoPreferences().getStringValueByKey("countryCode", "+86");
                JoinClassActivity.launch(getActivity(), mDataInitConfig.getUserName(), mDataInitConfig.getPassWord(), countryCode, false, false);
                break;
            }
            // The ad is hidden locally at once and the close reported to the server.
            case R.id.close_ad: {
                hideAd();
                pushEventNoDialog(new CloseAdController(), RenvivoMessage.CLOSEAD);
                break;
            }
            case R.id.ivDynamicFilter: {
                // The selected state of the filter icon is the filter itself: feed requests send
                // isOnlyTeacher 1 while it is selected and 0 otherwise, and the list reloads from
                // page 0.
                ivDynamicFilter.setSelected(!ivDynamicFilter.isSelected());
                onStartRun(false);
                break;
            }
            case R.id.iv_baby_avatar: {
                selectStudent();
                break;
            }
            // Jumps straight to the top of the list.
            case R.id.iv_skip_top: {
                if (recyclerView != null) {
                    layoutManager.scrollToPosition(0);
                }
                break;
            }
            case R.id.rl_baby_star_c: {
                FragmentActivity context = getActivity();
                // isCurrentVersion returns null when the explanation was already shown for this
                // version, so the ranking page opens at once and nothing is saved; otherwise a
                // dialog explains it first.
                final String currentVersion = isCurrentVersion(context);
                if (TextUtils.isEmpty(currentVersion)) {
                    launchBabyStarRank(currentVersion);
                } else {
                    // Its only exit is the onKnow button, which opens the page, saves the version
                    // and closes the dialog.
                    final AlertDialog dialog = new AlertDialog.Builder(context, R.style.BabyStarRankDialogTheme).create();
                    BabyStarRankView babyStarRankView = new BabyStarRankView(context);
                    babyStarRankView.setOnWrapClickListener(new BabyStarRankView.OnWrapClickListener() {
                        @Override
                        public void onKnow() {
                            launchBabyStarRank(currentVersion);
                            dialog.dismiss();
                        }
                    });

                    dialog.setView(babyStarRankView, 0, 0, 0, 0);
                    // Neither back nor taps outside can close it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }

                UMengUtils.pushEvent("school_ranking");
                break;
            }
            case R.id.tv_school_days: {
                NewUserInfoActivity.launch(getActivity(), 1);
                break;
            }
            case R.id.tv_signin: {
                try {
                    String nowTime = CalendarUtil.getNowTime("yyyy-MM-dd");
                    // Key of the last sign-in date per user and child; the 992 reply writes
                    // today's date under it.
                    String lastSignTimeKey = mDataInitConfig.getUserId() + "last_sign_time" + mDataInitConfig.getParentLoginData().Baby.id;
                    String keyValue = mDataInitConfig.getSharedPreferences().getString(lastSignTimeKey, "");
                    // Already signed in today: the sign-in page opens with the child info;
                    // otherwise the sign-in request goes first and its reply opens the page.
                    if (nowTime.equals(keyValue)) {
                        NewSigninActivity.launch(getActivity(), parentHomeNewBabyInfo);
                    } else {
                        ALog.dToFile("ParentHomePageFragment", "家长端首页点击签到按钮,签到时间" + nowTime);
                        requestSignInData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MobclickAgent.onEvent(getActivity(), "school_check_in");

                break;
            }
            // Opens the related-messages page and clears the count and the tip.
            case R.id.unread_tip: {
                MyRelatedActivity.launch(getActivity());
                setRelevant(0);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Shows the activity ad pager with a new adapter and restarts its rotation.
     */
    private void showAd(ArrayList<AdModel> adArray) {
        adPagerAdapter = new ADPagerAdapter(getActivity(), adArray);
        adViewPager.setAdapter(adPagerAdapter);

        adHead.findViewById(R.id.AD_layout).setVisibility(View.VISIBLE);
        // Rotation restarts 2 seconds after the new adapter is set.
        mHandler.removeCallbacks(adSwitching);
        mHandler.postDelayed(adSwitching, 2000);
    }

    /**
     * Rotation step for the activity ad pager, posted on mHandler.
     */
    private Runnable adSwitching = new Runnable() {

        @Override
        public void run() {
            if (adPagerAdapter == null) {
                return;
            }
            int count = adPagerAdapter.getCount();
            // With one page it does not reschedule, so rotation stops; otherwise it moves one page
            // and repeats every 6 seconds. Three pages at index 2 wrap to (2 + 1) % 3 = 0.
            if (count > 1) {
                int item = (adViewPager.getCurrentItem() + 1) % count;
                adViewPager.setCurrentItem(item, true);
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 6000);
            }
        }
    };

    /**
     * Cancels rotation and hides the ad layout; used at startup, on close, for graduated children
     * and when a feed reply has no activities.
     */
    private void hideAd() {
        mHandler.removeCallbacks(adSwitching);
        adHead.findViewById(R.id.AD_layout).setVisibility(View.GONE);
    }

    /**
     * Shows the related-message count: over 99 shows a fixed text instead of the number, while 5
     * is formatted into the count text. In the parent app the count is also stored in the unread
     * list and a broadcast tells the chat fragment to refresh.
     */
    private void setRelevant(int messageCount) {
        if (messageCount > 0) {
            String msg;
            if (messageCount > 99) {
                msg = getString(R.string.dynamic_msg_count);
            } else {
                msg = String.format(getString(R.string.dynamic_msg_count_x), messageCount);
            }
            if (unread_tip != null && relevant != null) {
                relevant.setText(msg);
                unread_tip.setVisibility(View.VISIBLE);
            }

            // Only the parent app stores the count and sends the broadcast.
            if (RenvivoAppction.isParentApp) {
                UnreadlistModel u = mDataInitConfig.getUnreadList();
                u.relevant = messageCount;
                mDataInitConfig.setUnreadList(u);

                // This broadcast is limited to this package and to receivers holding the
                // permission.
                Intent i = new Intent();
                i.setPackage(RenvivoAppction.getApplication().getPackageName());
                i.setAction("com.renvivo.parents.messagereceived.chatfragment");
                RenvivoAppction.getApplication().sendBroadcast(i, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
            }
        } else {
            // Zero or negative counts hide the tip, and the parent app stores 0.
            if (unread_tip != null) {
                unread_tip.setVisibility(View.GONE);
            }

            if (RenvivoAppction.isParentApp) {
                UnreadlistModel u = mDataInitConfig.getUnreadList();
                u.relevant = 0;
                mDataInitConfig.setUnreadList(u);

                Intent i = new Intent();
                i.setAction("com.renvivo.parents.messagereceived.chatfragment");
                RenvivoAppction.getApplication().sendBroadcast(i, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
            }

        }
    }

    /**
     * Handler holding the fragment weakly, so queued messages do not keep it alive; it runs the
     * chat heartbeat loop.
     */
    @SuppressLint("HandlerLeak")
    static class TimerHandler extends Handler {
        WeakReference<ParentHomePageFragment> weakReference;

        TimerHandler(ParentHomePageFragment parentHomePageFragment) {
            this.weakReference = new WeakReference<>(parentHomePageFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the fragment has been collected.
            if (weakReference != null) {
                ParentHomePageFragment mParentHomePageFragment = weakReference.get();
                if (mParentHomePageFragment == null) {
                    return;
                }
                if (msg.what == REQUEST_YX_IM_HEARTBEAT) {
                    HxLoginModel hxLoginModel = RenvivoAppction.getDataInitConfig().getHxLoginModel();

                    // Chat switched off ends the loop: no request and no next message.
                    if (!"1".equals(hxLoginModel.enableChat)
                            || !"1".equals(hxLoginModel.chatMode)) {
                        return;
                    }
                    mParentHomePageFragment.requestYxImHeart();
                    // Next heartbeat 10 minutes later: 10 * 60 * 1000 = 600000 ms.
                    sendEmptyMessageDelayed(REQUEST_YX_IM_HEARTBEAT, 10 * 60 * 1000);
                }
            }
        }
    }


    /**
     * Reads the "relevant" int extra, 0 when absent, which hides the tip.
     */
    private BroadcastReceiver pushNoticeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int messageCount = intent.getIntExtra("relevant", 0);

            setRelevant(messageCount);
        }
    };

    /**
     * Releases what outlives the view: the grid receiver on the application context, the
     * interstitial ad and the native ad views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The grid receiver was registered on the application context in registGridview.
        unRegistBradCast(gridReceivedBroadCast);
        if (iad2 != null) {
            iad2.destroy();
            iad2 = null;
        }

        try {

            // Only NativeExpressADView instances need destroying; the list is dropped afterwards.
            if (viewPageADList != null && viewPageADList.size() > 0) {
                for (int i = 0; i < viewPageADList.size(); i++) {
                    View view = viewPageADList.get(i);
                    if (view != null) {
                        if (view instanceof NativeExpressADView) {
                            ((NativeExpressADView) view).destroy();
                        }
                    }
                }
                viewPageADList = null;
            }

            // Feed ad views are destroyed and the map emptied.
            if (mAdViewPositionMap != null) {
                for (Integer k : mAdViewPositionMap.keySet()) {
                    View view = mAdViewPositionMap.get(k);
                    if (view != null) {
                        if (view instanceof NativeExpressADView) {
                            ((NativeExpressADView) view).destroy();
                        }
                    }
                }
                mAdViewPositionMap.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from the application context, so it only suits receivers registered there; null
     * is ignored.
     */
    private void unRegistBradCast(BroadcastReceiver receiver) {
        if (receiver != null) {
            RenvivoAppction.getApplication().unregisterReceiver(receiver);
        }
    }

    /**
     * Null until registGridview runs.
     */
    private GridReceivedBroadCast gridReceivedBroadCast;

    /**
     * Unregisters any previous receiver before registering a new one, so repeated calls leave one
     * registration.
     */
    private void registGridview() {
        unRegistBradCast(gridReceivedBroadCast);
        gridReceivedBroadCast = new GridReceivedBroadCast();
        IntentFilter i = new IntentFilter();
        i.addAction("com.renvivo.parents.kindergarten.gridview");
        // Only senders holding the permission reach this receiver.
        RenvivoAppction.getApplication().registerReceiver(gridReceivedBroadCast, i, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC, null);
    }

    /**
     * Shows the password-expired dialog when login data flags it and the user has not cancelled it
     * before. Cancel stores "pwdExpired" so it never shows again, while choosing settings stores
     * nothing, so it can appear on a later call.
     */
    private void showPwdExpired() {
        if (ParentLoginData.isTipPwd == 0) {
            return;
        }
        boolean flag = DataInitConfig.getInstance().getSharedPreferences().getBoolean("pwdExpired", false);
        if (flag) {
            return;
        }
        pwdExpiredDialog = new ConfirmDialog2(getActivity());
        pwdExpiredDialog.setCancelable(true);
        pwdExpiredDialog.setRightBtnText(R.string.setting_text);
        pwdExpiredDialog.setRigthBtnColor(Color.parseColor("#0D7AFF"));
        pwdExpiredDialog.setText(getString(R.string.pwd_expired));
        pwdExpiredDialog.setCallback(new ConfirmDialog2.DialogCallback() {

            @Override
            public void submit() {
                ChangePassActivity.launch(getActivity(), false);
            }

            @Override
            public void cancel() {
                // This flag is the one checked at the top of the method.
                DataInitConfig.getInstance().getSharedPreferences().edit().putBoolean("pwdExpired", true).apply();
            }
        });
        pwdExpiredDialog.show();
    }

    /**
     * Reloads the operational banner, popup and floating window when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperationalActivies(OperationalActivityesEvent event) {
        loadOperationnalActiviesInfo();
    }

    /**
     * Applies the operational data from the login data: location-1 banners fill the banner card,
     * and location-1 popups show a popup dialog or, when already seen, the floating window. It
     * also lets the notice dialog through once the popup has been handled.
     */
    private void loadOperationnalActiviesInfo() {
        // With DataInitConfig.isHideLaosModel set, the banner card is hidden and nothing else
        // runs.
        if (DataInitConfig.isHideLaosModel) {
            operationPositonAdContainer.setVisibility(View.GONE);
            return;
        }

        // Missing config, login data or model returns without touching the views.
        if (mDataInitConfig == null) return;
        if (mDataInitConfig.getParentLoginData() == null) return;

        OperationalActivitiesModel operationalActivitiesModel = mDataInitConfig.getParentLoginData().operationalActivitiesModel;

        if (operationalActivitiesModel == null) return;

        // An empty banner list hides the card; otherwise each location-1 banner is applied.
        if (operationalActivitiesModel.banners.size() == 0) {
            operationPositonAdContainer.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < operationalActivitiesModel.banners.size(); i++) {
                OperationalActivitiesModel.Banner banner = operationalActivitiesModel.banners.get(i);
                // Only location-1 banners are used; when several match, each overwrites the images
                // and click handler, so the last one decides.
                if (banner.location == 1) {
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    List<OperationalActivitiesModel.Banner.Graphic> graphicList = banner.graphics;
                    for (int j = 0; j < graphicList.size(); j++) {
                        OperationalActivitiesModel.Banner.Graphic graphic = graphicList.get(j);
                        imgUrlList.add(graphic.imag);
                    }
                    // The pager keeps its earlier images when this banner has none.
                    if (imgUrlList.size() > 0) {
                        operationPositonAd.setImagesUrl(imgUrlList);
                    }
                    // A tap sends statistics, then opens the link of the graphic at that position;
                    // positions beyond the graphics list or empty links do nothing more.
                    operationPositonAd.setOnItemClickListener(position -> {
                        UMengUtils.pushEvent("y_campus_banner_click", String.valueOf(banner.id));
                        UMengUtils.pushEvent("click_banner_home_page");
                        OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                        operationalActivitiesStatisticsUtils.uploadNomalOperationalActivitiesInfo(String.valueOf(banner.id), "1", "2");
                        if (graphicList.size() > position) {
                            OperationalActivitiesModel.Banner.Graphic graphic = graphicList.get(position);
                            String link = graphic.link;
                            if (!TextUtils.isEmpty(link)) {
                                AppSkipUtils.INSTANCE.linkSkipFunction(getActivity(), link);
                            }

                        }
                    });
                    // The card hides when this banner has no images; otherwise it shows and an
                    // exposure statistic is uploaded.
                    if (imgUrlList.size() == 0) {
                        operationPositonAdContainer.setVisibility(View.GONE);
                    } else {
                        UMengUtils.pushEvent("y_campus_banner_success", String.valueOf(banner.id));
                        operationPositonAdContainer.setVisibility(View.VISIBLE);
                        OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                        operationalActivitiesStatisticsUtils.uploadStatisticsData(String.valueOf(banner.id), "1", "2");
                    }
                }
            }

        }
        // Tracks whether any location-1 popup exists; without one the popup and floating window
        // are hidden below.
        boolean isPopupShow = false;
        for (int i = 0; i < operationalActivitiesModel.popups.size(); i++) {
            OperationalActivitiesModel.Popup popup = operationalActivitiesModel.popups.get(i);
            if (popup.location == 1) {
                isPopupShow = true;
                // Id of the popup last clicked or dismissed on this page; a match means it was
                // already seen, so only the floating window and notice dialog are shown.
                String popActivityId = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("activity_display_parent_home", "");
                if (!TextUtils.isEmpty(popActivityId) && popActivityId.equals(String.valueOf(popup.id))) {
                    OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                    operationalActivitiesStatisticsUtils.uploadStatisticsData(String.valueOf(popup.id), "1", "3");
                    showFloatWindow(popup);

                    if (RenvivoAppction.getDataInitConfig() != null && RenvivoAppction.getDataInitConfig().getUnreadList() != null) {
                        UnreadlistModel u = RenvivoAppction.getDataInitConfig().getUnreadList();
                        int new_notice = u.new_notify;
                        showNoticeDialog(new_notice);
                    }

                } else {

                    // A new popup first closes the notice dialog and any earlier popup, so only
                    // this popup is on screen.
                    if (noticeTipsDialog != null && noticeTipsDialog.isShowing()) {
                        noticeTipsDialog.dismiss();
                    }


                    UMengUtils.pushEvent("y_campus_pop_success", String.valueOf(popup.id));

                    if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                        operationalActivitiesDialog.dismiss();
                    }
                    operationalActivitiesDialog = new OperationalActivitiesDialog(getActivity(), popup.popImage);

                    // Clicking or dismissing the popup stores its id so it is not shown as a
                    // dialog again, shows the floating window and then lets the notice dialog
                    // through.
                    operationalActivitiesDialog.setOnSkipClickLienter(new OperationalActivitiesDialog.OnSkipclickLienter() {
                        @Override
                        public void onSkipClick() {
                            UMengUtils.pushEvent("y_campus_pop_click", String.valueOf(popup.id));
                            UMengUtils.pushEvent("click_pop_up_window");

                            OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                            operationalActivitiesStatisticsUtils.uploadNomalOperationalActivitiesInfo(String.valueOf(popup.id), "1", "3");
                            if (!TextUtils.isEmpty(popup.link)) {
                                AppSkipUtils.INSTANCE.linkSkipFunction(getActivity(), popup.link);
                            }
                            showFloatWindow(popup);
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_parent_home", String.valueOf(popup.id)).apply();
                            if (RenvivoAppction.getDataInitConfig() != null && RenvivoAppction.getDataInitConfig().getUnreadList() != null) {
                                UnreadlistModel u = RenvivoAppction.getDataInitConfig().getUnreadList();
                                int new_notice = u.new_notify;
                                showNoticeDialog(new_notice);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            UMengUtils.pushEvent("y_campus_pop_close", String.valueOf(popup.id));
                            showFloatWindow(popup);
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_parent_home", String.valueOf(popup.id)).apply();
                            if (RenvivoAppction.getDataInitConfig() != null && RenvivoAppction.getDataInitConfig().getUnreadList() != null) {
                                UnreadlistModel u = RenvivoAppction.getDataInitConfig().getUnreadList();
                                int new_notice = u.new_notify;
                                showNoticeDialog(new_notice);
                            }
                        }
                    });
                    // An exposure statistic is uploaded each time the popup is shown.
                    operationalActivitiesDialog.show();
                    OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                    operationalActivitiesStatisticsUtils.uploadStatisticsData(String.valueOf(popup.id), "1", "3");
                }
            }
        }

        // No location-1 popup: close any popup, hide the floating window, and try the notice
        // dialog.
        if (!isPopupShow) {
            if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                operationalActivitiesDialog.dismiss();
            }
            if (build != null && build.isShowing()) {
                build.hide();
                isShowFloatButton = false;
            }
            if (RenvivoAppction.getDataInitConfig() != null && RenvivoAppction.getDataInitConfig().getUnreadList() != null) {
                UnreadlistModel u = RenvivoAppction.getDataInitConfig().getUnreadList();
                int new_notice = u.new_notify;
                showNoticeDialog(new_notice);
            }
        }
    }

    /**
     * Shows the floating window with the popup's image; a tap sends analytics and opens the
     * popup's link when it has one.
     */
    private void showFloatWindow(OperationalActivitiesModel.Popup popup) {
        UMengUtils.pushEvent("y_campus_floating_window_succe", String.valueOf(popup.id));
        // 显示悬浮按钮
        Glide.with(getActivity()).load(popup.suspensionImage).into(floatingWindowImg);

        floatingWindowImg.setOnClickListener(v -> {
            UMengUtils.pushEvent("y_campus_floating_window_jump", String.valueOf(popup.id));
            UMengUtils.pushEvent("click_suspention_window");
            if (!TextUtils.isEmpty(popup.link)) {
                AppSkipUtils.INSTANCE.linkSkipFunction(getActivity(), popup.link);
            }

        });

        // Built once at x 20 and y 300 inside floatingWindowFL with a 500 ms bounce; later calls
        // only show it again when hidden.
        if (build == null) {
            build = FloatWindow.with(getActivity())
                    .setView(floatingWindowImg)
                    .setParentView(floatingWindowFL)
                    .setAnimatorStyle(500, new BounceInterpolator())
                    .setX(20)
                    .setY(300)
                    .build();
            build.show();
            isShowFloatButton = true;
        } else if (!build.isShowing()) {
            build.show();
            isShowFloatButton = true;
        }

    }

    /**
     * Undoes the view-scoped setup: closes the popup, drops pending handler work, unregisters the
     * push receiver from the activity and the publish listener, and leaves EventBus. The grid
     * receiver stays until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
            operationalActivitiesDialog.dismiss();
        }
        mHandler.removeCallbacks(adSwitching);
        // Drops every pending message and runnable, including the heartbeat and the delayed
        // requests.
        mHandler.removeCallbacksAndMessages(null);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(pushNoticeReceiver);
        }
        PublishDynamicUtils.tryrRemovePublishListener();
        // Matches the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports read state with readtype "action" and no object id.
     */
    private void readState() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("readtype", "action");
        pushEventNoDialog(new ReadStateFlagController(), hashMap, RenvivoMessage.READ_STATE_FLAG);
    }

    /**
     * 刷新动态列表，showDialog 为 true 时显示加载框
     */
    public void onStartRun(boolean showDialog) {
        // Both the public refresh entry and the filter toggle reach the pull-down request through
        // here.
        pullDownRefreshRequestService(showDialog);
    }

    /**
     * 下拉刷新
     */

    private void pullDownRefreshRequestService(boolean showDialog) {

        // Unaudited accounts never request the feed.
        if (isUnaudited)
            return;

        // Without network the spinner stops; the toast appears only when cached content is on
        // screen.
        if (!NetWorkStateUtils.checkNetworkState(getActivity())) {
            this.xRefreshView.stopRefresh();
            if (isCache) {
                ToastUtils.showShortToast(R.string.network_off);
            }
            return;
        }

        // Resetting the offset makes the reply replace the list as the first page.
        this.nextListPosition = 0;
        classesQueryString = mDataInitConfig.getCurrentClassesIdOfSet();
        // An empty class set or "0" means there is nothing to load; the spinner stops and no
        // request goes out.
        if (TextUtils.isEmpty(classesQueryString) || "0".equals(classesQueryString)) {
            this.xRefreshView.stopRefresh();
            return;
        }

        MobclickAgent.onEvent(getActivity(), "e_b_reload");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("classIds", classesQueryString);
        hashMap.put("start", nextListPosition + "");
        // isOnlyTeacher is sent as an Integer, while start and count are strings.
        if (ivDynamicFilter.isSelected()) {
            hashMap.put("isOnlyTeacher", 1);
        } else {
            hashMap.put("isOnlyTeacher", 0);
        }
        hashMap.put("count", count + "");
        // With showDialog, pushEvent is used; otherwise pushEventNoDialog.
        if (showDialog) {
            pushEvent(new DynamicListController(), hashMap, RenvivoMessage.DYNAMIC_LIST_ACTION);
        } else {
            pushEventNoDialog(new DynamicListController(), hashMap, RenvivoMessage.DYNAMIC_LIST_ACTION);
        }

    }

    /**
     * Parent app only. Graduated: hide the publish menu, ranking strip, divider, ad, sign-in and
     * unread tip, show the graduation notice and clear the feed. Not graduated: restore all of
     * these except the ad and tip, which later replies control.
     */
    private void processGraduate(boolean isGraduate) {

        if (!RenvivoAppction.isParentApp) {
            return;
        }

        if (isGraduate) {
            if (menu != null) {
                menu.setVisibility(View.GONE);
            }
            graduationView.setVisibility(View.VISIBLE);
            babyStarContainer.setVisibility(View.GONE);
            vLine2.setVisibility(View.GONE);
            hideAd();
            babySignin.setVisibility(View.GONE);
            unread_tip.setVisibility(View.GONE);
            dynamicRvAdapter.clear();
        } else {
            if (menu != null) {
                menu.setVisibility(View.VISIBLE);
            }
            graduationView.setVisibility(View.GONE);
            babyStarContainer.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            babySignin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parent app only: the unaudited container replaces the page content while unaudited, and the
     * reverse otherwise.
     */
    private void processUnaudited(boolean isUnaudited) {

        if (!RenvivoAppction.isParentApp) {
            return;
        }

        if (isUnaudited) {
            unauditedContainer.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            unauditedContainer.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while isShow is false. Otherwise order matters: the audit check and the
     * graduation check may each stop early, then the class selection is synced, the binding header
     * updated, the feed reloaded when isRefresh is set, and read state and unread counts
     * requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isShow) {
            return;
        }
        // Hides the top fragment before the page updates.
        hideTopFragment(true);


        // Re-checked on every resume so an account audited meanwhile leaves the unaudited state
        // without rebuilding the view.
        if (mDataInitConfig != null && mDataInitConfig.getUserstate() == 0) {
            isUnaudited = false;
        }
        if (isUnaudited) {
            processUnaudited(true);
            return;
        }
        processUnaudited(false);
        // Graduated children stop here, so no feed, class sync or unread request follows.
        if (RenvivoAppction.isParentApp && "1".equals(mDataInitConfig.getIsgraduate())) {
            processGraduate(true);
            return;
        }
        processGraduate(false);
        // Writes the school full name into the header's name view.
        chooseStudent();

        // The app-level class selection wins over the stored current class; a change forces the
        // reload below.
        if (RenvivoAppction.getCurrntSelectClass() != null) {
            if (!RenvivoAppction.getCurrntSelectClass().id.equals(DataInitConfig.getInstance().getCurrentClassesId())) {
                RenvivoAppction.getDataInitConfig().setCurrentClasses(RenvivoAppction.getCurrntSelectClass().id);
                isRefresh = true;
            }
        }

        // The binding header shows until isBindwx returns true.
        if (!mDataInitConfig.isBindwx()) {
            if (wxBindContainer != null) {
                headWxbind.setVisibility(View.VISIBLE);
                wxBindContainer.setVisibility(View.VISIBLE);
            }

        } else if (wxBindContainer != null) {
            headWxbind.setVisibility(View.GONE);
            wxBindContainer.setVisibility(View.GONE);
        }

        if (isRefresh) {
            if (!isUnaudited) {
                // The listener is added again on each reload.
                PublishDynamicUtils.getInstance().addPublishListener(this.mPublishListener);

                // Same cache key as in onCreateView; this local variable is separate from the
                // field of the same name.
                String userName = this.mDataInitConfig.getUserName();
                String classesQueryString = this.mDataInitConfig.getClassesIdOfSet();
                if (TextUtils.isEmpty(classesQueryString)) {
                    classesQueryString = "empty";
                }
                classesQueryString = MD5.stringToMD5(classesQueryString);
                String group;
                if (this.mDataInitConfig.isParentLogin()) {
                    group = MD5.stringToMD5(userName) + this.mDataInitConfig.getParentLoginData().Baby.id + classesQueryString + "dynamic3";
                } else {
                    group = MD5.stringToMD5(userName)
                            + this.mDataInitConfig.getTeacherLoginData().schoolid
                            + classesQueryString + "dynamic3";
                }

                // The cache object is replaced only when it exists and the key changed; a null
                // cache stays null.
                if (this.dynamicStorage != null && !this.dynamicStorage.getGroup().equals(group)) {
                    this.dynamicStorage = new DynamicStorage(getActivity(), group);
                }

                // Reloads the feed without a dialog, then the links for the 920 reply and the user
                // level.
                onStartRun(false);
                mLinksController.contentRequestLink(920);

                pushEventNoDialog(new UserLevelController(), RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
            }
            isRefresh = false;
        }

        // Read state 2 seconds later, then unread counts 3 seconds later.
        clearReadPoint();

        requestUnreadList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Child info request sent 1 second later; skipped when the handler was never created.
     */
    private void getBabyInfo() {
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                pushEventNoDialog(new ParentGetBabyinfoV4Controller(), RenvivoMessage.GET_OPENUSER_STUDENTINFO_V4);
            }, 1000);
        }
    }

    /**
     * Reports read state with an empty object id 2 seconds later; runs on every resume.
     */
    private void clearReadPoint() {
        mHandler.postDelayed(() -> {
            {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("readtype", "action");
                hashMap.put("objectid", "");
                pushEventNoDialog(new ReadStateFlagController(), hashMap, RenvivoMessage.READ_STATE_FLAG);
            }
        }, 2000);
    }

    /**
     * The progress view shows only while a request is in flight; without network it is hidden and
     * nothing is sent.
     */
    private void requestSignInData() {

        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            signProcessView.setVisibility(View.VISIBLE);
            // 签到
            pushEventNoDialog(new PointSystemController(), 992, new Object[]{"sign"});
        } else {
            signProcessView.setVisibility(View.GONE);
        }

    }

    /**
     * Sends a like or unlike for the item and marks the cache for rewriting when the item sits
     * within the first 10 positions.
     */
    @Override
    public void onLikeClick(View view, DynamicModel model, boolean isLike) {
        int position = this.dynamicRvAdapter.getAllItem().indexOf(model);
        if (position >= 0 && position < 10) {
            this.isReWriteDynamicStorage = true;
        }
        // Code 206 for like and 207 for unlike; only likes send an analytics event.
        int event;
        if (isLike) {
            event = 206;
            MobclickAgent.onEvent(getActivity(), "e_b_praise");
        } else {
            event = 207;
        }
        HashMap<String, Object> parmaters = new HashMap<>();
        parmaters.put("actionid", model.textdata.getId());
        pushEventNoDialog(new DynamicLikeOrUnlikeController(), parmaters, event);
    }

    /**
     * Sends a comment or reply and builds the local comment that the reply will insert.
     */
    @Override
    public void sendComment(String comment,
                            DynamicModel model, String parentCommentId, String parentCommentName, String pid) {
        // Only the request copy is URL-encoded, using the single-argument encode with the platform
        // default charset; the local comment keeps the raw text for display.
        String content = URLEncoder.encode(comment);
        HashMap<String, Object> parmaters = new HashMap<>();
        parmaters.put("actionid", model.textdata.getId());
        parmaters.put("parentcommentid", parentCommentId);
        parmaters.put("content", content);
        parmaters.put("pid", pid);
        // The reply needs both the target item and the local comment, which receives the server
        // id.
        this.tempDynamicModel = model;
        this.commentOfSend = new DynamicCommentData();
        this.commentOfSend.actionid = model.textdata.getId();
        this.commentOfSend.content = comment;
        this.commentOfSend.name = mDataInitConfig.getNameForRelationship();
        this.commentOfSend.userid = mDataInitConfig.getUserId();
        this.commentOfSend.parentcommentid = parentCommentId;
        this.commentOfSend.parentcommentname = parentCommentName;
        MobclickAgent.onEvent(getActivity(), "e_b_replycomment");
        pushEventNoDialog(new DynamicCommentController(), parmaters, RenvivoMessage.DYNAMIC_PUBLISH_COMMENT);
    }

    private DynamicCommentData commentOfSend;

    /**
     * Asks for confirmation, then records the item and comment and sends the delete request with a
     * loading dialog.
     */
    @Override
    public void onDeleteComment(final DynamicCommentData commentData,
                                final DynamicModel model) {
        ConfirmDialog.DialogCallback callback = new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                HashMap<String, Object> parmaters = new HashMap<>();
                parmaters.put("commentid", commentData.id);
                tempDynamicModel = model;
                deleteComment = commentData;
                MobclickAgent.onEvent(getActivity(), "e_b_c_delete");
                pushEvent(new DynamicCommentDeleteController(), parmaters, RenvivoMessage.DYNAMIC_DELETE_COMMENT);
            }

            @Override
            public void cancel() {

            }
        };
        // Dialog without a title; cancel does nothing.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setText(getString(R.string.dynamic_del_comment_tips));
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * Asks for confirmation, then deletes on the server or drops a pending local post.
     */
    @Override
    public void onDeleteItem(DynamicModel itemToDelete) {
        ConfirmDialog.DialogCallback callback = new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                try {
                    // Items with publishStatus below 0 are deleted on the server and leave the
                    // list when the DYNAMIC_DELETE reply arrives; others are removed from the
                    // local publish queue by staticId at once.
                    if (itemToDelete.publishStatus < 0) {
                        HashMap<String, Object> parmaters = new HashMap<>();
                        parmaters.put("actionid", itemToDelete.textdata.getId());
                        tempDynamicModel = itemToDelete;
                        MobclickAgent.onEvent(getActivity(), "e_b_delete");
                        pushEvent(new DynamicDeleteController(), parmaters, RenvivoMessage.DYNAMIC_DELETE);
                        try {
                            ALog.dToFile("ParentHomePageFragment", "删除服务器端动态 actionId:" + itemToDelete.textdata.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        PublishDynamicUtils.getInstance().removePublish(itemToDelete.staticId);

                        ArrayList<DynamicModel> localDynamicList = PublishDynamicUtils.getInstance().getLocalDynamicList();
                        dynamicRvAdapter.replaceAllLocal(localDynamicList);

                        try {
                            ALog.dToFile("ParentHomePageFragment", "删除动态,非本地动态,发布状态 item.publishStatus:" + itemToDelete.publishStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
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

    /**
     * Requests comments starting at the current comment count with a maximum of 1000; the reply
     * appends them and sets isMoreComment when 1000 come back.
     */
    @Override
    public void onLoadMoreComment(View view, DynamicModel model) {
        this.tempDynamicModel = model;
        pushEventNoDialog(new DynamicGetCommentController(), RenvivoMessage.DYNAMIC_GETCOMMENT,
                model.textdata.getId(), model.comments.size(), 1000);

    }

    /**
     * Opens the profile of the publisher; the role id goes from int to string and back through
     * parseInt.
     */
    @Override
    public void onAvatarClick(View view, DynamicModel model) {
        String userId = model.textdata.getPublishteacherid();
        String roleId = "" + model.textdata.getRoleid();
        PeopleTypeActivity.launch(getActivity(), userId, Integer.parseInt(roleId));
    }

    /**
     * Toggles whether a comment is shown: enabled "1" asks for confirmation and sends 826,
     * anything else sends 827 at once. enabled must be non-null.
     */
    @Override
    public void onShieldComment(DynamicCommentData commentData) {
        this.shieldComment = commentData;
        String params;
        final DynamicCommentController mDynamicController = new DynamicCommentController();
        mDynamicController.init(mDataInitConfig, mBasehandler);
        if (commentData.enabled.equals("1")) {
            params = "commentid="
                    + this.shieldComment.id;
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setText(getString(R.string.dialog_dynamic_single_shield));
            dialog.setCallback(new ConfirmDialog.DialogSureCallback() {

                @Override
                public void submit() {
                    mDynamicController.send(mDataInitConfig.getUrl("openaction_forbidcomment"), params, 826);
                }

            });
            dialog.show();

        } else {
            params = "commentid="
                    + commentData.id;
            mDynamicController.send(mDataInitConfig.getUrl("openaction_allowcomment"), params, 827);

        }
    }

    /**
     * Shields or unshields a post; while a previous request is pending, new ones are ignored.
     */
    @Override
    public void onShieldDynamic(final int type, final DynamicModel model) {

        if (this.tempDynamicModelForShield != null) {
            return;
        }
        // Type 1 asks for confirmation first; any other type sends straight away.
        if (type == 1) {
            ConfirmDialog dialog1 = new ConfirmDialog(getActivity());
            dialog1.setText(getString(R.string.dialog_dynamic_single_shield_dynamic));
            dialog1.setCallback(() -> {
                tempDynamicModelForShield = model;
                pushEventNoDialog(new ShieldDynamicController(), RenvivoMessage.SHIELDACTION, model.textdata.getId(), type);
            });
            dialog1.show();
        } else {
            tempDynamicModelForShield = model;
            pushEventNoDialog(new ShieldDynamicController(), RenvivoMessage.SHIELDACTION, model.textdata.getId(), type);
        }
    }

    /**
     * Handles grid taps: the "more" cell opens menu management unless the child has graduated,
     * while other cells need an audited account and at least one student before the jump helper
     * opens the page.
     */
    @Override
    public void onRecyclerViewItemClick(int position, MenuEntity menuEntity) {

        int classid = menuEntity.index;
        String name = menuEntity.name;
        // The "more" cell is recognised by comparing its name with the localized string.
        String string = RenvivoAppction.getApplication().getString(R.string.home_category_more);
        if (string.equals(name)) {
            if ("1".equals(mDataInitConfig.getIsgraduate())) {
                ToastUtils.showLongToastSafe(getString(R.string.student_has_graduated));
                return;
            }
            MenuManageActivity.launch(getActivity());
        } else {
            if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
                return;
            }

            if (mDataInitConfig.getStudents() == null || mDataInitConfig.getStudents().size() == 0) {
                ToastUtils.showLongToast(getString(R.string.menu_manage_baby_null));
                return;
            }

            HomePageJumpUtils.getInstance().jumpToActivityPage(getActivity(), classid, name, position, mDataInitConfig.getExpireDays(), menuEntity);
        }
    }

    /**
     * Writes the school full name into the header's name view; nothing happens without login data
     * or school info.
     */
    private void chooseStudent() {
        if (mDataInitConfig.getParentLoginData() == null) {
            return;
        }
        if (mDataInitConfig.getParentLoginData().schoolInfo != null) {
            String fullname = mDataInitConfig.getParentLoginData().schoolInfo.fullname;
            babyNick.setText(fullname);
        }
    }

    /**
     * The picker appears only when there is more than one student; this fragment is passed for
     * both callback parameters.
     */
    private void selectStudent() {
        if (mDataInitConfig.getStudents().size() > 1) {
            LoginUtil util = new LoginUtil(getActivity());
            // Static flag set before the dialog shows.
            LoginUtil.isFromLoginPage = false;
            util.showStudentDialog(getActivity(), this, this);
        }
    }

    /**
     * Redraws the menu grid when the grid broadcast arrives.
     */
    public class GridReceivedBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared by value; a null action is ignored.
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("com.renvivo.parents.kindergarten.gridview")) {
                if (parentCategoryAdapter != null) {
                    parentCategoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Resets page-wide state: the current class becomes "-1", the app-level class selection is
     * cleared, the publish queue switches users and the chat count is zeroed. It then updates menu
     * visibility and the school image, posts refresh events, cancels all handler work, restarts
     * the heartbeat when chat is on, and requests ads, points, ranking and child info again.
     */
    @Override
    public void initData() {
        mDataInitConfig.setCurrentClasses("-1");
        RenvivoAppction.setCurrntSelectClass(null);

        PublishDynamicUtils.switchUsers();
        mDataInitConfig.yxMsgCount = 0;

        hideDialog();
        signProcessView.setVisibility(View.GONE);

        // Graduated children get no load-more footer and no publish menu.
        if ("1".equals(mDataInitConfig.getIsgraduate()) && recyclerView != null) {
            xRefreshView.setLoadComplete(true);
            if (menu != null) {
                menu.setVisibility(View.GONE);
            }
        } else {
            if (menu != null) {
                menu.setVisibility(View.VISIBLE);
            }
        }

        // School image is recomputed, empty when unavailable, and the pager adapter set again.
        String bigimage = "";
        if (mDataInitConfig != null && mDataInitConfig.getParentLoginData() != null && mDataInitConfig.getParentLoginData().schoolInfo != null) {
            bigimage = mDataInitConfig.getParentLoginData().schoolInfo.bigimage;
        }

        if (websiteAdapter != null) {
            websiteAdapter.replaceWebsiteImage(TextUtils.isEmpty(bigimage) ? "" : bigimage);
        }

        if (cycleViewPagerWebsite != null) {
            cycleViewPagerWebsite.setAdapter(websiteAdapter);
        }

        // Each event tells other listeners to refresh their own part of the screen.
        EventBus.getDefault().post(new RefreshOperationalActivitiesInfoEvent());
        EventBus.getDefault().post(new RefreshDiscoverBottomStateEvent());
        EventBus.getDefault().post(new RefreshYxMsgEntranceEvent());
        EventBus.getDefault().post(new RefreshMainPagerFreeContainerEvent());
        EventBus.getDefault().post(new RefreshPaentPageSortEvent());
        EventBus.getDefault().post(new ResetNoticeAndMsgEvent());
        ReactInstanceManagerUtils.INSTANCE.getReactPackage().mModule.refreshQuickNotificationData();

        // Drops pending handler work, including ad rotation and earlier delayed requests, before
        // new ones are posted below.
        mHandler.removeCallbacksAndMessages(null);

        HxLoginModel hxLoginModel = RenvivoAppction.getDataInitConfig().getHxLoginModel();
        if ("1".equals(hxLoginModel.chatMode)
                && "1".equals(hxLoginModel.enableChat)) {
            // Stopping the IM service and clearing the flag lets the next heartbeat reply start it
            // again.
            NeteaseIMService.Companion.stopNeteaseIM();
            isInitYxImSdk = false;
            mHandler.sendEmptyMessage(REQUEST_YX_IM_HEARTBEAT);

        }

        requestADverstatus();

        UnifiedAdBannerView.reset();

        requestOpenNoticePoint();

        requestBarequestBabyStarData();

        getBabyInfo();
    }

    /**
     * AbsListView scroll state is not used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Same skip-to-top threshold as the RecyclerView scroll listener.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (getScrollY() + newHomePageInfoHead.getHeight() > newHomePageInfoHead.getHeight() + DensityUtils.dp2px(120)) {
            skipTop.setVisibility(View.VISIBLE);
        } else {
            skipTop.setVisibility(View.GONE);
        }
    }

    /**
     * Estimates the scroll offset as minus the top of child 1 plus first visible position times
     * child 1's height: first visible 2, top -50 and height 400 give 850. It returns 0 when fewer
     * than two children exist.
     */
    public int getScrollY() {
        View c = recyclerView.getChildAt(1);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Opens the ranking page and, when a version is given, records it so the explanation dialog is
     * skipped for that version.
     */
    private void launchBabyStarRank(String version) {
        BabyStarRankActivity.launch(getActivity());
        if (TextUtils.isEmpty(version)) {
            return;
        }
        SharedPreferences.Editor editor = mDataInitConfig.getSharedPreferences().edit();
        editor.putString(BABY_STAR_KEY, version);
        editor.apply();
    }

    /**
     * 当前版本未展示过宝贝之星说明时返回版本名，否则返回 null
     */
    private String isCurrentVersion(Context context) {
        // The version name comes from PackageManager; a failed lookup returns null, which onClick
        // treats the same as already shown.
        String savedVersion = mDataInitConfig.getSharedPreferences().getString(BABY_STAR_KEY, null);
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        boolean isSame;
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 16384).versionName;
            isSame = TextUtils.equals(savedVersion, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Same version returns null; a different or unsaved one returns the installed version
        // name.
        if (isSame) {
            return null;
        }
        return versionName;
    }

    /**
     * Handles replies by event code; the cases act on the data only when result is 0. Most parse
     * JSON and catch JSONException locally, so a malformed reply leaves the screen as it was.
     * Several cases rely on fields set when the request went out and clear them here, and a return
     * inside a case ends the whole method.
     */
    @Override
    protected void onEventEnd(final int event, final int result, final String data) {
        switch (event) {
            case RenvivoMessage.DYNAMIC_LIST_ACTION:
                // Both spinners stop first, whether the request succeeded or not.
                this.xRefreshView.stopLoadMore();
                this.xRefreshView.stopRefresh();
                if (result == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        try {
                            // The activity ad and related-count part has its own try, so a bad
                            // value there does not stop the feed from being parsed.
                            if (jsonObject.has("publicActivityArr")) {
                                JSONArray adArr = jsonObject.getJSONArray("publicActivityArr");
                                ArrayList<AdModel> adArray = new ArrayList<>();
                                for (int i = 0; i < adArr.length(); i++) {
                                    AdModel ad = new AdModel(adArr.getJSONObject(i));
                                    adArray.add(ad);
                                }
                                if (adArray.size() > 0) {
                                    showAd(adArray);
                                } else {
                                    hideAd();
                                }
                            }

                            // An absent relevant field gives 0, which hides the tip.
                            int messageCount = 0;
                            if (jsonObject.has("relevant")) {
                                messageCount = jsonObject.getInt("relevant");
                            }

                            setRelevant(messageCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // "actions" is required; if it is absent getJSONArray throws, and the
                        // outer catch skips the list update, offset and load-complete state.
                        JSONArray arr = jsonObject.getJSONArray("actions");
                        ArrayList<DynamicModel> dynamics = new ArrayList<>();
                        // 下拉刷新过来的数据
                        if (arr.length() > 0) {
                            // Each object becomes a DynamicModel through initData.
                            for (int i = 0; i < arr.length(); i++) {
                                DynamicModel model = new DynamicModel();
                                model.initData(arr.getJSONObject(i));

                                dynamics.add(model);
                            }

                            // 下拉刷新数据
                            if (nextListPosition == 0) {
                                //下拉刷新 add 本地的数据

                                // 本地发送的动态
                                ArrayList<DynamicModel> localDynamicList = PublishDynamicUtils.getInstance().getLocalDynamicList();
                                // First page: pending local posts and the new page replace the
                                // list.
                                dynamicRvAdapter.replaceAll(localDynamicList, dynamics);

                                // The cache is written only when this request covered the full
                                // class set.
                                if (this.mDataInitConfig.getClassesIdOfSet().equals(classesQueryString)) {
                                    this.dynamicStorage.writeDynamicStorage(dynamics);
                                    isCache = true;
                                }

                                // First pull-down after feed ads were switched on and before any
                                // loaded: read the stored platform info, take the position id
                                // stored under "3", skip types 2 and 3, and load after 1.5 s
                                // through mBasehandler's handler, or at once without it.
                                if (isRequestInfoStreamAd && requestInfoStreamCount > 0 && !isLoadAdSuccess) {
                                    String positionData = this.mDataInitConfig.getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
                                    if (!TextUtils.isEmpty(positionData)) {
                                        JSONObject obj = new JSONObject(positionData);
                                        int ad_platform_type = JsonUtils.getInt(obj, "ad_platform_type", 1);
                                        String posid = JsonUtils.getString(obj, "3");
                                        if (ad_platform_type == 2 || ad_platform_type == 3) {
                                            // 平台类型 2、3 不加载信息流广告
                                        } else if (mBasehandler != null) {
                                            mBasehandler.getHandler().postDelayed(() -> loadInformationFlowAD(requestInfoStreamCount, ad_platform_type, posid, 3), 1500);
                                        } else {
                                            loadInformationFlowAD(requestInfoStreamCount, ad_platform_type, posid, 3);
                                        }
                                    }
                                } else if (isRequestInfoStreamAd && requestInfoStreamCount > 0) {
                                    // Ads already loaded: their slots are re-added to the replaced
                                    // list.
                                    setListAdModel();
                                }

                            } else {
                                // 上拉加载更多数据
                                dynamicRvAdapter.addAllForFilter(dynamics);

                                // 为新数据补上信息流广告位
                                if (indexList != null && indexList.size() > 0) {
                                    // Later pages: ad slots are added again at the stored
                                    // positions, then the list is fully redrawn.
                                    for (Integer position : indexList) {
                                        dynamicRvAdapter.addAdStreamData(position);
                                    }
                                    dynamicRvAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Empty first page: the list is cleared, the empty footer shown and the
                        // method returns, so the offset stays 0 and the load-complete state is
                        // untouched.
                        if (dynamics.size() == 0 && nextListPosition == 0) {
                            this.recyclerView.setVisibility(View.VISIBLE);
                            this.dynamicRvAdapter.clear();
                            this.addFooterEmptyView();
                            return;
                        } else {
                            // Any other outcome removes the empty footer and shows the list.
                            removeFooterEmptyView();
                            this.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // 为true 上拉加载更多 没有更多的数据了 不显示footer view
                        this.xRefreshView.setLoadComplete(dynamics.size() < 10);
                        // A page with fewer than 10 items, such as 7, marks the end so the footer
                        // stops loading. The offset then advances by count even for an empty later
                        // page: 0, 10, 20 and so on.
                        nextListPosition += count;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.DYNAMIC_PUBLISH_COMMENT:
                if (result == 0 && tempDynamicModel != null) {
                    try {
                        // The reply is an array whose first object carries commentid.
                        JSONArray arr = new JSONArray(data);
                        JSONObject jsonObject = arr.getJSONObject(0);
                        String id = "";
                        if (jsonObject.has("commentid")) {
                            id = jsonObject.getString("commentid");

                            // This return ends onEventEnd with tempDynamicModel still set.
                            if (commentOfSend == null) {
                                return;
                            }

                            commentOfSend.id = id;
                            // The new comment goes to the top, and the cache is rewritten when the
                            // item sits in the first 10 positions.
                            tempDynamicModel.comments.add(0, commentOfSend);
                            dynamicRvAdapter.notifyDataSetChanged();
                            int position = dynamicRvAdapter.getAllItem().indexOf(tempDynamicModel);
                            if (position >= 0 && position < 10) {
                                List<DynamicModel> top10Data = dynamicRvAdapter.getTop10Data();
                                dynamicStorage.writeDynamicStorage(top10Data);
                            }
                            // Comments on someone else's post always send the points request; on
                            // one's own post only replies, which have a parent comment name, send
                            // it.
                            if (!tempDynamicModel.textdata.getPublishteacherid().equals(this.mDataInitConfig.getUserId())) {
                                if (TextUtils.isEmpty(commentOfSend.getParentcommentname())) {
                                    pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_COMMEND, new Object[]{"addComment", tempDynamicModel.textdata.getId()});
                                } else {
                                    pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_COMMEND, new Object[]{"addComment", tempDynamicModel.textdata.getId()});
                                }
                            } else {
                                if (!TextUtils.isEmpty(commentOfSend.getParentcommentname())) {
                                    pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_COMMEND, new Object[]{"addComment", tempDynamicModel.textdata.getId()});
                                }
                            }
                            // Both fields are cleared after use; without commentid they stay set
                            // until the next send replaces them.
                            commentOfSend = null;
                            tempDynamicModel = null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.DYNAMIC_DELETE_COMMENT:
                if (result == 0 && tempDynamicModel != null && deleteComment != null) {
                    // The comment is removed by equality, then the cache rewritten when the item
                    // is in the first 10 positions.
                    this.tempDynamicModel.comments.remove(deleteComment);
                    this.dynamicRvAdapter.notifyDataSetChanged();
                    int position = this.dynamicRvAdapter.getAllItem().indexOf(this.tempDynamicModel);
                    if (position >= 0 && position < 10) {
                        List<DynamicModel> top10Data = this.dynamicRvAdapter.getTop10Data();
                        this.dynamicStorage.writeDynamicStorage(top10Data);
                    }
                    tempDynamicModel = null;
                    deleteComment = null;
                    this.show(getString(R.string.dynamic_del_success));

                }
                break;
            case RenvivoMessage.DYNAMIC_DELETE:
                if (result == 0 && tempDynamicModel != null) {
                    // The position is read before removal, since the item cannot be found
                    // afterwards.
                    int position = this.dynamicRvAdapter.getAllItem().indexOf(tempDynamicModel);
                    boolean isTop10 = false;
                    if (position >= 0 && position < 10) {
                        isTop10 = true;
                    }
                    this.dynamicRvAdapter.removeItem(tempDynamicModel);
                    this.dynamicRvAdapter.notifyDataSetChanged();
                    isShowEmptyView();

                    if (isTop10) {
                        List<DynamicModel> top10Data = this.dynamicRvAdapter.getTop10Data();
                        this.dynamicStorage.writeDynamicStorage(top10Data);
                    }
                    this.show(getString(R.string.dynamic_del_success));

                    tempDynamicModel = null;

                }
                break;
            case RenvivoMessage.DYNAMIC_LIKE:
            case RenvivoMessage.DYNAMIC_UNLIKE:
                // The cache is rewritten only after a successful like or unlike on a first-10
                // item; the flag clears in every case.
                if (result == 0 && isReWriteDynamicStorage) {
                    List<DynamicModel> top10Data = this.dynamicRvAdapter.getTop10Data();
                    this.dynamicStorage.writeDynamicStorage(top10Data);
                }
                isReWriteDynamicStorage = false;
                break;
            case RenvivoMessage.DYNAMIC_GETCOMMENT:
                if (result == 0) {
                    // 请求成功
                    if (this.tempDynamicModel != null) {
                        try {
                            // Comments are appended after the existing ones, matching the start
                            // offset sent.
                            JSONArray arr = new JSONArray(data);
                            for (int i = 0; i < arr.length(); i++) {
                                DynamicCommentData commentData = new DynamicCommentData(
                                        arr.getJSONObject(i));
                                this.tempDynamicModel.comments.add(commentData);
                            }
                            // 1000 or more returned, the maximum asked for, marks more comments as
                            // available.
                            this.tempDynamicModel.isMoreComment = arr.length() >= 1000;

                            this.dynamicRvAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared only on success; a failed reply leaves the target set.
                    this.tempDynamicModel = null;
                }
                break;
            case RenvivoMessage.SHIELDACTION:
                if (result == 0) {
                    // No pending item: the method returns here, and the field is already null.
                    if (tempDynamicModelForShield == null) {
                        return;
                    }
                    try {
                        JSONArray arr = new JSONArray(data);
                        JSONObject jb = arr.getJSONObject(0);
                        if (jb.has("isshield")) {
                            int mIsshield = jb.getInt("isshield");
                            // The server's isshield value is stored on the item and the cache
                            // rewritten when it is in the first 10 positions.
                            this.tempDynamicModelForShield.textdata.setIsshield(mIsshield);
                            this.dynamicRvAdapter.notifyDataSetChanged();
                            int position = this.dynamicRvAdapter.getAllItem().indexOf(tempDynamicModelForShield);
                            if (position >= 0 && position < 10) {
                                List<DynamicModel> top10Data = this.dynamicRvAdapter.getTop10Data();
                                this.dynamicStorage.writeDynamicStorage(top10Data);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared whatever the result, so a new shield request can be made.
                tempDynamicModelForShield = null;
                break;
            case RenvivoMessage.POINTSYSTEM:
                if (result == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        resolvePointValue(jsonObject, R.string.integral_title_comment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Code 826 comes from the forbid request in onShieldComment; "1" becomes "0" and any
            // other value becomes "1". The cache is rewritten whatever the comment's position.
            case 826:
            case RenvivoMessage.HWORK_SHIELD_COMMENT:
                if (result == 0 && this.shieldComment != null) {
                    String enab = this.shieldComment.enabled;
                    this.shieldComment.enabled = enab.equals("1") ? "0" : "1";
                    this.dynamicRvAdapter.notifyDataSetChanged();
                    List<DynamicModel> top10Data = this.dynamicRvAdapter.getTop10Data();
                    this.dynamicStorage.writeDynamicStorage(top10Data);
                }
                break;
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL:  //获取用户等级
                if (result == 0 && !TextUtils.isEmpty(data)) {
                    // The parsed level replaces the one in the shared config.
                    mDataInitConfig.mUserLevel = UserLevel.parserData(data);
                }
                break;
            // Links reply for code 920: the map's contents are replaced in place, so holders of
            // the same map see the new values.
            case 920:
                if (result == 0) {
                    HashMap<String, String> mHomeLinkModel = mLinksController.parserLinkJson(data);

                    this.mDataInitConfig.mLinks.clear();
                    this.mDataInitConfig.mLinks.putAll(mHomeLinkModel);
                }
                break;
            // Comment points: shows the flower toast and records "send_comment" locally.
            case RenvivoMessage.POINTSYSTEM_COMMEND:
                if (result == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        resolvePointValue(jsonObject, R.string.post_detail_comment_r);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_comment");

                }
                break;
            case RenvivoMessage.POINTSYSTEM_VIDEOACTION:
                if (result == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        // Video posts pass task type 3 to the flower event and record
                        // "send_video".
                        resolvePointValue(jsonObject, R.string.integral_title_comment, (byte) 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_video");

                }
                break;
            case RenvivoMessage.POINTSYSTEM_NOVIDEOACTION:
                if (result == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        // Other posts pass task type 2 and record "send_dynamic".
                        resolvePointValue(jsonObject, R.string.integral_title_comment, (byte) 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_dynamic");
                }
                break;
            // Badge counts; parseUnreadList updates menus, red dots and the notice dialog.
            case RenvivoMessage.GET_UNREAD_COUNT:
                if (result == 0) {
                    if (!TextUtils.isEmpty(data)) {
                        parseUnreadList(data);
                    }
                }
                break;
            case RenvivoMessage.GET_OPENUSER_STUDENTINFO_V4:
                if (result == 0) {
                    if (!TextUtils.isEmpty(data)) {
                        // 解析个人信息
                        parentHomeNewBabyInfo = ParentHomeNewBabyInfo.parserModel(data);
                        // Kept for the sign-in page and used to fill the header.
                        setBabyInfoModel(parentHomeNewBabyInfo);
                    }
                }
                break;
            // Sign-in reply for code 992, sent by requestSignInData.
            case 992:
                if (result == 0) {
                    String nowTime = CalendarUtil.getNowTime("yyyy-MM-dd");
                    // Today's date is stored so the next tap opens the sign-in page directly.
                    String lastSignTimeKey = mDataInitConfig.getUserId() + "last_sign_time" + mDataInitConfig.getParentLoginData().Baby.id;
                    mDataInitConfig.getSharedPreferences().edit().putString(lastSignTimeKey, nowTime).apply();
                    signProcessView.setVisibility(View.GONE);

                    if (RenvivoAppction.isParentApp) {
                        String title = getString(R.string.attendanca_sign_already);
                        String content = getString(R.string.attendanca_sign_already_content);
                        try {
                            JSONArray jsonArray = new JSONArray(data);
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                int flower = jsonObject.optInt("flower");
                                // The toast appears only when flower is above 0; a non-zero
                                // ex_flower switches the text to one showing sign_days and the
                                // extra amount.
                                if (flower > 0) {
                                    int exFlower = jsonObject.optInt("ex_flower");
                                    if (exFlower != 0) {
                                        content = getString(R.string.attendanca_sign_already_content_dynamic, jsonObject.optInt("sign_days"), exFlower);
                                    }
                                    FlowerCustomizeToast.Companion.show(title, content, String.valueOf(flower));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The sign-in page opens after each successful sign-in, with the child info
                    // held at that time, which is null if its reply has not arrived yet.
                    NewSigninActivity.launch(getActivity(), parentHomeNewBabyInfo);

                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("first_login");

                }
                break;
            case RenvivoMessage.GRT_PARENT_BABY_STAR:
                if (result == 0) {
                    try {
                        List<ParentHomeBabyStarRank> list = new ArrayList<>();
                        ParentHomeBabyStarRank source = null;
                        JSONArray jsonArray = new JSONArray(data);
                        if (jsonArray.length() > 0) {
                            JSONObject object = jsonArray.getJSONObject(0);
                            // Reads the ranking list and the first student entry; an empty reply
                            // gives an empty list and a null source, so the slots hide and the own
                            // row stays as it was.
                            if (object.has("ranking")) {
                                JSONArray rankingJsonArray = object.getJSONArray("ranking");
                                for (int i = 0; i < rankingJsonArray.length(); i++) {
                                    list.add(new ParentHomeBabyStarRank(rankingJsonArray.getJSONObject(i)));
                                }
                            }
                            if (object.has("student")) {
                                JSONArray sourceJsonArray = object.getJSONArray("student");
                                if (sourceJsonArray.length() > 0) {
                                    source = new ParentHomeBabyStarRank(sourceJsonArray.getJSONObject(0));
                                }
                            }
                        }

                        setBabyStarRank(list, source);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // When AdControlUtils.isExposure() is false, all feed ad state is cleared, the default
            // header restored and the stored platform info emptied, then the method returns.
            case RenvivoMessage.GET_OPENADVER_ADVERSTATUS_V311:
                if (result == 0 && !AdControlUtils.isExposure()) {
                    // 广告未开放曝光，清空信息流广告配置
                    isRequestInfoStreamAd = false;
                    requestInfoStreamCount = 0;
                    if (indexList != null) {
                        indexList.clear();
                    }
                    if (dynamicRvAdapter != null) {
                        dynamicRvAdapter.setAdViewIndex(indexList);
                        dynamicRvAdapter.setAddAdViewToDynamic(false);
                    }
                    CustomDynamicHeader refreshHeader = new CustomDynamicHeader(getActivity());
                    xRefreshView.setShowAdMobile(false);
                    xRefreshView.setCustomHeaderView(refreshHeader);
                    RenvivoAppction.getDataInitConfig().getRenvivoPreferences().getPreferences().edit().putString("ad_platform_info", "").apply();
                    return;
                }
                if (result == 0) {
                    try {
                        // Each model is handled by postion_id; continue skips only the rest of the
                        // current model.
                        List<AdverstatusModel> list = AdverstatusModel.parseAdverstatus(data);
                        for (int i = 0; i < list.size(); i++) {
                            AdverstatusModel model = list.get(i);
                            // Position "1": status "on" with platform type 1 loads banners using
                            // the stored app id and the position id under key "1"; types 2, 3 and
                            // 4 are skipped.
                            if ("1".equals(model.postion_id)) {
                                if ("on".equals(model.status)) {
                                    //  请求广告信息
                                    String datas = mDataInitConfig.getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
                                    if (!TextUtils.isEmpty(datas)) {
                                        //广点通AppId
                                        JSONObject obj = new JSONObject(datas);
                                        int ad_platform_type = JsonUtils.getInt(obj, "ad_platform_type");
                                        String adver_gdt_app_id = JsonUtils.getString(obj, "adver_gdt_app_id");
                                        String posid = JsonUtils.getString(obj, "1");
                                        if (ad_platform_type == 2 || ad_platform_type == 3 || ad_platform_type == 4) {
                                            continue;
                                        }
                                        if (ad_platform_type == 1) {
                                            loadBannerAD(ad_platform_type, adver_gdt_app_id, posid, "1");
                                        }
                                    }
                                }

                            }

                            // Position "3": isRequestAD2 decides whether feed ads are on. The
                            // previous list object, which the adapter may still hold, is cleared
                            // before indexList points at the model's list.
                            if ("3".equals(model.postion_id)) {
                                if (AdPreloadUtils.getInstance().isRequestAD2(model)) {
                                    ALog.dToFile("ParentHomePageFragment", "后台信息流广告开关打开");
                                    indexList.clear();
                                    indexList = model.indexList;
                                    if (dynamicRvAdapter != null) {
                                        dynamicRvAdapter.setAdViewIndex(indexList);
                                        dynamicRvAdapter.setAddAdViewToDynamic(true);
                                    }
                                    requestInfoStreamCount = model.indexList.size();
                                    isRequestInfoStreamAd = true;
                                    ALog.dToFile("ParentHomePageFragment", "后台信息流广告开关打开,广告数量:" + requestInfoStreamCount);
                                } else {
                                    ALog.dToFile("ParentHomePageFragment", "后台信息流广告开关关闭");
                                    isRequestInfoStreamAd = false;
                                    requestInfoStreamCount = 0;
                                    indexList.clear();
                                    if (dynamicRvAdapter != null) {
                                        dynamicRvAdapter.setAdViewIndex(indexList);
                                        dynamicRvAdapter.setAddAdViewToDynamic(false);
                                    }
                                }
                            }

                            // Position "4": stores the on or off state of the app opening ad.
                            if ("4".equals(model.postion_id)) {
                                if ("on".equals(model.status)) {
                                    mDataInitConfig.getRenvivoPreferences().getPreferences().edit().putBoolean("app_opening_ad_status", true).apply();
                                } else {
                                    mDataInitConfig.getRenvivoPreferences().getPreferences().edit().putBoolean("app_opening_ad_status", false).apply();
                                }
                            }
                            // Position "8": a date stored today under "adVideo" plus the user id
                            // turns showing off and returns from onEventEnd, so later models are
                            // not read; a missing key is created empty and showing turned on.
                            if ("8".equals(model.postion_id)) {
                                DataInitConfig config = mDataInitConfig;
                                if (config != null) {
                                    SharedPreferences sp = config.getSharedPreferences();
                                    String adVideo = "adVideo" + config.getUserid();
                                    if (sp.contains(adVideo)) {
                                        String value = sp.getString(adVideo, null);
                                        if (DateUtil.isCurrentDay(value)) {
                                            AdPreloadUtils.getInstance().setShow(false);
                                            return;
                                        } else {
                                            AdPreloadUtils.getInstance().setShow(true);
                                        }
                                    } else {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString(adVideo, "");
                                        editor.apply();
                                        AdPreloadUtils.getInstance().setShow(true);
                                    }
                                }

                                // The ad is preloaded only when isRequestAD2 accepts the model.
                                if (AdPreloadUtils.getInstance().isRequestAD2(model)) {
                                    AdPreloadUtils.getInstance().loadAd(getActivity());
                                }
                            } else if ("9".equals(model.postion_id)) {
                                // Position "9": the static list is refilled and the homework list
                                // told to reload.
                                if (AdPreloadUtils.getInstance().isRequestAD2(model)) {
                                    if (!sHWorkIndexList.isEmpty()) sHWorkIndexList.clear();
                                    sHWorkIndexList.addAll(model.indexList);
                                    HWorkListActivity.onNoticeReLogin();
                                }
                            } else if ("11".equals(model.postion_id)) {
                                // Position "11": the interstitial shows at most once per day,
                                // since the ad listeners store today's date under "adInterstitial"
                                // plus the user id on exposure or close.
                                DataInitConfig dataInitConfig = mDataInitConfig;
                                if (dataInitConfig != null) {
                                    SharedPreferences sharedPreferences = dataInitConfig.getSharedPreferences();
                                    String key = "adInterstitial" + dataInitConfig.getUserId();

                                    if (sharedPreferences.contains(key)) {
                                        String time = sharedPreferences.getString(key, null);
                                        if (DateUtil.isCurrentDay(time)) {
                                            continue;
                                        }
                                    } else {
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString(key, "");
                                        editor.apply();
                                    }
                                }

                                if (AdPreloadUtils.getInstance().isRequestAD2(model)) {
                                    showAD2();
                                }
                            } else if ("14".equals(model.postion_id)) {
                                // Position "14": the refresh-header ad uses the model's platform
                                // and space key.
                                if (AdPreloadUtils.getInstance().isRequestAD2(model)) {
                                    loadRefreshInformationFlowAD(model.adverPlatform, model.adSpaceKey);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.YX_IM_INIT_INTERFACE:
                try {
                    if (result == 0) {
                        JSONObject object = new JSONObject(data);
                        // The IM service starts only on the first loginChatAccount 1 reply after
                        // the flag was cleared.
                        int loginChatAccount = JsonUtils.getInt(object, "loginChatAccount", 0);
                        if (loginChatAccount == 1) {
                            if (!isInitYxImSdk) {
                                NeteaseIMService.Companion.startInitNeteaseIM();
                            }
                            isInitYxImSdk = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Looks for layoutId 40 with locationId 1 and type 1 and a non-empty body; the first
            // match puts the self-run ad image in the refresh header, and the break leaves the
            // loop.
            case RenvivoMessage.AD_CONFIG_CONFIG_INFO: // 请求广告页广告
                if (result == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int layoutId = JsonUtils.getInt(jsonObject, "layoutId");
                            if (layoutId == 40) {
                                JSONObject layoutDetailsObject = JsonUtils.getJSONObject(jsonObject, "layoutDetails");
                                int type = JsonUtils.getInt(jsonObject, "type");

                                int loctionId = JsonUtils.getInt(layoutDetailsObject, "locationId");
                                if (loctionId == 1 && type == 1) {//自投
                                    JSONArray bodyArray = JsonUtils.getJSONArray(jsonObject, "body");
                                    if (bodyArray != null && bodyArray.length() > 0) {
                                        String selfEmployedAdUrl = bodyArray.getString(0);

                                        CustomParentSelfAdHeader loadPageADHeader = new CustomParentSelfAdHeader(getActivity());
                                        loadPageADHeader.setSelfEmployedAdUrl(selfEmployedAdUrl);
                                        xRefreshView.setShowAdMobile(false);
                                        xRefreshView.setCustomHeaderView(loadPageADHeader);

                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Child info from the latest GET_OPENUSER_STUDENTINFO_V4 reply; null until it arrives.
     */
    private ParentHomeNewBabyInfo parentHomeNewBabyInfo;

    /**
     * Posts the avatar, writes the school name and class, and sets the school-days label.
     */
    private void setBabyInfoModel(ParentHomeNewBabyInfo model) {
        EventBus.getDefault().post(new UpdateBabyAvatarEvent(model.getAvatar_url()));
        if (mDataInitConfig.getParentLoginData().schoolInfo != null) {
            String fullname = mDataInitConfig.getParentLoginData().schoolInfo.fullname;
            babyNick.setText(fullname);
        }
        tvClassname.setText(model.getClass_name());
        // Graduated children get the graduate text instead of a day count.
        if ("1".equals(mDataInitConfig.getIsgraduate())) {
            schoolDays.setText(R.string.hp_graduate_str);
        } else {
            if (!TextUtils.isEmpty(model.getAt_school_days())) {
                // A day count of 0 or less shows a prompt and makes the label clickable; otherwise
                // the label shows getDiff_day, not the count tested here.
                int atDay = Integer.parseInt(model.getAt_school_days());
                if (atDay <= 0) {
                    schoolDays.setText(R.string.p_hm_set_park_time);
                    schoolDays.setClickable(true);
                } else {
                    schoolDays.setText(String.format(getString(R.string.p_hm_set_total_shcool_diff_day), model.getDiff_day()));
                    schoolDays.setClickable(false);
                }
            }
        }
    }


    /**
     * Reads badge counts from the first object of the reply, stores them, sets isDot on the menu
     * entries, updates the bottom red dots, handles the daily notice dialog, and refreshes the
     * grid.
     */
    private void parseUnreadList(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // Every counter defaults to "0" when its key is absent or null.
                String news = "0",
                        notify = "0",
                        homework = "0",
                        activity = "0",
                        action = "0",
                        message = "0",
                        review = "0",
                        average = "0",
                        secretary = "0",
                        community = "0",
                        relevant = "0",
                        family = "0",
                        new_notice = "0",
                        face = "0";

                if (jsonObject.has("news") && !jsonObject.isNull("news")) {
                    news = jsonObject.getString("news");
                }
                if (jsonObject.has("notify") && !jsonObject.isNull("notify")) {
                    notify = jsonObject.getString("notify");
                }
                if (jsonObject.has("homework") && !jsonObject.isNull("homework")) {
                    homework = jsonObject.getString("homework");
                }
                if (jsonObject.has("activity") && !jsonObject.isNull("activity")) {
                    activity = jsonObject.getString("activity");
                }
                if (jsonObject.has("action") && !jsonObject.isNull("action")) {
                    action = jsonObject.getString("action");
                }
                if (jsonObject.has("message") && !jsonObject.isNull("message")) {
                    message = jsonObject.getString("message");
                }
                if (jsonObject.has("review") && !jsonObject.isNull("review")) {
                    review = jsonObject.getString("review");

                }
                if (jsonObject.has("average") && !jsonObject.isNull("average")) {
                    average = jsonObject.getString("average");
                }
                if (jsonObject.has("secretary") && !jsonObject.isNull("secretary")) {
                    secretary = jsonObject.getString("secretary");
                }
                if (jsonObject.has("community") && !jsonObject.isNull("community")) {
                    community = jsonObject.getString("community");
                }
                if (jsonObject.has("relevant") && !jsonObject.isNull("relevant")) {
                    relevant = jsonObject.getString("relevant");
                }
                // The server sends the family count under the key "falimy".
                if (jsonObject.has("falimy") && !jsonObject.isNull("falimy")) {
                    family = jsonObject.getString("falimy");
                }

                if (jsonObject.has("new_notify") && !jsonObject.isNull("new_notify")) {
                    new_notice = jsonObject.getString("new_notify");
                }

                if (jsonObject.has("face") && !jsonObject.isNull("face")) {
                    face = jsonObject.getString("face");
                }

                // Counts are passed to UnreadlistModel positionally, in this exact order.
                final UnreadlistModel model = new UnreadlistModel(Integer
                        .parseInt(news), Integer.parseInt(notify), Integer
                        .parseInt(homework), Integer.parseInt(activity),
                        Integer.parseInt(action), Integer.parseInt(message),
                        Integer.parseInt(review), Integer.parseInt(average),
                        Integer.parseInt(secretary), Integer.parseInt(community),
                        Integer.parseInt(relevant), Integer.parseInt(family),
                        Integer.parseInt(new_notice), Integer.parseInt(face));
                RenvivoAppction.getDataInitConfig().setUnreadList(model);

                ArrayList<MenuEntity> homeMenuList;
                ArrayList<MenuEntity> otherMenuList;
                // The menu lists come from the parent or teacher login data depending on the app.
                if (RenvivoAppction.isParentApp) {
                    homeMenuList = RenvivoAppction.getDataInitConfig().getParentLoginData().homeMenuList;
                    otherMenuList = RenvivoAppction.getDataInitConfig().getParentLoginData().otherMenuList;
                } else {
                    homeMenuList = RenvivoAppction.getDataInitConfig().getTeacherLoginData().homeMenuList;
                    otherMenuList = RenvivoAppction.getDataInitConfig().getTeacherLoginData().otherMenuList;
                }

                // Menu index to counter: 0 news, 1 notify, 5 homework, 6 activity, 10 message, 17
                // review, 25 average, 43 face; other indexes keep their isDot.
                for (int i = 0; i < homeMenuList.size(); i++) {
                    MenuEntity menuEntity = homeMenuList.get(i);
                    if (menuEntity.index == 0) {
                        menuEntity.isDot = Integer.parseInt(news);
                    } else if (1 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(notify);
                    } else if (5 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(homework);
                    } else if (6 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(activity);
                    } else if (10 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(message);
                    } else if (17 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(review);
                    } else if (25 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(average);
                    } else if (43 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(face);
                    }
                }

                // The other menu list gets the same mapping.
                for (int i = 0; i < otherMenuList.size(); i++) {
                    MenuEntity menuEntity = otherMenuList.get(i);
                    if (menuEntity.index == 0) {
                        menuEntity.isDot = Integer.parseInt(news);
                    } else if (1 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(notify);
                    } else if (5 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(homework);
                    } else if (6 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(activity);
                    } else if (10 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(message);
                    } else if (17 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(review);
                    } else if (25 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(average);
                    } else if (43 == menuEntity.index) {
                        menuEntity.isDot = Integer.parseInt(face);
                    }
                }

                // The home tab dot shows when the model's total is above 0.
                int totalDot = model.getParentReaDotCout();
                // Casts the host to FrameActivity to reach its bottom tabs.
                FrameActivity act = (FrameActivity) getActivity();
                act.getBottomFragment().setHomeRedDotIsShow(totalDot > 0);

                if (model.new_notify > 0) {
                    act.getBottomFragment().setNoticeRedDotIsShow(true);
                    try {
                        String nowTime = CalendarUtil.getNowTime("yyyy-MM-dd");
                        String keyTips = "new_notice_tips" + mDataInitConfig.getParentLoginData().Baby.id;
                        String lastTime = mDataInitConfig
                                .getSharedPreferences()
                                .getString(keyTips, "");
                        // The notice dialog is offered at most once per day per child, using the
                        // date that onDismiss and onSkipToDetail store.
                        if (!nowTime.equals(lastTime)) {
                            isShowNoticeDialog = true;
                            // It shows right away only while the floating button is visible;
                            // otherwise the flag waits for loadOperationnalActiviesInfo to call
                            // showNoticeDialog.
                            if (isShowFloatButton) {
                                DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
                                if (dataInitConfig != null && dataInitConfig.getUnreadList() != null) {
                                    UnreadlistModel u = dataInitConfig.getUnreadList();
                                    int new_notice1 = u.new_notify;
                                    showNoticeDialog(new_notice1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    act.getBottomFragment().setNoticeRedDotIsShow(false);
                }

                // The updated lists are written back to the login data of the current role.
                if (mDataInitConfig.isParentLogin()) {
                    mDataInitConfig.getParentLoginData().homeMenuList = homeMenuList;
                    mDataInitConfig.getParentLoginData().otherMenuList = otherMenuList;
                } else {
                    mDataInitConfig.getTeacherLoginData().homeMenuList = homeMenuList;
                    mDataInitConfig.getTeacherLoginData().otherMenuList = otherMenuList;
                }

                setParentCategoryAdapterData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the notice dialog only when no password or popup dialog is up, the daily flag is set
     * and the count is non-zero.
     */
    private void showNoticeDialog(int new_notice) {
        if (pwdExpiredDialog != null && pwdExpiredDialog.isShowing()) return;
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) return;
        if (!isShowNoticeDialog) {
            return;
        }
        if (new_notice == 0) {
            return;
        }

        FragmentActivity activity = getActivity();

        noticeTipsDialog = new NoticeTipsDialog(activity);
        noticeTipsDialog.setNoticeCount(new_notice + "");
        noticeTipsDialog.setSkipToDetailCallBack(this);
        noticeTipsDialog.setOnDismissListener(this);
        if (activity != null &&
                !activity.isDestroyed() && !activity.isFinishing()) {
            noticeTipsDialog.show();
        }
        // The flag is cleared even when the activity is finishing, so the dialog is not retried
        // until parseUnreadList sets it again.
        isShowNoticeDialog = false;
    }

    /**
     * Asks the host to switch fragments; the broadcast is limited to this package and carries the
     * index as the string "1".
     */
    private void sendReplaceFragmentBroadcast() {
        Intent i = new Intent();
        i.setAction("com.renvivo.parents.replace.fragment");
        i.putExtra("fragment_index", "1");
        i.setPackage(RenvivoAppction.getApplication().getPackageName());
        RenvivoAppction.getApplication().sendBroadcast(i);
    }

    /**
     * 解析积分结果并提示获得的小红花
     *
     * @param data  积分结果
     * @param title 提示标题
     * @throws JSONException
     */
    private void resolvePointValue(JSONObject data, int title) throws JSONException {
        // Shows a flower toast when flower is above 0. Outside the parent app it shows flower
        // alone; in the parent app it adds ex_flower, so 2 plus 3 shows "5", and a positive extra
        // switches the text to the extra-flower tips.
        PointValue point = new PointValue(data);
        if (point.flower > 0) {

            if (!RenvivoAppction.isParentApp) {
                RenvivoToast.showSafe("", String.format(getString(R.string.dynamic_sign_publish_s_a), point.flower), R.drawable.toast_flower);
            } else {
                int exFlower = JsonUtils.getInt(data, "ex_flower", 0);
                String title1 = getString(title);
                String guilding = getString(R.string.flower_congratulations);
                if (exFlower > 0) {
                    guilding = String.format(getString(R.string.ex_flower_tips), exFlower);
                }
                FlowerCustomizeToast.Companion.show(title1, guilding, String.valueOf(point.flower + exFlower));
            }
        }
    }

    /**
     * 解析积分结果并提示获得的小红花，同时发送小红花任务事件
     *
     * @param data  积分结果
     * @param title 提示标题
     * @param index 任务类型
     * @throws JSONException
     */

    private void resolvePointValue(JSONObject data, int title, byte index) throws JSONException {
        // Same as the two-argument version, then posts FlowerTaskEvent with the given task type
        // whenever flower is above 0.
        PointValue point = new PointValue(data);
        if (point.flower > 0) {

            if (!RenvivoAppction.isParentApp) {
                RenvivoToast.showSafe("", String.format(getString(R.string.dynamic_sign_publish_s_a), point.flower), R.drawable.toast_flower);
                EventBus.getDefault().post(new FlowerTaskEvent(index));
            } else {
                int exFlower = JsonUtils.getInt(data, "ex_flower", 0);
                String title1 = getString(title);
                String guilding = getString(R.string.flower_congratulations);
                if (exFlower > 0) {
                    guilding = String.format(getString(R.string.ex_flower_tips), exFlower);
                }
                FlowerCustomizeToast.Companion.show(title1, guilding, String.valueOf(point.flower + exFlower));
                EventBus.getDefault().post(new FlowerTaskEvent(index));
            }
        }
    }

    /**
     * Reads exp and flower from a points reply, each 0 when absent.
     */
    private class PointValue {
        int exp = 0;
        int flower = 0;

        private PointValue(JSONObject jb) throws JSONException {
            if (jb.has("exp")) {
                this.exp = jb.getInt("exp");
            }
            if (jb.has("flower")) {
                this.flower = jb.getInt("flower");
            }
        }
    }


    /**
     * Shows the interstitial using the stored platform info and the position id under key "11";
     * platform type defaults to 1, and types other than 1 and 4 show nothing.
     */
    private void showAD2() {

        try {

            String infos = mDataInitConfig.getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
            if (!TextUtils.isEmpty(infos)) {
                JSONObject obj = new JSONObject(infos);
                String posid11 = JsonUtils.getString(obj, "11");
                int platformType = JsonUtils.getInt(obj, "ad_platform_type", 1);
                // Type 1 builds an interstitial with default video options and no duration limits,
                // and maps the option's auto-play policy through getVideoPlayPolicy.
                if (platformType == 1) {
                    UnifiedInterstitialAD iad2 = getIAD2(posid11, "11");
                    VideoOption option = new VideoOption.Builder().build();
                    iad2.setVideoOption(option);
                    iad2.setMinVideoDuration(0);
                    iad2.setMaxVideoDuration(0);
                    int videoPlayPolicy = option.getAutoPlayPolicy();
                    iad2.setVideoPlayPolicy(getVideoPlayPolicy(videoPlayPolicy, getActivity()));
                    iad2.loadAD();
                } else if (platformType == 4) {
                    // Type 4 uses the other interstitial loader.
                    showAdMobileInterstitialAd(posid11);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载插屏广告
     */
    private void showAdMobileInterstitialAd(String posId) {
        // Loads on the UI thread; exposure stores today's date under "adInterstitial" plus the
        // user id, which the position "11" branch checks, and records a close for this position
        // id.
        try {
            getActivity().runOnUiThread(() -> {
                ADSuyiInterstitialAd adSuyiInterstitialAd = new ADSuyiInterstitialAd(this);
                adSuyiInterstitialAd.setListener(new ADSuyiInterstitialListener() {

                    @Override
                    public void onAdExposed() {
                        DataInitConfig dataInitConfig = mDataInitConfig;
                        if (dataInitConfig != null) {
                            SharedPreferences sp = dataInitConfig.getSharedPreferences();
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("adInterstitial" + dataInitConfig.getUserId(), DateUtil.getCurrentDayDate());
                            editor.apply();
                        }
                        AdPreloadUtils.getInstance().saveCloseAdCountToSp(posId);
                    }

                    @Override
                    public void onAdDismiss() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                    @Override
                    public void onRenderFail() {

                    }

                    @Override
                    public void onAdFailed(ADSuyiError error) {

                    }
                });
                adSuyiInterstitialAd.loadAd(posId);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes and destroys any previous interstitial before creating a new one; it is shown as soon
     * as it is received, and closing it stores today's date and records a close for paramPosId.
     */
    private UnifiedInterstitialAD getIAD2(String posid11, final String paramPosId) {
        if (iad2 != null) {
            iad2.close();
            iad2.destroy();
            iad2 = null;
        }

        iad2 = new UnifiedInterstitialAD(getActivity(), posid11, new UnifiedInterstitialADListener() {
            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
                DataInitConfig dataInitConfig = mDataInitConfig;
                if (dataInitConfig != null) {
                    SharedPreferences sp = dataInitConfig.getSharedPreferences();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("adInterstitial" + dataInitConfig.getUserId(), DateUtil.getCurrentDayDate());
                    editor.apply();
                }
                AdPreloadUtils.getInstance().saveCloseAdCountToSp(paramPosId);
            }

            @Override
            public void onADReceive() {
                if (iad2 != null) {
                    iad2.show();
                }

            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADLeftApplication() {
            }
        });

        return iad2;
    }


    /**
     * Maps the auto-play policy: 1 gives 1; 0 gives 1 on a connected WiFi network and 2 otherwise;
     * 2 gives 2; any other value gives 0.
     */
    private int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == 1) {
            return 1;
        } else if (autoPlayPolicy == 0) {
            // 仅 WiFi 下自动播放
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return 1;
            } else {
                return 2;
            }
        } else if (autoPlayPolicy == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Switching to another class stores it and reloads the feed with a loading dialog; picking the
     * current class does nothing.
     */
    @Override
    public void popWindowlistSelect(ClassData data) {
        super.popWindowlistSelect(data);
        if (!RenvivoAppction.getDataInitConfig().getCurrentClassesId().equals(data.id)) {
            RenvivoAppction.getDataInitConfig().setCurrentClasses(data.id);
            onStartRun(true);

        }
    }

    /**
     * Requests the page at nextListPosition with the current class set and filter; graduated
     * children only stop the footer. Unlike the pull-down, no network or empty-class check runs
     * here.
     */
    private void bottomLoadMoreRequestService() {

        if ("1".equals(mDataInitConfig.getIsgraduate())) {
            this.xRefreshView.stopLoadMore();
            return;
        }

        MobclickAgent.onEvent(getActivity(), "e_click_parent_home_load_more");

        classesQueryString = mDataInitConfig.getCurrentClassesIdOfSet();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("classIds", classesQueryString);
        hashMap.put("start", nextListPosition + "");
        hashMap.put("count", count + "");
        if (ivDynamicFilter.isSelected()) {
            hashMap.put("isOnlyTeacher", 1);
        } else {
            hashMap.put("isOnlyTeacher", 0);
        }
        pushEventNoDialog(new DynamicListController(), hashMap, RenvivoMessage.DYNAMIC_LIST_ACTION);
    }
}
