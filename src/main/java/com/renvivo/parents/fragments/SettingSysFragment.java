/*
 * Builds the system settings screen and wires each row to an action: help, feedback, announcement
 * and about pages pushed onto the center stack, cache clearing on a worker thread, a browser
 * download page, account safety and logout. onCreateView inflates the layout, binds listeners in
 * initView, then starts an update check. The UpdateManagerListen callbacks receive the check
 * result, which sets isNew, updateTitle and the version badge. The download path runs from
 * showUpdateDialog to startUpdate, then onDownloadProgress and onDownloadResult, which share
 * mProgress and downloadDialog. Logout goes from a confirm dialog through pushEvent to
 * callbackMessages, which calls logout to clear session state and hand off to
 * RenvivoAppction.startActivity.
 */
package com.renvivo.parents.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.AccountSafeActivity;
import com.renvivo.parents.activity.SetPickPeopleActivity;
import com.renvivo.parents.activity.StartActivity;
import com.renvivo.parents.controller.LogoutController;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.im.DemoHelper;
import com.renvivo.parents.shuttlenotice.PartitionBroadcastService;
import com.renvivo.parents.storage.StorageHelper;
import com.renvivo.parents.update.UpdateManager;
import com.renvivo.parents.update.UpdateManagerListen;
import com.renvivo.parents.utils.FragmentUtil;
import com.renvivo.parents.utils.Loger;
import com.renvivo.parents.utils.LoginUtil;
import com.renvivo.parents.utils.afinal.FinalBitmap;
import com.renvivo.parents.utils.myTopListener;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.UpdateTipDialog;
import com.hyphenate.EMCallBack;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置界面：公告、帮助、反馈、缓存清除、关于我们、版本更新、账号安全、注销
 */
public class SettingSysFragment extends BaseFragment implements UpdateManagerListen {
    /**
     * Root view inflated in onCreateView; initView looks up every child through it, so it must be
     * assigned before initView runs.
     */
    View v = null;
    private   TextView versionTxt;
    private   TextView cleanTxt;
    private   TextView aboutTxt;
    private ImageView versionTip;
    private TextView versionInfoTxt;
    private RelativeLayout cleanlayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout updateLayout;
    private   UpdateManager updateManger;
    /**
     * Update state written by onCheckResult: -1 until the check answers, 1 when an update exists,
     * 0 otherwise.
     */
    private   int isNew = -1;
    /**
     * Title passed to UpdateTipDialog; stays empty unless onCheckResult reported an update.
     */
    private   String updateTitle = "";

    /**
     * Progress bar inside the current download dialog; set back to null whenever that dialog is
     * dismissed, so later progress callbacks are dropped by onDownloadProgress.
     */
    private ProgressBar mProgress;
    private   Dialog downloadDialog;

    /**
     * Created on the main thread in onCreateView, so it is bound to the main looper; the
     * cache-clearing thread posts its completion through it.
     */
    private   Handler mHandler;

    /**
     * Only looked up for parent logins, so it stays null for other accounts.
     */
    private LinearLayout setPickAvatar;

    public SettingSysFragment() {

    }

    /**
     * Hands the host activity and group name to BaseFragment; the listeners below rely on
     * mActivity being set.
     */
    public SettingSysFragment(FrameActivity mActivity, String groupName) {
        super(mActivity, groupName);

    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(
                R.layout.fragment_sys_setting,
                container, false);
        // initView runs before checkVersion because onCheckResult writes to versionTip, which
        // initView assigns.
        initView();
        checkVersion();
        mHandler = new Handler();
        return v;
    }

    private void initView() {

        v.findViewById(R.id.rl_announcement).setOnClickListener(onAnnouce);
        v.findViewById(R.id.ll_usehelp).setOnClickListener(onHelp);
        v.findViewById(R.id.ll_feedback).setOnClickListener(onFeedback);
        v.findViewById(R.id.logout_btn).setOnClickListener(onLogout);
        // Only parent logins get the pick-up person entry made visible and clickable.
        if (mDataInitConfig.isParentLogin()) {//家长登陆才能看到

            setPickAvatar = (LinearLayout) v.findViewById(R.id.set_pick_avatar);
            setPickAvatar.setBackgroundResource(R.drawable.selector_button_transparent);

            setPickAvatar.setVisibility(View.VISIBLE);
            setPickAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetPickPeopleActivity.launch(getActivity());
                }
            });
        }
        cleanTxt = (TextView) v.findViewById(R.id.cleanCacheId);
        aboutTxt = (TextView) v.findViewById(R.id.aboutUsId);
        versionTxt = (TextView) v.findViewById(R.id.versionId);
        versionInfoTxt = (TextView) v.findViewById(R.id.versionInfoTxt);
        cleanlayout = (RelativeLayout) v.findViewById(R.id.cleanlayoutId);
        aboutUsLayout = (RelativeLayout) v.findViewById(R.id.aboutUslayoutId);
        updateLayout = (RelativeLayout) v.findViewById(R.id.updatelayoutId);
        versionTip = (ImageView) v.findViewById(R.id.version_info_pic);

        mDataInitConfig.getValue("version_date");
        //获取版本信息需要获取本地版本信息显示
        String versionName = getAppVersionName(getActivity());
        // Shows the locally installed version, e.g. versionName 2.3.1 becomes V2.3.1; when the
        // lookup fails getAppVersionName returns an empty string and only V is shown.
        versionInfoTxt.setText("V" + versionName);

        // Click listeners are bound to these rl_ rows and the protected-switch row; the
        // cleanlayout, aboutUsLayout and updateLayout fields found above get no listeners.
        LinearLayout ll_protectedSwitch = (LinearLayout) v.findViewById(R.id.ll_protectedSwitch);
        RelativeLayout rl_cleanlayoutId = (RelativeLayout) v.findViewById(R.id.rl_cleanlayoutId);
        RelativeLayout rl_aboutUslayoutId = (RelativeLayout) v.findViewById(R.id.rl_aboutUslayoutId);
        RelativeLayout rl_updatelayoutId = (RelativeLayout) v.findViewById(R.id.rl_updatelayoutId);

        ll_protectedSwitch.setOnClickListener(protectedOnclick);
        rl_cleanlayoutId.setOnClickListener(cleanOnclick);
        rl_aboutUslayoutId.setOnClickListener(abouUsOnclick);
        rl_updatelayoutId.setOnClickListener(updateOnclick);

    }

    /**
     * @Description 方法描述: 获取应用版本号
     */
    public static String getAppVersionName(Context context) {
        // Returns the versionName from the package info, or an empty string when it is null,
        // empty, or the lookup throws; the exception is logged, not rethrown.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Loger.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Creates a fresh UpdateManager each time the view is created and registers this fragment as
     * listener before checkUpdate, so a result cannot arrive before a listener is set; the address
     * comes from mDataInitConfig.
     */
    private void checkVersion() {
        //判断是否为新版本
        updateManger = new UpdateManager(getActivity());
        updateManger.setUpdateListen(this);
        String address = mDataInitConfig.getApkUpdateAddr();
        updateManger.checkUpdate(address);
    }

    @Override
    public void onCheckResult(Boolean hasUpdate, Boolean force, String title) {
        if (hasUpdate) {
            isNew = 1;
            updateTitle = title;
            versionTip.setVisibility(View.VISIBLE);
            versionTip.setImageResource(R.drawable.update_info_bg);

        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            versionTip.setVisibility(View.INVISIBLE);
            isNew = 0;
        }
    }

    //提示升级，确认后开始下载
    private void showUpdateDialog() {
        // The third argument true is passed to UpdateTipDialog as given; confirming calls
        // startUpdate and cancelling does nothing.
        UpdateTipDialog dialog = new UpdateTipDialog(getActivity(), updateTitle, true);
        dialog.setCallback(new UpdateTipDialog.DialogCallback() {

            @Override
            public void submit() {
                startUpdate();
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    private void startUpdate() {
        // Builds a new dialog on every call, so a retry from onDownloadResult gets a fresh dialog
        // and progress bar; outside touches cannot dismiss it.
        downloadDialog = new Dialog(this.getActivity(), R.style.AlertDialog);
        downloadDialog.setContentView(R.layout.dialog_update_dialog);
        downloadDialog.setCanceledOnTouchOutside(false);
        mProgress = (ProgressBar) downloadDialog
                .findViewById(R.id.progressBar);
        downloadDialog.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Clearing mProgress before cancelUpdate means any progress callback that
                        // still arrives is ignored by onDownloadProgress.
                        downloadDialog.dismiss();
                        mProgress = null;
                        updateManger.cancelUpdate();
                    }
                });
        // mProgress is already assigned before the download starts, so early progress updates
        // reach the bar even before the dialog is shown.
        updateManger.startUpdate();
        downloadDialog.show();
    }

    @Override
    public void onDownloadProgress(int progress) {
        // progress goes straight to setProgress, so it must fit the bar's range, e.g. 0 to 100
        // with the ProgressBar default max.
        if (mProgress != null) {
            mProgress.setProgress(progress);
        }
    }

    @Override
    public void onDownloadResult(boolean success) {
        // The success branch dismisses without a null check and relies on startUpdate having
        // created the dialog before the download began.
        if (success) {
            downloadDialog.dismiss();
            mProgress = null;
            updateManger.installApk();
        } else {
            // The failure branch guards against a missing dialog, then offers a retry whose
            // confirm reruns startUpdate with a new dialog and progress bar.
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            mProgress = null;
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setCancelable(true);
            dialog.setRightBtnText(android.R.string.ok);
            dialog.setLeftBtnText(android.R.string.no);
            dialog.setText("升级遇到点小麻烦，选择重试或者点击www.kindergarten-app.example/download.html进行下载安装");
            dialog.setCallback(new ConfirmDialog.DialogCallback() {
                @Override
                public void submit() {
                    startUpdate();
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();
        }
    }

    /**
     * 清除缓存二次确认弹框
     */
    private void showClearCacheDialog() {
        // Confirming shows a wait dialog and does all deletions on a new thread, keeping disk work
        // off the UI thread; cancelling does nothing.
        ConfirmDialog.DialogCallback callback = new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {

                showWaitDialog("正在清空缓存", false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // FinalBitmap.getInstance may return null, so its disk cache is only
                        // cleared when an instance exists; app storage is then cleared regardless.
                        FinalBitmap finalBitmap = FinalBitmap.getInstance();
                        if (finalBitmap != null) {
                            finalBitmap.clearDiskCacheForBackgroud();
                        }
                        StorageHelper.clearAllStorage(getContext());
                        File compress = RenvivoAppction.getApplication()
                                .getExternalFilesDir("compress");
                        // getExternalFilesDir returns null when external storage is unavailable
                        // and listFiles returns null on error, so both are checked; only top-level
                        // entries are deleted and a failed delete is not reported.
                        File[] files = compress != null ? compress.listFiles() : null;

                        if (files != null) {

                            for (int i = 0; i < files.length; i++) {
                                File file = files[i];
                                file.delete();
                            }
                        }
                        // Completion is posted through mHandler because hideDialog and show touch
                        // views and must run on the main thread.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {

                                hideDialog();
                                show("清除完成");
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void cancel() {
            }
        };

        // The confirm dialog only calls the callback above; the deletion does not start until
        // submit.
        ConfirmDialog babyDialog = new ConfirmDialog(getActivity());
        babyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        babyDialog.setText("确认要清空缓存吗？");
        babyDialog.setCallback(callback);
        babyDialog.show();
    }

    /**
     * 打开系统浏览器 请求版本更新链接
     */
    private void openUpdateUrl() {
        // Picks the download URL by role, down_parents for parent logins and down_teacher
        // otherwise, and opens it with an ACTION_VIEW intent; Uri.parse throws if the stored value
        // is null.
        String url;
        if (mDataInitConfig.isParentLogin()) {
            url = mDataInitConfig.getValue("down_parents");
        } else {
            url = mDataInitConfig.getValue("down_teacher");
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The top bar is shared with other fragments, so its title, back icon and listener are
        // reset on every resume; a back tap calls onBackPressed on the host.
        mActivity.getTopFragment().setCenterText(R.string.palmbaby_setting);

        hideButtomFragment(true);

        mActivity.getTopFragment().setLeftImage(R.drawable.selector_return_tab);
        mActivity.getTopFragment().setTopListener(new myTopListener() {
            @Override
            public void onClickLeft(View v) {
                super.onClickLeft(v);
                mActivity.onBackPressed();
            }
        });
    }

    /**
     * 帮助控件的监听
     */
    View.OnClickListener onHelp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //统计事件
            MobclickAgent.onEvent(getActivity(), "e_b_usehelp");

            // Pushes a WebFragment onto the center stack with the help URL from config and the
            // help title.
            FragmentUtil.addFragmentCenterBack(mActivity,
                    new WebFragment(mActivity, getGroupFragment(), mDataInitConfig.getUrl("openuserhelp_userhelp"),getString(R.string.usehelp)));

        }
    };
    /**
     * 反馈控件的监听
     */
    View.OnClickListener onFeedback = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs the feedback analytics event before opening the feedback page.
            MobclickAgent.onEvent(getActivity(), "e_a_feed");

            FragmentUtil.addFragmentCenterBack(mActivity,
                    new FeedbackFragment(mActivity, getGroupFragment()));
        }
    };
    /**
     * 公告控件的监听
     */
    View.OnClickListener onAnnouce = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(), "e_b_announce");

            FragmentUtil.addFragmentCenterBack(mActivity,
                    AnnouncementFragment.newInstance(getGroupFragment()));
        }
    };// 公告

    //清空缓存控件监听
    View.OnClickListener cleanOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            MobclickAgent.onEvent(getActivity(), "e_s_clean");
            showClearCacheDialog();

        }
    };

    //关于我们控件监听
    View.OnClickListener abouUsOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            MobclickAgent.onEvent(getActivity(), "e_ab_view");

            FragmentUtil.addFragmentCenterBack(mActivity,
                    new AboutUsFragment(mActivity, getGroupFragment()));

        }
    };

    //退出登录控件监听
    View.OnClickListener onLogout = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            // Confirming sends the logout request through pushEvent; its outcome comes back in
            // callbackMessages under RenvivoMessage.LOGOUT.
            ConfirmDialog dialog = new ConfirmDialog(mActivity);
            dialog.setCancelable(true);
            dialog.setRightBtnText(android.R.string.ok);
            dialog.setLeftBtnText(android.R.string.no);
            dialog.setText("确定要注销当前登录账号?");
            dialog.setCallback(new ConfirmDialog.DialogCallback() {

                @Override
                public void submit() {
                    // 249: 注销请求
                    pushEvent(new LogoutController(),
                            RenvivoMessage.LOGOUT);
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();

        }
    };

    //更新控件监听
    View.OnClickListener updateOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            // The update row opens the download page in a browser; the in-app download flow starts
            // only from showUpdateDialog.
            openUpdateUrl();

            MobclickAgent.onEvent(getActivity(), "e_a_update");
        }
    };

    View.OnClickListener protectedOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getActivity is null once the fragment is detached, so the launch is skipped then.
            if (getActivity() != null) {
                AccountSafeActivity.launch(getActivity());
            }
        }
    };


    /**
     * 网络请求 结果接受处理
     */

    @Override
    public boolean callbackMessages(Message msg) {
        // msg.what selects the request, msg.arg1 is the result code with 0 as success, and msg.obj
        // holds the response body; the method returns true for every message.
        super.callbackMessages(msg);
        final int requestType = msg.what;
        int resultCode = msg.arg1;
        if (requestType == RenvivoMessage.SETSETTINGSTATE) {
            if (resultCode == 0) {
                try {
                    // The body is turned into a string and parsed as a JSON array, keeping only
                    // the state field of the first object, e.g. [{"state":1}] sets
                    // mDynamicCheckState to 1; a parse error or empty array is only printed and
                    // leaves the old value.
                    JSONArray ja = new JSONArray("" + msg.obj);

                    JSONObject jo = ja.getJSONObject(0);
                    mDataInitConfig.mDynamicCheckState = jo.getInt("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                show("设置失败,请重试");
            }
        } else if (requestType == RenvivoMessage.LOGOUT) {

            // A failed logout is only reported when isMobileConnected returns true; otherwise the
            // account is logged out locally anyway, e.g. result 1 with isMobileConnected false
            // still calls logout.
            if (resultCode == 0) {

                //数据处理，退出账户操作
                logout();
            } else if (NetworkConnected.isMobileConnected(getActivity())) {
                //手机网络，注销失败响应
                show("注销失败，请重试");
            } else {
                //非手机网络时直接退出账户
                logout();
            }
        }
        return true;
    }


    /**
     * 清除推送别名的回调
     */
    TagAliasCallback clearAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int arg0, String arg1, Set<String> arg2) {
            // Only logs the result code and alias returned by the push SDK; logout does not wait
            // for this callback.
            Log.e("clearAliasCallback", "arg0:" + arg0 + " arg1:" + arg1);
        }
    };

    /**
     * Tears down the session in a fixed order: chat logout first, then the static login flags, the
     * push service and publishing, stored picture and password values, the push alias and the
     * selected class, and finally finish and RenvivoAppction.startActivity; getActivity must still
     * be non-null while these steps run.
     */
    private void logout() {
        //先退出环信
        HxLoginOut();

        StartActivity.isAutoLogin = true;
        LoginUtil.isLoginRequest = true;
        PartitionBroadcastService.Stop(getActivity());//停止分班推送服务

        PublishDynamicUtils.stopPublish();

        mDataInitConfig.getSharedPreferences();

        SharedPreferences pf = getActivity()
                .getSharedPreferences("Bitpic", Context.MODE_PRIVATE);
        // Two separate edits commit to the same Bitpic file: the first blanks pic and pic_url, the
        // second blanks Password; commit writes synchronously before the activity is finished.
        pf.edit().putString("pic", "").putString("pic_url", "").commit();
        pf.edit().putString("Password", "").commit();

        //注销账号后清除消息推送状态

        mDataInitConfig.clearXGpush(clearAliasCallback);

        // Stores -1 as the current class; the application's selected class is then cleared to
        // null.
        mDataInitConfig.setCurrentClasses("-1");
        // 将默认班级重置
        RenvivoAppction.setCurrntSelectClass(null);

        new LoginUtil(getActivity()).exit();

        getActivity().finish();
        RenvivoAppction.startActivity();
    }


    /**
     *  环信注销账号
     */
    private void HxLoginOut() {
        // 调用sdk退出方法
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            // All callbacks are empty, so logout carries on without waiting for the chat SDK and
            // takes no action on its errors.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

}
