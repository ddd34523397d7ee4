/*
 * Shows the result dialog of one idiom round and credits its reward, with an optional rewarded
 * video that doubles the reward through a server call. The constructor copies the round's bean
 * into fields and, on a correct answer, credits and reports the gold at once; createDialog then
 * inflates the layout, wires the buttons and puts the view into a second instance of this class,
 * which is the window that is returned and shown. A 3-second countdown blocks closing until it
 * ends. When setDialogType picks type 1 or 2, a "super" layout replaces the normal one, and its
 * button walks through a state machine (Config.state for type 1, pullState for type 2) that ends
 * in a claim request.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomGameBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.model.SuperCheckInfo;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.peldevo.taskcenter.weight.DialogCoinNotice;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 成语奖励弹框，新样式
 */
public class IdiomRewardDialogNew extends BaseDialog {


    /**
     * Close icon; its click only dismisses once isCanClose is set, and onFinish of the countdown
     * makes it visible.
     */
    ImageView imageClose;
    /**
     * The window actually shown, built in createDialog from the theme constructor; the
     * super-reward paths set it to null after dismissing it, so later code checks it for null.
     */
    private IdiomRewardDialogNew dialog;
    private OnShareListener listener;
    /**
     * 是否可关闭，
     */
    private boolean isCanClose;
    public boolean isHomePage = false;
    String unitStr = "小红花";
    private int logid;
    /**
     * Only the value 1, together with fail_gold above 0, shows a reward and the doubling button
     * for a wrong answer.
     */
    private int is_fail_award = 2;
    private int fail_gold = 0;
    private RoundTextView mContinueRtv;
    private RoundTextView mOpenAdVideoRtv;
    private FrameLayout mBannerContainer;
    private TextView mResultTv;
    private TextView mGoldtv;
    private TextView mIdiomTitleTv;
    private TextView mExplainTv;
    private TextView mSourceTv;
    private ImageView mLeftIv;
    private ImageView mRightIv;
    private ImageView mIdiomResultIv;

    private Context context;
    private Activity activity;

    /**
     * Value 3 shows the normal layout; 1 and 2 show the super layout and select
     * superRewardEventLaxin or pullAliveEvent on click.
     */
    private int type = 3;//1换量
    private int coinNum = 0;
    /**
     * 1 means the button launches pullAlivePkg; updateSuperState moves it to 2 once the package's
     * used time reaches 15, and then the button claims the reward.
     */
    private int pullState = 1;
    /**
     * Log id sent with the type 1 claim; 0 makes addSuperRewardLaxin return without a request.
     */
    private int superlogid = 0;
    private int adType = 3;
    private String pullAlivePkg = "";
    private String jiabei_award_log_id = "";
    /**
     * Cleared in showVideoAd before each ad, set by the reward callback and read in
     * videoCloseCallback, so doubling needs a reward event during the current ad.
     */
    private boolean rewardState = false;//看视频加倍是否到账
    IdiomGameBean mIdiomGameBean;
    private int mul;
    private int itemid;
    private int isCorrect;
    /**
     * Gold of this round, taken from getGold on a correct answer and from getFail_gold otherwise;
     * createDialog may raise it to 1 for display.
     */
    private float rewardCoinNum;
    private String explain1;
    private String explain2;

    private String source1;
    private String source2;

    private String idiom1;
    private String idiom2;
    private int beiNum;

    /**
     * Copies the bean into fields. Only on a correct answer is the reward added to the local coin
     * count and reported with the bean's award log id here, so the credit happens as soon as the
     * dialog object is created, before anything is shown.
     */
    public IdiomRewardDialogNew(Activity act, IdiomGameBean idiomGameBean) {
        super(act);
        mIdiomGameBean = idiomGameBean;
        activity = act;
        context = act;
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
        if (isCorrect == 1) {
            rewardCoinNum = idiomGameBean.getGold();
            beiNum = idiomGameBean.getBei();
            //本地加奖励
            AdConfigUtil.updateCoinNum(act, rewardCoinNum);
            //上报奖励
            SynAwardUtil.synAward(act, idiomGameBean.getAward_log_id(), rewardCoinNum);
        } else {
            // A wrong answer gets no local credit here; the failure gold is only displayed and can
            // be doubled by the video path.
            rewardCoinNum = idiomGameBean.getFail_gold();
            beiNum = idiomGameBean.getFail_bei();
        }
        is_fail_award = mIdiomGameBean.getIs_fail_award();
        fail_gold = mIdiomGameBean.getFail_gold();
    }

    /**
     * Used by createDialog to build the window that holds the inflated view; an instance made this
     * way has no bean data and its own fields stay at their defaults.
     */
    public IdiomRewardDialogNew(Context context, int theme) {
        super(context, theme);

    }


    /**
     * Must be called before createDialog, because initSuperView reads type, coinNum and
     * pullAlivePkg while the layout is built.
     */
    public void setDialogType(int mType, int mCoinNum, int mSuperlogid, int mAdType, String mpullAlivePkg) {
        type = mType;
        coinNum = mCoinNum;
        superlogid = mSuperlogid;
        adType = mAdType;
        pullAlivePkg = mpullAlivePkg;
    }


    public void setHomePage(boolean mIsHomePage) {
        isHomePage = mIsHomePage;
    }

    /**
     * Builds the shown dialog. Views are looked up on the inflated layout, their listeners refer
     * to this outer instance's fields, and the view is then added to a new themed instance, which
     * is returned. The banner load and the countdown start last, after the window is configured.
     */
    public IdiomRewardDialogNew createDialog() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int weight = windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = window.getAttributes();

        // The dialog takes five sixths of the display width; a 1080 px wide screen gives 900 px.
        params.width = weight * 5 / 6;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parentView = inflater.inflate(R.layout.dialog_idiom_reward_new, null);
        mBannerContainer = parentView.findViewById(R.id.banner_container);
        mContinueRtv = parentView.findViewById(R.id.continue_rtv);
        mOpenAdVideoRtv = parentView.findViewById(R.id.open_advideo_rtv);
        mResultTv = parentView.findViewById(R.id.result_tv);
        mGoldtv = parentView.findViewById(R.id.gold_tv);
        mIdiomTitleTv = parentView.findViewById(R.id.idiom_title_tv);
        mExplainTv = parentView.findViewById(R.id.explain_tv);
        mSourceTv = parentView.findViewById(R.id.source_tv);
        mLeftIv = parentView.findViewById(R.id.left_iv);
        mRightIv = parentView.findViewById(R.id.right_iv);
        TextView addTv = parentView.findViewById(R.id.add_tv);
        TextView introTv = parentView.findViewById(R.id.intro_tv);
        mIdiomResultIv = parentView.findViewById(R.id.idiom_result_iv);

        ImageView adShowIv = parentView.findViewById(R.id.ad_show_iv);

        // Chooses the normal or super layout by type and binds tv_super_root, which later state
        // updates write to.
        initSuperView(parentView);

        // The unit label stays empty when the bean gave no usable unit string.
        if (StringUtilMy.stringAvalable(unitStr)) {
            introTv.setText(unitStr);
        } else {
            introTv.setText("");
        }
        mOpenAdVideoRtv.setText("看视频翻倍");

        //关闭按钮
        imageClose = parentView.findViewById(R.id.idiom_close_iv);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanClose) {
                    dialog.dismiss();
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
        //解析
        mExplainTv.setText(explain1 + "");
        //出处
        mSourceTv.setText(source1 + "");
        // The idiom text is parsed as HTML, so markup in it is rendered; if idiom1 is not usable
        // the title keeps its layout text.
        if (StringUtilMy.stringAvalable(idiom1)) {
            mIdiomTitleTv.setText(Html.fromHtml(idiom1));
        }

        //展示
        if (isCorrect == 1) {
            try {
                // Values below 1 are shown as 1, and the cast drops the fraction, so 2.7 displays
                // as 2; this only changes what is shown, the credit in the constructor already
                // used the raw value.
                if (rewardCoinNum < 1) {
                    rewardCoinNum = 1;
                }
                mGoldtv.setText(String.valueOf((int) rewardCoinNum));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mResultTv.setText("回答正确");
            addTv.setVisibility(View.VISIBLE);
            introTv.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_right);
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else {
            // A wrong answer shows the failure gold and the doubling button only when the bean
            // allows failure rewards and the gold is positive; otherwise all reward views are
            // hidden.
            if (is_fail_award == 1 && fail_gold > 0) {
                mGoldtv.setText(String.valueOf((int) rewardCoinNum));
                mResultTv.setText("回答错误");
                addTv.setVisibility(View.VISIBLE);
                introTv.setVisibility(View.VISIBLE);
                mGoldtv.setVisibility(View.VISIBLE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_error);
                mOpenAdVideoRtv.setVisibility(View.VISIBLE);
            } else {
                mResultTv.setText("回答错误");
                addTv.setVisibility(View.GONE);
                introTv.setVisibility(View.GONE);
                mGoldtv.setVisibility(View.GONE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_error);
                mOpenAdVideoRtv.setVisibility(View.GONE);
            }
        }
        // The left and right arrows switch between the two idioms of the round, each showing the
        // other arrow; explanation and source are always rewritten, the title only when the idiom
        // string is usable.
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRightIv.setVisibility(View.VISIBLE);
                mLeftIv.setVisibility(View.GONE);
                if (StringUtilMy.stringAvalable(idiom1)) {
                    mIdiomTitleTv.setText(Html.fromHtml(idiom1));
                }
                mExplainTv.setText(explain1 + "");
                mSourceTv.setText(source1 + "");
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLeftIv.setVisibility(View.VISIBLE);
                mRightIv.setVisibility(View.GONE);
                if (StringUtilMy.stringAvalable(idiom2)) {
                    mIdiomTitleTv.setText(Html.fromHtml(idiom2));
                }
                mExplainTv.setText(explain2 + "");
                mSourceTv.setText(source2 + "");
                ViewClickHookAop.trackViewOnClick(view);
            }
        });

        // Before the countdown ends this click does nothing but tracking; afterwards it dismisses
        // the shown window.
        mContinueRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanClose) {
                    dialog.dismiss();
                    if (isCorrect == 1) {
                    } else {
                    }
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
        // Starts the rewarded video; failures are caught so a click never crashes the dialog.
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showVideoAd(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });

        // The window shown to the user is this second instance, while state and callbacks stay on
        // the outer one that created it.
        dialog = new IdiomRewardDialogNew(activity, R.style.Dialog);
        dialog.addContentView(parentView, params);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        // With outside touches and back cancel both disabled, the dialog closes only through its
        // buttons, which wait for the countdown.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        loadBannerAd(parentView);
        initTime();
        return dialog;
    }

    /**
     * 初始化3秒倒计时
     */
    private void initTime() {
        // Counts 3000 ms in 1000 ms ticks; the label shows the whole seconds left, so 2500 ms left
        // shows "2s".
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    String timeStr = String.format("%ss", String.valueOf(millisUntilFinished / 1000));
                    mContinueRtv.setText(timeStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Enables closing, relabels the continue button and reveals the close icon.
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


    //广告翻倍领取
    private void rewardDouble() {

        String doubleUrl = "https://api.rewards.example/index.php/bu/reward_double_rate";
        // Asks the server to double the round identified by the bean's log id.
        PostRequest<NormalCallBack> doublePost = (PostRequest<NormalCallBack>) OkNetUtils.getBasePostRequest(activity,doubleUrl)
                .params("logid", itemid);
        doublePost.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(final Response<NormalCallBack> response) {
                try {
                    NormalCallBack result = response.body();
                    if (result != null) {
                        int status = result.getStatus();
                        // Only status 1 with data and a positive award credits locally, reports
                        // with the returned award log id and shows the coin notice; any other
                        // status shows the server message.
                        if (status == 1) {
                            NormalCallBack.Data data = result.getData();
                            if (data != null) {
                                jiabei_award_log_id = data.getAward_log_id();
                                // The award is truncated to an int before crediting, so 12.9
                                // credits 12.
                                int award_num = (int) data.getAward_num();
                                if (award_num > 0) {
                                    try {
                                        //本地加金币
                                        AdConfigUtil.updateCoinNum(activity, (float) award_num);
                                        //同步服务器金币
                                        SynAwardUtil.synAward(activity, jiabei_award_log_id, (float) award_num);
                                        DialogCoinNotice dialog = new DialogCoinNotice(context);
                                        dialog.setSceneType(3);
                                        dialog.showView(award_num, unitStr);//Tips+金币
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            rewardState = false;
                            String msg = result.getMsg();
                            ToastUtils.show(activity, msg + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads a banner into the container at the width given by Px2dpUtil; errors are only printed,
     * so the dialog still shows without a banner.
     */
    private void loadBannerAd(View parentView) {
        try {
            ShowBannerUtil showBannerUtil = new ShowBannerUtil(activity, mBannerContainer, Px2dpUtil.setAdWidth(activity), 0);
            showBannerUtil.loadBannerPar(ConfigUtil.GROMORE_Express_ID_IDIOM);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 倍数翻倍
     */
    public void videoCloseCallback() {
        // Runs when the video closes: the doubling button is hidden in all cases, and the request
        // is sent only if a reward event arrived and the round had a positive reward.
        try {
            mOpenAdVideoRtv.setVisibility(View.GONE);
            if (rewardState && rewardCoinNum > 0) {
                rewardDouble();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoCompleteCallBack() {
    }

    /**
     * Marks the current video as rewarded so the close callback will request doubling.
     */
    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----");
        try {
            rewardState = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the reward flag first so a reward from an earlier video cannot trigger doubling; the
     * context must be an Activity or the cast fails and is caught.
     */
    public void showVideoAd(final Context act) {
        try {
            rewardState = false;
            showTTVideo((Activity) act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showTTVideo(final Activity act) {

        ShowVideoTopOn showVideoTopOn = ShowVideoTopOn.getInstance(act);
        // The listener registered here routes the ad's events back into this dialog's callbacks.
        showVideoTopOn.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {
                // Hides the doubling button once an ad loads, so it cannot be started twice for
                // one round.
                mOpenAdVideoRtv.setVisibility(View.GONE);
                hindDialog();
            }

            @Override
            public void loadFail() {
                hindDialog();
            }

            @Override
            public void onAdShow() {
                mOpenAdVideoRtv.setVisibility(View.GONE);
                // Reports the video view with the value 3 and tells the user the reward arrives
                // after the full video.
                LoginUtil.videoReport(act, 3);
                try {
                    ToastUtils.show(activity, "观看完整视频后自动到账");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void videoReward() {
                // Sets the flag and then calls videoRewardCallback, which sets it again and logs.
                rewardState = true;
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
        });
        showVideoTopOn.showTopOnAd(act, ConfigUtil.TOPON_VIDEO_SCENEID_IDIOM);

    }


    /**
     * Callback type for setOnShareListener; the listener is stored in the field above.
     */
    public interface OnShareListener {
        void doShare();
    }


    //--------------------------------------超级奖励-------------------------------------

    private void initSuperView(View rootView) {
        // Switches between the normal and super button rows and wires the super rows' two buttons.
        LinearLayout layout_nomal = rootView.findViewById(R.id.layout_nomal);
        LinearLayout layout_super = rootView.findViewById(R.id.layout_super_root);
        tv_super_root = rootView.findViewById(R.id.tv_super_root);
        TextView continue_rtv_super = rootView.findViewById(R.id.continue_rtv_super);

        // Only type 3 keeps the normal row; any other type shows the super row and sets its
        // initial text through initSuperState.
        if (type == 3) {
            layout_nomal.setVisibility(View.VISIBLE);
            layout_super.setVisibility(View.GONE);
        } else {
            layout_nomal.setVisibility(View.GONE);
            layout_super.setVisibility(View.VISIBLE);
            initSuperState();
        }

        // Type 1 runs the install-and-play flow, type 2 the launch flow; other types only track
        // the click.
        tv_super_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    superRewardEventLaxin();
                } else if (type == 2) {
                    pullAliveEvent();
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });

        // Like the normal continue button, waits for the countdown, then dismisses and clears the
        // dialog reference so the claim paths skip their own dismiss.
        continue_rtv_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanClose) {
                    dialog.dismiss();
                    dialog = null;
                    if (isCorrect == 1) {
                    } else {
                    }
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
    }

    TextView tv_super_root;


    /**
     * Sets the super button's first text. For type 1 the shared state is set to -1 when no install
     * package is known or it is not installed, then Config.reset runs and updateSuperState derives
     * the text from the resulting state.
     */
    public void initSuperState() {
        if (type == 1) {//换量，初始状态
            if ("".equals(Config.installPkg)) {
                Config.state = -1;
            } else if (!AppUtil.isInstall(activity, Config.installPkg)) {
                Config.state = -1;
            }
            Config.reset();
            updateSuperState();
        } else if (type == 2) {//拉活，初始状态
            // The unit is part of the format string and coinNum fills %s; with coinNum 50 and unit
            // 小红花 the text ends in "领取50小红花".
            tv_super_root.setText(String.format("打开体验APP软件" + 15 + "秒再领取%s" + unitStr, coinNum));
        }
    }

    /**
     * Recomputes the super button text from the current install and usage data, so repeated calls
     * can move the flow forward; all errors are caught and printed.
     */
    public void updateSuperState() {//更新换量状态
        LogUtil.e("执行到了1111-------------------");
        try {
            LogUtil.e("执行到了22222-----type==" + type);
            if (type == 1) {

                //---------------------------立即运行-------------------------------
                if (StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                    int time = AppUtil.getTimePkgUsed(context, Config.installPkg);
                    LogUtil.e("time==" + time);
                    if (time >= 15) {
                        Config.state = 2;
                    }
                }


                // States -1, 0 and unknown values ask for an install, state 1 asks to play if the
                // package is installed and otherwise resets, and state 2 offers the claim; the
                // reset branches also clear the shared state through Config.reset.
                if (Config.state == -1) {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s" + unitStr, coinNum));
                } else if (Config.state == 0) {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s" + unitStr, coinNum));
                } else if (Config.state == 1) {
                    if (StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                        tv_super_root.setText(String.format("打开APP试玩15秒领取%s" + unitStr, coinNum));
                        tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tv_super_root.setPadding(20, 0, 20, 0);
                    } else {
                        tv_super_root.setText(String.format("安装视频内APP软件再领取%s" + unitStr, coinNum));
                        Config.reset();
                    }
                } else if (Config.state == 2) {
                    // Here coinNum and unit are joined before formatting, giving the same "50小红花"
                    // style text without the unit in the format string.
                    tv_super_root.setText(String.format("点击领取%s", coinNum + unitStr));
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_super_root.setPadding(20, 0, 20, 0);
                } else {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s" + unitStr, coinNum));
                    Config.reset();
                }
            } else if (type == 2) {//拉活，更新状态
                LogUtil.e("拉活==");
                // For type 2 the state only moves forward to 2 when the package is installed and
                // its used time reaches 15; otherwise the initial text stays.
                if (StringUtilMy.stringAvalable(pullAlivePkg) && AppUtil.isInstall(context, pullAlivePkg)) {
                    int time = AppUtil.getTimePkgUsed(context, pullAlivePkg);
                    LogUtil.e("time==" + time);
                    if (time >= 15) {
                        pullState = 2;
                        tv_super_root.setText(String.format("点击领取%s", coinNum + unitStr));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    ///////////////////////////////////////配置换量//////////////////////////////////////

    private void superRewardEventLaxin() {
        // States -1 and 0 show a video whose ad click marks state 0; state 1 launches the
        // installed package, or opens the usage permission screen first; state 2 closes the dialog
        // and claims.
        if (Config.state == -1 || Config.state == 0) {//安装视频
            superRewardVideo((Activity) context);
        } else if (Config.state == 1) {//可以玩了

            // Usage access is needed so getTimePkgUsed can later measure play time; without it the
            // user is sent to PackageUsageAct instead of launching.
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(Config.installPkg)) {
                    AppUtil.launchApp(context, Config.installPkg, "");
                }
            } else {
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }


        } else if (Config.state == 2) {//领取奖励
            // The dialog is closed before the claim request, and the reference is cleared so a
            // second click does not dismiss again.
            if (dialog != null) {
                //关闭弹框
                dialog.dismiss();
                dialog = null;
            }
            addSuperRewardLaxin();
        }
    }


    /**
     * 立刻运行（拉活）
     */
    public void pullAliveEvent() {
        // State 1 launches the package, asking for usage access first when it is missing; state 2
        // closes the dialog and claims.
        if (pullState == 1) {
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(pullAlivePkg)) {
                    AppUtil.launchApp(context, pullAlivePkg, "");
                }
            } else {
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }
        } else if (pullState == 2) {
            if (dialog != null) {
                //关闭弹框
                dialog.dismiss();
                dialog = null;
            }
            addSuperRewardPullAlive();
        }
    }

    /**
     * Shows a video for the install flow; only a click on the ad acts, starting MyService and
     * setting the shared state to 0, while the other callbacks are empty.
     */
    public void superRewardVideo(final Activity act) {
        ShowVideoTopOn showVideoTopOn = ShowVideoTopOn.getInstance(act);
        showVideoTopOn.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void videoComplete() {


            }

            @Override
            public void videoReward() {

            }

            @Override
            public void videoClose() {

            }

            @Override
            public void onAdClick() {
                Intent intent1 = new Intent(act, MyService.class);
                act.startService(intent1);
                Config.state = 0;
            }
        });
        showVideoTopOn.showTopOnAd(act, ConfigUtil.TOPON_VIDEO_SCENEID_IDIOM);

    }

    public void addSuperRewardLaxin() {//换量领取奖励
        // Without a log id there is nothing to claim, so no request is made.
        if(superlogid==0){
            return;
        }
        Log.e("fei11", "superlogid=" + superlogid);
        // Claims the type 1 reward for superlogid.
        PostRequest<SuperCheckInfo> post = (PostRequest<SuperCheckInfo>) OkNetUtils.getBasePostRequest(context,"https://api.rewards.example/index.php/seniority/encourage").params("logid", superlogid);
        post.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo normal = response.body();
                    String json = GsonUtils.toJson(normal);
                    if (normal != null) {

                        // Status 1 credits coinNum locally and reports it with the returned award
                        // log id when data is present; status 0 shows the server message.
                        if (normal.status == 1) {
                            ToastUtils.show(context, unitStr + "已到账，请查收");
                            AdConfigUtil.updateCoinNum(context, coinNum);
                            if (normal.getData() != null) {
                                //上报的log_id
                                String award_log_id = normal.getData().getAward_log_id();
                                //上报金币
                                SynAwardUtil.synAward(activity, award_log_id, coinNum);
                            }
                        } else if (normal.status == 0) {
                            String msg = normal.getMsg();
                            ToastUtils.show(context, msg + "");
                        }
                        // For any parsed body the button returns to the install prompt and the
                        // shared state is reset, so a new round of the flow starts after each
                        // claim attempt.
                        tv_super_root.setText(String.format("安装视频内APP软件再领取%s", coinNum + unitStr));
                        Config.reset();//状态重置
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Response<SuperCheckInfo> response) {
                super.onError(response);

            }
        });

    }

    public void addSuperRewardPullAlive() {//拉活领取

        // Claims the type 2 reward, identified by package name rather than a log id.
        PostRequest<SuperCheckInfo> post = (PostRequest<SuperCheckInfo>) OkNetUtils.getBasePostRequest(context,"https://api.rewards.example/index.php/seniority/encourage_lh")
                .params("packagename", pullAlivePkg);
        post.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo superCheckInfo = response.body();
                    String json = GsonUtils.toJson(superCheckInfo);

                    Log.e("fei11", "SuperCheckInfo领奖励之后的=" + json);

                    if (superCheckInfo != null) {
                        // Status 1 credits and reports coinNum as in the type 1 claim; unlike that
                        // path, the button text and pullState are not changed afterwards.
                        if (superCheckInfo.status == 1) {
                            ToastUtils.show(context, unitStr + "已到账，请查收");
                            AdConfigUtil.updateCoinNum(context, coinNum);

                            if (superCheckInfo.getData() != null) {
                                //上报的log_id
                                String award_log_id = superCheckInfo.getData().getAward_log_id();
                                //上报金币
                                SynAwardUtil.synAward(activity, award_log_id, coinNum);
                            }
                        } else if (superCheckInfo.status == 0) {
                            String msg = superCheckInfo.getMsg();
                            ToastUtils.show(context, msg + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Response<SuperCheckInfo> response) {
                super.onError(response);
            }
        });
    }


}
