/*
 * Builds the turntable prize dialog. The builder instance keeps the activity, the bean, the source
 * and the super-reward settings; createDialog makes a second, themed instance that is shown and
 * returned. A win is credited at once, the video button pays the extra multiplier when the ad
 * reports a reward and then closes, and updateSuperState sets the super-reward row from the type,
 * the package state and today's usage time.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowVideoTopOn;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.model.TurnTableRewardBean;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.SynAwardUtil;

/**
 * The turntable's (and the card draw's) prize: the coins won are paid at once; a reward video
 * pays them again times the multiplier less one. The super-reward row shows the install or
 * app-trial step that the server offered (setDialogType), as the quiz's reward dialog does.
 */
public class TurnTableRewardDialog extends BaseDialog {
    private Activity activity;
    private TurnTableRewardBean bean;
    /**
     * Stored by the constructor but not read by the code here.
     */
    private int from;
    /**
     * 3 matches neither branch of updateSuperState, so the super-reward row stays hidden unless
     * setDialogType sets 1 or 2.
     */
    private int type = 3;
    private int coinNum;
    private int superlogid;
    private int adType;
    private String pullAlivePkg = "";
    /**
     * Set true only by videoReward and cleared on each new video and on close, so one reward pays
     * at most once.
     */
    private boolean rewardState;
    /**
     * Set on the builder by createDialog; the themed instance's own field stays null.
     */
    private TextView superRootTv;
    private TurnTableRewardDialog dialog;

    public TurnTableRewardDialog(Activity activity, TurnTableRewardBean bean, int from) {
        super(activity);
        this.activity = activity;
        this.bean = bean;
        this.from = from;
    }

    /**
     * Used only to make the themed dialog that is shown; it leaves activity, bean and settings
     * null on that instance.
     */
    public TurnTableRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Call before createDialog so that the super-reward row shows the right text when the dialog
     * is built; calling updateSuperState afterwards refreshes it. Type 1 is the install step, type
     * 2 the app trial of pullAlivePkg.
     */
    public void setDialogType(int type, int coinNum, int superlogid, int adType, String pullAlivePkg) {
        this.type = type;
        this.coinNum = coinNum;
        this.superlogid = superlogid;
        this.adType = adType;
        this.pullAlivePkg = pullAlivePkg;
    }

    private String unit() {
        // An empty or missing unit falls back to "金币". This reads bean, so it needs a non-null
        // bean.
        return StringUtilMy.stringAvalable(bean.getUnit()) ? bean.getUnit() : "金币";
    }

    public TurnTableRewardDialog createDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_turntable_reward, null);
        TextView resultTv = view.findViewById(R.id.result_tv);
        TextView goldTv = view.findViewById(R.id.gold_tv);
        final RoundTextView videoRtv = view.findViewById(R.id.open_advideo_rtv);
        RoundTextView continueRtv = view.findViewById(R.id.continue_rtv);
        superRootTv = view.findViewById(R.id.tv_super_root);
        dialog = new TurnTableRewardDialog(activity, R.style.Dialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Back can still close the dialog; only taps outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);

        // Only is_correct equal to 1 counts as a win; a null bean is shown as a miss.
        boolean won = bean != null && bean.getIs_correct() == 1;
        if (won) {
            resultTv.setText("恭喜获得");
            // The cast cuts the shown coins down, while the credit calls below pass the full float
            // value.
            goldTv.setText("+" + (int) bean.getGold() + unit());
            // The base prize is credited while the dialog is being built, before the user taps
            // anything.
            AdConfigUtil.updateCoinNum(activity, bean.getGold());
            SynAwardUtil.synAward(activity, bean.getAward_log_id(), bean.getGold());
        } else {
            resultTv.setText("很遗憾，没有抽中");
            goldTv.setVisibility(View.GONE);
        }
        // The video offer shows only for a win whose multiplier is above 1, since a multiplier of
        // 1 would pay 0 extra.
        videoRtv.setVisibility(won && bean.getBei() > 1 ? View.VISIBLE : View.GONE);
        videoRtv.setOnClickListener(v -> {
            // The button hides before the ad starts, so a second tap cannot start another video
            // for the same prize.
            videoRtv.setVisibility(View.GONE);
            showVideo();
        });
        continueRtv.setOnClickListener(v -> dialog.dismiss());
        updateSuperState();
        return dialog;
    }

    /**
     * Installs a fresh listener on the shared video object each time, so the latest dialog gets
     * the callbacks.
     */
    private void showVideo() {
        rewardState = false;
        ShowVideoTopOn video = ShowVideoTopOn.getInstance(activity);
        video.setVideoAdListener(new VideoAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void loadSuccess() {
            }

            @Override
            public void videoReward() {
                rewardState = true;
            }

            @Override
            public void videoClose() {
                // Closing without a reward callback pays nothing.
                if (rewardState) {
                    rewardState = false;
                    // Pays the prize again times the multiplier less one, so the total matches the
                    // multiplier: 50 coins at bei 3 pays 100 extra, 150 in all. The cast cuts any
                    // fraction.
                    int extra = (int) (bean.getGold() * (bean.getBei() - 1));
                    ToastCoinNum.showImageToas(activity, "+" + extra + unit());
                    AdConfigUtil.updateCoinNum(activity, extra);
                    SynAwardUtil.synAward(activity, bean.getAward_log_id(), extra);
                }
            }
        });
        // Uses the quiz's video scene id for this dialog too.
        video.showTopOnAd(activity, ConfigUtil.TOPON_VIDEO_SCENEID_ANSWER);
    }

    /** Shows the super-reward step: install the video's app, try it for 15 s, then collect. */
    public void updateSuperState() {
        // Prefers the shown dialog's own row and falls back to the builder's; the row lives on the
        // builder, since createDialog set it there.
        TextView tv = dialog != null ? dialog.superRootTv : superRootTv;
        if (tv == null) {
            tv = superRootTv;
        }
        if (tv == null) {
            return;
        }
        // Without a bean only the number is shown, with no unit.
        String reward = coinNum + (bean != null ? unit() : "");
        if (type == 1) {
            // Installed and used for at least 15 seconds today moves the shared Config.state to 2,
            // which other screens can see as well.
            if (StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(activity, Config.installPkg)
                    && AppUtil.getTimePkgUsed(activity, Config.installPkg) >= 15) {
                Config.state = 2;
            }
            // State 1 with the app installed asks for the 15-second trial, state 2 offers to
            // collect, and any other case asks for the install first.
            if (Config.state == 1 && AppUtil.isInstall(activity, Config.installPkg)) {
                tv.setText(String.format("打开APP试玩15秒领取%s", reward));
            } else if (Config.state == 2) {
                tv.setText(String.format("点击领取%s", reward));
            } else {
                tv.setText(String.format("安装视频内APP软件再领取%s", reward));
            }
            tv.setVisibility(View.VISIBLE);
        } else if (type == 2 && StringUtilMy.stringAvalable(pullAlivePkg)) {
            // Type 2 skips the shared state and decides only from today's usage: installed and at
            // least 15 seconds of use offers to collect.
            boolean tried = AppUtil.isInstall(activity, pullAlivePkg) && AppUtil.getTimePkgUsed(activity, pullAlivePkg) >= 15;
            tv.setText(String.format(tried ? "点击领取%s" : "打开APP试玩15秒领取%s", reward));
            tv.setVisibility(View.VISIBLE);
        } else {
            // Any other type, or type 2 with no package, hides the row.
            tv.setVisibility(View.GONE);
        }
    }
}
