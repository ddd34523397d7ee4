/*
 * Connects a rewarded-video ad from the AnyThink SDK to React Native. JavaScript calls
 * loadRewardedVideo, showVideo, isAdReady and checkAdStatus, and each SDK callback is passed back
 * to JavaScript as a named event through sendEvent, carrying the current placementId. Some
 * callbacks also send analytics through EventReport. The ad object is built lazily on the first
 * load and reused after that, while mPlacementId and position are overwritten by every load and
 * read later by the callbacks. Load and show run on the UI thread, and show only works after a
 * load has created the ad object.
 */
package com.renvivo.app.app.react.ad;

import android.content.Context;
import android.text.TextUtils;

import com.renvivo.app.app.ad.AdPlatform;
import com.renvivo.app.app.event.EventReport;
import com.renvivo.app.app.ext.DialogExtKt;
import com.renvivo.app.app.utils.log.ALog;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.reactnativejs.AnythinkReactContextBaseJavaModule;
import com.anythink.reactnativejs.utils.BaseHelper;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;

public class RnRewardVideoHelper extends BaseHelper {

    public static final String TAG = "RnRewardVideoHelper-AdUtils";

    /**
     * Created only inside the first load's UI runnable, when it is still null, and reused for
     * every later load and show.
     */
    ATRewardVideoAd mRewardVideoAd;
    /**
     * Cleared before each show. isAdReady returns it when there is no ad object or when the SDK
     * check throws.
     */
    boolean isReady = false;

    /**
     * Set by each loadRewardedVideo call and read when a callback fires. A callback that arrives
     * after a newer load reports the newer id.
     */
    private String mPlacementId;
    /**
     * Sent as "AD_type" in the view, close and click analytics. Like mPlacementId, it keeps the
     * value from the latest load.
     */
    private int position;

    public RnRewardVideoHelper(AnythinkReactContextBaseJavaModule anythinkReactContextBaseJavaModule) {
        super(anythinkReactContextBaseJavaModule);
        ALog.INSTANCE.dToFile(TAG, "RnRewardVideoHelper-AdUtils: " + this);
    }

    /**
     * Binds the ad to the current activity and registers one listener for its whole lifetime. It
     * is only called from the load runnable, so it runs on the UI thread.
     */
    private void initVideo(String placementId) {
        ALog.INSTANCE.dToFile(TAG, "initVideo placementId: " + mPlacementId);
        mRewardVideoAd = new ATRewardVideoAd(getActivity(), placementId);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                ALog.INSTANCE.dToFile(TAG, "onRewardedVideoAdLoaded: " + mPlacementId);
                // Closes the small loading dialog that loadRewardedVideo opened.
                DialogExtKt.dismissSmallLoadingDialog();
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                sendEvent("ATRewardedVideoLoaded", event);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                ALog.INSTANCE.dToFile(TAG, "onRewardedVideoAdFailed: " + mPlacementId + ", " + adError.getFullErrorInfo());
                // The dialog is closed on failure too, so it does not stay on screen after a
                // failed load.
                DialogExtKt.dismissSmallLoadingDialog();
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                event.putString("errorMsg", adError.getFullErrorInfo());
                sendEvent("ATRewardedVideoLoadFail", event);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG, "onRewardedVideoAdPlayStart: " + mPlacementId + ", atAdInfo: " + atAdInfo.toString());
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                event.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoPlayStart", event);
                // Starts the view measurement that trackEnd completes in onRewardedVideoAdClosed.
                EventReport.AD_TYPE_VIEW.trackStart();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG, "onRewardedVideoAdPlayEnd: " + mPlacementId);
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                event.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoPlayEnd", event);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG, "onRewardedVideoAdPlayFailed: " + mPlacementId + ", " + adError.getFullErrorInfo());
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                event.putString("errorMsg", adError.getFullErrorInfo());
                event.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoPlayFail", event);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG, "onRewardedVideoAdClosed: " + mPlacementId);
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                event.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoClose", event);
                // Ends the view started at play start and tags it with the load's position, the
                // mediation platform and the serving network. A separate close report with the
                // same three fields follows.
                EventReport.AD_TYPE_VIEW.trackEnd(
                        new Pair<>("AD_type", position),
                        new Pair<>("Mediation_Platform", AdPlatform.TOPON.getPlatform()),
                        new Pair<>("AD_platform", getAdPlatform(atAdInfo))
                );
                EventReport.AD_XTYPE_CLOSE.report(
                        new Pair<>("AD_type", position),
                        new Pair<>("Mediation_Platform", AdPlatform.TOPON.getPlatform()),
                        new Pair<>("AD_platform", getAdPlatform(atAdInfo))
                );
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG, "onRewardedVideoAdPlayClicked: " + mPlacementId + ", atAdInfo: " + atAdInfo.toString());
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                event.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoClick", event);

                // Clicks go both to JavaScript and to the click analytics, with the same fields as
                // the close report.
                EventReport.AD_TYPE_CLICK.report(
                        new Pair<>("AD_type", position),
                        new Pair<>("Mediation_Platform", AdPlatform.TOPON.getPlatform()),
                        new Pair<>("AD_platform", getAdPlatform(atAdInfo))
                );
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG, "onReward: " + mPlacementId);
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                event.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoReward", event);
            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                // Only logged. JavaScript receives no event when a reward fails.
                ALog.INSTANCE.dToFile(TAG, "onRewardFailed: " + mPlacementId);
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
                // A repeat-play click reuses the ATRewardedVideoClick event name, so JavaScript
                // cannot tell it apart from a first-play click. Unlike
                // onRewardedVideoAdPlayClicked, it sends no click analytics.
                ALog.INSTANCE.dToFile(TAG, "onRewardedVideoAdPlayClicked: " + mPlacementId + ", atAdInfo: " + atAdInfo.toString());
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                event.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoClick", event);
            }

            // This and the other empty callbacks below are required by the listener interface.
            // They log nothing and send no event.
            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
                // The log text says onReward, but the event sent has its own name,
                // ATAgainRewardedVideoReward.
                ALog.INSTANCE.dToFile(TAG, "onReward: " + mPlacementId);
                WritableMap event = Arguments.createMap();
                event.putString("placementId", mPlacementId);
                event.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATAgainRewardedVideoReward", event);
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG, "onAgainRewardFailed: " + mPlacementId);
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });
    }

    /**
     * Saves the placement id and position before posting to the UI thread, so that showVideo's log
     * and any callback can read them. If the ad object already exists, a different placementId
     * only changes what the events report; the ad object itself is not rebuilt.
     */
    public void loadRewardedVideo(final String placementId, final String settings, int positionId) {
        ALog.INSTANCE.dToFile(TAG, "loadRewardedVideo: " + placementId + ", settings: " + settings + ", positionId: " + positionId);
        mPlacementId = placementId;
        position = positionId;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog opens on every load, and only the loaded and failed callbacks close
                // it.
                DialogExtKt.showSmallLoadingDialog(getActivity());
                if (mRewardVideoAd == null) {
                    initVideo(placementId);
                }
                // When settings is null or empty, no local extra is set by this call. For settings
                // {"userID":"u1","media_ext":"m"}, the map starts as user_id=u1,
                // user_custom_data=m, and is then passed to fillMapFromJsonObject together with
                // the parsed object. A missing key leaves an empty string.
                if (settings != null && !TextUtils.isEmpty(settings)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(settings);
                        String userID = "", mediaExt = "";
                        if (jsonObject.has("userID")) {
                            userID = jsonObject.optString("userID");
                        }
                        if (jsonObject.has("media_ext")) {
                            mediaExt = jsonObject.optString("media_ext");
                        }
                        Map<String, Object> mapExtra = new HashMap<>();
                        mapExtra.put("user_id", userID);
                        mapExtra.put("user_custom_data", mediaExt);
                        fillMapFromJsonObject(mapExtra, jsonObject);
                        mRewardVideoAd.setLocalExtra(mapExtra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether or not the settings parsed.
                mRewardVideoAd.load();
            }
        });
    }

    /**
     * Playback starts on the UI thread with the given scenario. Results arrive only through the
     * listener callbacks.
     */
    public void showVideo(final String scenario) {
        ALog.INSTANCE.dToFile(TAG, "showVideo: " + mPlacementId + ", scenario: " + scenario);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd != null) {
                    // The field is cleared before show, so a later isAdReady fallback reports
                    // false.
                    isReady = false;
                    mRewardVideoAd.show(getActivity(), scenario);
                } else {
                    // With no ad object, the problem is reported as ATRewardedVideoLoadFail, so
                    // JavaScript handles it on its load-failure path.
                    ALog.INSTANCE.dToFile(TAG, "showVideo error, you must call loadRewardVideo first " + mPlacementId);
                    WritableMap event = Arguments.createMap();
                    event.putString("placementId", mPlacementId);
                    event.putString("errorMsg", "you must call loadRewardVideo first");
                    sendEvent("ATRewardedVideoLoadFail", event);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, not the UI thread. The local isReady below hides the field and
     * holds the SDK's answer. The field is returned only when the ad object is null or the SDK
     * call throws.
     */
    public boolean isAdReady() {
        ALog.INSTANCE.dToFile(TAG, "video isAdReady: " + mPlacementId);
        try {
            if (mRewardVideoAd != null) {
                boolean isReady = mRewardVideoAd.isAdReady();
                ALog.INSTANCE.dToFile(TAG, "video isAdReady: " + mPlacementId + ", " + isReady);
                return isReady;
            } else {
                ALog.INSTANCE.dToFile(TAG, "video isAdReady error, you must call loadRewardedVideo first " + mPlacementId);
            }
            ALog.INSTANCE.dToFile(TAG, "video isAdReady end: " + mPlacementId);
        } catch (Throwable e) {
            ALog.INSTANCE.eToFile(TAG, "video isAdReady Throwable: " + e.getMessage());
            return isReady;
        }
        return isReady;
    }

    /**
     * Returns JSON with the keys isLoading, isReady and adInfo, taken from the SDK's status. It
     * returns an empty string when no ad object exists or when anything throws, for example a
     * JSONException from put.
     */
    public String checkAdStatus() {
        ALog.INSTANCE.dToFile(TAG, "video checkAdStatus: " + mPlacementId);
        try {
            if (mRewardVideoAd != null) {
                ATAdStatusInfo atAdStatusInfo = mRewardVideoAd.checkAdStatus();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isLoading", atAdStatusInfo.isLoading());
                jsonObject.put("isReady", atAdStatusInfo.isReady());
                jsonObject.put("adInfo", atAdStatusInfo.getATTopAdInfo());
                String json = jsonObject.toString();
                ALog.INSTANCE.dToFile(TAG, "video checkAdStatus: " + mPlacementId + ", " + json);
                return json;
            } else {
                ALog.INSTANCE.dToFile(TAG, "video checkAdStatus error, you must call loadRewardedVideo first " + mPlacementId);
            }
            ALog.INSTANCE.dToFile(TAG, "video checkAdStatus end: " + mPlacementId);
        } catch (Throwable e) {
            ALog.INSTANCE.eToFile(TAG, "video checkAdStatus Throwable: " + e.getMessage());
            return "";
        }
        return "";
    }

    // Prefers the network name, falls back to the network firm id
    private String getAdPlatform(ATAdInfo atAdInfo) {
        // A null info gives "0". With an empty network name and a firm id of 8, the result is "8".
        if (atAdInfo == null) return "0";
        if (!TextUtils.isEmpty(atAdInfo.getNetworkName())) {
            return atAdInfo.getNetworkName();
        } else {
            return atAdInfo.getNetworkFirmId() + "";
        }
    }
}
