/*
 * Shows a non-cancelable full-screen notice of coins received. Its close icon is held back by a
 * five-second countdown, and it has an acknowledge button and a banner ad loaded into a hidden
 * container. showView inflates and wires the layout, resets the count and starts a Timer. The
 * Timer ticks once a second on a background thread and posts message 0 to handler, which updates
 * the count and, at zero, swaps it for the close icon. Either button dismisses the dialog and
 * clears myMainDialog.
 */
package com.peldevo.taskcenter.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.util.AdRateUtil;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;

import java.util.Timer;
import java.util.TimerTask;

public class DialogCoinNotice {
    private Context context;
    DialogWeightNocancle myMainDialog;
    TextView tv_time;
    ImageView im_close;
    Timer timer;
    private ViewGroup mBannerContainer;
    /**
     * Picks the express ad id for the banner; it is read only inside showView, so setSceneType
     * must come before showView to take effect.
     */
    private int sceneType = 0;

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public DialogCoinNotice(Context mContext) {
        context = mContext;
    }

    public interface VideoClickCallback {
        void onCallbackListener(final int coinNum);
    }


    /**
     * Built with the no-argument constructor, so it delivers on the Looper of the thread that
     * constructs this object, letting Timer ticks from the background thread update views there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                timeDelay--;
                tv_time.setText(timeDelay + "");
                // Starting from 5, the fifth tick reaches 0, so the close icon appears about five
                // seconds after startTimer.
                if (timeDelay <= 0) {
                    tv_time.setVisibility(View.GONE);
                    im_close.setVisibility(View.VISIBLE);
                    stopTimer();
                }
            }
        }
    };

    public void startTimer() {
        // Cancelling any earlier Timer first keeps a second call from running two timers that both
        // decrement timeDelay.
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

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public void showView(final int hasGetCoin, final String unitStr) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_notice, null);
            mBannerContainer = view.findViewById(R.id.main_banner_container);
            mBannerContainer.setVisibility(View.GONE);
            tv_time = view.findViewById(R.id.tv_time);
            im_close = view.findViewById(R.id.im_close);
            tv_time.setVisibility(View.VISIBLE);
            // The count is reset before startTimer because timeDelay keeps whatever value a
            // previous showing left in it.
            timeDelay = 5;
            tv_time.setText(timeDelay + "");
            im_close.setVisibility(View.GONE);
            startTimer();
            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the field after dismissing turns a repeated click into a no-op;
                    // both buttons use the same check.
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    ViewClickHookAop.trackViewOnClick(view);
                }
            });
            TextView tv_congratulations = view.findViewById(R.id.tv_congratulations);
            tv_congratulations.setText("恭喜获得 " + hasGetCoin + unitStr);
            TextView tv_gold_double = view.findViewById(R.id.tv_gold_double);
            TextView tv_my_gold_num = view.findViewById(R.id.tv_my_gold_num);
            LinearLayout ll_bottom_root = view.findViewById(R.id.ll_bottom_root);
            ll_bottom_root.setVisibility(View.INVISIBLE);
            ViewGroup fl_tv_gold_double_root = view.findViewById(R.id.fl_tv_gold_double_root);
            tv_gold_double.setText("我知道了");
            fl_tv_gold_double_root.setVisibility(View.VISIBLE);
            fl_tv_gold_double_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    ViewClickHookAop.trackViewOnClick(view);
                }
            });
            //展示 Banner 广告
            ShowBannerUtil showBanner = new ShowBannerUtil((Activity) context, mBannerContainer, Px2dpUtil.setAdWidth((Activity) context), 230);
            // The line above casts context to Activity, so showView needs an Activity; with any
            // other Context the cast throws, the catch logs it and no dialog is shown.
            showBanner.loadBannerPar(AdRateUtil.getExpressId(sceneType));
            myMainDialog = new DialogWeightNocancle(context, view);
            myMainDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
