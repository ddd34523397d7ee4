/*
 * Builds and shows a coin-reward popup with a banner ad and a five-second countdown before its
 * close button appears. superType picks one of three modes: a plain award that offers a video to
 * multiply it, an install flow (1) or an open-app flow (2), where the user earns coinNum after
 * using an app for 15 seconds. Callers construct it with a type, set the scene and mode, then call
 * showView, which reads those fields to build its labels. For plain awards, a rewarded video's
 * callbacks set rewardState, and closing the video then posts a doubling request chosen by type.
 * The install flow keeps its progress in the shared Config.state and Config.installPkg, which
 * initSuperState, updateSuperState and the button handler read and change.
 */
package com.peldevo.taskcenter.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoTopOn;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.AdRateUtil;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.model.SignSuccessInfo;
import com.peldevo.taskcenter.model.SuperCheckInfo;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

public class DialogSuperReward {
    private Context context;
    /**
     * Used only to choose the banner ad id through AdRateUtil.getExpressId when showView loads the
     * banner.
     */
    private int sceneType = 0;
    DialogWeightNocancle myMainDialog;
    ImageView im_close;
    private int type = 0;//0:签到 1：跳转领取金币 2:集合转盘
    private int superType = 3;//1:拉新 2：拉活 3：无超级加倍
    /**
     * The super-reward amount: it is shown in the mode-1 and mode-2 labels and credited in full by
     * addSuperReward and addSuperRewardPullAlive.
     */
    private int coinNum = 0;
    /**
     * Moves to 2 only in updateSuperState, once pullAlivePkg is installed and its usage time
     * reaches 15; pullAliveEvent then claims instead of launching.
     */
    private int pullState = 1;//1:未打开，2：打开
    /**
     * Sent as logid by addSuperReward, which returns without a request while this is still 0.
     */
    private int superlogid = 0;
    private int adType = 3;
    /**
     * Package that mode 2 launches, measures and sends as packagename when claiming.
     */
    private String pullAlivePkg = "";
    private ViewGroup mBannerContainer;
    TextView tv_time;
    /**
     * Multiplier set by showView. A value above 1 enables the video and sizes the extra reward,
     * which is beiNum - 1 times the base award.
     */
    private int beiNum;
    /**
     * Log id of the original award, sent with the doubling requests in videoCloseCallback and
     * doRewardMul.
     */
    private String logId;
    private String taskid;
    ViewGroup layout_super_root;
    TextView tv_super_root;
    LinearLayout ll_bottom_root;
    TextView tv_getlesscoin_notice;
    TextView tv_install_notice;
    ViewGroup layout_super_notice;
    ViewGroup layout_see_video;
    /**
     * Called from the dialog's dismiss listener after Config.reset, so it runs on every dismissal,
     * including those started by the button handlers.
     */
    private DialogDissmissLisnerMy dialogDissmissLisnerMy;

    public interface VideoClickCallback {
        void onCallbackListener(final int money);
    }

    /**
     * Lets the caller react after the popup is gone, whichever button or flow closed it.
     */
    public interface DialogDissmissLisnerMy {

        public void onDialogDismissCallback();

    }

    /**
     * The type chosen here decides which doubling request videoCloseCallback sends and which
     * report code staticVideo uses.
     */
    public DialogSuperReward(Context mContext, int mType) {
        this.context = mContext;
        this.type = mType;
    }


    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Must be called before showView, because showView and initViewState read superType and
     * coinNum while they build the labels. Without this call the popup stays in the plain mode 3.
     */
    public void setDialogType(int mType, int mCoinNum, int mSuperlogid, int mAdType, String mpullAlivePkg) {
        this.superType = mType;
        this.coinNum = mCoinNum;
        this.superlogid = mSuperlogid;
        this.adType = mAdType;
        this.pullAlivePkg = mpullAlivePkg;
    }

    /**
     * Stops any running timer first, so only one countdown ticks at a time. After one second the
     * background Timer posts a tick every second. showView must have bound tv_time and im_close
     * before this runs, because the handler writes to them.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, so it only posts message 0. The views are
                // changed in the handler.
                handler.sendMessage(handler.obtainMessage(0));
            }
        }, 1000, 1000);

    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public void setDialogDissmissLisnerMy(DialogDissmissLisnerMy dialogDissmissLisnerMy) {
        this.dialogDissmissLisnerMy = dialogDissmissLisnerMy;
    }

    /**
     * Created during construction with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that built this object. Views are touched here, on that thread, rather
     * than on the Timer thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // With timeDelay at 5, the ticks show 4, 3, 2, 1 and then 0. At 0, about five
                // seconds after showView, the number is hidden, the close icon appears and the
                // timer stops.
                timeDelay--;
                tv_time.setText(timeDelay + "");
                if (timeDelay <= 0) {
                    tv_time.setVisibility(View.GONE);
                    im_close.setVisibility(View.VISIBLE);
                    stopTimer();
                }
            }
        }
    };
    Timer timer;
    /**
     * Countdown seconds, reset to 5 on each showView before the first tick.
     */
    private int timeDelay = 5;

    /**
     * Inflates the layout, binds the views, sets the labels for the current superType and beiNum,
     * wires the buttons, loads a banner and shows a new non-cancelable dialog. hasGetCoin is the
     * award already granted and is passed on to the video flow as its base amount.
     */
    public void showView(final int hasGetCoin, final int mBeiNum, final String mLogid, final String mTaskid, final String mUnit) {
        try {
            // Keeps the previous unit (default 猫粮) when mUnit is rejected by
            // StringUtilMy.stringAvalable.
            if (StringUtilMy.stringAvalable(mUnit)) {
                unit = mUnit;
            }
            this.beiNum = mBeiNum;
            logId = mLogid;

            // Cleared so that a reward flag from an earlier video does not make the next video
            // close pay out.
            rewardState = false;
            taskid = mTaskid;
            timeDelay = 5;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_superreward_layout, null);
            mBannerContainer = view.findViewById(R.id.main_banner_container);
            tv_time = view.findViewById(R.id.tv_time);
            im_close = view.findViewById(R.id.im_close);
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(timeDelay + "");
            im_close.setVisibility(View.GONE);

            //每隔1秒刷新倒计时
            startTimer();

            // Until the countdown ends this icon is GONE, so the popup cannot be closed here
            // before then. Dismissing triggers the dismiss listener set below.
            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    ViewClickHookAop.trackViewOnClick(v);
                }
            });
            TextView tv_congratulations = view.findViewById(R.id.tv_congratulations);
            TextView tv_handler_super_step = view.findViewById(R.id.tv_handler_super_step);
            // Mode 1 headlines the super amount coinNum. Mode 2 headlines the coins already earned
            // (hasGetCoin) and puts coinNum in the step text. Other modes show hasGetCoin as plain
            // text.
            if (superType == 1) {
                tv_handler_super_step.setText(Html.fromHtml("操作步骤：1.点击下面按钮观看视频，<br> <font color='#F87A30'>下载视频里面的app</font>,如果没有下<br>载操作，观看完重新操作一遍"));
                tv_congratulations.setText(Html.fromHtml(String.format("超级加倍 立得<font color='#F87A30'>%s</font>" + unit, coinNum)));
            } else if (superType == 2) {
                tv_handler_super_step.setText(Html.fromHtml("操作步骤：点击打开APP，试玩体验<br> <font color='#F87A30'>15秒</font>,即可到账" + coinNum + unit));
                tv_congratulations.setText(Html.fromHtml(String.format("恭喜获得 <font color='#F87A30'>%s</font>" + unit, hasGetCoin)));
            } else {
                tv_congratulations.setText("恭喜获得 " + hasGetCoin + unit);
            }
            TextView tv_gold_double = view.findViewById(R.id.tv_gold_double);
            TextView tv_my_gold_num = view.findViewById(R.id.tv_my_gold_num);
            ll_bottom_root = view.findViewById(R.id.ll_bottom_root);
            // This first choice is overridden by initViewState below. INVISIBLE keeps the row's
            // space in the layout, while GONE removes it.
            if (AdConfigUtil.myGoldAllNum > 0) {
                ll_bottom_root.setVisibility(View.VISIBLE);
                tv_my_gold_num.setText(StringUtilMy.getWan(AdConfigUtil.myGoldAllNum) + "");
            } else {
                ll_bottom_root.setVisibility(View.INVISIBLE);
            }
            layout_super_root = view.findViewById(R.id.layout_super_root);
            tv_super_root = view.findViewById(R.id.tv_super_root);
            tv_getlesscoin_notice = view.findViewById(R.id.tv_getlesscoin_notice);
            tv_install_notice = view.findViewById(R.id.tv_install_notice);
            layout_super_notice = view.findViewById(R.id.layout_super_notice);
            layout_see_video = view.findViewById(R.id.fl_tv_gold_double_root);
            // Labels count only the extra multiples. beiNum 3 gives "立即翻2倍", beiNum 2 gives
            // "立即翻倍", and beiNum of 1 or less turns the button into a plain "我知道了" with its icon
            // removed.
            if (beiNum > 1) {
                if (superType == 1) {
                    tv_gold_double.setText(((beiNum - 1) > 1) ? String.format("立即翻%s倍", (beiNum - 1)) : "立即翻倍");
                } else {
                    tv_gold_double.setText(((beiNum - 1) > 1) ? String.format("看视频再翻%s倍", (beiNum - 1)) : "立即翻倍");
                }
            } else {
                tv_gold_double.setText("我知道了");
                tv_gold_double.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // For type 2 the server decides the multiplier in doRewardMul, so this text replaces
            // the beiNum label but keeps whatever icon that branch left.
            if (type == 2) {
                tv_gold_double.setText("看视频再翻2-N倍");
            }
            // Runs after the labels are set and before the click handlers are attached. It decides
            // which of the bottom row, the video entry and the super button are visible.
            initViewState();

            // Dismisses first, which runs Config.reset and the caller's callback, and then starts
            // the video only when beiNum is above 1. With beiNum of 1 or less this button just
            // closes the popup.
            layout_see_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    if (beiNum > 1) {
                        showVideoAd((Activity) context, hasGetCoin);
                    }
                    ViewClickHookAop.trackViewOnClick(v);
                }
            });

            // Behaves the same as the video entry: it dismisses and, when beiNum is above 1,
            // starts the video with the same base amount.
            tv_install_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    if (beiNum > 1) {
                        showVideoAd((Activity) context, hasGetCoin);
                    }
                    ViewClickHookAop.trackViewOnClick(v);
                }
            });

            // Hides the video entry and the install notice, then hands off to the flow for the
            // current mode. Any mode other than 1 or 2 does nothing further.
            tv_super_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_see_video.setVisibility(View.GONE);
                    tv_install_notice.setVisibility(View.INVISIBLE);
                    Log.e("aaa", "点击了==" + superType);
                    if (superType == 1) {
                        superRewardEventLaxin();
                    } else if (superType == 2) {
                        pullAliveEvent();
                    }
                    ViewClickHookAop.trackViewOnClick(v);
                }
            });
            // The context is cast to Activity here and in the video calls, so showView needs an
            // Activity context.
            new ShowBannerUtil((Activity) context, mBannerContainer, Px2dpUtil.setAdWidth(context), 230).loadBannerPar(AdRateUtil.getExpressId(sceneType));

            // The dialog must exist before initSuperState runs, because updateSuperState returns
            // early while myMainDialog is null.
            myMainDialog = new DialogWeightNocancle(context, view);
            initSuperState();
            // Every dismissal, from the close icon or from a flow that claims a reward, resets
            // Config before the caller is notified.
            myMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.e("aaa", "弹框消失");
                    Config.reset();
                    if (dialogDissmissLisnerMy != null) {
                        dialogDissmissLisnerMy.onDialogDismissCallback();
                    }
                }
            });
            myMainDialog.show();

        } catch (Exception v) {
            v.printStackTrace();
        }
    }

    /**
     * Modes 1 and 2 replace the bottom row and the video entry with the super button. Every other
     * superType shows the video entry and hides the super views. The bottom row stays hidden when
     * Constants.getGoldUrl is rejected by StringUtilMy.
     */
    public void initViewState() {
        if (superType == 1 || superType == 2) {
            ll_bottom_root.setVisibility(View.GONE);
            layout_see_video.setVisibility(View.GONE);
            layout_super_root.setVisibility(View.VISIBLE);
            if (superType == 2) {
                // For example, with coinNum 500 and unit 猫粮 this produces a label ending in
                // "领取500猫粮". initSuperState later writes the same text again.
                tv_super_root.setText(String.format("打开体验APP软件15秒再领取%s", coinNum + unit));
            }
        } else {
            ll_bottom_root.setVisibility(View.VISIBLE);
            tv_getlesscoin_notice.setVisibility(View.GONE);
            layout_super_root.setVisibility(View.GONE);
            layout_super_notice.setVisibility(View.GONE);
            layout_see_video.setVisibility(View.VISIBLE);
            if (!StringUtilMy.stringAvalable(Constants.getGoldUrl)) {
                ll_bottom_root.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only logs. Granting the reward depends on videoRewardCallback and videoCloseCallback, not on
     * this call.
     */
    public void videoCompleteCallBack() {
        try {
            LogUtil.e("videoCompleteCallBack----");

        } catch (Exception v) {
            v.printStackTrace();
        }
    }

    /**
     * Called when the multiplier video closes. It pays out only if videoReward fired first and the
     * base amount is non-zero. Types 0 and 1 post to the sign-double or award-double endpoint with
     * logid, token and, when present, task_id. Type 2 asks the server for its multiplier. Any
     * other type does nothing.
     */
    public void videoCloseCallback(final int mCoinNum) {
        LogUtil.e("videoCloseCallback  rewardState=" + rewardState + "  doubling=" + beiNum);
        try {
            // If the user closes the video before the reward callback, rewardState is still false
            // and no request is sent.
            if (rewardState && mCoinNum != 0) {
                if (type == 0 || type == 1) {
                    String actionurl = "";
                    if (type == 0) {
                        actionurl = "https://api.example/index.php/taskcenter/sign_double";
                    } else if (type == 1) {
                        actionurl = "https://api.example/index.php/taskcenter/award_double";
                    }
                    if (StringUtilMy.stringAvalable(actionurl)) {
                        PostRequest request = OkNetUtils.getBasePostRequest(context, actionurl);
                        request.params("logid", logId);
                        request.params("token", ConfigUtil.tokenJupao);
                        if (StringUtilMy.stringAvalable(taskid)) {
                            request.params("task_id", taskid);
                        }
                        request.execute(new NormalTypeCallback<SignSuccessInfo>(SignSuccessInfo.class) {
                            @Override
                            public void onSuccess(Response<SignSuccessInfo> response) {
                                try {
                                    SignSuccessInfo info = response.body();
                                    if (info != null && info.getStatus() == 1) {
                                        // Only the extra multiples are credited, since the base
                                        // award was already given. For example, mCoinNum 100 with
                                        // beiNum 3 credits 100 × 2 = 200. A failed request or a
                                        // status other than 1 credits nothing and shows nothing.
                                        AdConfigUtil.updateCoinNum(context, mCoinNum * (beiNum - 1));
                                        new DialogCoinNotice(context).showView(mCoinNum * (beiNum - 1), unit);
                                        if (info.getData() != null) {
                                            SynAwardUtil.synAward(context, info.getData().getAward_log_id(), mCoinNum * (beiNum - 1));
                                        }
                                    }


                                } catch (Exception v) {
                                    v.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<SignSuccessInfo> response) {
                                super.onError(response);
                            }
                        });
                    }
                } else if (type == 2) {
                    // The big-wheel flow does not use beiNum. The multiplier comes back from the
                    // server.
                    doRewardMul(mCoinNum);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts logId to the multiplier endpoint and, when status is 1, credits the base amount times
     * the returned doubling. It shows the amount and syncs it under the server's award log id when
     * data is present.
     */
    private void doRewardMul(final int mCoinNum) {
        LogUtil.e("拆红包的==" + mCoinNum);
        PostRequest request = OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/Index/fanbei");
        request.params("logid", logId);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack info = response.body();
                if (info != null &&
                        info.getStatus() == 1) {
                    try {
                        int doubling = info.getDoubling();
                        LogUtil.e("doubling=" + doubling);
                        int coinNum = mCoinNum;
                        // If doubling is 3 and mCoinNum is 50, 150 is credited. If doubling is 0
                        // or negative, the product is not positive and the plain 50 is credited
                        // instead.
                        if (doubling * mCoinNum > 0) {
                            coinNum = doubling * mCoinNum;
                        }

                        AdConfigUtil.updateCoinNum(context, coinNum);
                        new DialogCoinNotice(context).showView(coinNum, unit);
                        NormalCallBack.Data data = info.getData();
                        if (data != null) {
                            SynAwardUtil.synAward(context, data.getAward_log_id(), coinNum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Set to true by videoRewardCallback and cleared by showView. videoCloseCallback pays only
     * while it is true.
     */
    private boolean rewardState = false;
    /**
     * Unit text appended to every amount. showView replaces it only with a value that
     * StringUtilMy.stringAvalable accepts.
     */
    private String unit = "猫粮";

    /**
     * Only marks that the video reached its reward point. The actual payout waits for videoClose,
     * which reads this flag.
     */
    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----  logId=" + logId);
        try {
            rewardState = true;

        } catch (Exception v) {
            v.printStackTrace();
        }
    }

    /**
     * Registers this popup's listener on the shared ShowVideoTopOn instance and shows an ad.
     * mCoinNum is captured so that the close callback can compute the extra reward from it.
     */
    public void showVideoAd(final Activity context, final int mCoinNum) {
        ShowVideoTopOn instance = ShowVideoTopOn.getInstance(context);
        instance.setVideoAdListener(new VideoAdListener() {
            @Override
            public void videoComplete() {
                videoCompleteCallBack();
            }

            @Override
            public void videoReward() {
                videoRewardCallback();
            }

            @Override
            public void onAdShow() {
                // Reports a play with the code chosen by type each time an ad is shown.
                staticVideo();
            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                // The reward is evaluated on close rather than on videoReward, so the request is
                // sent only after the user leaves the ad.
                videoCloseCallback(mCoinNum);
            }

            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {

            }

            @Override
            public void onAdClick() {

            }
        });
        instance.showTopOnAd(context, "");
    }

    /**
     * Sends code 6 for type 0, 7 for type 1 and 5 for type 2. No report is sent for any other
     * type. Exceptions are only printed, so the ad flow goes on.
     */
    public void staticVideo() {
        try {
            if (type == 0) {//签到
                LoginUtil.videoReport(context, 6);
            } else if (type == 1) {//提现
                LoginUtil.videoReport(context, 7);
            } else if (type == 2) {//大转盘
                LoginUtil.videoReport(context, 5);
            }
        } catch (Exception v) {
            v.printStackTrace();
        }
    }

    /**
     * Video for the mode-1 install flow. It gives no coins on close. Only showing the ad (which is
     * reported) and clicking it (which starts the flow) have effects.
     */
    public void superRewardVideo(final Activity context) {
        ShowVideoTopOn instance = ShowVideoTopOn.getInstance(context);
        instance.setVideoAdListener(new VideoAdListener() {
            @Override
            public void videoComplete() {

            }

            @Override
            public void videoReward() {

            }

            @Override
            public void onAdShow() {
                staticVideo();
            }

            @Override
            public void videoClose() {

            }

            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {

            }

            @Override
            public void onAdClick() {
                // A click on the ad starts MyService and sets Config.state to 0.
                // superRewardEventLaxin and updateSuperState treat 0 like -1, so the button keeps
                // asking for the install.
                context.startService(new Intent(context, MyService.class));
                Config.state = 0;

            }
        });
        instance.showTopOnAd(context, "");
    }

    /**
     * For mode 1, Config.state becomes -1 whenever no package is recorded or the recorded one is
     * not installed. Config.reset then runs, and updateSuperState picks the label. For mode 2 only
     * the claim label is set.
     */
    public void initSuperState() {
        if (superType == 1) {
            if ("".equals(Config.installPkg)) {
                Config.state = -1;
            } else {
                if (!AppUtil.isInstall(context, Config.installPkg)) {
                    Config.state = -1;
                }
            }

            // Runs after the install check and before updateSuperState, so the state that
            // updateSuperState reads is the one left by Config.reset.
            Config.reset();
            updateSuperState();
        } else if (superType == 2) {
            tv_super_root.setText(String.format("打开体验APP软件15秒再领取%s", coinNum + unit));
        }
    }

    /**
     * Re-reads the app usage time and relabels the super button. It can be called again after
     * showView and does nothing once the dialog has been dismissed or was never shown.
     */
    public void updateSuperState() {
        LogUtil.e("执行到了-------------------");
        try {
            if (myMainDialog == null) return;
            if (superType == 1) {
                // The package must be recorded and installed, and its usage time from
                // AppUtil.getTimePkgUsed must reach 15, before the state moves to 2, which allows
                // the claim.
                if (StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                    int time = AppUtil.getTimePkgUsed(context, Config.installPkg);
                    LogUtil.e("time==" + time);
                    if (time >= 15) {
                        Config.state = 2;
                    }
                }
                // -1 and 0 both ask for the install. State 1 asks the user to open the app only
                // while the package is still installed. State 2 offers the claim. The icon is
                // removed and the padding is set to 20 on both sides for the open and claim
                // labels.
                if (Config.state == -1) {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s", coinNum + unit));
                } else if (Config.state == 0) {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s", coinNum + unit));
                } else if (Config.state == 1 && StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                    tv_super_root.setText(String.format("打开APP试玩15秒领取%s", coinNum + unit));
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_super_root.setPadding(20, 0, 20, 0);
                    tv_install_notice.setVisibility(View.INVISIBLE);
                } else if (Config.state == 2) {
                    tv_super_root.setText(String.format("点击领取%s", coinNum + unit));
                    tv_install_notice.setVisibility(View.INVISIBLE);
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_super_root.setPadding(20, 0, 20, 0);
                } else {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s", coinNum + unit));
                    tv_install_notice.setVisibility(View.VISIBLE);
                    Config.reset();
                }
            } else if (superType == 2) {
                LogUtil.e("拉活==");
                if (StringUtilMy.stringAvalable(pullAlivePkg) && AppUtil.isInstall(context, pullAlivePkg)) {
                    int time = AppUtil.getTimePkgUsed(context, pullAlivePkg);
                    LogUtil.e("time==" + time);
                    if (time >= 15) {
                        pullState = 2;
                        tv_super_root.setText(String.format("点击领取%s", coinNum + unit));
                    }
                }
            }

        } catch (Exception v) {
            v.printStackTrace();
        }
    }

    /**
     * 超级加倍（拉新）按钮点击：按 Config.state 引导看视频安装、打开试玩或领取奖励
     */
    private void superRewardEventLaxin() {
        // Install step: the ad video is shown, and a click on the ad moves the flow on through
        // superRewardVideo.
        if (Config.state == -1 || Config.state == 0) { //安装APP
            superRewardVideo((Activity) context);
        } else if (Config.state == 1) { //打开APP试玩15秒
            // Without usage-access permission, as PermissUtil reports it, the user is sent to
            // PackageUsageAct instead of the app. The app is launched only when a package name is
            // recorded.
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(Config.installPkg)) {
                    AppUtil.launchApp(context, Config.installPkg, "");
                }

            } else {
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }
        } else if (Config.state == 2) { //领取奖励
            // Dismisses before claiming, so the dismiss listener resets Config and notifies the
            // caller before the request is sent.
            if (myMainDialog != null) {
                myMainDialog.dismiss();
                myMainDialog = null;
            }
            addSuperReward();
        }
    }


    /**
     * Before the 15 units of usage are reached, this launches pullAlivePkg, or asks for
     * usage-access permission if it is missing. Once updateSuperState has set pullState to 2, it
     * dismisses the popup and claims the reward.
     */
    public void pullAliveEvent() {
        if (pullState == 1) {
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(pullAlivePkg)) {
                    AppUtil.launchApp(context, pullAlivePkg, "");
                }
            } else {
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }

        } else if (pullState == 2) {
            if (myMainDialog != null) {
                myMainDialog.dismiss();
                myMainDialog = null;
            }
            addSuperRewardPullAlive();
        }
    }

    /**
     * Claims coinNum for the install flow using superlogid. With superlogid 0 it returns without a
     * request or any feedback.
     */
    public void addSuperReward() {

        if (superlogid == 0) return;
        Log.e("fei11", "superlogid=" + superlogid);
        PostRequest request = OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage");
        request.params("logid", superlogid);
        request.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo info = response.body();
                    // Status 1 credits coinNum, syncs it when data is present and shows the
                    // amount. Status 0 shows the server's message as a toast. Any other status
                    // does neither of these.
                    if (info != null) {
                        if (info.status == 1) {
                            AdConfigUtil.updateCoinNum(context, coinNum);
                            SuperCheckInfo.Data data = info.getData();
                            if (data != null) {
                                SynAwardUtil.synAward(context, data.getAward_log_id(), coinNum);
                            }
                            new DialogCoinNotice(context).showView(coinNum, unit);
                        } else if (info.status == 0) {
                            String errCode = info.getMsg();
                            ToastUtils.show(context, "" + errCode);
                        }
                        // Runs for every non-null body, whatever the status, so the label goes
                        // back to the install wording and Config is reset even after a failed
                        // claim.
                        tv_super_root.setText("安装视频内APP软件领取");
                        Config.reset();
                    }

                } catch (Exception v) {
                    v.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SuperCheckInfo> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Claims the open-app reward using the package name instead of a log id. Unlike
     * addSuperReward, it does not relabel the button or reset Config afterwards.
     */
    public void addSuperRewardPullAlive() {
        PostRequest request = OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage_lh");
        request.params("packagename", pullAlivePkg);
        request.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo info = response.body();
                    Log.e("fei11", "SuperCheckInfo领金币之后的=" + GsonUtils.toJson(info));
                    // A null body is ignored quietly. Statuses other than 0 and 1 produce neither
                    // a credit nor a toast.
                    if (info != null) {
                        if (info.status == 1) {
                            AdConfigUtil.updateCoinNum(context, coinNum);
                            SuperCheckInfo.Data data = info.getData();
                            if (data != null) {
                                SynAwardUtil.synAward(context, data.getAward_log_id(), coinNum);
                            }
                            new DialogCoinNotice(context).showView(coinNum, unit);
                        } else if (info.status == 0) {
                            String errCode = info.getMsg();
                            ToastUtils.show(context, "" + errCode);
                        }
                    }

                } catch (Exception v) {
                    v.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SuperCheckInfo> response) {
                super.onError(response);
            }
        });
    }

}
