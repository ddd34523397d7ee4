/*
 * Runs the teacher's message screen: a two-page ViewPager2 with swiping turned off. Pages change
 * only when the left or right title is tapped or when an event arrives, and the title sizes (18sp
 * for the selected page, 14sp for the other) follow the page through a page-change callback. The
 * opening page comes from TeacherLoginData.firstTabType, both at setup and on a
 * RefreshPaentPageSortEvent. EventBus subscribers, registered from onActivityCreated to
 * onDestroyView, reload the avatar and move pages on a class switch. A notice dot stays visible
 * until the left title is tapped, which stores a per-user flag in preferences; the add icon opens
 * the QR scanner after a permission check.
 */
package com.renvivo.parents.fragments;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.CaptureNewSubActivity;
import com.renvivo.parents.adpater.MsgQuickNotificationFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.RefreshPaentPageSortEvent;
import com.renvivo.parents.event.ShowChangeStudentEvent;
import com.renvivo.parents.event.SwitchMyClassEvent;
import com.renvivo.parents.event.UpdateBabyAvatarEvent;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.ConfirmDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师端消息页
 */
public class TeacherQuickNotificationFragment extends MainBaseFragment implements View.OnClickListener {

    /**
     * Inflated once and kept, so a later onCreateView returns the same view tree instead of
     * inflating again.
     */
    private View mView;
    private View mToolBar;
    private ViewPager2 viewPager;
    private TextView leftTitleText, rightTitleText;
    private ImageView ivBabyAvatar,ivQuickNotice;
    private MsgQuickNotificationFragmentAdapter courseAdapter;
    /**
     * Kept so initView can unregister the previous callback before adding a new one; initView runs
     * on every onCreateView even when mView is reused, and without this the pager would collect
     * duplicate callbacks.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public static boolean isRefresh;//true 刷新

    public static TeacherQuickNotificationFragment newInstance() {
        Bundle args = new Bundle();
        TeacherQuickNotificationFragment fragment = new TeacherQuickNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_quick_notification_teacher, container, false);
        }
        // initView runs each time, rebinding listeners, the adapter and the current page on the
        // cached view.
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is padded down by the status bar height so its content sits below the status
        // bar once the window is made transparent on the following lines.
        mToolBar = mView.findViewById(R.id.ll_toolbar);
        StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
        mToolBar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        StatusBarUtil.setTransparentForWindow(getActivity());
        StatusBarUtil.setDarkMode(getActivity());
    }

    /**
     * 更新头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBabyAvatarCallBack(UpdateBabyAvatarEvent msgEvent) {
            // Loads the new avatar, cropped to a circle, into the toolbar avatar and shows the
            // default teacher avatar until it arrives; this runs on the main thread because it
            // touches a view.
            Glide.with(getActivity())
                    .load(msgEvent.getNewAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.teacher_default_avatar).into(ivBabyAvatar);
    }


    /**
     * 刷新主页排序
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainPageSortCallBack(RefreshPaentPageSortEvent event) {
        // A firstTabType of 2 opens page 0, and any other value opens page 1, the same rule
        // initView applies at setup.
        if (TeacherLoginData.firstTabType == 2) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 切换班级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMyClassCallBack(SwitchMyClassEvent event) {
        // With more than one page model this jumps to the second page (index 1), otherwise to the
        // first; getFragmentModels supplies two, so the usual result is index 1.
        if (courseAdapter.getModelsSize() > 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Status bar colour and mode apply to the whole window, so they are set again each time
        // this fragment becomes visible, not only once in onViewCreated.
        if (!hidden) {
            mToolBar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
            StatusBarUtil.setTransparentForWindow(getActivity());
            StatusBarUtil.setDarkMode(getActivity());
        }
    }

    private void initView() {
        mToolBar = mView.findViewById(R.id.ll_toolbar);
        ivQuickNotice = mView.findViewById(R.id.ivQuickNotice);
        leftTitleText = mView.findViewById(R.id.left_title_text);
        rightTitleText = mView.findViewById(R.id.right_title_text);
        ImageView ivRightAdd = mView.findViewById(R.id.iv_right_add);
        ivBabyAvatar = mView.findViewById(R.id.ivBabyAvatar);

        ivBabyAvatar.setOnClickListener(this);
        ivRightAdd.setOnClickListener(this);
        leftTitleText.setOnClickListener(this);
        rightTitleText.setOnClickListener(this);
        viewPager = mView.findViewById(R.id.viewpager_msg);
        // With swiping off, pages change only through the setCurrentItem calls in the title taps
        // and event handlers.
        viewPager.setUserInputEnabled(false);
        ArrayList<FragmentModel> fragmentModels = getFragmentModels();

        courseAdapter = new MsgQuickNotificationFragmentAdapter(getActivity(), fragmentModels);
        viewPager.setAdapter(courseAdapter);
        // The callback is registered only further down, so the starting page's title sizes are set
        // here directly, mirroring onPageSelected.
        if (TeacherLoginData.firstTabType == 2) {
            viewPager.setCurrentItem(0);
            leftTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            rightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        } else {
            viewPager.setCurrentItem(1);
            leftTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Index 1 enlarges the right title to 18sp and shrinks the left one to 14sp; every
                // other index does the reverse.
                if (position == 1) {
                    leftTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    rightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    leftTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    rightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // The key joins the user id with CalendarUtil.getCurrentTime2(), so the flag is kept apart
        // for each user and for each value that call returns; a key that is not yet stored reads
        // as false, and the dot is shown.
        String key = mDataInitConfig.getUserid() + CalendarUtil.getCurrentTime2();
        Boolean isShow = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getBoolean(key, false);
        if (!isShow) {
            ivQuickNotice.setVisibility(View.VISIBLE);
        } else {
            ivQuickNotice.setVisibility(View.INVISIBLE);
        }

        // The avatar URL is loaded only when it is non-empty; otherwise the image from the layout
        // stays.
        if (!TextUtils.isEmpty(TeacherLoginData.avatarurl)){
            Glide.with(getActivity()).load(TeacherLoginData.avatarurl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.teacher_default_avatar).into(ivBabyAvatar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early unless the inherited isShow flag is true, so hideTopFragment(true) is
        // called only while that flag is set.
        if (!isShow) {
            return;
        }
        hideTopFragment(true);
    }

    /**
     * Two page models in fixed order: index 0 is the page that the left title and a firstTabType
     * of 2 select, and index 1 is the right title's page.
     */
    private ArrayList<FragmentModel> getFragmentModels() {
        ArrayList<FragmentModel> courseModel = new ArrayList<>();
        courseModel.add(new FragmentModel(0));
        courseModel.add(new FragmentModel(2));
        return courseModel;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_add:
                showQrPage();
                break;
            case R.id.ivBabyAvatar:
                // An avatar tap only posts a ShowChangeStudentEvent; what follows depends on the
                // subscribers that receive it.
                EventBus.getDefault().post(new ShowChangeStudentEvent());
                break;
            case R.id.left_title_text:
                // Selecting the left page also hides the dot and writes true under the same key
                // initView reads, so the dot stays hidden on later setups while the key is
                // unchanged.
                viewPager.setCurrentItem(0);
                ivQuickNotice.setVisibility(View.INVISIBLE);

                String key = mDataInitConfig.getUserid() + CalendarUtil.getCurrentTime2();
                RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit()
                        .putBoolean(key, true).apply();

                break;
            case R.id.right_title_text:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 二维码扫描
     */
    private void showQrPage() {
        // Asks for camera, read-storage and write-storage permissions together. onHasPermission
        // runs once they are granted, and onUserHasAlreadyTurnedDownAndDontAsk runs when the user
        // has refused and chosen not to be asked again.
        PermissionUtil.checkPermission(getActivity(), new PermissionUtil.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                try {
                    // Without a card number the scanner is not opened, and a one-button dialog
                    // with the own_parent_bind_card_scan text is shown instead.
                    if (TextUtils.isEmpty(TeacherLoginData.cardnum)) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                        confirmDialog.setText(RenvivoAppction.getApplication().getString(R.string.own_parent_bind_card_scan));
                        confirmDialog.setSingleButton();
                        confirmDialog.show();
                        return;
                    }
                    // An analytics event is logged before each scanner launch.
                    MobclickAgent.onEvent(getActivity(), "teacher_qr_scan_code");
                    CaptureNewSubActivity.launch(getActivity(), true);
                } catch (Exception r) {
                    r.printStackTrace();
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                // The settings dialog message is the permission text formatted with the app name.
                SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(), String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));

            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so this check makes repeated
        // calls harmless; registration lasts until onDestroyView, which covers the time the
        // subscriber methods touch views.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view keeps events from reaching view fields after the
        // view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
