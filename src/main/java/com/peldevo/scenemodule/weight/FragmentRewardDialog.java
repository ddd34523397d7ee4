/*
 * Builds the result dialog of a fragment draw from the turntable layout. The builder instance
 * holds the activity, the bean and the listener; createDialog makes a second, themed instance that
 * is actually shown. A win with coins credits them while the dialog is being built, and the
 * dismiss callback reports the new counts back to the page.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.model.FragRewardBean;
import com.peldevo.taskcenter.util.SynAwardUtil;

/**
 * The phone-fragment draw's result. A win pays its coins; closing hands the page its new draw
 * counts (onDraw) and, when the server sent one, the fragment key to show (onRefresh).
 */
public class FragmentRewardDialog extends BaseDialog {
    private Activity activity;
    private FragRewardBean bean;
    private OnRefreshListener listener;
    /**
     * The themed instance that is shown; the continue button dismisses this one, not the builder.
     */
    private FragmentRewardDialog dialog;

    public interface OnRefreshListener {
        void onRefresh(String deshuKey);

        void onDraw(int bottlenum, int number);
    }

    /**
     * Builder constructor: keeps what createDialog and the dismiss callback read later.
     */
    public FragmentRewardDialog(Activity activity, FragRewardBean bean) {
        super(activity);
        this.activity = activity;
        this.bean = bean;
    }

    /**
     * Used only to make the shown, themed dialog; it leaves activity, bean and listener null on
     * that instance.
     */
    public FragmentRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is read from the builder when the dialog is dismissed, so it may be set before
     * or after this call, as long as that is before dismissal.
     */
    public FragmentRewardDialog createDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_turntable_reward, null);
        TextView resultTv = view.findViewById(R.id.result_tv);
        TextView goldTv = view.findViewById(R.id.gold_tv);
        // The layout is shared with the turntable, so the video button and the super-reward row
        // are hidden; a fragment draw offers neither.
        view.findViewById(R.id.open_advideo_rtv).setVisibility(View.GONE);
        view.findViewById(R.id.tv_super_root).setVisibility(View.GONE);
        dialog = new FragmentRewardDialog(activity, R.style.Dialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        // onDraw always runs first with the new counts; onRefresh follows only when the server
        // sent a non-empty fragment key. With no listener or no bean, nothing is reported.
        dialog.setOnDismissListener(d -> {
            if (listener != null && bean != null) {
                listener.onDraw(bean.getBottlenum(), bean.getNumber());
                if (!TextUtils.isEmpty(bean.getDeshu_key())) {
                    listener.onRefresh(bean.getDeshu_key());
                }
            }
        });
        // Only is_correct equal to 1 counts as a win; a null bean is shown as a miss.
        boolean won = bean != null && bean.getIs_correct() == 1;
        if (won) {
            resultTv.setText("恭喜获得手机碎片");
            if (bean.getGold() > 0) {
                // The cast cuts the coins down: 12.7 with no unit shows "+12金币". The credit calls
                // below still pass the full float.
                goldTv.setText("+" + (int) bean.getGold() + (TextUtils.isEmpty(bean.getUnit()) ? "金币" : bean.getUnit()));
                // Coins are credited when the dialog is built, not when it closes, so building it
                // twice for the same bean credits twice.
                AdConfigUtil.updateCoinNum(activity, bean.getGold());
                SynAwardUtil.synAward(activity, bean.getAward_log_id(), bean.getGold());
            } else {
                goldTv.setVisibility(View.GONE);
            }
        } else {
            resultTv.setText("很遗憾，没有抽中");
            goldTv.setVisibility(View.GONE);
        }
        view.findViewById(R.id.continue_rtv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }
}
