/*
 * Builds and drives the pop-up shown after a quiz answer. createDialog parses the JSON result and
 * fills a freshly inflated layout. It returns a second QuestionRewardDialog that only hosts that
 * layout, while the instance it was called on keeps the view references and runs every listener. A
 * correct answer credits coins at once and offers a rewarded video whose close may request a
 * doubled reward. Depending on the type given to setDialogType, a super-reward panel replaces the
 * normal buttons and walks the user through an ad, an app launch and a claim, with progress kept
 * in the shared Config.state or in pullState.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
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
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.model.QaGameRewardBean;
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
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class QuestionRewardDialog extends BaseDialog {
    ImageView imageClose;
    /**
     * The instance actually shown to the user: it is built in createDialog with the themed
     * constructor, and the super-reward paths set it to null after dismissing it.
     */
    private QuestionRewardDialog dialog;
    /**
     * Both activity and context hold the Activity passed to the JSON constructor and stay null
     * under the themed constructor, so createDialog and the ad and claim methods need an instance
     * built with the JSON constructor.
     */
    private Activity activity;
    private Context context;
    /**
     * Parsed from json inside createDialog; its getters feed the result text, the credited amount,
     * the unit and the log ids sent to the server.
     */
    private QaGameRewardBean gameRewardBean;
    private TextView mQuesTitleTv;
    private TextView mResultTv;
    private TextView mGoldtv;
    private ImageView mIdiomResultIv;
    private TextView mAnswerTv;
    private JbRoundTextView mContinueRtv;

    private OnShareListener listener;
    private NativeAdContainer native_ad_container;
    private LinearLayout native_view;

    /**
     * Starts the rewarded video for doubling; it is hidden for a wrong answer, once an ad loads or
     * shows, and when any video closes.
     */
    private JbRoundTextView mOpenAdVideoRtv;

    /**
     * Only stores the arguments; the JSON is not parsed until createDialog runs.
     */
    public QuestionRewardDialog(Activity ctx, final String json) {
        super(ctx);
        activity = ctx;
        context = ctx;
        this.json = json;
    }

    /**
     * Used by createDialog to build the visible, themed dialog; activity, context and json stay
     * unset on that instance.
     */
    public QuestionRewardDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Credit from the parsed result; zero or less keeps videoCloseCallback from asking for the
     * doubled reward.
     */
    private float rewardCoinNum;
    /**
     * The default is replaced in createDialog by the bean's unit, which may be empty; it is
     * appended to every amount shown in button text and toasts.
     */
    private String unitStr = "小红花";
    public boolean isHomePage = false;
    private int beiNum = 2;
    private String json;

    /**
     * 3 shows the normal panel; 1 and 2 show the super-reward panel, with 1 following Config.state
     * and 2 following pullState.
     */
    private int type=3;
    /**
     * Amount shown in the super-reward button text and credited locally when a super claim
     * succeeds.
     */
    private int coinNum=0;
    /**
     * 1 means the user still has to use the target app, 2 means the claim is ready; only
     * updateSuperState moves it to 2.
     */
    private int pullState=1;
    /**
     * Stays 0 unless setDialogType supplies an id, and addSuperRewardLaxin sends nothing while it
     * is 0.
     */
    private int superlogid=0;
    private int adType=3;
    private String pullAlivePkg="";
    /**
     * Must be called before createDialog, because initSuperView reads type while the layout is
     * built; a later call changes click handling and text updates but not which panel is visible.
     */
    public void setDialogType(int mType,int mCoinNum,int mSuperlogid,int mAdType,String mpullAlivePkg){
        this.type=mType;
        this.coinNum=mCoinNum;
        this.superlogid=mSuperlogid;
        this.adType=mAdType;
        this.pullAlivePkg=mpullAlivePkg;
    }
    public void setHomePage(boolean b) {
        isHomePage = b;
    }

    /**
     * Call this on an instance made with the JSON constructor; it wires the layout to this
     * instance and returns a new themed dialog that is not shown yet, so the caller must call show
     * on the result.
     */
    public QuestionRewardDialog createDialog() {
        final WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = getWindow();
        int width = m.getDefaultDisplay().getWidth();
        m.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes five sixths of the raw display width, with integer division dropping
        // any remainder; a 1080 px screen gives 900 px.
        lp.width = width * 5 / 6;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_question_reward, null);
        // Every later use of gameRewardBean relies on this parse, which is why nothing reads the
        // bean before createDialog.
        gameRewardBean = GsonUtils.fromJson(json, QaGameRewardBean.class);
        mBannerContainer = layout.findViewById(R.id.banner_container);
        mContinueRtv = layout.findViewById(R.id.continue_rtv);
        mOpenAdVideoRtv = layout.findViewById(R.id.open_advideo_rtv);
        mResultTv = layout.findViewById(R.id.result_tv);
        mGoldtv = layout.findViewById(R.id.gold_tv);
        mQuesTitleTv = layout.findViewById(R.id.question_title_tv);
        TextView addTv = layout.findViewById(R.id.add_tv);
        TextView introTv = layout.findViewById(R.id.intro_tv);
        mIdiomResultIv = layout.findViewById(R.id.idiom_result_iv);
        mAnswerTv = layout.findViewById(R.id.answer_tv);
        ImageView dialog_ques_titleimg = layout.findViewById(R.id.dialog_ques_titleimg);
        rewardCoinNum = gameRewardBean.getCredit();
        unitStr = gameRewardBean.getUnit();
        beiNum = gameRewardBean.getBei();
        // The unit label is only filled when the unit string is non-empty, and the BT unit selects
        // its own header image.
        if (StringUtilMy.stringAvalable(unitStr)) {
            introTv.setText(unitStr);
            if ("BT".equals(unitStr)) {
                dialog_ques_titleimg.setImageResource(R.drawable.question_header_bt);
            } else {
                dialog_ques_titleimg.setImageResource(R.drawable.question_header);
            }

        } else {
            introTv.setText("");
        }
        mOpenAdVideoRtv.setText("看视频翻倍");
        ImageView ad_show_iv = layout.findViewById(R.id.ad_show_iv);
        ad_show_iv.setImageResource(R.drawable.anim_ad_show);
        imageClose = (ImageView) layout.findViewById(R.id.idiom_close_iv);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the countdown sets isCanClose, three seconds after the
                // dialog is built.
                if (isCanClose) {
                    dialog.dismiss();
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });

        //初始化超级奖励
        initSuperView(layout);


        // A correct answer credits the coins locally and syncs the award record while the dialog
        // is being built, before it is shown. The int cast drops fractions in the shown amount, so
        // 12.7 displays as 12. A wrong answer hides the amount, the unit and the doubling button.
        if (gameRewardBean.getIs_correct() == 1) {
            mGoldtv.setText(String.valueOf((int) gameRewardBean.getCredit()));
            AdConfigUtil.updateCoinNum(activity, gameRewardBean.getCredit());
            SynAwardUtil.synAward(activity, gameRewardBean.getAward_log_id(), gameRewardBean.getCredit());
            mResultTv.setText("回答正确");
            addTv.setVisibility(View.VISIBLE);
            introTv.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_right);
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else {
            mResultTv.setText("回答错误");
            addTv.setVisibility(View.GONE);
            introTv.setVisibility(View.GONE);
            mGoldtv.setVisibility(View.GONE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_error);
            mOpenAdVideoRtv.setVisibility(View.GONE);
        }


        mQuesTitleTv.setText(gameRewardBean.getAnswer_title());
        mAnswerTv.setText(gameRewardBean.getTrue_answer());

        mContinueRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The continue button shares the close rule: nothing happens until the countdown
                // has finished.
                if (isCanClose) {
                    dialog.dismiss();
                    if (gameRewardBean.getIs_correct() == 0) {
                        if (isHomePage) {

                        } else {


                        }
                    }
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a correct answer can start the doubling video.
                if (gameRewardBean.getIs_correct() == 1) {
                    showCsjVideo();
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
        // The views and listeners set up above stay bound to this instance's fields, so the new
        // dialog only hosts the layout; lp carries the computed width.
        dialog = new QuestionRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(layout, lp);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Back presses and outside touches cannot dismiss, so the guarded buttons are the only way
        // to close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The banner loads into the layout's banner container at the width from
        // Px2dpUtil.setAdWidth.
        ShowBannerUtil showBannerUtil = new ShowBannerUtil(activity, mBannerContainer, Px2dpUtil.setAdWidth(activity), 0);
        showBannerUtil.loadBannerPar(ConfigUtil.GROMORE_Express_ID_ANSWER);

        // The countdown starts as soon as the dialog is built, not when it is shown.
        initTime();
        return dialog;
    }

    /**
     * Runs for 3 seconds with 1-second ticks, showing the whole seconds left on the continue
     * button. Integer division truncates, so 1999 ms left reads as 1s. onFinish enables closing,
     * restores the button label and makes the close icon visible.
     */
    private void initTime() {
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mContinueRtv.setText(String.format("%ss", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                isCanClose = true;
                mContinueRtv.setText("继续答题");
                imageClose.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();


    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;

    }

    /**
     * False until the countdown finishes; it guards the close icon and both continue buttons.
     */
    private boolean isCanClose;
    private FrameLayout mBannerContainer;

    private TextView task_title;
    private ImageView task_icon;
    private TextView task_content;

    /**
     * Filled from the doubling response and passed to SynAwardUtil together with the doubled
     * amount.
     */
    private String jiabei_award_log_id = "";//加倍奖励id
    /**
     * Posts the answer's logid to ask for the doubled reward. With status 1 and a positive award,
     * it credits the coins, shows DialogCoinNotice in the current unit and syncs the award; the
     * int cast truncates fractional amounts. Any other status clears rewardState and toasts the
     * server message, and a null body does nothing.
     */
    private void rewardDouble() {
        PostRequest<NormalCallBack> request = (PostRequest<NormalCallBack>) OkNetUtils.getBasePostRequest(activity, "https://task-async.example/index.php/wenda/quesbei_rate")
                .params("logid", gameRewardBean.getLogid());
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack callBack = response.body();
                    if (callBack != null) {
                        if (callBack.getStatus() == 1) {
                            NormalCallBack.Data data = callBack.getData();
                            if (data != null) {
                                jiabei_award_log_id = data.getAward_log_id();
                                int awardNum = (int) data.getAward_num();
                                // A zero or negative award still stores the log id but credits and
                                // shows nothing.
                                if (awardNum > 0) {

                                    try {
                                        AdConfigUtil.updateCoinNum(activity, awardNum);
                                        DialogCoinNotice coinNoticeDialog = new DialogCoinNotice(context);
                                        coinNoticeDialog.setSceneType(2);
                                        coinNoticeDialog.showView(awardNum, unitStr);
                                        SynAwardUtil.synAward(activity, jiabei_award_log_id, awardNum);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        } else {
                            rewardState = false;
                            String msg = callBack.getMsg() + "";
                            ToastUtils.show(activity, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showCsjVideo() {
        showVideoAd(activity);

    }

    //激励视频看完的回调
    public void videoCompleteCallBack() {
        try {
            LogUtil.e("videoCompleteCallBack----");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //视频关闭的回调
    public void videoCloseCallback() {
        // Hiding the button on any close means doubling is offered once per dialog. The request
        // goes out only if videoReward fired before the close and the answer credited something.
        LogUtil.e("videoCloseCallback----");
        try {
            mOpenAdVideoRtv.setVisibility(View.GONE);
            if (rewardState) {
                if (rewardCoinNum > 0) {
                    rewardDouble();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 视频激励回调
     */
    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----");

    }

    private boolean rewardState = false;

    /**
     * Clears rewardState before each show so that a flag left by an earlier video cannot trigger
     * doubling. The context must be an Activity; otherwise the cast throws and the exception is
     * only printed.
     */
    public void showVideoAd(final Context context) {
        try {
            rewardState = false;
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the listener on the ShowVideoTopOn instance from getInstance and then shows the
     * answer-scene ad; superRewardVideo installs its own listener the same way before it shows an
     * ad.
     */
    private void showTTVideo(final Activity context) {
        ShowVideoTopOn TTVideoUtil = ShowVideoTopOn.getInstance(context);
        TTVideoUtil.setVideoAdListener(new VideoAdListener() {


            @Override
            public void loadSuccess() {
                // Hidden as soon as an ad is ready, so the doubling video cannot be started twice.
                mOpenAdVideoRtv.setVisibility(View.GONE);
            }

            @Override
            public void onAdShow() {
                mOpenAdVideoRtv.setVisibility(View.GONE);
                LoginUtil.videoReport(context, 2);
                try {
                    ToastUtils.show(activity, "观看完整视频后自动到账");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void loadFail() {
            }

            @Override
            public void onAdClick() {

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
            public void videoReward() {
                // videoCloseCallback reads this flag, so doubling only happens when this callback
                // comes before the close.
                rewardState = true;
                videoRewardCallback();
            }

        });
        TTVideoUtil.showTopOnAd(context, ConfigUtil.TOPON_VIDEO_SCENEID_ANSWER);
    }

    //添加超级奖励 =============================================
    TextView tv_super_root;

    //超级奖励
    private void initSuperView(View view) {
        // Type 3 shows the normal panel and any other type shows the super panel with its first
        // text. The action button dispatches on type, and type 3 does nothing. The panel's own
        // continue button also waits for isCanClose and nulls dialog after dismissing it.
        LinearLayout layout_nomal = (LinearLayout) view.findViewById(R.id.layout_nomal);
        LinearLayout layout_super_root = (LinearLayout) view.findViewById(R.id.layout_super_root);
        tv_super_root = (TextView) view.findViewById(R.id.tv_super_root);
        TextView continue_rtv_super = (TextView) view.findViewById(R.id.continue_rtv_super);
        if (type == 3) {
            layout_nomal.setVisibility(View.VISIBLE);
            layout_super_root.setVisibility(View.GONE);
        } else {
            layout_nomal.setVisibility(View.GONE);
            layout_super_root.setVisibility(View.VISIBLE);
            initSuperState();
        }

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

        continue_rtv_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanClose) {
                    dialog.dismiss();
                    dialog = null;
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
    }

    //初始化超级奖励按钮状态
    public void initSuperState() {
        // For type 1, an empty or uninstalled Config.installPkg forces Config.state to -1 before
        // Config.reset and updateSuperState set the text. For type 2 the text asks the user to try
        // the app for 15 seconds, so coinNum 50 with unit BT ends in 50BT.
        if (type == 1) {
            //是否安装过
            if ("".equals(Config.installPkg) || !AppUtil.isInstall(activity, Config.installPkg)) {
                Config.state = -1;
            }
            Config.reset();
            updateSuperState();
        } else if (type == 2) {//拉活
            tv_super_root.setText(String.format("打开体验APP软件15秒再领取%s", (coinNum + unitStr)));
        }
    }

    //更新超级奖励状态
    public void updateSuperState() {
        // A value of 15 or more from AppUtil.getTimePkgUsed for the installed package moves type 1
        // to Config.state 2 and type 2 to pullState 2. For type 1 the text then follows
        // Config.state: -1 and 0 ask for an install, 1 asks the user to try the app, and 2 offers
        // the claim. For type 2 the text only changes when the claim becomes ready.
        LogUtil.e("执行到了1111-------------------");
        try {
            LogUtil.e("执行到了22222" + "-----type==" + type);
            if (type == 1) {
                if (StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                    int time = AppUtil.getTimePkgUsed(context, Config.installPkg);
                    LogUtil.e("time==" + time);
                    if (time >= 15) {
                        Config.state = 2;
                    }
                }

                if (Config.state == -1) {//未安装过
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s", (coinNum + unitStr)));
                } else if (Config.state == 0) {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s", (coinNum + unitStr)));
                } else if (Config.state == 1 && StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                    tv_super_root.setText(String.format("打开APP试玩15秒领取%s", (coinNum + unitStr)));
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_super_root.setPadding(20, 0, 20, 0);
                } else if (Config.state == 2) {
                    tv_super_root.setText(String.format("点击领取%s", (coinNum + unitStr)));
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_super_root.setPadding(20, 0, 20, 0);
                } else {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s", (coinNum + unitStr)));
                    Config.reset();
                }

            } else if (type == 2) {//拉活
                LogUtil.e("拉活==");

                if (StringUtilMy.stringAvalable(pullAlivePkg) && AppUtil.isInstall(context, pullAlivePkg)) {
                    int time = AppUtil.getTimePkgUsed(context, pullAlivePkg);
                    LogUtil.e("time==" + time);
                    if (time >= 15) {
                        pullState = 2;//拉活状态 1:体验app   2:点击领取
                        tv_super_root.setText(String.format("点击领取%s", (coinNum + unitStr)));
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //拉新事件
    private void superRewardEventLaxin() {
        // States -1 and 0 play the ad whose click sets state 0. State 1 launches the installed
        // package, or opens PackageUsageAct when the usage permission check fails. State 2
        // dismisses the dialog and claims the reward.
        if (Config.state == -1 || Config.state == 0) {
            superRewardVideo((Activity) context);
        } else if (Config.state == 1) {
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(Config.installPkg)) {
                    AppUtil.launchApp(context, Config.installPkg, "");
                }
            } else {
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }
        } else if (Config.state == 2) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            addSuperRewardLaxin();
        }
    }

    //拉活事件
    public void pullAliveEvent() {
        // Same steps as superRewardEventLaxin, but driven by pullState and pullAlivePkg, with no
        // ad step.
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
                dialog.dismiss();
                dialog = null;
            }
            addSuperRewardPullAlive();
        }
    }

    //添加超级奖励状态：安装视频内容
    public void superRewardVideo(final Activity context) {
        // Only the ad click has an effect: it starts MyService and sets Config.state to 0, which
        // keeps the button on the install step until updateSuperState sees enough usage time.
        ShowVideoTopOn TTVideoUtil = ShowVideoTopOn.getInstance(context);
        TTVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void loadFail() {
            }

            @Override
            public void onAdClick() {
                context.startService(new Intent(context, MyService.class));
                Config.state = 0;
            }

            @Override
            public void videoComplete() {
            }

            @Override
            public void videoClose() {
            }

            @Override
            public void videoReward() {

            }
        });
        TTVideoUtil.showTopOnAd(context, ConfigUtil.TOPON_VIDEO_SCENEID_ANSWER);
    }

    //发放超级奖励
    public void addSuperRewardLaxin() {
        // Claims with superlogid, and an id of 0 returns at once. Status 1 credits coinNum locally
        // and syncs the award, and status 0 toasts the message. Any non-null response then puts
        // the button back on the install step and resets Config, whatever its status.
        if (superlogid == 0) {
            return;
        }
        Log.e("qrd11", "superlogid=" + superlogid);
        PostRequest<SuperCheckInfo> request = (PostRequest<SuperCheckInfo>) OkNetUtils.getBasePostRequest(context, "https://task-async.example/index.php/seniority/encourage")
                .params("logid", superlogid);
        request.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo checkInfo = response.body();
                    GsonUtils.toJson(checkInfo);
                    if (checkInfo != null) {
                        if (checkInfo.status == 1) {
                            ToastUtils.show(context, unitStr + "已到账，请查收");
                            AdConfigUtil.updateCoinNum(context, coinNum);
                            if (checkInfo.getData() != null) {
                                SynAwardUtil.synAward(activity, checkInfo.getData().getAward_log_id(), coinNum);
                            }
                        } else if (checkInfo.status == 0) {
                            String msg = checkInfo.getMsg() + "";
                            ToastUtils.show(context, msg);
                        }
                        tv_super_root.setText(String.format("安装视频内APP软件再领取%s", (coinNum + unitStr)));
                        Config.reset();//重置
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onError(Response<SuperCheckInfo> response) {
                super.onError(response);
            }
        });
    }

    //拉活奖励领取
    public void addSuperRewardPullAlive() {
        // Claims by package name rather than log id. Status 1 credits coinNum and syncs, status 0
        // toasts the message, and unlike addSuperRewardLaxin it leaves the button text, pullState
        // and Config unchanged.
        PostRequest<SuperCheckInfo> request = (PostRequest<SuperCheckInfo>) OkNetUtils.getBasePostRequest(context, "https://task-async.example/index.php/seniority/encourage_lh")
                .params("packagename", pullAlivePkg);
        request.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo checkInfo = response.body();
                    String checkInfoSt = GsonUtils.toJson(checkInfo);
                    Log.e("qrd11", "SuperCheckInfo领金币之后的=" + checkInfoSt);
                    if (checkInfo != null) {
                        if (checkInfo.status == 1) {
                            ToastUtils.show(context, unitStr + "已到账，请查收");
                            AdConfigUtil.updateCoinNum(context, coinNum);
                            if (checkInfo.getData() != null) {
                                SynAwardUtil.synAward(activity, checkInfo.getData().getAward_log_id(), coinNum);
                            }
                        } else if (checkInfo.status == 0) {
                            String msg = checkInfo.getMsg() + "";
                            ToastUtils.show(context, msg);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SuperCheckInfo> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Registered through setOnShareListener and stored in listener.
     */
    public interface OnShareListener {
        void doShare();
    }


}
