/*
 * Wraps one already-loaded express feed ad for the mediation native-ad layer. The constructor
 * attaches interaction and video listeners that forward each SDK event to the matching mediation
 * callback. render asks the SDK to draw on the thread pool, and the view the SDK returns through
 * onRenderSuccess is kept in expressView and handed out by getExpressView. A close event is
 * reported as a dislike and empties that view.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdVideoListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

public class YtFeedExpressAd extends MediationCustomNativeAd {
    private static final String TAG = "YtCustomerFeedExpress";
    private SAExpressFeedAd saExpressFeedAd;
    private Context context;
    /**
     * Filled only by onRenderSuccess; stays null until the SDK has rendered.
     */
    public View expressView;
    /**
     * Price string set through setEcpm and parsed by getEcpm.
     */
    private String ecpm;

    public YtFeedExpressAd(Context context, SAExpressFeedAd saExpressFeedAd, AdSlot adSlot) {
        this.saExpressFeedAd = saExpressFeedAd;
        this.context = context;
        saExpressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick");
                callAdClick();
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow");
                callAdShow();
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "onAdClose");
                // A close is reported as a dislike with index 1 and a fixed reason text, then the
                // rendered view is emptied so the ad disappears from its slot.
                callDislikeSelected(1,"用户不感兴趣");
                if (expressView != null) {
                    // The rendered view is cast to ViewGroup here, so this step relies on the SDK
                    // returning a ViewGroup.
                    ViewGroup viewGroup = (ViewGroup) expressView;
                    viewGroup.removeAllViews();
                }
            }

            @Override
            public void onRenderFail(int errorCode, String errorMsg) {
                Log.e(TAG, "onRenderFail, error code = " + errorCode + ", error msg = " + errorMsg);
                // No view is passed on failure; the SDK code and message go through as they are.
                callRenderFail(null, errorCode, errorMsg);
            }

            @Override
            public void onRenderSuccess(View expressView) {
                // Keeps the SDK's view before reporting success, so getExpressView already returns
                // it when mediation reacts.
                YtFeedExpressAd.this.expressView = expressView;
                callRenderSuccess(-1, -2);
            }
        });

        saExpressFeedAd.setExpressFeedAdVideoListener(new SAExpressFeedAdVideoListener() {
            // Video load events are ignored; the remaining video events map one to one onto
            // mediation video callbacks.
            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoStartPlay() {
                callVideoStart();
            }

            @Override
            public void onVideoPause() {
                callVideoPause();
            }

            @Override
            public void onVideoResume() {
                callVideoResume();
            }

            @Override
            public void onVideoComplete() {
                callVideoCompleted();
            }

            @Override
            public void onVideoError(int errorCode, String errorMsg) {
                callVideoError(errorCode, errorMsg);
            }
        });

        // Only a price already held in ecpm when the constructor runs is pushed; a null or empty
        // ecpm gives 0.0 and sets no bidding price.
        if (getEcpm() > 0) {
            setBiddingPrice(getEcpm());
        }
    }

    @Override
    public void render() {
        super.render();
        // The base render runs first, then the SDK render is posted to the pool; its result
        // arrives through onRenderSuccess or onRenderFail.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                saExpressFeedAd.render();
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Reports ready while the SDK ad is held, and not ready once onDestroy's UI-thread task
        // has cleared it.
        if (saExpressFeedAd != null)
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        else
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public boolean hasDislike() {
        // Always true, so a dislike option is offered for this ad.
        return true;
    }


    @Override
    public View getExpressView() {
        Log.i(TAG, "getExpressView: ");
        View expressView = null;
        if (this.expressView != null) {
            return this.expressView;
        } else {
            Log.e(TAG, "ad view is null, please check if load/render is finish");
            return expressView;
        }
    }

    @Override
    public void onDestroy() {
        // Releasing the SDK ad and clearing the field is posted to the UI thread.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (saExpressFeedAd != null) {
                    saExpressFeedAd.destroy();
                    saExpressFeedAd = null;
                }
            }
        });
    }

    public Double getEcpm() {
        // Null or empty ecpm gives 0.0; "3.5" would give 3.5.
        return (ecpm != null && !ecpm.isEmpty()) ? Double.parseDouble(ecpm) : 0.0;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }
}
