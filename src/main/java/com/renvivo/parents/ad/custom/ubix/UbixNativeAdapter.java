/*
 * Adapts a native ad network SDK to AnyThink's custom native adapter. A load or bid request reads
 * the slot id and size, initialises the SDK through UbixInitManager, and on success builds and
 * loads a UMNNativeAd. Once the ad loads, its exposure, click and close events are forwarded to a
 * UbixATNativeExpressAd wrapper, which calls back here when its view is prepared so the ad can be
 * rendered and registered. The load result goes either to the bidding listener with the parsed
 * eCPM or to mLoadListener, depending on the isBidding flag set by startBiddingRequest. These
 * callbacks share the fields, so one adapter instance serves one ad.
 */
package com.renvivo.parents.ad.custom.ubix;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.ubixnow.adtype.nativead.api.UMNNativeAd;
import com.ubixnow.adtype.nativead.api.UMNNativeAdBean;
import com.ubixnow.adtype.nativead.api.UMNNativeAdView;
import com.ubixnow.adtype.nativead.api.UMNNativeEventListener;
import com.ubixnow.adtype.nativead.api.UMNNativeListener;
import com.ubixnow.adtype.nativead.api.UMNNativeParams;
import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.bean.UMNNativeExtraInfo;

import java.util.HashMap;
import java.util.Map;

public class UbixNativeAdapter extends CustomNativeAdapter {
    private String tag = "UbixNativeAdapter";
    private String slotId;
    /**
     * Set only by startBiddingRequest and never reset; onLoaded reads it to decide which listener
     * receives the load result.
     */
    private boolean isBidding = false;
    /**
     * Created on the first successful SDK init; later loads on the same adapter reuse it.
     */
    private UMNNativeAd mNativeAd;
    /**
     * Built in onLoaded and null until the first load succeeds, which is why each event callback
     * checks it.
     */
    private UbixATNativeExpressAd mUbixATNativeExpressAd;
    /**
     * Sizes are in whatever units localExtras supplies; they stay 0 when the keys are missing or
     * are not integers.
     */
    private int width = 0;
    private int height = 0;
    private ATBiddingListener biddingListener;


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag and listener are stored before loading because onLoaded reads both; returning
        // true accepts the bid request.
        Log.e(tag, "----startBiddingRequest ");
        isBidding = true;
        this.biddingListener = biddingListener;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // The cast and lookup sit outside the try, so a non-String unitid throws
        // ClassCastException to the caller, and a missing key leaves slotId null.
        slotId = (String) serverExtras.get("unitid");
        Log.e(tag, "----loadCustomNetworkAd slotId: " + slotId);

        // Each size key is parsed in its own try, so a bad width does not stop height from being
        // read; calling toString accepts both 320 and "320".
        try {
            if (localExtras.containsKey("key_width")) {
                width = Integer.parseInt(localExtras.get("key_width").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (localExtras.containsKey("key_height")) {
                height = Integer.parseInt(localExtras.get("key_height").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.e(tag, "----loadCustomNetworkAd width: " + width + ", height: " + height);
        try {

            // The ad is built and loaded only inside onSuccess; the outer catch handles exceptions
            // thrown during the initSDK call itself.
            UbixInitManager.getInstance().initSDK(context, serverExtras, new UbixInitCallback() {
                @Override
                public void onSuccess() {
                    // The ad object is created only on the first success; a repeated load keeps
                    // the original params and listener and only calls loadAd again.
                    if (mNativeAd == null) {
                        Map<String, Object> jdUnionNativeExtra = new HashMap<>();
                        jdUnionNativeExtra.put("jd_native_express_width", width);
                        // The extra height is derived from the width at a 5:16 ratio with integer
                        // division, so width 320 gives 100 and width 0 gives 0.
                        jdUnionNativeExtra.put("jd_native_express_height", width * 5 / 16);
                        UMNNativeParams mParams = new UMNNativeParams.Builder()
                                .setSlotId(slotId)
                                .setWidth(width)
                                .setHeight(height)
                                .setAdStyle(2)
                                .setExtra(jdUnionNativeExtra)
                                .build();
                        // The wrapper and the onPrepare render and register steps all use this one
                        // view.
                        UMNNativeAdView nativeAdView = new UMNNativeAdView(context);
                        mNativeAd = new UMNNativeAd(context, mParams, new UMNNativeListener() {

                            @Override
                            public void onLoaded(UMNNativeAdBean nativeAd) {
                                Log.i(tag, "----onLoaded slotId: " + slotId);
                                // The event listener is attached before the wrapper is assigned
                                // below, so each callback forwards only once
                                // mUbixATNativeExpressAd exists.
                                nativeAd.setNativeEventListener(new UMNNativeEventListener() {
                                    @Override
                                    public void onAdExposure() {
                                        Log.e(tag, "----onAdExposure");
                                        if (mUbixATNativeExpressAd != null) {
                                            mUbixATNativeExpressAd.notifyAdImpression();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        Log.e(tag, "----onAdClicked");
                                        if (mUbixATNativeExpressAd != null) {
                                            mUbixATNativeExpressAd.notifyAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdClose() {
                                        Log.e(tag, "----onAdClose");
                                        if (mUbixATNativeExpressAd != null) {
                                            mUbixATNativeExpressAd.onAdClose();
                                        }
                                    }
                                });
                                // onPrepare ignores the view and info it receives and always works
                                // on the adapter's own nativeAdView.
                                mUbixATNativeExpressAd = new UbixATNativeExpressAd(nativeAd.mBaseNativeAd, nativeAdView, new UbixATNativeExpressAd.OnPrepareListener() {
                                    @Override
                                    public void onPrepare(View view, ATNativePrepareInfo info) {
                                        UMNNativeExtraInfo extra = new UMNNativeExtraInfo();
                                        Log.e(tag, "adMaterialType:" + nativeAd.getMaterial().getAdType());
                                        // Express ads are rendered into the view before registering it
                                        if (nativeAd.isNativeExpress()) {
                                            nativeAd.renderView(nativeAdView, null);
                                        }
                                        nativeAd.register(nativeAdView, extra);
                                    }
                                });
                                // In bidding mode, or when there is no load listener, the result
                                // goes to the bidding listener if one is set; otherwise
                                // mLoadListener gets the cached wrapper. With neither listener
                                // set, the result is not reported.
                                if (isBidding || mLoadListener == null) {
                                    if (biddingListener != null) {
                                        double  price = 0;
                                        try {
                                            // A null info object or a non-numeric ecpm is caught
                                            // and leaves the price at 0, so the bid still succeeds
                                            // at zero.
                                            price = Double.parseDouble(mNativeAd.getEcpmInfo()
                                                    .getEcpm());
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        Log.e(tag, "----UbixAdapter onAdLoadSuccess ecpm " + price);
                                        // The price is reported in RMB cents, so an ecpm string of
                                        // "150" bids 150 cents. The request id is the current time
                                        // in milliseconds.
                                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                                        String requestId = System.currentTimeMillis() + "";
                                        // The wrapper is passed as the cached ad object; the
                                        // reward and splash adapters pass null here.
                                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, requestId, null, currency), mUbixATNativeExpressAd);
                                    }
                                } else {
                                    mLoadListener.onAdCacheLoaded(mUbixATNativeExpressAd);

                                }

                            }

                            @Override
                            public void onError(UMNError umnError) {
                                Log.e(tag, "---onError isBidding： " + isBidding + " " + umnError.msg);
                                // Load failures take this path in both bidding and normal mode.
                                notifyATLoadFail(umnError.code, umnError.msg);
                            }
                        });
                    }
                    // Runs on every init success, including when the ad object already existed.
                    mNativeAd.loadAd();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (mLoadListener != null) {
                // Reports the failure with an empty error code and the exception text, and only
                // when a load listener is set.
                mLoadListener.onAdLoadError("", "e : " + e);
            }
        }
    }


    @Override
    public void destory() {
    }

    @Override
    public String getNetworkPlacementId() {
        // Null until a load has read unitid.
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        // The version and name both come from the shared init manager singleton.
        return UbixInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return UbixInitManager.getInstance().getNetworkName();
    }
}
