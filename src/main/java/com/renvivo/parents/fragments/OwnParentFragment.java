/*
 * Builds and drives the parent's own-profile tab: it inflates one layout, wires most of its rows
 * to a single click handler, and fills the header, banner, service labels and recommended products
 * from shared login state and server replies. onCreateView inflates and wires the views, then
 * draws the cached profile. onResume re-applies visibility rules and, for an approved account,
 * fires requests tagged with action codes. onEventEnd matches each reply by that code, stores or
 * parses the data and redraws the matching section. A separate path shows an operational popup,
 * its floating window and a notice dialog, both at view creation and when an
 * OperationalActivityesEvent arrives on the main thread.
 */
package com.renvivo.parents.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BabyStarRankActivity;
import com.renvivo.parents.activity.BindAttendanceCardActivity;
import com.renvivo.parents.activity.CaptureNewSubActivity;
import com.renvivo.parents.activity.DynamicSingleActivity;
import com.renvivo.parents.activity.FlowerSystemActivity;
import com.renvivo.parents.activity.FlowerTaskActivity;
import com.renvivo.parents.activity.GrowingActivity;
import com.renvivo.parents.activity.HomepageActivity;
import com.renvivo.parents.activity.FlowerExchangeActivity;
import com.renvivo.parents.activity.InviteFamilyListActivity;
import com.renvivo.parents.activity.MyCollectionActivity;
import com.renvivo.parents.activity.MyLevelActivity;
import com.renvivo.parents.activity.NewUserInfoActivity;
import com.renvivo.parents.activity.PaymentActivity;
import com.renvivo.parents.activity.PickupActivity;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.activity.SetPickPeopleActivity;
import com.renvivo.parents.activity.SettingSysActivity;
import com.renvivo.parents.activity.VipCenterActivity;
import com.renvivo.parents.activity.WebPaymentActivity;
import com.renvivo.parents.activity.WxMsgPushActivity;
import com.renvivo.parents.controller.GetRenvivoMallInfoController;
import com.renvivo.parents.controller.GetRecommendedProductsController;
import com.renvivo.parents.controller.LinksController;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.AdModel;
import com.renvivo.parents.data.LoginData;
import com.renvivo.parents.data.MyRecommendModel;
import com.renvivo.parents.data.OperationalActivitiesModel;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.event.OperationalActivityesEvent;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.react.ReactNativeActivity;
import com.renvivo.parents.react.YunBaoGameRNActivity;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AppNativeJumpUtils;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.utils.ad.AdControlUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.FlyBanner;
import com.renvivo.parents.view.MeAvatarPendantView;
import com.renvivo.parents.view.NoticeTipsDialog;
import com.renvivo.parents.view.OperationalActivitiesDialog;
import com.renvivo.parents.view.UserRatingDialog;
import com.renvivo.parents.view.floatwindow.FloatWindow;
import com.renvivo.parents.view.floatwindow.IFloatWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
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

public class OwnParentFragment extends MainBaseFragment implements View.OnClickListener {
    /**
     * One-shot flag for the heavier refresh work in onResume: mall info, recommended products, the
     * rating dialog and the flower tips. It is static and public, so every instance shares it and
     * code outside this class can write it; onResume sets it to false after its first full run.
     */
    public static boolean isRefresh = true;
    private RelativeLayout bindAttendance;
    private RelativeLayout sweepSigin;
    private RelativeLayout pickup;
    private RelativeLayout inviteFamilys;
    private RelativeLayout schoolOfficial;
    private RelativeLayout myOrderList;
    private RelativeLayout llMarket;
    private TextView name;

    private TextView tvServiceDate;//服务到期日期
    private TextView lv;
    private TextView redFlowers;
    private TextView friendsAndRelatives;
    private MeAvatarPendantView userView;
    /**
     * Root of the inflated layout; every findViewById in this class searches under it, so it must
     * be set before initView runs.
     */
    private View mView;
    private UserLevelController mUserLevelController;
    private TextView emterTheMall;
    private ImageView activiesImg;
    /**
     * Banner entries parsed from the ad-list reply; entries are appended on each reply and the
     * list is not cleared here.
     */
    private List<AdModel> mAdModels = new ArrayList<>();

    /**
     * Small marker on the settings entry whose visibility onResume sets from the bind state and
     * the device language.
     */
    private View viewSettingDot;
    FlyBanner viewpager;
    private LinearLayout ll_banner;

    private LinearLayout mToolbar;
    private RelativeLayout rlVideoService;//视频服务
    private View rlWxMsgService;//微信消息推送
    private TextView tvVideoValidPeriod;//视频服务有效期
    private GetRenvivoMallInfoController getRenvivoMallInfoController;

    /**
     * Floating window around floatingWindowImg, created lazily on the first showFloatWindow call
     * and then reused; null until then.
     */
    private IFloatWindow build;
    /**
     * Image inflated with no parent, so the floating window can own it; showFloatWindow reloads
     * its picture and click target for each popup.
     */
    private ImageView floatingWindowImg;
    /**
     * Container in this fragment's layout that holds the floating window.
     */
    private FrameLayout floatingWindowFL;
    /**
     * The operational popup dialog currently or last shown; kept so it can be dismissed before a
     * new one opens and when the view is destroyed.
     */
    private OperationalActivitiesDialog operationalActivitiesDialog;

    /**
     * Attaches an empty arguments Bundle, so getArguments() returns a non-null Bundle for this
     * fragment.
     */
    public static OwnParentFragment newInstance() {
        OwnParentFragment fragment = new OwnParentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up the handler and inflates the layout, then registers with EventBus before initView
     * and upDateAvatar, so the view tree and subscription exist before any popup or profile
     * drawing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity is only assigned when the host is a FrameActivity; with any other host it
        // keeps whatever value it already had.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof FrameActivity) {
            mActivity = fragmentActivity;
        }
        // Replies to requests sent through the controllers come back through this handler to
        // onEventEnd.
        mBasehandler = new RenvivoHandler(this);

        // Inflating with attachToRoot false leaves the container to attach the view when the
        // fragment is added.
        mView = inflater.inflate(R.layout.fragment_own_parent, container, false);
        // The view returned from onCreateView must not already have a parent, so any parent is
        // removed first.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // Paired with the unregister in onDestroyView; registering the same subscriber twice
        // throws, so each view creation needs a matching destroy.
        EventBus.getDefault().register(this);
        initView();
        // Draws the header from the cached mUserLevel at once, before the fresh user-level reply
        // arrives.
        upDateAvatar();
        return mView;
    }

    //获取推荐商品列表
    private void getRecommendedProductsList() {
        // The reply comes back to onEventEnd under POINT_PRODUCT_HOTLIST, where the four
        // recommendation slots are filled or hidden.
        GetRecommendedProductsController getRecommendedProductsController = new GetRecommendedProductsController();
        pushEventNoDialog(getRecommendedProductsController, RenvivoMessage.POINT_PRODUCT_HOTLIST);
    }

    /**
     * Sets a white status bar with dark icons and pads the toolbar top by the status bar height,
     * so the toolbar content sits below the status bar.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
        mToolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        StatusBarUtil.setDarkMode(getActivity());
    }

    /**
     * Hiding and showing a fragment does not call onViewCreated again, so the same status bar
     * setup is repeated here each time the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
            StatusBarUtil.setDarkMode(getActivity());
            mToolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

    /**
     * Looks up every view under mView, assigns this fragment as the click listener, and creates
     * the two controllers that share mDataInitConfig and mBasehandler. The views used by
     * setViewStateByIsgraduate and loadOperationnalActiviesInfo must already be assigned when
     * those methods run, which is why they are called at the points where they are.
     */
    private void initView() {
        // Tapping the avatar goes to the user_pic case in onClick, which opens the profile only
        // once mUserLevel exists.
        userView = (MeAvatarPendantView) mView.findViewById(R.id.user_pic);
        rlVideoService = (RelativeLayout) mView.findViewById(R.id.rlVideoService);
        rlWxMsgService = mView.findViewById(R.id.rlWxMsgService);

        // myOrderList must be assigned before setViewStateByIsgraduate runs, since that method
        // changes its visibility.
        myOrderList = (RelativeLayout) mView.findViewById(R.id.my_order_list);
        myOrderList.setOnClickListener(this);
        llVipCenter = mView.findViewById(R.id.llVipCenter);
        tvVipCenter = mView.findViewById(R.id.tv_center);
        rlVideoService.setOnClickListener(this);
        rlWxMsgService.setOnClickListener(this);
        tvVipCenter.setOnClickListener(this);

        // mToolbar is read in onViewCreated, which runs after onCreateView has returned and so
        // after this assignment.
        mToolbar = (LinearLayout) mView.findViewById(R.id.toolbar);
        userView.setOnClickListener(this);
        name = (TextView) mView.findViewById(R.id.name);
        tvServiceDate = (TextView) mView.findViewById(R.id.tv_service_date);
        lv = (TextView) mView.findViewById(R.id.tvBabyStar);
        friendsAndRelatives = (TextView) mView.findViewById(R.id.tvFriendsAndRelatives);
        redFlowers = (TextView) mView.findViewById(R.id.tvFlowerNum);
        viewpager = (FlyBanner) mView.findViewById(R.id.viewpager);
        RelativeLayout growing = (RelativeLayout) mView.findViewById(R.id.growing);
        ImageView setting_btn = (ImageView) mView.findViewById(R.id.setting_btn);
        RelativeLayout user_level = (RelativeLayout) mView.findViewById(R.id.user_level);
        tvVideoValidPeriod = (TextView) mView.findViewById(R.id.tv_video_valid_period);
        growing.setOnClickListener(this);
        setting_btn.setOnClickListener(this);
        user_level.setOnClickListener(this);
        bindAttendance = (RelativeLayout) mView.findViewById(R.id.bind_attendance);
        sweepSigin = (RelativeLayout) mView.findViewById(R.id.sweep_sigin);
        pickup = (RelativeLayout) mView.findViewById(R.id.pickup);
        inviteFamilys = (RelativeLayout) mView.findViewById(R.id.invite_family_s);
        RelativeLayout llAvatarC = (RelativeLayout) mView.findViewById(R.id.ll_avatar_c);
        RelativeLayout myDynamic = (RelativeLayout) mView.findViewById(R.id.my_dynamic);
        schoolOfficial = (RelativeLayout) mView.findViewById(R.id.school_official);
        ll_banner = (LinearLayout) mView.findViewById(R.id.ll_banner);

        // llVipCenter, myOrderList, bindAttendance, sweepSigin, pickup, inviteFamilys and
        // schoolOfficial are all assigned above, which setViewStateByIsgraduate needs, so the call
        // after this line must stay below their lookups.
        mView.findViewById(R.id.ll_friends_and_relatives).setOnClickListener(this);
        //****状态为已毕业的时候入口及跳转目前展示不可见
        setViewStateByIsgraduate();
        llAvatarC.setOnClickListener(this);
        myDynamic.setOnClickListener(this);
        llMarket = (RelativeLayout) mView.findViewById(R.id.llMarket);
        llMarket.setOnClickListener(this);

        viewSettingDot = mView.findViewById(R.id.view_setting_dot);
        mView.findViewById(R.id.set_pick_avatar).setOnClickListener(this);
        mView.findViewById(R.id.setting).setOnClickListener(this);
        mView.findViewById(R.id.points_mall).setOnClickListener(this);

        mView.findViewById(R.id.main_page).setOnClickListener(this);
        mView.findViewById(R.id.collection).setOnClickListener(this);
        mView.findViewById(R.id.my_discover_collect).setOnClickListener(this);
        TextView tvInviteFriends = mView.findViewById(R.id.count_hd);
        tvInviteFriends.setOnClickListener(this);

        // Both controllers send through mBasehandler, so their replies reach onEventEnd;
        // mUserLevelController also sends the ad-list request in onResume.
        mUserLevelController = new UserLevelController();
        mUserLevelController.init(mDataInitConfig, mBasehandler);
        getRenvivoMallInfoController = new GetRenvivoMallInfoController();
        getRenvivoMallInfoController.init(mDataInitConfig, mBasehandler);


        LinearLayout ll_flowers = (LinearLayout) mView.findViewById(R.id.ll_flowers);
        LinearLayout ll_lv = (LinearLayout) mView.findViewById(R.id.ll_lv);
        ll_flowers.setOnClickListener(this);
        ll_lv.setOnClickListener(this);

        // rl_banner is also found by id and hidden or shown directly in setViewStateByIsgraduate.
        rl_banner = (RelativeLayout) mView.findViewById(R.id.rl_banner);
        emterTheMall = (TextView) mView.findViewById(R.id.tv_emter_the_mall);
        activiesImg = (ImageView) mView.findViewById(R.id.iv_activies_img);

        // The four recommendation slots share onClick; setRecommendViews stores a MyRecommendModel
        // as each slot's tag, and onClick reads it back.
        llFirstContainer = (LinearLayout) mView.findViewById(R.id.llFirstContainer);
        ivFirstImg = (ImageView) mView.findViewById(R.id.ivFirstImg);
        tvFirstDesc = (TextView) mView.findViewById(R.id.tvFirstDesc);
        llFirstContainer.setOnClickListener(this);

        llSecondContainer = (LinearLayout) mView.findViewById(R.id.llSecondContainer);
        ivThirdImg = (ImageView) mView.findViewById(R.id.ivThirdImg);
        tvSecondDesc = (TextView) mView.findViewById(R.id.tvSecondDesc);
        llSecondContainer.setOnClickListener(this);

        llThirdContainer = (LinearLayout) mView.findViewById(R.id.llThirdContainer);
        ivSecondImg = (ImageView) mView.findViewById(R.id.ivSecondImg);
        tvThirdDesc = (TextView) mView.findViewById(R.id.tvThirdDesc);
        llThirdContainer.setOnClickListener(this);

        llFourthContainer = (LinearLayout) mView.findViewById(R.id.llFourthContainer);
        ivFourthImg = (ImageView) mView.findViewById(R.id.ivFourthImg);
        tvFourthDesc = (TextView) mView.findViewById(R.id.tvFourthDesc);
        llFourthContainer.setOnClickListener(this);

        // Inflated without a root, so no layout params from a parent are applied; the floating
        // window supplies its own placement.
        floatingWindowImg = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_float_window_img, null);
        // Both floating window views must exist before the popup logic below, which may call
        // showFloatWindow at once.
        floatingWindowFL = (FrameLayout) mView.findViewById(R.id.float_parent);

        // Runs the popup check once at view creation; later runs are triggered by
        // OperationalActivityesEvent.
        loadOperationnalActiviesInfo();
    }

    /**
     * Applies visibility in three passes whose order matters: the graduation state, then the
     * isHideLaosModel flag, then the new-payment flag, which alone has the final say on
     * myOrderList. Called from initView and again at every onResume, so changes to these flags
     * show on return to the page.
     */
    private void setViewStateByIsgraduate() {
        // A graduation value of "1" hides the listed entries; any other value, null included,
        // takes the else branch.
        if ("1".equals(mDataInitConfig.getIsgraduate())) {
            llVipCenter.setVisibility(View.GONE);
            bindAttendance.setVisibility(View.GONE);
            sweepSigin.setVisibility(View.GONE);
            pickup.setVisibility(View.GONE);
            inviteFamilys.setVisibility(View.GONE);
            schoolOfficial.setVisibility(View.GONE);
        } else {
            bindAttendance.setVisibility(View.VISIBLE);
            bindAttendance.setOnClickListener(this);
            sweepSigin.setVisibility(View.VISIBLE);
            sweepSigin.setOnClickListener(this);
            pickup.setVisibility(View.GONE);
            pickup.setOnClickListener(this);
            inviteFamilys.setVisibility(View.GONE);
            inviteFamilys.setOnClickListener(this);
            schoolOfficial.setVisibility(View.GONE);
            schoolOfficial.setOnClickListener(this);
        }

        // When set, the collection entry, the banner block, the order list and the VIP center are
        // hidden together.
        if (DataInitConfig.isHideLaosModel) {
            mView.findViewById(R.id.my_discover_collect).setVisibility(View.GONE);
            mView.findViewById(R.id.rl_banner).setVisibility(View.GONE);
            myOrderList.setVisibility(View.GONE);
            llVipCenter.setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.my_discover_collect).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.rl_banner).setVisibility(View.VISIBLE);
            llVipCenter.setVisibility("1".equals(mDataInitConfig.getIsgraduate()) ? View.GONE : View.VISIBLE);
            myOrderList.setVisibility(View.VISIBLE);
        }

        //新支付体系-我的订单
        if (ParentLoginData.isNewPaySys) {
            // This overrides both earlier settings of myOrderList, so with isNewPaySys false the
            // order list stays hidden even when the other branches showed it.
            myOrderList.setVisibility(View.VISIBLE);
        } else {
            myOrderList.setVisibility(View.GONE);
        }

    }

    /**
     * Redraws the header from mDataInitConfig.mUserLevel and does nothing while it is null. Text
     * fields whose source value is empty keep their previous text, except the family count and the
     * service date, which fall back to a default text or are hidden.
     */
    private void upDateAvatar() {
        if (mDataInitConfig.mUserLevel != null) {
            userView.setUserAvatar(mDataInitConfig.mUserLevel.avatarurl, R.drawable.parent_default_avatar);
            //头像挂件
            userView.setUserAvatarPendant(ParentLoginData.pendantThumb);
            name.setText(mDataInitConfig.mUserLevel.name);
            // The level label is only replaced when flowranking has a value; an empty value leaves
            // the old text on screen.
            if (!TextUtils.isEmpty(mDataInitConfig.mUserLevel.flowranking)) {
                String temp = String.format(getString(R.string.own_parent_set_baby), mDataInitConfig.mUserLevel.flowranking);
                SpannableString spannableString = new SpannableString(temp);
                // Colors the text from index 4 to the end in a fixed color; for a formatted string
                // of length 10, characters 4 to 9 are colored and 0 to 3 keep the default color.
                // The offset assumes the localized format string has at least 4 characters before
                // the value.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F2AB44")), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                lv.setText(spannableString);
            }
            if (!TextUtils.isEmpty(mDataInitConfig.mUserLevel.flower)) {
                String temp = String.format(getString(R.string.own_parent_set_flower), mDataInitConfig.mUserLevel.flower);
                SpannableString spannableString = new SpannableString(temp);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F2AB44")), 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                redFlowers.setText(spannableString);
            }
            // The family count comes from parent login data rather than mUserLevel; the 500 reply
            // in onEventEnd stores familynumber there and calls this method again.
            if (friendsAndRelatives != null) {
                // A missing ParentLoginData counts as an empty number and leads to the default
                // family label below.
                String familyNumber = mDataInitConfig.getParentLoginData() != null ? mDataInitConfig.getParentLoginData().familynumber : "";
                if (!TextUtils.isEmpty(familyNumber)) {
                    String temp = String.format(getString(R.string.own_parent_set_family), mDataInitConfig.getParentLoginData().familynumber);
                    SpannableString spannableString = new SpannableString(temp);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F2AB44")), 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    friendsAndRelatives.setText(spannableString);
                } else {
                    friendsAndRelatives.setText(R.string.own_parent_family);
                }
            }

            // With an end date the label shows the formatted expiry; with none it is hidden and
            // cleared, so an old date cannot remain.
            if (!TextUtils.isEmpty(mDataInitConfig.mUserLevel.saasenddate)) {
                tvServiceDate.setVisibility(View.VISIBLE);
                String temp = String.format(RenvivoAppction.getApplication().getString(R.string.serivice_expire_date), mDataInitConfig.mUserLevel.saasenddate);
                tvServiceDate.setText(temp);
            } else {
                tvServiceDate.setVisibility(View.GONE);
                tvServiceDate.setText("");
            }
        }
    }

    /**
     * Re-applies visibility, then, only when isShow is set and the audit status is successful,
     * requests the user level, the ads, the links and, on the first refresh, mall info and
     * products. An account that has not passed audit stops after the user-level check, so the
     * settings dot, the video period and the refresh block below are not updated for it.
     */
    @Override
    public void onResume() {
        // Logs the page view before any early return, so it is counted even when the rest of this
        // method is skipped.
        MobclickAgent.onEvent(getActivity(), "e_m_view");
        // Runs before the isShow check, so the visibility rules are applied even when the rest of
        // the method is skipped.
        setViewStateByIsgraduate();
        super.onResume();
        // isShow comes from the base class; when it is false only the analytics event and the
        // visibility pass above take effect.
        if (!isShow)
            return;
        hideTopFragment(true);
        upDateAvatar();
        // The reply is handled in onEventEnd, which parses UserLevel and calls upDateAvatar again.
        if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
            mUserLevelController.contentRequest(RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
        } else {
            return;
        }
        // Sent with code 1214, which onEventEnd treats as the ad-list reply that fills the banner.
        mUserLevelController.send(mDataInitConfig.getUrl("openads_getadlist"), 1214);
        // The links request uses code 500; its reply is read in onEventEnd as the family count.
        if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
            LinksController linksController = new LinksController(mDataInitConfig, mBasehandler);
            linksController.attribute(500);
        }
        // Mall info is requested only on the first refresh while isRefresh is still true.
        if (isRefresh) {
            getRenvivoMallInfoController.contentRequest(RenvivoMessage.GET_RENVIVO_MALL_INFO);
        }
        // With the device language Lao the dot is always hidden; otherwise it shows when either
        // bind check is false.
        if (MultiLanguageUtil.localLanguageIsLo()) {
            viewSettingDot.setVisibility(View.GONE);
        } else {
            viewSettingDot.setVisibility(!mDataInitConfig.isBindwx() || !mDataInitConfig.isBindWxOrAliPay() ? View.VISIBLE : View.GONE);
        }

        // Called on every approved resume, so a renewal or expiry shows without recreating the
        // view.
        setVideoValidPeriod();

        // Runs at most once per true-to-false change of isRefresh, so the rating dialog and the
        // flower tips do not come back on every resume.
        if (isRefresh) {
            getRecommendedProductsList();
            // The rating dialog is offered only when the server flag isshowevaluation equals 1 and
            // the fragment still has an activity.
            if (ParentLoginData.isshowevaluation == 1) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    UserRatingDialog userRatingDialog = new UserRatingDialog(activity);
                    if (!userRatingDialog.isShowing()) {
                        userRatingDialog.show();
                    }
                }
            }

            // The tips are tracked per user: the preference key joins a fixed prefix and the user
            // name, so each account sees the tips until it dismisses them once.
            final RelativeLayout rlFlowerTips = (RelativeLayout) mView.findViewById(R.id.rl_flower_tips);
            boolean isAlreadyShow = mDataInitConfig.getRenvivoPreferences().getBooleanValueByKey("own_parent_flower_tips" + mDataInitConfig.getUserName(), false);
            if (!isAlreadyShow) {
                rlFlowerTips.setVisibility(View.VISIBLE);
                mView.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rlFlowerTips.setVisibility(View.GONE);
                        mDataInitConfig.getRenvivoPreferences().put("own_parent_flower_tips" + mDataInitConfig.getUserName(), true);
                    }
                });
            }
            // Cleared last, so a crash earlier in the block would leave the refresh pending for
            // the next resume.
            isRefresh = false;
        }
    }

    //视频服务有效期
    private void setVideoValidPeriod() {
        // The label shows only when videoPayShow equals 1. Then the first matching case wins: not
        // yet active, a positive day count with the expiry date, or one of two babyonlinestate
        // values. With zero days and a state other than 0 or 1, none of the cases sets text and
        // the label keeps what it showed before.
        if (ParentLoginData.videoPayShow == 1) {
            // getExpireDays supplies the day count; only a value above zero counts as valid here.
            int time = mDataInitConfig.getExpireDays();
            tvVideoValidPeriod.setVisibility(View.VISIBLE);
            if (LoginData.expiredaystobeeffect == 1) {
                tvVideoValidPeriod.setText(getString(R.string.not_active));
            } else {
                if (time > 0) {
                    tvVideoValidPeriod.setText(String.format(RenvivoAppction.getApplication().getString(R.string.video_valid_period), ParentLoginData.videoExpireDate));
                } else if (ParentLoginData.babyonlinestate == 0) {//0为未开通
                    tvVideoValidPeriod.setText(getString(R.string.menu_manage_undredge));
                } else if (ParentLoginData.babyonlinestate == 1) {//1为过期状态
                    tvVideoValidPeriod.setText(getString(R.string.menu_mange_past));
                }
            }
        } else {
            tvVideoValidPeriod.setVisibility(View.GONE);
        }
    }

    /**
     * Two switches run in order. The first blocks the listed ids with a review warning when the
     * account has not passed audit; ids not in that list fall through to the second switch, which
     * opens the target screen. Some cases check the audit status again, so they stay blocked even
     * if the first list changes.
     */
    @Override
    public void onClick(View view) {
        // sweep_sigin is not in this list; its audit check runs inside the permission callback
        // instead, after the permissions are granted.
        if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
            switch (view.getId()) {
                case R.id.bind_attendance:
                case R.id.pickup:
                case R.id.invite_family_s:
                case R.id.payment:
                case R.id.count_hd:
                case R.id.school_official:
                case R.id.set_pick_avatar:
                case R.id.ll_flowers:
                case R.id.ll_lv:
                case R.id.growing:
                case R.id.user_level:
                case R.id.ll_friends_and_relatives:
                case R.id.my_dynamic:
                    RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.hp_jump_review), getString(R.string.approved_detail));
                    return;
            }
        }

        // Each case either launches a screen or shows a toast; none of them refreshes this
        // fragment's own views.
        switch (view.getId()) {
            case R.id.payment: {
                PaymentActivity.launch(getActivity());
                break;
            }
            case R.id.my_discover_collect: {
                ReactNativeActivity.start(getActivity(), "Favorites");
                break;
            }
            // These three entries share one rule: with the device language Lao they show a toast
            // and stop instead of opening the screen.
            case R.id.tv_center:
                if (MultiLanguageUtil.localLanguageIsLo()) {
                    ToastUtils.showShortToast(R.string.google_play_features_no_permission);
                    break;
                }
                VipCenterActivity.Companion.launch(getActivity());
                break;
            case R.id.rlVideoService:
                if (MultiLanguageUtil.localLanguageIsLo()) {
                    ToastUtils.showShortToast(R.string.google_play_features_no_permission);
                    break;
                }
                videoServiceXuFei();
                break;
            case R.id.rlWxMsgService:
                if (MultiLanguageUtil.localLanguageIsLo()) {
                    ToastUtils.showShortToast(R.string.google_play_features_no_permission);
                    break;
                }
                WxMsgPushActivity.Companion.launch(getActivity());
                break;
            // Opens the fixed order-list URL in the payment web screen with the localized title.
            case R.id.my_order_list:
                String title = RenvivoAppction.getApplication().getString(R.string.my_order);
                String baseurl = UrlModule.ORDER_LIST_PAY;
                String url = baseurl;
                WebPaymentActivity.launch(getActivity(), url, title);
                break;
            case R.id.bind_attendance:
                BindAttendanceCardActivity.Companion.launch(getActivity());
                break;
            // Asks for camera and storage permissions first; the scan screen opens only from the
            // granted callback, and only for a parent login with a bound card number.
            case R.id.sweep_sigin:
                PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        // The audit status is checked again here because the callback runs after
                        // the permission prompt, not at the moment of the tap.
                        if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                            RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.hp_jump_review), getString(R.string.approved_detail));
                            return;
                        }
                        // Non-parent logins do nothing here, with no message.
                        if (mDataInitConfig.isParentLogin()) {
                            try {
                                // An empty card number shows a one-button dialog instead of
                                // opening the scanner; the try block also catches errors while
                                // reading Baby from the login data.
                                if (TextUtils.isEmpty(mDataInitConfig.getParentLoginData().Baby.cardnum)) {
                                    ConfirmDialog confirmD = new ConfirmDialog(getActivity());
                                    confirmD.setText(getString(R.string.own_parent_bind_card_scan));
                                    confirmD.setSingleButton();
                                    confirmD.show();
                                    return;
                                }
                                CaptureNewSubActivity.launch(getActivity(), true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Called when the user has refused and asked not to be asked again, so the
                    // dialog sends them to system settings with the camera or storage message.
                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(), String.format(getString(R.string.no_camera_or_storage_permission), getString(R.string.app_name)));
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.pickup:
                if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    startActivity(new Intent(getActivity(), PickupActivity.class));
                }
                break;
            case R.id.invite_family_s:
            case R.id.count_hd:
                if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    MobclickAgent.onEvent(getActivity(), "my_family");
                    InviteFamilyListActivity.launch(getActivity());
                }
                break;

            // The school page comes from the links map under "schoolWebsite"; with no URL the tap
            // does nothing.
            case R.id.school_official:
                if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    String schoolUrl = mDataInitConfig.mLinks.get("schoolWebsite");
                    if (TextUtils.isEmpty(schoolUrl))
                        return;
                    WebViewActivity.launch(getActivity(), schoolUrl);
                }
                break;
            // Opens the user's own timeline with the id, avatar and name from the DataInitConfig
            // singleton, plus the fixed argument "3".
            case R.id.my_dynamic:
                if (mDataInitConfig.isParentLogin()) {
                    mDataInitConfig.isParentLogin();
                    String userId = DataInitConfig.getInstance().getUserId();
                    String avatarurl = DataInitConfig.getInstance().getAvatar();
                    String name = DataInitConfig.getInstance().getName();
                    DynamicSingleActivity.launch(getActivity(), userId, avatarurl, "3", name);
                }
                break;
            case R.id.user_pic:
                if (mDataInitConfig.mUserLevel != null) {
                    UMengUtils.pushEvent("my_bio");
                    NewUserInfoActivity.launch(getActivity());
                }
                break;

            case R.id.growing:
                GrowingActivity.launch(getActivity());
                break;

            // The toolbar button and the settings row go to the same screen with the same
            // analytics event.
            case R.id.setting_btn:
            case R.id.setting:
                MobclickAgent.onEvent(getActivity(), "settings");
                SettingSysActivity.launch(getActivity());
                break;
            case R.id.ll_friends_and_relatives:
                if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    InviteFamilyListActivity.launch(getActivity());
                    MobclickAgent.onEvent(getActivity(), "my_family");
                }
                break;
            case R.id.user_level:
                if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    MyLevelActivity.launch(getActivity());
                }
                break;
            case R.id.set_pick_avatar:
                if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    SetPickPeopleActivity.launch(getActivity());
                }
                break;
            case R.id.main_page:
                HomepageActivity.launch(getActivity());
                MobclickAgent.onEvent(getActivity(), "e_b_my_homepage");
                break;
            case R.id.collection:
                MyCollectionActivity.launch(getActivity());
                MobclickAgent.onEvent(getActivity(), "e_b_my_collection");
                break;
            // Also records the current user in the "PointsMallHot" preference after launching the
            // mall.
            case R.id.points_mall:
                MobclickAgent.onEvent(getActivity(), "flower_mall_enter");
                FlowerExchangeActivity.Companion.launch(getActivity());
                // "PointsMallHot" holds a comma-separated list of user names. For example ""
                // becomes ",alice", and then ",alice,bob" after bob taps. A name already in the
                // list is not appended again.
                RenvivoPreferences renvivoPreferences = RenvivoPreferences.getRenvivoPreferences(getActivity());
                String str = renvivoPreferences.getStringValueByKey("PointsMallHot", "");
                String userName = mDataInitConfig.getUserName();
                // Wrapping both sides in commas makes the match exact: a stored ",alice" becomes
                // ",alice," and a user named "al" looks for ",al,", which is not found, so "al" is
                // still appended.
                if (TextUtils.isEmpty(str) || !(str + ",").contains("," + userName + ",")) {
                    renvivoPreferences.put("PointsMallHot", str + "," + userName);
                }
                break;
            case R.id.llMarket:
                YunBaoGameRNActivity.start(getActivity(), "MarketIndex");
                break;
            case R.id.ll_avatar_c:
                if (mDataInitConfig.mUserLevel != null) {
                    NewUserInfoActivity.launch(getActivity());
                }
                break;

            // Graduated accounts get a toast. Otherwise the flower screen opens only when
            // mUserLevel exists with a non-empty flower count.
            case R.id.ll_flowers:
                if ("1".equals(mDataInitConfig.getIsgraduate())) {
                    ToastUtils.showLongToastSafe(R.string.student_has_graduated);
                    break;
                }
                if (mDataInitConfig.mUserLevel != null && !TextUtils.isEmpty(mDataInitConfig.mUserLevel.flower)) {
                    // The parent app opens the task screen; any other build opens the flower
                    // system screen with the current count.
                    if (RenvivoAppction.isParentApp) {
                        MobclickAgent.onEvent(getActivity(), "my_perf");
                        FlowerTaskActivity.launch(getActivity());
                    } else {
                        MobclickAgent.onEvent(getActivity(), "my_flower");
                        FlowerSystemActivity.launch(getActivity(), mDataInitConfig.mUserLevel.flower);
                    }
                }
                break;
            case R.id.ll_lv:
                BabyStarRankActivity.launch(getActivity());
                UMengUtils.pushEvent("my_star");
                break;
            // The model comes from the tag set in setRecommendViews, so a slot is only clicked
            // correctly after a products reply has filled it.
            case R.id.llFirstContainer:
            case R.id.llSecondContainer:
            case R.id.llThirdContainer:
            case R.id.llFourthContainer:
                MyRecommendModel myRecommendModel = (MyRecommendModel) view.getTag();
                String id = myRecommendModel.id;
                String baseUrl = UrlModule.getProductDetails();
                // The id is appended with "&", so the base URL must already carry a query string;
                // id "42" gives the base URL followed by "&id=42".
                baseUrl = baseUrl + "&id=" + id;
                WebPaymentActivity.launch(getActivity(), baseUrl, RenvivoAppction.getApplication().getString(R.string.prodect_detail));
                break;


        }
    }

    /**
     * Handles the video service row: graduated parent accounts get a toast, an active service
     * opens the payment page, and any other state shows a one-button notice.
     */
    private void videoServiceXuFei() {
        //若为家长端学生毕业 视频功能不展示（不可点击）
        if (RenvivoAppction.isParentApp && "1".equals(mDataInitConfig.getIsgraduate())) {
            ToastUtils.showShortToast(R.string.student_has_graduated);

            return;
        }
        // service and serviceswitch must be present and serviceswitch non-empty, because the next
        // step reads its first character with substring(0, 1).
        String service = mDataInitConfig.getParentLoginData().service.serviceswitch;


        // 第一位0 表示不开通；1表示开通；2表示过期
        String s1 = service.substring(0, 1);
        // Only "1" counts as active; every other first character, including "2", goes to the
        // notice dialog.
        if (s1.equals("1")) {//开通
            if (MultiLanguageUtil.localLanguageIsLo()) {
                ToastUtils.showShortToast(R.string.google_play_features_no_permission);
            } else {
                String title = RenvivoAppction.getApplication().getString(R.string.hp_baby_vip);
                String url = UrlModule.getH5PayUrl(2);
                WebPaymentActivity.launch(getActivity(), url, title);
            }
        } else {//未开通或者过期
            // A single-button dialog with the localized renewal text and a blue right button.
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity());
            String text = RenvivoAppction.getApplication().getString(R.string.parent_baby_xf);
            confirmDialog2.setText(text);
            confirmDialog2.setRigthBtnColor(Color.parseColor("#0D7AFF"));
            confirmDialog2.setRightBtnText(R.string.parent_baby_online_know);
            confirmDialog2.setSingleButton();
            confirmDialog2.show();

        }
    }


    /**
     * Entry point for every reply sent through mBasehandler, matched by action code. A reply with
     * httpState 8004 is dropped before any code is checked.
     */
    @Override
    protected void onEventEnd(int actionResult, int httpState, String data) {
        // This guard is checked before any action code, so no branch below sees a reply with this
        // state.
        if (httpState == 8004) {
            return;
        }
        // A null result from parserData is stored too, replacing the cached level, but the header
        // is only redrawn when parsing gave a value.
        if (actionResult == RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL) {
            mDataInitConfig.mUserLevel = UserLevel.parserData(data);
            if (mDataInitConfig.mUserLevel != null) {
                upDateAvatar();
            }
        } else if (actionResult == 1214) {
            // The banner is hidden first and shown again only if at least one image URL is
            // collected below, so an empty or failed reply leaves it hidden.
            ll_banner.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            try {
                // A body that is not a JSON array throws here and is caught by the outer catch,
                // leaving the banner hidden.
                JSONArray jsonArray = new JSONArray(data);
                if (!TextUtils.isEmpty(data) && jsonArray.length() != 0) {
                    List<String> mImgURLs = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AdModel adModel = new AdModel();
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Missing fields default to id 0 and an empty image URL; an item that
                            // fails to parse is skipped by the inner catch and the loop goes on.
                            adModel.id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
                            adModel.imageurl = jsonObject.has("imgurl") ? jsonObject.getString("imgurl") : "";
                            mAdModels.add(adModel);
                            mImgURLs.add(adModel.imageurl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // For a reply of three items with one malformed, two URLs are shown and both
                    // models are added to mAdModels.
                    if (mImgURLs.size() > 0) {
                        ll_banner.setVisibility(View.VISIBLE);
                        viewpager.setVisibility(View.VISIBLE);
                        viewpager.setImagesUrl(mImgURLs);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionResult == 500) {//get links
            // Only a reply with httpState 0 is read; other states leave the family count as it
            // was.
            if (httpState == 0) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() == 0) return;
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // A missing or JSON-null familynumber becomes "0", which is not empty, so
                    // upDateAvatar then shows the formatted count rather than the default label.
                    mDataInitConfig.getParentLoginData().familynumber = jsonObject.has("familynumber") && !jsonObject.isNull("familynumber") ? jsonObject.getString("familynumber") : "0";
                    upDateAvatar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //获取推荐商品列表
        } else if (actionResult == RenvivoMessage.POINT_PRODUCT_HOTLIST) {
            // Any non-zero state leaves the slots as they are; only an empty body or an empty
            // "list" hides them.
            if (httpState != 0) {
                return;
            }
            try {
                // An empty body and an empty or missing "list" array both hide all four slots.
                if (TextUtils.isEmpty(data)) {
                    hideRecommendViews();
                    return;
                }
                JSONObject json = new JSONObject(data);
                // The products sit under "list" in a JSON object, not at the top level as in the
                // ad-list reply.
                JSONArray array = JsonUtils.getJSONArray(json, "list");
                if (array == null || array.length() == 0) {
                    hideRecommendViews();
                    return;
                }
                List<MyRecommendModel> myRecommendModels = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemJson = array.getJSONObject(i);
                    // Items the parser returns as null are skipped, so the list may be shorter
                    // than the array.
                    MyRecommendModel myRecommendModel = MyRecommendModel.parseRecommendModelModel(itemJson);
                    if (myRecommendModel != null) {
                        myRecommendModels.add(myRecommendModel);
                    }
                }
                // When every item was skipped the list is empty and setRecommendViews returns
                // without changing the slots.
                setRecommendViews(myRecommendModels);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    //请求回来的推荐商品列表
    private LinearLayout llFirstContainer;
    /**
     * The four product slots, each a clickable container with an icon and a name;
     * setRecommendViews fills them in order from first to fourth.
     */
    private ImageView ivFirstImg;
    private TextView tvFirstDesc;
    private ImageView ivSecondImg;
    private TextView tvSecondDesc;
    private LinearLayout llSecondContainer;

    private ImageView ivThirdImg;
    private TextView tvThirdDesc;
    private LinearLayout llThirdContainer;

    private ImageView ivFourthImg;
    private TextView tvFourthDesc;
    private LinearLayout llFourthContainer;
    /**
     * The block that holds the banner, looked up in initView.
     */
    private RelativeLayout rl_banner;
    //家长端会员中心
    private View llVipCenter;
    /**
     * Tapping this view opens the VIP center through the tv_center case in onClick.
     */
    private View tvVipCenter;

    /**
     * Loads the icon cropped to a circle, with Glide tied to the host activity.
     */
    private void setRecommendImg(ImageView img, String url) {
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(getActivity())
                .load(url)
                .apply(bitmapTransform)
                .into(img);

    }

    /**
     * Sets the product name on one slot.
     */
    private void setRecommendDesc(TextView tv, String desc) {
        tv.setText(desc);
    }

    /**
     * Uses GONE, so the empty slots take up no space, unlike the INVISIBLE used for unused slots
     * in setRecommendViews.
     */
    private void hideRecommendViews() {
        llFirstContainer.setVisibility(View.GONE);
        llSecondContainer.setVisibility(View.GONE);
        llThirdContainer.setVisibility(View.GONE);
        llFourthContainer.setVisibility(View.GONE);
    }

    /**
     * Fills one slot per model for lists of one to four, in list order, and sets each filled
     * slot's tag to its model for onClick. Unused slots become INVISIBLE, so the filled ones keep
     * their positions in the row.
     */
    private void setRecommendViews(List<MyRecommendModel> myRecommendModels) {
        // An empty or null list returns at once and leaves the slots as they were.
        if (myRecommendModels == null || myRecommendModels.size() == 0) {
            return;
        }

        // Each branch handles one exact size; a list of five or more matches none of them and
        // changes nothing.
        if (myRecommendModels.size() == 1) {
            llFirstContainer.setVisibility(View.VISIBLE);
            llSecondContainer.setVisibility(View.INVISIBLE);
            llThirdContainer.setVisibility(View.INVISIBLE);
            llFourthContainer.setVisibility(View.INVISIBLE);
            MyRecommendModel firstModel = myRecommendModels.get(0);
            llFirstContainer.setTag(firstModel);
            setRecommendImg(ivFirstImg, firstModel.icon);
            setRecommendDesc(tvFirstDesc, firstModel.name);
        } else if (myRecommendModels.size() == 2) {
            llFirstContainer.setVisibility(View.VISIBLE);
            llSecondContainer.setVisibility(View.VISIBLE);
            llThirdContainer.setVisibility(View.INVISIBLE);
            llFourthContainer.setVisibility(View.INVISIBLE);
            MyRecommendModel firstModel = myRecommendModels.get(0);
            MyRecommendModel secondModel = myRecommendModels.get(1);
            llFirstContainer.setTag(firstModel);
            llSecondContainer.setTag(secondModel);
            setRecommendImg(ivFirstImg, firstModel.icon);
            setRecommendDesc(tvFirstDesc, firstModel.name);
            setRecommendImg(ivSecondImg, secondModel.icon);
            setRecommendDesc(tvSecondDesc, secondModel.name);
        } else if (myRecommendModels.size() == 3) {
            llFirstContainer.setVisibility(View.VISIBLE);
            llSecondContainer.setVisibility(View.VISIBLE);
            llThirdContainer.setVisibility(View.VISIBLE);
            llFourthContainer.setVisibility(View.INVISIBLE);
            MyRecommendModel firstModel = myRecommendModels.get(0);
            MyRecommendModel secondModel = myRecommendModels.get(1);
            MyRecommendModel thirdModel = myRecommendModels.get(2);
            llFirstContainer.setTag(firstModel);
            llSecondContainer.setTag(secondModel);
            llThirdContainer.setTag(thirdModel);
            setRecommendImg(ivFirstImg, firstModel.icon);
            setRecommendDesc(tvFirstDesc, firstModel.name);
            setRecommendImg(ivSecondImg, secondModel.icon);
            setRecommendDesc(tvSecondDesc, secondModel.name);
            setRecommendImg(ivThirdImg, thirdModel.icon);
            setRecommendDesc(tvThirdDesc, thirdModel.name);
        } else if (myRecommendModels.size() == 4) {
            llFirstContainer.setVisibility(View.VISIBLE);
            llSecondContainer.setVisibility(View.VISIBLE);
            llThirdContainer.setVisibility(View.VISIBLE);
            llFourthContainer.setVisibility(View.VISIBLE);
            MyRecommendModel firstModel = myRecommendModels.get(0);
            MyRecommendModel secondModel = myRecommendModels.get(1);
            MyRecommendModel thirdModel = myRecommendModels.get(2);
            MyRecommendModel fourthModel = myRecommendModels.get(3);
            llFirstContainer.setTag(firstModel);
            llSecondContainer.setTag(secondModel);
            llThirdContainer.setTag(thirdModel);
            llFourthContainer.setTag(fourthModel);
            setRecommendImg(ivFirstImg, firstModel.icon);
            setRecommendDesc(tvFirstDesc, firstModel.name);
            setRecommendImg(ivSecondImg, secondModel.icon);
            setRecommendDesc(tvSecondDesc, secondModel.name);
            setRecommendImg(ivThirdImg, thirdModel.icon);
            setRecommendDesc(tvThirdDesc, thirdModel.name);
            setRecommendImg(ivFourthImg, fourthModel.icon);
            setRecommendDesc(tvFourthDesc, fourthModel.name);
        }
    }

    /**
     * Opens a popup link in one of three ways chosen by its prefix: a mini app, a web page or a
     * native screen. Any exception while parsing or launching is caught and printed, so a bad link
     * does nothing visible.
     */
    private void linkSkipFunction(String url) {
        try {
            UMengUtils.pushEvent("y_my_zhangxingyouxuan_click");
            if (!TextUtils.isEmpty(url)) {
                // For "miniapp:abc#pages/index", start is 7 and end is 11, so appId is "abc" and
                // pagePath is "pages/index".
                if (url.startsWith("miniapp")) {
                    // The first ":" and first "#" set the split; a link with no "#" gives end -1,
                    // which fails the check below, so nothing opens.
                    int start = url.indexOf(":");
                    int end = url.indexOf("#");
                    if (end > start) {
                        String appId = url.substring(start + 1, end);
                        String pagePath = "";
                        // A link ending in "#" keeps pagePath empty instead of reading past the
                        // end.
                        if (end + 1 < url.length()) {
                            pagePath = url.substring(end + 1, url.length());
                        }
                        AppletJumpUtils.appletJump(getActivity(), appId, pagePath);
                    }
                } else if (url.startsWith("http")) {
                    // Any link starting with "http", which includes "https", opens in the in-app
                    // web view with an empty title.
                    WebViewActivity.launch(getActivity(), url, "");
                } else if (AppNativeJumpUtils.isNativeJump(url)) {
                    // Other links are passed on only when AppNativeJumpUtils accepts them;
                    // unrecognized links are ignored.
                    AppNativeJumpUtils.nativeJump(getActivity(), mDataInitConfig, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses an open popup dialog, since a dialog still showing after its view is gone would
     * leak its window, then ends the EventBus subscription started in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
            operationalActivitiesDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, as the dialogs and views touched by the reload require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperationalActivies(OperationalActivityesEvent operationalActivityesEvent) {
        loadOperationnalActiviesInfo();
    }

    /**
     * Shows the operational popup for this page, or its floating window, and otherwise clears
     * both. Nothing happens when there is no parent login data, when exposure is off, when
     * isHideLaosModel is set or when there is no activities model. Every popup with location 14 is
     * handled in list order, and an open dialog is dismissed before the next one is shown.
     */
    private void loadOperationnalActiviesInfo() {
        // Popups come from ParentLoginData, so without login data nothing can be shown and the
        // method returns at once.
        if (mDataInitConfig == null || mDataInitConfig.getParentLoginData() == null) {
            return;
        }

        if (!AdControlUtils.isExposure()) {
            return;
        }
        if (DataInitConfig.isHideLaosModel) {
            return;
        }
        OperationalActivitiesModel operationalActivitiesModel = mDataInitConfig.getParentLoginData().operationalActivitiesModel;
        if (operationalActivitiesModel == null) {
            return;
        }
        // Stays false unless at least one popup targets location 14; that decides whether the
        // clearing step after the loop runs.
        boolean isNextDisplay = false;
        for (int i = 0; i < operationalActivitiesModel.popups.size(); i++) {
            final OperationalActivitiesModel.Popup popup = operationalActivitiesModel.popups.get(i);
            if (popup.location == 14) {//.我的 页面
                isNextDisplay = true;
                // The id of the last popup the user closed or tapped is stored under
                // "activity_display_parent_my"; a match means it has been seen, so only its
                // floating window is shown.
                String lastDisplayId = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication())
                        .getPreferences().getString("activity_display_parent_my", "");
                if (!TextUtils.isEmpty(lastDisplayId) && lastDisplayId.equals(String.valueOf(popup.id))) {
                    // Exposure statistics are uploaded in both branches, with the same location
                    // and the fixed type "3".
                    new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popup.id), String.valueOf(14), "3");

                    // A popup already seen skips the dialog and goes straight to the floating
                    // window and the notice check.
                    showFloatWindow(popup);
                    if (RenvivoAppction.getDataInitConfig() != null && RenvivoAppction.getDataInitConfig().getUnreadList() != null) {
                        final int noticeCount = RenvivoAppction.getDataInitConfig().getUnreadList().new_notify;
                        showNoticeDialog(noticeCount);
                    }
                } else {
                    // An open notice dialog is closed so it does not sit on top of the new popup.
                    if (noticeTipsDialog != null && noticeTipsDialog.isShowing()) {
                        noticeTipsDialog.dismiss();
                    }
                    UMengUtils.pushEvent("y_campus_pop_success", String.valueOf(popup.id));
                    //显示操作活动
                    if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                        operationalActivitiesDialog.dismiss();
                    }
                    // Any earlier popup dialog was dismissed just above, so only one is open at a
                    // time; with several location-14 popups the last one in the list is the one
                    // left showing.
                    operationalActivitiesDialog = new OperationalActivitiesDialog(getActivity(), popup.popImage);
                    // Both callbacks store this popup's id and show its floating window, so either
                    // way the next load takes the seen branch; only the skip path also opens the
                    // link and uploads the click statistic.
                    operationalActivitiesDialog.setOnSkipClickLienter(new OperationalActivitiesDialog.OnSkipclickLienter() {
                        @Override
                        public void onSkipClick() {
                            UMengUtils.pushEvent("y_campus_pop_click", String.valueOf(popup.id));
                            UMengUtils.pushEvent("click_pop_up_window");

                            new OperationalActivitiesStatisticsUtils().uploadNomalOperationalActivitiesInfo(String.valueOf(popup.id), String.valueOf(14), "3");

                            if (!TextUtils.isEmpty(popup.link)) {
                                linkSkipFunction(popup.link);
                            }
                            showFloatWindow(popup);
                            // apply() writes the id in the background, so it takes effect for the
                            // next load without blocking the tap.
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_parent_my", String.valueOf(popup.id)).apply();

                            if (RenvivoAppction.getDataInitConfig() != null && RenvivoAppction.getDataInitConfig().getUnreadList() != null) {
                                final int noticeCount = RenvivoAppction.getDataInitConfig().getUnreadList().new_notify;
                                showNoticeDialog(noticeCount);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            UMengUtils.pushEvent("y_campus_pop_close", String.valueOf(popup.id));
                            showFloatWindow(popup);
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_parent_my", String.valueOf(popup.id)).apply();

                            if (RenvivoAppction.getDataInitConfig() != null && RenvivoAppction.getDataInitConfig().getUnreadList() != null) {
                                final int noticeCount = RenvivoAppction.getDataInitConfig().getUnreadList().new_notify;
                                showNoticeDialog(noticeCount);
                            }
                        }
                    });
                    // The exposure upload below runs right after show, not after the user acts.
                    operationalActivitiesDialog.show();

                    new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popup.id), String.valueOf(14), "3");
                }
            }
        }
        // With no popup for this page, any open dialog and floating window are cleared and only
        // the notice dialog is offered.
        if (!isNextDisplay) {
            if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                operationalActivitiesDialog.dismiss();
            }
            if (build != null && build.isShowing()) {
                build.hide();
            }

            if (RenvivoAppction.getDataInitConfig() != null && RenvivoAppction.getDataInitConfig().getUnreadList() != null) {
                final int noticeCount = RenvivoAppction.getDataInitConfig().getUnreadList().new_notify;
                showNoticeDialog(noticeCount);
            }
        }
    }

    /**
     * Puts the popup's floating image on screen. The window is built once with a fixed view,
     * parent, position and bounce animation; later calls only swap the image and click target of
     * floatingWindowImg, which the window already holds, and show it again if it is hidden.
     */
    private void showFloatWindow(final OperationalActivitiesModel.Popup popup) {
        UMengUtils.pushEvent("y_campus_floating_window_succe", String.valueOf(popup.id));
        // Loads into the same ImageView the window wraps, so the shown window picks up the new
        // image without being rebuilt.
        Glide.with(getActivity()).load(popup.suspensionImage).into(floatingWindowImg);
        // The listener captures this popup, so after a swap a tap opens the newest popup's link.
        floatingWindowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengUtils.pushEvent("y_campus_floating_window_jump", String.valueOf(popup.id));
                UMengUtils.pushEvent("click_suspention_window");
                if (!TextUtils.isEmpty(popup.link)) {
                    linkSkipFunction(popup.link);
                }
            }
        });

        // The builder position is fixed at x 20 and y 300 with a 500 animator setting; these
        // values apply only when the window is first built.
        if (build == null) {
            build = FloatWindow.with(getActivity())
                    .setView(floatingWindowImg)
                    .setParentView(floatingWindowFL)
                    .setAnimatorStyle(500, new BounceInterpolator())
                    .setX(20)
                    .setY(300)
                    .build();

            build.show();
        } else if (!build.isShowing()) {
            // An existing but hidden window, hidden for example by the clearing step in
            // loadOperationnalActiviesInfo, is shown again.
            build.show();
        }
    }

    /**
     * One-shot gate for the notice dialog: showNoticeDialog returns while it is false and resets
     * it to false after each pass that gets past its checks.
     */
    private boolean isShowNoticeDialog = false;
    /**
     * Kept so loadOperationnalActiviesInfo can dismiss it before a popup dialog opens.
     */
    private NoticeTipsDialog noticeTipsDialog;

    /**
     * Shows the unread-notice dialog only when no popup dialog is open, the gate flag is set and
     * the count is not zero, in that order; the first failing check returns with the flag left as
     * it was.
     */
    private void showNoticeDialog(final int noticeCount) {
        // Checked first so the notice dialog never opens on top of an open popup dialog.
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
            return;
        }

        if (!isShowNoticeDialog) {
            return;
        }
        // A count of zero means there is nothing to show, so no dialog is created.
        if (noticeCount == 0) {
            return;
        }

        final FragmentActivity activity = getActivity();
        noticeTipsDialog = new NoticeTipsDialog(activity);
        noticeTipsDialog.setNoticeCount("" + noticeCount);
        noticeTipsDialog.setSkipToDetailCallBack(new NoticeTipsDialog.SkipToNoticeDetailCallBack() {

            @Override
            public void onSkipToDetail() {

            }
        });

        noticeTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {

            }
        });


        // The dialog is created either way but only shown while the activity is still alive and
        // not finishing.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            noticeTipsDialog.show();
        }
        // Cleared whether or not the dialog was shown, so a later call stays blocked until the
        // flag is set again.
        isShowNoticeDialog = false;
    }


}
