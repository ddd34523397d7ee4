/*
 * Shows a non-cancelable full-screen reward dialog that can offer a rewarded video to multiply the
 * coins just earned, then reports the multiplying to a server. showView stores the multiplier, log
 * id and task id, starts a five-second countdown gating the close icon, pulses the main button and
 * loads a banner. If the multiplier is above 1, the button closes the dialog and opens a video ad.
 * The ad's reward callback sets rewardState, and its close callback sends the request only when
 * that flag is set. type, fixed at construction, picks the endpoint.
 */
package com.peldevo.taskcenter.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoTopOn;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.weight.CustomProgress;
import com.peldevo.taskcenter.model.SignSuccessInfo;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

public class DialogRewardVideo {
    private Context context;
    private CustomProgress fragmentLoadingDialog;
    DialogWeightNocancle myMainDialog;
    TextView tv_time;
    ImageView im_close;
    Timer timer;
    /**
     * Pulse animation on the main button, or null; it repeats forever, so each button that closes
     * the dialog cancels it.
     */
    AnimatorSet bouncer;
    private ViewGroup mBannerContainer;
    /**
     * Multiplier passed to showView; the extra offered and paid is beiNum - 1 times the coins.
     */
    private int beiNum;
    private String logId;
    private String taskid;
    private int type = 0;// 0 签到翻倍  1 奖励翻倍

    public DialogRewardVideo(Context mContext, int mType) {
        context = mContext;
        type = mType;

    }

    public interface VideoClickCallback {
        void onCallbackListener(final int coinNum);
    }


    /**
     * Bound to the Looper of the constructing thread, so Timer ticks arrive there; each message 0
     * lowers timeDelay and, at zero, hides the count, shows the close icon and stops the Timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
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

    public void startTimer() {
        // Stopping first means a repeated showView never leaves two timers decrementing the same
        // count.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(0));
            }
        }, 1000, 1000);
    }

    private int timeDelay = 5;
    /**
     * Set only by videoRewardCallback and reset by showView, this flag gates the server request in
     * videoCloseCallback.
     */
    private boolean rewardState = false;

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public void showView(final int hasGetCoin, final int mBeiNum, final String mLogid, final String mTaskid) {
        try {
            beiNum = mBeiNum;
            logId = mLogid;
            // Cleared for each showing, so a reward flag left from an earlier video cannot make
            // this showing's close send a request.
            rewardState = false;
            taskid = mTaskid;
            timeDelay = 5;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_layout, null);
            mBannerContainer = view.findViewById(R.id.main_banner_container);
            mBannerContainer.setVisibility(View.GONE);
            tv_time = view.findViewById(R.id.tv_time);
            im_close = view.findViewById(R.id.im_close);
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(timeDelay + "");
            im_close.setVisibility(View.GONE);
            startTimer();
            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    // The pulse repeats without end, so it is cancelled whenever the dialog
                    // closes.
                    stopAnimScale();
                    ViewClickHookAop.trackViewOnClick(view);
                }
            });
            TextView tv_congratulations = view.findViewById(R.id.tv_congratulations);
            tv_congratulations.setText("恭喜获得 " + hasGetCoin);
            TextView tv_gold_double = view.findViewById(R.id.tv_gold_double);
            TextView tv_my_gold_num = view.findViewById(R.id.tv_my_gold_num);
            LinearLayout ll_bottom_root = view.findViewById(R.id.ll_bottom_root);
            ll_bottom_root.setVisibility(View.INVISIBLE);
            ViewGroup fl_tv_gold_double_root = view.findViewById(R.id.fl_tv_gold_double_root);
            doAnimScale(fl_tv_gold_double_root);
            // For example, beiNum 3 puts 2 in the label, matching the extra paid later; 1 or less
            // makes the button a plain acknowledge that only closes.
            if (beiNum > 1) {
                tv_gold_double.setText("" + String.format("看视频再翻%s倍", (beiNum - 1)));
            } else {
                tv_gold_double.setText("我知道了");
            }
            fl_tv_gold_double_root.setVisibility(View.VISIBLE);
            fl_tv_gold_double_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    stopAnimScale();
                    if (beiNum > 1) {
                        // The video is offered only when there is something to multiply;
                        // hasGetCoin is passed on so the close callback can compute the payout.
                        showVideoAd((Activity) context, hasGetCoin);
                    }
                    ViewClickHookAop.trackViewOnClick(view);
                }
            });

            //展示 Banner 广告
            ShowBannerUtil showBanner = new ShowBannerUtil((Activity) context, mBannerContainer, Px2dpUtil.setAdWidth((Activity) context), 230);
            // The banner constructor above casts context to Activity, so with any other Context
            // the catch logs the failure and no dialog is shown. This banner uses the default
            // express id rather than a scene-based one.
            showBanner.loadBannerPar(ConfigUtil.GROMORE_Express_ID_DEFAULT);
            myMainDialog = new DialogWeightNocancle(context, view);
            myMainDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoCompleteCallBack() {
        try {
            LogUtil.e("videoCompleteCallBack----");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the video ad closes. The request goes out only if the reward callback fired first
     * and mCoinNum is non-zero. Type 0 and 1 choose the sign-in and reward endpoints, and any
     * other type leaves the URL empty.
     */
    public void videoCloseCallback(int mCoinNum) {
        LogUtil.e("videoCloseCallback  rewardState=" + rewardState + "  doubling=" + beiNum);
        try {
            if (rewardState && mCoinNum != 0) {
                String url = "";
                if (type == 0) {
                    url = "https://tasks.example/index.php/taskcenter/sign_double";
                } else if (type == 1) {
                    url = "https://tasks.example/index.php/taskcenter/award_double";
                }
                if (StringUtilMy.stringAvalable(url)) {
                    PostRequest postRequest = OkNetUtils.getBasePostRequest(context, url);
                    postRequest.params("logid", logId);
                    // task_id is added only when a usable task id was given, while logid is sent
                    // on every request.
                    if (StringUtilMy.stringAvalable(taskid)) {
                        postRequest.params("task_id", taskid);
                    }
                    postRequest.execute(new NormalTypeCallback<SignSuccessInfo>(SignSuccessInfo.class) {
                        @Override
                        public void onSuccess(Response<SignSuccessInfo> response) {
                            try {
                                SignSuccessInfo data = response.body();
                                if (data != null) {
                                    if (data.getStatus() == 1) {
                                        // A toast appears only on status 1 and shows just the
                                        // extra coins: mCoinNum 50 with beiNum 3 gives +100.
                                        ToastUtilCoin.showImageToas(context, "+" + (mCoinNum * (beiNum - 1)) + "");
                                    }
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
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the video as having earned its reward; the later close callback checks this flag.
     */
    public void videoRewardCallback() {

        LogUtil.e("videoRewardCallback----" + "  logId=" + logId);
        try {
            rewardState = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the listener before showing the ad so that reward, close and complete events call
     * back into this object, with mCoinNum captured for the close handler. Load, click and show
     * events do nothing.
     */
    public void showVideoAd(final Activity context, final int mCoinNum) {

        ShowVideoTopOn topOn = ShowVideoTopOn.getInstance(context);
        topOn.setVideoAdListener(new VideoAdListener() {
            @Override
            public void videoReward() {
                videoRewardCallback();
            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback(mCoinNum);
            }

            @Override
            public void videoComplete() {
                videoCompleteCallBack();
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

            @Override
            public void onAdShow() {
            }
        });
        topOn.showTopOnAd(context, "");
    }


    /**
     * Dismisses any loading dialog from this object that is still showing before creating a new
     * one, so at most one is on screen.
     */
    public void showDialog(Context context) {
        try {
            if (fragmentLoadingDialog != null) {
                if (fragmentLoadingDialog.isShowing()) {
                    fragmentLoadingDialog.dismiss();
                }
            }
            fragmentLoadingDialog = CustomProgress.show(context, "请稍后...", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is cleared only when the dialog was showing; otherwise it is kept.
     */
    public void hindDialog() {
        try {
            if (fragmentLoadingDialog != null) {
                if (fragmentLoadingDialog.isShowing()) {
                    fragmentLoadingDialog.dismiss();
                    fragmentLoadingDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same pulse as AnimTextView to a given view: scale 1.0 to 1.1 and back each
     * second, forever, after a one-time half-second delay. Any earlier pulse is cancelled first.
     */
    public void doAnimScale(View view) {
        try {
            stopAnimScale();
            ObjectAnimator scaleYAnimator, scaleXAnimator;
            scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 1.1f, 1.0f});
            scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 1.1f, 1.0f});
            scaleYAnimator.setRepeatMode(Animation.RESTART);
            scaleYAnimator.setRepeatCount(Animation.INFINITE);
            scaleYAnimator.setStartDelay(500);
            scaleXAnimator.setRepeatMode(Animation.RESTART);
            scaleXAnimator.setRepeatCount(Animation.INFINITE);
            scaleXAnimator.setStartDelay(500);
            bouncer = new AnimatorSet();
            bouncer.play(scaleYAnimator).with(scaleXAnimator);
            bouncer.setDuration(1000);
            bouncer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAnimScale() {
        if (bouncer != null) {
            bouncer.cancel();
            bouncer = null;
        }
    }
}
