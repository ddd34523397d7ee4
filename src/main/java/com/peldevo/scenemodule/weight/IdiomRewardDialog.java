/*
 * Shows an idiom answer result in a popup and lets the player multiply the coin reward by watching
 * a rewarded video. The bean constructor copies the answer data and, for a correct answer, credits
 * and syncs the base coins at once. createDialog then builds and returns a second, themed instance
 * whose views are wired to this builder's fields, and its close and next buttons act only after a
 * three-second countdown. Doubling runs from showVideoAd through the video listener and a
 * reward_double request to videoCloseCallback, which pays the extra coins once both the reward
 * confirmation and the video close have arrived.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoTopOn;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomGameBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class IdiomRewardDialog extends BaseDialog {
    private Activity activity;
    /**
     * The dialog actually shown, created in createDialog; the listeners call dismiss on it, not on
     * this builder instance.
     */
    private IdiomRewardDialog dialog;
    ImageView imageClose;

    public boolean isHomePage = false;

    private OnShareListener listener;

    private TextView mIdiomTitleTv;
    private TextView mExplainTv;
    private TextView mSourceTv;
    private RoundTextView mContinueRtv, mOpenAdVideoRtv;
    private ImageView mLeftIv, mRightIv, mIdiomResultIv;
    private TextView mResultTv, mGoldtv;

    /**
     * Answer log id from the bean, sent as logid in the reward_double request.
     */
    private int itemid;
    /**
     * 1 means a correct answer; any other value takes the wrong-answer branches.
     */
    private int isCorrect;

    private String explain1, explain2;
    private String source1, source2;
    private String idiom1, idiom2;
    String unitStr = "";
    private int beiNum;
    /**
     * Base coin amount: the gold for a correct answer or the fail gold otherwise;
     * videoCloseCallback multiplies it by beiNum - 1 when the extra reward is paid.
     */
    private float rewardCoinNum;

    /**
     * Stays false until the countdown in initTime finishes, so the close and next buttons ignore
     * clicks before that.
     */
    private boolean isCanClose;
    /**
     * These defaults apply only to the theme constructor; the bean constructor overwrites both.
     * Fail rewards are shown only when is_fail_award is 1 and fail_gold is above 0.
     */
    private int is_fail_award = 2, fail_gold = 0;
    private FrameLayout mBannerContainer;
    IdiomGameBean mIdiomGameBean;

    /**
     * Award log id returned by reward_double; while it is empty the server has not confirmed the
     * extra reward, and videoCloseCallback pays nothing.
     */
    private String jiabei_award_log_id = "";

    /**
     * Set when the video reports a reward; cleared once the extra coins are paid or the server
     * refuses, so a second close call cannot pay twice.
     */
    private boolean rewardState = false;

    /**
     * Set when the video closes, so a reward_double reply that arrives later knows to run the
     * payout itself.
     */
    private boolean videoClosed = false;

    public IdiomRewardDialog(Activity activity, IdiomGameBean idiomGameBean) {
        super(activity);
        this.mIdiomGameBean = idiomGameBean;
        this.activity = activity;
        itemid = idiomGameBean.getLogid();
        isCorrect = idiomGameBean.getIs_correct();
        explain1 = idiomGameBean.getExplain1();
        explain2 = idiomGameBean.getExplain2();
        source1 = idiomGameBean.getChu1();
        source2 = idiomGameBean.getChu2();
        idiom1 = idiomGameBean.getCy1();
        idiom2 = idiomGameBean.getCy2();
        unitStr = idiomGameBean.getUnit();
        beiNum = idiomGameBean.getBei();
        // Only a correct answer credits coins here; a wrong answer's fail gold is only displayed,
        // and the multiplier switches to fail_bei.
        if (isCorrect == 1) {
            rewardCoinNum = idiomGameBean.getGold();
            beiNum = idiomGameBean.getBei();
            AdConfigUtil.updateCoinNum(activity, rewardCoinNum);
            SynAwardUtil.synAward(activity, idiomGameBean.getAward_log_id(), rewardCoinNum);
        } else {
            rewardCoinNum = idiomGameBean.getFail_gold();
            beiNum = idiomGameBean.getFail_bei();
        }
        is_fail_award = mIdiomGameBean.getIs_fail_award();
        fail_gold = mIdiomGameBean.getFail_gold();
    }


    /**
     * Used only to create the displayed instance; bean fields stay at their defaults on it, so it
     * relies on the listeners wired by the builder.
     */
    public IdiomRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    /**
     * Must be called on an instance built from a bean, since it reads activity and the copied
     * answer fields. The content width is five sixths of the screen, e.g. 1080 px gives 900 px.
     */
    public IdiomRewardDialog createDialog() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int windowWidth = windowManager.getDefaultDisplay().getWidth();
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = windowWidth * 5 / 6;
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflaterView = inflater.inflate(R.layout.dialog_idiom_reward, null);
        mBannerContainer = inflaterView.findViewById(R.id.banner_container);

        mContinueRtv = inflaterView.findViewById(R.id.continue_rtv);
        mOpenAdVideoRtv = inflaterView.findViewById(R.id.open_advideo_rtv);

        mResultTv = inflaterView.findViewById(R.id.result_tv);
        mGoldtv = inflaterView.findViewById(R.id.gold_tv);//翻倍前奖励
        mIdiomTitleTv = inflaterView.findViewById(R.id.idiom_title_tv);
        mExplainTv = inflaterView.findViewById(R.id.explain_tv);
        mSourceTv = inflaterView.findViewById(R.id.source_tv);

        mLeftIv = inflaterView.findViewById(R.id.left_iv);
        mRightIv = inflaterView.findViewById(R.id.right_iv);
        TextView addTv = inflaterView.findViewById(R.id.add_tv);
        TextView introTv = inflaterView.findViewById(R.id.intro_tv);
        mIdiomResultIv = inflaterView.findViewById(R.id.idiom_result_iv);
        ImageView adShowIv = inflaterView.findViewById(R.id.ad_show_iv);
        if (StringUtilMy.stringAvalable(unitStr)) {
            introTv.setText(unitStr);
        } else {
            introTv.setText("");
        }
        // The label shows the extra multiple paid on top of the base, matching the beiNum - 1
        // factor in videoCloseCallback; e.g. beiNum 3 reads 立即翻2倍, while 2 or less shows the plain
        // label.
        if (beiNum > 2) {
            mOpenAdVideoRtv.setText(String.format("立即翻%s倍", beiNum - 1));
        } else {
            mOpenAdVideoRtv.setText("立即翻倍");
        }

        imageClose = inflaterView.findViewById(R.id.idiom_close_iv);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanClose) {
                    dialog.dismiss();
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
        // String concatenation turns a null explanation or source into the text null rather than
        // throwing.
        mExplainTv.setText("" + explain1);
        mSourceTv.setText("" + source1);
        if (StringUtilMy.stringAvalable(idiom1)) {
            mIdiomTitleTv.setText(Html.fromHtml(idiom1));
        }
        if (isCorrect == 1) {
            try {
                // The shown amount is at least 1; raising the field also changes the base that
                // videoCloseCallback multiplies, though the constructor already credited the
                // original value.
                if (rewardCoinNum < 1) {
                    rewardCoinNum = 1;
                }
                mGoldtv.setText(String.valueOf((int) rewardCoinNum));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mResultTv.setText("回答正确");
            addTv.setVisibility(View.VISIBLE);
            introTv.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_right);
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else if (is_fail_award == 1 && fail_gold > 0) {
            mGoldtv.setText(String.valueOf((int) rewardCoinNum));
            mResultTv.setText("回答错误");
            addTv.setVisibility(View.VISIBLE);
            introTv.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_error);
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else {
            //显示 退出、 下一关
            mResultTv.setText("回答错误");
            addTv.setVisibility(View.GONE);
            introTv.setVisibility(View.GONE);
            mGoldtv.setVisibility(View.GONE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_error);
            mOpenAdVideoRtv.setVisibility(View.GONE);
        }

        // The two arrows toggle between the first and second idiom: each hides itself, shows the
        // other and refills title, explanation and source. An empty idiom leaves the previous
        // title on screen.
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRightIv.setVisibility(View.VISIBLE);
                mLeftIv.setVisibility(View.GONE);
                if (StringUtilMy.stringAvalable(idiom1)) {
                    mIdiomTitleTv.setText(Html.fromHtml(idiom1));
                }
                mExplainTv.setText("" + explain1);
                mSourceTv.setText("" + source1);
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeftIv.setVisibility(View.VISIBLE);
                mRightIv.setVisibility(View.GONE);
                if (StringUtilMy.stringAvalable(idiom2)) {
                    mIdiomTitleTv.setText(Html.fromHtml(idiom2));
                }
                mExplainTv.setText("" + explain2);
                mSourceTv.setText("" + source2);
                ViewClickHookAop.trackViewOnClick(v);
            }
        });

        mContinueRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanClose) {
                    dialog.dismiss();
                    if (isCorrect == 0) {
                        if (isHomePage) {
                        }
                    }
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });

        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {//展示视频
                    // The button is hidden before the video starts, so doubling can be started
                    // only once per dialog.
                    mOpenAdVideoRtv.setVisibility(View.GONE);
                    showVideoAd(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });

        // The inflated view goes into a new themed instance while this builder keeps the view
        // references, so all later updates go through this builder's fields.
        dialog = new IdiomRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(inflaterView, wl);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.getWindow().setGravity(Gravity.TOP);
        // Neither outside taps nor the back key close it, leaving the countdown-gated buttons as
        // the only ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Banner and countdown start only after the views are found, since they use
        // mBannerContainer, mContinueRtv and imageClose.
        loadBannerAd(inflaterView);
        initTime();
        return dialog;
    }

    private void initTime() {
        // Three seconds with one-second ticks; each tick shows whole seconds left, e.g. 2400 ms
        // remaining shows 2s. onFinish unlocks closing and relabels the button.
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                try {
                    mContinueRtv.setText(String.format("%ss", String.valueOf(l / 1000)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                isCanClose = true;
                mContinueRtv.setText("下一关");
                imageClose.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }


    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    public interface OnShareListener {
        void doShare();
    }

    /**
     * Asks the server to confirm the extra reward for this answer. On status 1 it stores the award
     * id; on any other status it clears rewardState and shows the server message, so the close
     * pays nothing. A null body or null data changes nothing.
     */
    private void rewardDouble() {
        PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(activity, "https://api.example/index.php/bu/reward_double").params("logid", itemid);
        postRequest.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack result = response.body();
                    if (result != null) {
                        if (result.getStatus() == 1) {
                            NormalCallBack.Data data = result.getData();
                            if (data != null) {
                                // The id is filled only on status 1. The close callback pays
                                // only once this id is present; if the video already closed, it
                                // runs again here.
                                jiabei_award_log_id = data.getAward_log_id();
                                if (videoClosed) {
                                    videoCloseCallback();
                                }
                            }
                        } else {
                            rewardState = false;
                            String msg = result.getMsg();
                            ToastUtils.show(activity, "" + msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载横幅广告
     */
    private void loadBannerAd(View viewParent) {
        // Uses mBannerContainer, so it must run after createDialog has found that view.
        try {
                ShowBannerUtil showBannerUtil = new ShowBannerUtil(activity, mBannerContainer, Px2dpUtil.setAdWidth(activity), 0);
                showBannerUtil.loadBannerPar(ConfigUtil.GROMORE_Express_ID_IDIOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频关闭触发此方法
     */
    public void videoCloseCallback() {
        // Runs on video close and again from rewardDouble if the reply comes later. A payout needs
        // both rewardState and a stored award id; e.g. base 50 with beiNum 3 pays 50 * 2 = 100. A
        // multiplier of 1 or less gives 0 or less, so the base amount is paid instead.
        try {
            videoClosed = true;
            if (rewardState && StringUtilMy.stringAvalable(jiabei_award_log_id)) {
                // Cleared before paying, so whichever of the two callers runs second finds it
                // false and skips.
                rewardState = false;
                if (rewardCoinNum > 0) {
                    int coinNum = (int) (rewardCoinNum * (beiNum - 1));
                    if (coinNum<=0){
                        coinNum = (int) rewardCoinNum;
                    }
                    ToastCoinNum.showImageToas(activity, "+" + coinNum + unitStr);
                    AdConfigUtil.updateCoinNum(activity, coinNum);
                    SynAwardUtil.synAward(activity, jiabei_award_log_id, coinNum);
                }
            }
            mOpenAdVideoRtv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 奖励发放触发此方法
     */
    public void videoRewardCallback() {
        // Marks the reward as earned and then requests server confirmation; the payout waits for
        // both this reply and the video close.
        LogUtil.e("videoRewardCallback----");
        try {
            rewardState = true;
            rewardDouble();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoCompleteCallBack() {

    }

    /**
     * Resets the three doubling flags before each show, so values left from an earlier video
     * cannot trigger a payout. The context must be an Activity because of the cast.
     */
    public void showVideoAd(final Context context) {
        try {
            rewardState = false;
            videoClosed = false;
            jiabei_award_log_id = "";
            showTTVideo((Activity)context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the shared ShowVideoTopOn instance and sets a listener bound to this dialog; load
     * success and load failure take the same path.
     */
    private void showTTVideo(Activity context) {
        ShowVideoTopOn videoTopOn = ShowVideoTopOn.getInstance(context);
        videoTopOn.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {
                hindDialog();
            }

            @Override
            public void loadFail() {
                hindDialog();
            }

            @Override
            public void onAdShow() {
                LoginUtil.videoReport(context,3);
            }

            @Override
            public void videoReward() {
                videoRewardCallback();
            }

            @Override
            public void videoComplete() {
                videoCompleteCallBack();
            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }

            @Override
            public void onAdClick() {

            }
        });
        videoTopOn.showTopOnAd(context, ConfigUtil.TOPON_VIDEO_SCENEID_IDIOM);
    }
}
