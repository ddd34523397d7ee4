/*
 * Shows a two-page parent home screen that switches between a quick-notification page (position 0)
 * and a my-class page (position 1), with a custom toolbar, the child's avatar and a "+" popup
 * menu. onCreateView runs initView, which wires the toolbar views, builds the ViewPager2 adapter,
 * picks the starting page from ParentLoginData.firstTabType and decides whether the quick-notice
 * badge shows. EventBus subscriptions are registered in onActivityCreated and dropped in
 * onDestroyView. While registered, they update the avatar and move the pager. The popup's scan
 * entry requests camera and storage permissions before opening the capture screen.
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
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.CaptureNewSubActivity;
import com.renvivo.parents.activity.InviteFamilyListActivity;
import com.renvivo.parents.adpater.MsgQuickNotificationFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.RefreshPaentPageSortEvent;
import com.renvivo.parents.event.ShowChangeStudentEvent;
import com.renvivo.parents.event.SwitchMyClassEvent;
import com.renvivo.parents.event.UpdateBabyAvatarEvent;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.TitleIconMenuPopWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentQuickNotificationFragment extends MainBaseFragment implements View.OnClickListener {

    /**
     * Cached root view: it is inflated only the first time and reused when onCreateView runs again
     * for this instance.
     */
    private View mView;
    private MsgQuickNotificationFragmentAdapter courseAdapter;
    private ViewPager2 viewPager;

    private TitleIconMenuPopWindow rightMenuDialog;
    private View mToolBar;

    private ImageView ivBabyAvatar;

    private ImageView ivAvatarPendant;

    private TextView leftTitleText;
    private TextView rightTitleText;

    private ImageView ivQuickNotice;

    /**
     * Kept so that a repeated initView can unregister the previous callback before adding a new
     * one; otherwise each rebuild would stack another listener on the pager.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public static boolean isRefresh = false;

    /**
     * The bundle is empty; nothing is read back from the arguments in this class.
     */
    public static ParentQuickNotificationFragment newInstance() {
        ParentQuickNotificationFragment courseFragment = new ParentQuickNotificationFragment();
        Bundle bundle = new Bundle();
        courseFragment.setArguments(bundle);
        return courseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_quick_notification, container, false);
        }
        // Runs on every onCreateView, even when mView is reused, so view lookups, the adapter and
        // the page callback are rebuilt each time.
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBar = mView.findViewById(R.id.ll_toolbar);
        StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
        // The window is made transparent on the next line, so content draws under the status bar;
        // padding the toolbar by the status bar height keeps it below the system icons.
        mToolBar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        StatusBarUtil.setTransparentForWindow(getActivity());
        StatusBarUtil.setDarkMode(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBabyAvatarCallBack(UpdateBabyAvatarEvent event) {
        // Loads the new avatar URL or resource as a circle crop, showing the default parent avatar
        // until it arrives.
        Glide.with(getActivity()).load(event.getNewAvatar()).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.parent_default_avatar).
                into(ivBabyAvatar);

        // The pendant overlay is shown only when a pendant thumbnail is set. It is decoded as
        // ARGB_8888 so the bitmap keeps its alpha channel over the avatar.
        if (!TextUtils.isEmpty(ParentLoginData.pendantThumb)) {
            ivAvatarPendant.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).load(ParentLoginData.pendantThumb).into(ivAvatarPendant);
        } else {
            ivAvatarPendant.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainPageSortCallBack(RefreshPaentPageSortEvent event) {
        // firstTabType 2 means the quick-notification page (0); any other value opens my-class
        // (1). The title sizes follow through onPageSelected.
        if (ParentLoginData.firstTabType == 2) {//快速通知
            viewPager.setCurrentItem(0);
        } else {//我的小班页面
            viewPager.setCurrentItem(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMyClassCallBack(SwitchMyClassEvent event) {
        // Goes to the my-class page only if the adapter holds more than one page; with a single
        // page it falls back to position 0.
        if (courseAdapter.getModelsSize() > 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the status bar styling and toolbar padding each time the fragment becomes
        // visible again. Another screen may have changed the shared window's status bar while this
        // one was hidden.
        if (!hidden) {
            mToolBar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
            StatusBarUtil.setTransparentForWindow(getActivity());
            StatusBarUtil.setDarkMode(getActivity());
        }
    }

    private void initView() {
        mToolBar = mView.findViewById(R.id.ll_toolbar);
        ivQuickNotice = mView.findViewById(R.id.ivQuickNotice);
        ivAvatarPendant = mView.findViewById(R.id.ivAvatarPendant);
        leftTitleText = (TextView) mView.findViewById(R.id.left_title_text);
        rightTitleText = (TextView) mView.findViewById(R.id.right_title_text);
        ImageView ivRightAdd = (ImageView) mView.findViewById(R.id.iv_right_add);
        ivBabyAvatar = (ImageView) mView.findViewById(R.id.ivBabyAvatar);
        ivBabyAvatar.setOnClickListener(this);
        ivRightAdd.setOnClickListener(this);
        leftTitleText.setOnClickListener(this);
        rightTitleText.setOnClickListener(this);

        viewPager = (ViewPager2) mView.findViewById(R.id.viewpager_msg);
        // Swiping is disabled, so pages change only through the title clicks and the EventBus
        // handlers.
        viewPager.setUserInputEnabled(false);
        ArrayList<FragmentModel> courseList = getFragmentModels();
        courseAdapter = new MsgQuickNotificationFragmentAdapter(getActivity(), courseList);
        viewPager.setAdapter(courseAdapter);

        // The title sizes are set here directly because the page callback is registered only after
        // this setCurrentItem, so its onPageSelected does not cover the initial page. The selected
        // title gets 18sp and the other 14sp.
        if (ParentLoginData.firstTabType == 2) {//快速通知
            viewPager.setCurrentItem(0);
            leftTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            rightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {//我的小班页面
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
                // Keeps the titles in step with the page: for position 1 the right title is
                // enlarged to 18sp and the left shrunk to 14sp, otherwise the reverse.
                if (position == 1) {//我的小班页面
                    leftTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    rightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {//快速通知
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

        // The badge key joins the user id with the value of CalendarUtil.getCurrentTime2(). The
        // badge shows until the left title is clicked for that same user and value, and a new
        // value makes it appear again.
        String key = mDataInitConfig.getUserid() + CalendarUtil.getCurrentTime2();
        boolean isShow =
                RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getBoolean(key, false);
        if (!isShow) {
            ivQuickNotice.setVisibility(View.VISIBLE);
        } else {
            ivQuickNotice.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Returns early unless the isShow flag is set; only then is hideTopFragment(true) called.
        if (!isShow) {
            return;
        }

        hideTopFragment(true);
    }

    /**
     * Builds exactly two page models, with ids 0 and 1, matching the quick-notification and
     * my-class positions used throughout this class.
     */
    private ArrayList<FragmentModel> getFragmentModels() {
        ArrayList<FragmentModel> fragmentModels = new ArrayList<>();
        fragmentModels.add(new FragmentModel(0L));
        fragmentModels.add(new FragmentModel(1L));
        return fragmentModels;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_title_text:
                viewPager.setCurrentItem(0);
                // Opening quick notifications dismisses the badge and stores true under the same
                // user-plus-time key that initView reads, so the badge stays hidden on later
                // views.
                ivQuickNotice.setVisibility(View.INVISIBLE);
                String key = mDataInitConfig.getUserid() + CalendarUtil.getCurrentTime2();
                RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putBoolean(key, true).apply();
                break;
            case R.id.right_title_text:
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_right_add://右侧+号
                showRightMenuDialog(view);
                break;
            case R.id.ivBabyAvatar://孩子头像
                // The avatar only broadcasts a request to change the student; this class does not
                // handle that event itself.
                EventBus.getDefault().post(new ShowChangeStudentEvent());
                break;
        }
    }

    private void showRightMenuDialog(View view) {
        // Returns while a menu is already showing, so repeated taps don't stack popups. Otherwise
        // a fresh popup is built with menu ids 0 (invite) and 1 (scan).
        if (rightMenuDialog != null && rightMenuDialog.isShowing()) {
            return;
        }
        rightMenuDialog = new TitleIconMenuPopWindow(getActivity());
        rightMenuDialog.addMenu(new MenuModel(0, getString(R.string.frient_invite), R.drawable.icon_frient_invite));
        rightMenuDialog.addMenu(new MenuModel(1, getString(R.string.right_scan), R.drawable.icon_san));

        rightMenuDialog.setMenuClickListener((model, itemView, position) -> {

            // Any menu tap is ignored entirely unless the user's audit status is successful.
            if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                return;
            }

            switch (model.id) {
                case 0:// 邀请好友

                    if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                        RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.hp_jump_review), getString(R.string.approved_detail));
                        return;
                    }

                    InviteFamilyListActivity.launch(getActivity());
                    MobclickAgent.onEvent(getActivity(), "my_family");
                    break;
                case 1:// 扫一扫

                    // The scan needs camera plus read and write storage permissions.
                    // onHasPermission runs only once they are granted.
                    PermissionUtil.checkPermission(getActivity(), new PermissionUtil.PermissionRequestSuccessCallBack() {

                        @Override
                        public void onHasPermission() {

                            // Parent builds check the bound child's card number and teacher builds
                            // check the teacher's own. With no card, a single-button dialog
                            // explains that a card must be bound; otherwise the capture screen
                            // opens.
                            if (RenvivoAppction.isParentApp) {
                                try {
                                    if (TextUtils.isEmpty(mDataInitConfig.getParentLoginData().Baby.cardnum)) {
                                        ConfirmDialog dialog = new ConfirmDialog(getActivity());
                                        dialog.setText(RenvivoAppction.getApplication().getString(R.string.own_parent_bind_card_scan));
                                        dialog.setSingleButton();
                                        dialog.show();
                                    } else {
                                        CaptureNewSubActivity.launch(getActivity(), true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    if (TextUtils.isEmpty(TeacherLoginData.cardnum)) {
                                        ConfirmDialog dialog = new ConfirmDialog(getActivity());
                                        dialog.setText(RenvivoAppction.getApplication().getString(R.string.own_parent_bind_card_scan));
                                        dialog.setSingleButton();
                                        dialog.show();
                                    } else {
                                        MobclickAgent.onEvent(getActivity(), "teacher_qr_scan_code");
                                        CaptureNewSubActivity.launch(getActivity(), true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk() {
                            // Called after the user has refused with "don't ask again". It offers
                            // a dialog leading to system settings, with the app name formatted
                            // into the message.
                            SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(),
                                    String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
            }
        });
        FragmentActivity activity = getActivity();
        // The popup is attached only while the host activity is alive. Showing it on a finishing
        // or destroyed activity would fail.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            rightMenuDialog.showPopupWindow(view, 10, -20);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard makes a repeated registration a no-op, since onActivityCreated can run again
        // for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view means the subscribers, which touch viewPager and the avatar
        // views, never run while the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
