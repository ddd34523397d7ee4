/*
 * Shows the teacher-side profile page: a header with avatar, name, level and flower count, an ad
 * banner, and rows that open feature screens. onCreateView inflates the layout, and initView wires
 * the click handlers and hides rows based on director role, the website flag and the user name.
 * onResume asks UserLevelController for the user level and the ad list. The replies come back
 * through mBasehandler into callbackMessages by message code, which refreshes the header through
 * upDateAvatar, fills the banner (1214) or routes the payment lookup (1211). The "PointsMallHot"
 * preference holds a comma-separated list of user names that have opened the points mall.
 * initView, upDateAvatar and the points_mall click share it to decide whether the badge shows.
 */
package com.renvivo.parents.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BabyOnlineActivity;
import com.renvivo.parents.activity.BindAttendanceCardActivity;
import com.renvivo.parents.activity.CaptureNewSubActivity;
import com.renvivo.parents.activity.DynamicSingleActivity;
import com.renvivo.parents.activity.FeesManageActivity;
import com.renvivo.parents.activity.FlowerExchangeActivity;
import com.renvivo.parents.activity.MyLevelActivity;
import com.renvivo.parents.activity.NewUserInfoActivity;
import com.renvivo.parents.activity.PAActivity;
import com.renvivo.parents.activity.PickupActivity;
import com.renvivo.parents.activity.ProxyPaymentActivity;
import com.renvivo.parents.activity.ProxyPaymentListActivity;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.activity.SettingRemindActivity;
import com.renvivo.parents.activity.SettingSysActivity;
import com.renvivo.parents.activity.TeacherFlowerTaskActivity;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.AdModel;
import com.renvivo.parents.data.ProxyPaymentModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.react.ReactNativeActivity;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.FlyBanner;
import com.renvivo.parents.view.UserRatingDialog;
import com.bumptech.glide.Glide;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnTeacherFragment extends MainBaseFragment implements View.OnClickListener {
    private View mView;                    // Activity所有显示内容的容器
    /**
     * Gets one AdModel appended for each banner entry parsed in callbackMessages.
     */
    private List<AdModel> mAdModels = new ArrayList<>();
    private CircleImageView userView;
    private RelativeLayout schoolFees;
    private RelativeLayout schoolOfficial;
    private RelativeLayout myDynamic;

    private UserLevelController mUserLevelController;

    private TextView name;
    private TextView lv;
    private TextView redFlowers;
    private LinearLayout llFlowers;
    private LinearLayout llLv;
    private FlyBanner viewpager;
    private View viewSettingDot;
    private View schoolFeesLine;
    private RelativeLayout manageParent;
    private RelativeLayout sweepSigin;
    private LinearLayout ll_banner;
    private View points_mall_hot;

    private View ll_avatar_c;
    private FrameLayout toolbar;
    /**
     * Static, so it is shared by every instance. onResume offers the rating dialog only while this
     * is true and then sets it to false, so later resumes skip the dialog until other code sets it
     * back.
     */
    public static boolean isRefresh = true;

    public static final String LINK_BABY_PLAYGROUND = "babyPlayground";//儿童游乐园链接

    /**
     * Passes an empty arguments bundle; the fragment reads no arguments.
     */
    public static OwnTeacherFragment newInstance() {
        OwnTeacherFragment fragment = new OwnTeacherFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // mActivity is assigned only when the host is a FrameActivity; any other host leaves the
        // base class value as it is.
        if (getActivity() instanceof FrameActivity) {
            mActivity = getActivity();
        }

        // A new handler is made for each view creation. initView binds UserLevelController to it,
        // so the controller's replies reach callbackMessages.
        mBasehandler = new RenvivoHandler(this);
        mView = null;
        // 加载Activity的layout
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_own_teacher, container, false);
        }
        // 缓存的mView需要判断是否已经被加过parent，如果有parent需要从parent删除要不然会发生这个mView已经有parent的错误
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // Must run after inflation because it looks views up in mView. It must also run before
        // onResume, which uses the mUserLevelController created here.
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onHiddenChanged relies on this field, so it has to be set before the fragment is next
        // shown.
        toolbar = mView.findViewById(R.id.fl_toolbar);
        StatusBarUtil.setTransparentForWindow(getActivity());
        // A top padding equal to the status bar height keeps the toolbar content below the now
        // transparent status bar.
        toolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        StatusBarUtil.setDarkMode(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        // Reapplied only when the page becomes visible, because another page may have changed the
        // window's status bar while this one was hidden.
        if (!isHidden) {
            StatusBarUtil.setTransparentForWindow(getActivity());
            toolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

    private void initView() {
        ll_avatar_c = mView.findViewById(R.id.ll_avatar_c);
        ll_avatar_c.setOnClickListener(this);
        userView = (CircleImageView) mView.findViewById(R.id.user_pic);
        sweepSigin = mView.findViewById(R.id.sweep_sigin);
        sweepSigin.setOnClickListener(this);
        userView.setIsStroke(true);
        userView.setStrokeWidth(2);
        userView.setOnClickListener(this);

        name = (TextView) mView.findViewById(R.id.name);
        lv = (TextView) mView.findViewById(R.id.lv);

        redFlowers = (TextView) mView.findViewById(R.id.red_flowers);
        llFlowers = (LinearLayout) mView.findViewById(R.id.ll_flowers);
        llLv = (LinearLayout) mView.findViewById(R.id.ll_lv);

        mView.findViewById(R.id.setting_remind).setOnClickListener(this);
        mView.findViewById(R.id.setting_function_management).setOnClickListener(this);

        mView.findViewById(R.id.points_mall).setOnClickListener(this);
        mView.findViewById(R.id.bind_attendance).setOnClickListener(this);

        viewpager = (FlyBanner) mView.findViewById(R.id.viewpager);

        llFlowers.setOnClickListener(this);
        llLv.setOnClickListener(this);
        mView.findViewById(R.id.baby_online).setOnClickListener(this);
        mView.findViewById(R.id.babyKnowledge).setOnClickListener(this);
        mView.findViewById(R.id.babypark).setOnClickListener(this);
        mView.findViewById(R.id.pickup).setOnClickListener(this);
        mView.findViewById(R.id.setting).setOnClickListener(this);
        mView.findViewById(R.id.school_fees).setOnClickListener(this);
        mView.findViewById(R.id.school_official).setOnClickListener(this);
        mView.findViewById(R.id.pa).setOnClickListener(this);
        // The baby park row is hidden when the logged-in user name equals this fixed value.
        if ("13900000000".equals(mDataInitConfig.getUserName())) {
            mView.findViewById(R.id.babypark).setVisibility(View.GONE);
        }
        schoolFees = (RelativeLayout) mView.findViewById(R.id.school_fees);
        myDynamic = (RelativeLayout) mView.findViewById(R.id.my_dynamic);
        schoolFeesLine = mView.findViewById(R.id.school_fees_line);
        manageParent = (RelativeLayout) mView.findViewById(R.id.manage_parent);
        schoolOfficial = (RelativeLayout) mView.findViewById(R.id.school_official);
        ll_banner = (LinearLayout) mView.findViewById(R.id.ll_banner);
        viewSettingDot = mView.findViewById(R.id.view_setting_dot);
        // Non-directors lose the fees and dynamic rows and get the manage-parent row instead.
        // Directors get the dynamic row; the fees row keeps the listener set above and stays
        // visible.
        if (!mDataInitConfig.isDirector()) {
            schoolFees.setVisibility(View.GONE);
            myDynamic.setVisibility(View.GONE);
            schoolFeesLine.setVisibility(View.GONE);
            manageParent.setVisibility(View.VISIBLE);
            manageParent.setOnClickListener(this);
        } else {
            myDynamic.setVisibility(View.VISIBLE);
            myDynamic.setOnClickListener(this);
        }
        // In the teacher app, a showwebsite value of "1" shows the website row and wires it. Any
        // other value hides the row and removes its listener.
        if (!RenvivoAppction.isParentApp) {//是教师端的康宝
            mDataInitConfig.getTeacherLoginData();
            if (TeacherLoginData.showwebsite.equals("1")) {
                schoolOfficial.setVisibility(View.VISIBLE);
                schoolOfficial.setOnClickListener(this);
            } else {
                schoolOfficial.setVisibility(View.GONE);
                schoolOfficial.setOnClickListener(null);
            }
        }
        mUserLevelController = new UserLevelController();
        // Must be initialised here, before onResume sends requests through it.
        mUserLevelController.init(mDataInitConfig, mBasehandler);
        points_mall_hot = mView.findViewById(R.id.points_mall_hot);
        RenvivoPreferences renvivoPreferences = RenvivoPreferences.getRenvivoPreferences(getActivity());
        String pedometerEverOpen = renvivoPreferences.getStringValueByKey("PointsMallHot", "");
        String userName = mDataInitConfig.getUserName();
        // The points mall badge is hidden when the current user already appears in the stored
        // list.
        if (!TextUtils.isEmpty(pedometerEverOpen) && containsUserName(pedometerEverOpen, userName)) {
            points_mall_hot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Splits on commas and compares each item exactly, so partial names do not match. For example,
     * list ",u1,u2" with "u2" gives the items "", "u1" and "u2" and returns true, while "u"
     * returns false. A null userName never equals an item, so the result is false.
     */
    private static boolean containsUserName(String list, String userName) {
        for (String item : list.split(",")) {
            if (item.equals(userName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from callbackMessages after a level reply parses. It repeats the row-visibility rules
     * from initView, then fills the header from mUserLevel. Unlike initView, it also sets the
     * badge back to VISIBLE when the user is not in the list.
     */
    private void upDateAvatar() {
        if (!mDataInitConfig.isDirector()) {
            schoolFees.setVisibility(View.GONE);
            myDynamic.setVisibility(View.GONE);
            schoolFeesLine.setVisibility(View.GONE);
            manageParent.setVisibility(View.VISIBLE);
            manageParent.setOnClickListener(this);
        } else {
            myDynamic.setVisibility(View.VISIBLE);
            myDynamic.setOnClickListener(this);
        }
        if (!RenvivoAppction.isParentApp) {//是教师端的康宝
            mDataInitConfig.getTeacherLoginData();
            if (TeacherLoginData.showwebsite.equals("1")) {
                schoolOfficial.setVisibility(View.VISIBLE);
                schoolOfficial.setOnClickListener(this);
            } else {
                schoolOfficial.setVisibility(View.GONE);
                schoolOfficial.setOnClickListener(null);
            }
        }
        if (mDataInitConfig.mUserLevel != null) {

            // The avatar is requested at 200x200, and the default teacher drawable is shown while
            // it loads.
            Glide.with(getActivity())
                    .load(mDataInitConfig.mUserLevel.avatarurl)
                    .placeholder(R.drawable.teacher_default_avatar)
                    .override(200, 200)
                    .into(userView);
            name.setText(mDataInitConfig.mUserLevel.name);
            if (mDataInitConfig.mUserLevel.experiences != null) {
                // The level text is written only when experiences is present. The flower count
                // below is written whenever mUserLevel exists.
                lv.setText(String.format(getString(R.string.own_parent_set_lv), mDataInitConfig.mUserLevel.experiences.beginLevel));
            }
            redFlowers.setText(String.format(getString(R.string.own_parent_set_total_performance), mDataInitConfig.mUserLevel.flower));
        }
        RenvivoPreferences renvivoPreferences = RenvivoPreferences.getRenvivoPreferences(getActivity());
        String pedometerEverOpen = renvivoPreferences.getStringValueByKey("PointsMallHot", "");
        String userName = mDataInitConfig.getUserName();
        if (!TextUtils.isEmpty(pedometerEverOpen) && containsUserName(pedometerEverOpen, userName)) {
            points_mall_hot.setVisibility(View.INVISIBLE);
        } else {
            points_mall_hot.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        // Both requests are sent on every resume, before the isShow check, so they go out even
        // when the page is not shown. Their replies arrive in callbackMessages with what set to
        // the level message code or 1214.
        MobclickAgent.onEvent(getActivity(), "e_m_view");
        mUserLevelController.contentRequest(RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
        mUserLevelController.send(mDataInitConfig.getUrl("openads_getadlist"),
                1214);
        super.onResume();
        // The steps below run only while the base class marks this page as shown.
        if (!isShow) {
            return;
        }

        hideTopFragment(true);
        // Under the Lao locale the settings dot is always hidden. Otherwise it stays visible until
        // WeChat or Alipay is bound.
        if (MultiLanguageUtil.localLanguageIsLo()) {
            viewSettingDot.setVisibility(View.GONE);
        } else {
            viewSettingDot.setVisibility(mDataInitConfig.isBindWxOrAliPay() ? View.GONE : View.VISIBLE);
        }

        if (isRefresh) {
            // The rating dialog appears only when the login data flag equals 1, and only on a
            // resume where isRefresh is still true.
            if (TeacherLoginData.isshowevaluation == 1) {
                UserRatingDialog dialog = new UserRatingDialog(getActivity());
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            isRefresh = false;
        }
        // The payment row's listener is attached here rather than in initView, so its visibility
        // is decided again on every resume.
        if (DataInitConfig.isHideLaosModel) {
            mView.findViewById(R.id.payment).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.payment).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.payment).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //设置
            case R.id.setting:
                MobclickAgent.onEvent(getActivity(), "settings");
                SettingSysActivity.launch(getActivity());
                break;
            //          开通宝宝空间
            case R.id.baby_online:
                // -1000: expiry days not yet known
                if (mDataInitConfig.getExpireDays() == -1000) {
                    return;
                }
                if (mDataInitConfig.getExpireDays() > 0) {
                    startActivity(new Intent(getActivity(), BabyOnlineActivity.class));
                    MobclickAgent.onEvent(mActivity, "e_p_view");

                } else {
                    show(getString(R.string.user_video_time_overdue));
                }

                break;
            //          延时接送
            case R.id.pickup:
                startActivity(new Intent(getActivity(), PickupActivity.class));
                break;
            //          学校缴费
            case R.id.school_fees:
                FeesManageActivity.launch(getActivity());
                break;
            //          PA(Audio)
            case R.id.pa:
                PAActivity.launch(getActivity());
                break;

            //          宝宝知识
            case R.id.babyKnowledge:
                // The URL is looked up by key in the links map filled by DataInitConfig.
                String babyKnowledgeUrl = mDataInitConfig.mLinks.get("babyKnowledge");
                WebViewActivity.launch(getActivity(), babyKnowledgeUrl, getResources().getString(R.string.kinder_babyKnowledge));

                break;
            //          宝贝乐园（宝贝乐园 - 以前的儿童游乐园）
            case R.id.babypark:
                MobclickAgent.onEvent(mActivity, "e_k_park");
                WebViewActivity.launch(getFrameActivity(), mDataInitConfig.mLinks.get(LINK_BABY_PLAYGROUND), getString(R.string.own_t_music));
                break;
            case R.id.bind_attendance:
                BindAttendanceCardActivity.Companion.launch(getActivity());
                break;
            case R.id.user_pic:
                // The profile opens only after level data has loaded. The avatar image also logs
                // an event, while the surrounding area does not.
                if (mDataInitConfig.mUserLevel != null) {
                    UMengUtils.pushEvent("my_bio");
                    NewUserInfoActivity.launch(getActivity());
                }
                break;
            case R.id.ll_avatar_c:
                if (mDataInitConfig.mUserLevel != null) {
                    NewUserInfoActivity.launch(getActivity());
                }
                break;


            //          我的花名榜
            case R.id.ll_flowers:
                TeacherFlowerTaskActivity.launch(getActivity());
                MobclickAgent.onEvent(getActivity(), "my_flower");
                break;
            //          我的等级
            case R.id.ll_lv:

                // The level screen needs both the level data and its experiences section.
                if (mDataInitConfig.mUserLevel != null && mDataInitConfig.mUserLevel.experiences != null) {
                    MyLevelActivity.launch(getActivity());

                }
                break;
            case R.id.my_dynamic:
                String userId = DataInitConfig.getInstance().getUserId();
                String avatar = DataInitConfig.getInstance().getAvatar();
                String name = DataInitConfig.getInstance().getName();
                DynamicSingleActivity.launch(getActivity(), userId, avatar, "2", name);
                break;
            case R.id.manage_parent:
                // Opens a React Native screen chosen by the component name in the extra.
                Intent intent = new Intent(getActivity(), ReactNativeActivity.class);
                intent.putExtra("Component", "ImTeacherAddressBook");
                startActivity(intent);
                break;
            //          学校官网
            case R.id.school_official:
                String websiteUrl = mDataInitConfig.mLinks.get("schoolWebsite");
                UMengUtils.pushEvent("my_web", -1);
                WebViewActivity.launch(getActivity(), websiteUrl);
                break;
            //          提醒设置
            case R.id.setting_remind:
                SettingRemindActivity.launch(getActivity());
                break;
            //          功能管理（新增）
            case R.id.setting_function_management:
                // Opens the same screen as the reminder row.
                SettingRemindActivity.launch(getActivity());
                break;
            case R.id.payment:
                // The wait dialog is closed by hideDialog at the start of callbackMessages when
                // the 1211 reply arrives.
                showWaitDialog("", false);
                mUserLevelController.send(mDataInitConfig.getUrl("openancdaservice_getancdatservicelist"),
                        1211);
                break;
            //          积分商城
            case R.id.points_mall:
                MobclickAgent.onEvent(getActivity(), "flower_mall_enter");
                FlowerExchangeActivity.Companion.launch(getActivity());
                // The badge is hidden at once. The user name is then added to the stored list so
                // the badge stays hidden on later visits.
                points_mall_hot.setVisibility(View.INVISIBLE);
                RenvivoPreferences renvivoPreferences = RenvivoPreferences.getRenvivoPreferences(getActivity());
                String pedometerEverOpen = renvivoPreferences.getStringValueByKey("PointsMallHot", "");
                String userName = mDataInitConfig.getUserName();
                if (TextUtils.isEmpty(pedometerEverOpen) || !containsUserName(pedometerEverOpen, userName)) {
                    // Appends without checking for an empty value. For example, a stored "" with
                    // user u1 becomes ",u1", and then u2 makes it ",u1,u2". The leading empty item
                    // never matches a non-empty name.
                    String putString = pedometerEverOpen+','+userName;
                    renvivoPreferences.put("PointsMallHot", putString);
                }
                break;
            case R.id.sweep_sigin:
                // Requests camera and storage permissions. When they are granted, a missing card
                // number shows a dialog asking the user to bind a card; otherwise the scan screen
                // opens. When they are permanently refused, a dialog pointing to the system
                // settings is shown.
                PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        try {
                            if (TextUtils.isEmpty(TeacherLoginData.cardnum)) {
                                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                                dialog.setText(getString(R.string.own_parent_bind_card_scan));
                                dialog.setSingleButton();
                                dialog.show();
                                return;
                            }
                            CaptureNewSubActivity.launch(getActivity(), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(),
                                String.format(getString(R.string.no_camera_or_storage_permission), getString(R.string.app_name)));
                    }
                }, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);

        // Every reply closes any wait dialog, whatever its code.
        hideDialog();
        int arg = msg.what;
        int initCode = msg.arg1;
        // A reply with arg1 8004 stops handling here and returns false; every other path returns
        // true.
        if (initCode == 8004) {
            return false;
        }
        if (arg == RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL) {
            // The header is refreshed only when the reply parses into a level object.
            mDataInitConfig.mUserLevel = UserLevel.parserData(msg.obj.toString());
            if (mDataInitConfig.mUserLevel != null) {
                upDateAvatar();
            }


        } else if (arg == 1211) {
            ArrayList<ProxyPaymentModel> listSearech = (ArrayList<ProxyPaymentModel>) ProxyPaymentModel.parserData(msg.obj.toString());
            Log.e("callbackMessages", msg.obj.toString());
            // With no services, a toast says to contact the school. With exactly one, its list
            // opens directly. With several, a chooser screen receives them all.
            switch (listSearech.size()) {
                case 0:
                    ToastUtils.showLongToastSafe(R.string.own_t_contact_school_payment_function);
                    break;
                case 1:
                    ProxyPaymentModel proxyPaymentModel = listSearech.get(0);
                    ProxyPaymentListActivity.launch(getContext(), proxyPaymentModel);
                    break;
                default:
                    if (listSearech.size() > 1) {
                        ProxyPaymentActivity.launch(getActivity(), listSearech);
                    }
                    break;
            }
        } else if (arg == 1214) {
            // The banner is hidden first and shown again only when at least one item is added. If
            // the whole array fails to parse, it stays hidden.
            ll_banner.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(msg.obj.toString());
                if (!TextUtils.isEmpty(msg.obj.toString()) && jsonArray.length() != 0) {
                    List<String> imagesUrl = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AdModel model = new AdModel();
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A missing id becomes 0 and a missing imgurl becomes "", and the item
                            // is still added. So [{"id":3}] yields one empty URL and still shows
                            // the banner. Items that throw while being read are skipped.
                            model.id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
                            model.imageurl = jsonObject.has("imgurl") ? jsonObject.getString("imgurl") : "";
                            mAdModels.add(model);
                            imagesUrl.add(model.imageurl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    if (imagesUrl.size() > 0) {
                        ll_banner.setVisibility(View.VISIBLE);
                        viewpager.setVisibility(View.VISIBLE);
                    } else {
                        return true;
                    }
                    viewpager.setImagesUrl(imagesUrl);
                } else {
                    return true;
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


}
