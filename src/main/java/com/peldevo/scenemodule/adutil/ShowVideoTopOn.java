/*
 * Keeps one process-wide rewarded-video ad, built lazily from ConfigUtil.TOPON_VIDEO_ID, and
 * passes its playback events on to a single VideoAdListener. On its first call, showTopOnAd
 * creates and loads the ad without showing it. Later calls show the ad once it is ready, under a
 * scene ID when one is given, and otherwise ask the user to retry while reloading. The ad listener
 * starts the next load as soon as playback begins, and hasClosed records whether the close event
 * came before the reward.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.util.StringUtilMy;

public class ShowVideoTopOn {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile ShowVideoTopOn singleton;

    private Context context;
    private VideoAdListener videoAdListener;
    private ATRewardVideoAd mRewardVideoAd;

    private boolean hasClosed = false;

    /**
     * Only the first call's context is used; later calls return the same instance whatever they
     * pass.
     */
    public static ShowVideoTopOn getInstance(Context mContext) {
        if (singleton == null) {
            synchronized (ShowVideoTopOn.class) {
                if (singleton == null) {
                    singleton = new ShowVideoTopOn(mContext);
                }
            }
        }
        return singleton;
    }

    private ShowVideoTopOn(Context mContext) {
        // The application context is kept so the singleton holds no activity; activities are
        // passed in per call instead.
        this.context = mContext.getApplicationContext();
    }


    /**
     * One listener at a time: a later call replaces the earlier one, and null silences every
     * callback.
     */
    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }


    public void showTopOnAd(Activity activity, String mTopOnScenID) { //需要activity

        try {
            // With no ad object yet, this call only starts loading, so the caller must call again
            // once loading has finished.
            if (mRewardVideoAd == null) {
                Log.e("aaa", "mRewardVideoAd===null");
                loadVideoAd(activity);
                return;
            }
            if (mRewardVideoAd.isAdReady()) { //视频准备好了
                // Reset before showing so that a close from an earlier playback does not trigger
                // the extra close in onReward.
                hasClosed = false;
                if (StringUtilMy.stringAvalable(mTopOnScenID)) { //场景广告
                    mRewardVideoAd.show(activity, mTopOnScenID);
                } else {
                    mRewardVideoAd.show(activity);
                }
            } else {  //视频没有准备好
                // When the ad is not ready, tell the user and request another load for a later
                // attempt.
                Toast.makeText(activity, "广告未准备好,请稍后重试", Toast.LENGTH_SHORT).show();
                mRewardVideoAd.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频广告初始化,加载视频
     */
    public void loadVideoAd(final Activity loadActivity) {
        try {
            if ("".equals(ConfigUtil.TOPON_VIDEO_ID)) {
                return;
            }
            // The listener is attached only when the ad object is created, so it stays in place
            // until destroyVideoAd clears the reference.
            if (mRewardVideoAd == null) {
                mRewardVideoAd = new ATRewardVideoAd(loadActivity, ConfigUtil.TOPON_VIDEO_ID);
                mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Log.e("topon", "onRewardedVideoAdLoaded:");

                    }

                    @Override
                    public void onRewardedVideoAdFailed(final AdError errorCode) {
                        Log.e("topon", "onRewardedVideoAdFailed:" + errorCode.getCode() + "  " + errorCode.getDesc());
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                        Log.e("topon", "onRewardedVideoAdPlayStart:");
                        hasClosed = false;

                        if (videoAdListener != null) {
                            videoAdListener.onAdShow();
                        }

                        // Starts loading the next video while this one plays, so that a following
                        // show can find it ready.
                        mRewardVideoAd.load();
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                        Log.e("topon", "onRewardedVideoAdPlayEnd:");
                        try {
                            if (videoAdListener != null) {
                                videoAdListener.videoComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                        Log.e("topon", "onRewardedVideoAdPlayFailed:");
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo entity) {
                        Log.e("topon", "onRewardedVideoAdClosed:");
                        try {
                            // Records that the ad has closed, so a reward arriving afterwards also
                            // triggers videoClose.
                            hasClosed = true;
                            if (videoAdListener != null) {
                                videoAdListener.videoClose();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReward(ATAdInfo entity) {
                        Log.e("topon", "onReward:");
                        try {
                            if (videoAdListener != null) {
                                videoAdListener.videoReward();
                            }
                            // Close then reward gives videoClose, videoReward, videoClose, so the
                            // listener sees the close twice. Reward then close gives only
                            // videoReward, then videoClose.
                            if (hasClosed) { //已关闭后才回调奖励时再通知一次关闭
                                if (videoAdListener != null) {
                                    videoAdListener.videoClose();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) { //广告被点击
                        Log.e("topon", "onRewardedVideoAdPlayClicked:");
                        if (videoAdListener != null) {
                            videoAdListener.onAdClick();
                        }
                    }
                });
            }
            // Runs on every call, including when the ad object already exists.
            mRewardVideoAd.load();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * 销毁广告
     */
    public void destroyVideoAd() {
        try {
            // Only the reference is cleared; the next showTopOnAd or loadVideoAd creates a new ad
            // object with a fresh listener.
            mRewardVideoAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
