/*
 * Keeps one process-wide instance that preloads a single native express ad and decides whether a
 * given ad position may be shown. loadAd reads ids from the stored ad_platform_info JSON and hands
 * them to refreshAd, which creates the loader once, requests one ad, renders the first result and
 * keeps it weakly for getNativeExpressADView. isShowAd finds a position in the stored
 * service_ad_config_v2 list and passes it to isRequestAD2, which needs status "on", a stored
 * counter below the position's displayCloseCount, and the current time inside its two-element
 * show_time window. That counter lives in shared preferences under a key built from the position
 * id and CalendarUtil.getCurrentTime2(), and it rises by one on each load callback in refreshAd.
 * setShow(false) stores today's date for the current user.
 */
package com.renvivo.parents.utils.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.data.AdverstatusModel;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.JsonUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPreloadUtils {
    /**
     * Last ad view rendered by refreshAd, held weakly so it can be collected once nothing else
     * holds it; getNativeExpressADView then returns null.
     */
    private WeakReference<NativeExpressADView> wrfNeAdView;
    /**
     * Starts true, so isShow reports true until setShow(false) is called.
     */
    private static boolean sIsShow = true;
    /**
     * Loader reused across refreshAd calls while still reachable; a new one is built only after
     * this reference is empty.
     */
    private WeakReference<NativeExpressAD> wrfNeAd;

    private AdPreloadUtils() {
    }

    /**
     * Holder idiom: INSTANCE is created when Singleton is first loaded, which the JVM does once,
     * lazily, on the first call here.
     */
    public static AdPreloadUtils getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Does nothing if ad_platform_info is missing or empty; malformed JSON is printed and dropped,
     * so no ad is requested.
     */
    public void loadAd(final Context context) {
        
        String jsonStr = DataInitConfig.getInstance().getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                refreshAd(context, JsonUtils.getString(jsonObject, "adver_gdt_app_id"), JsonUtils.getString(jsonObject, "8"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests one full-width, auto-height ad for posId; the result arrives later in the
     * listener's onADLoaded.
     */
    private void refreshAd(Context context, final String appId, final String posId) {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Destroys the previously kept view before replacing it, so only one preloaded
                // view stays alive; the inner null check covers the referent being cleared between
                // the two get calls.
                if (wrfNeAdView != null && wrfNeAdView.get() != null) {
                    NativeExpressADView nativeExpressADView = wrfNeAdView.get();
                    if (nativeExpressADView != null) {
                        nativeExpressADView.destroy();
                    }
                }
                // Only the first ad of the batch is rendered and kept.
                if (null != list && !list.isEmpty()) {
                    NativeExpressADView nativeExpressADView = list.get(0);
                    nativeExpressADView.render();
                    wrfNeAdView = new WeakReference<>(nativeExpressADView);
                }
                // Runs on every load callback, even with an empty list, so each load raises the
                // counter for posId by one; isSatisfyCloseAdCondition later compares that counter
                // with displayCloseCount.
                saveCloseAdCountToSp(posId);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }
        };

        // The listener built above is attached only when a new loader is created; a reused loader
        // keeps the listener, and thus the posId, it was first built with.
        if (null == wrfNeAd || wrfNeAd.get() == null) {
            NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, posId, listener);
            wrfNeAd = new WeakReference<>(nativeExpressAD);
        }

        // Reads the weak reference again, since the loader may already have been collected.
        if (null != wrfNeAd) {
            NativeExpressAD nativeExpressAD = wrfNeAd.get();
            if (null != nativeExpressAD) {
                nativeExpressAD.loadAD(1);
            }
        }
    }

    /**
     * Returns null before the first load, after destroy, or once the view has been collected.
     */
    public NativeExpressADView getNativeExpressADView() {
        if (wrfNeAdView != null) {
            return wrfNeAdView.get();
        }
        return null;
    }

    /**
     * 是否展示开屏广告
     */
    public boolean isShow() {
        return sIsShow;
    }

    /**
     * Only false is persisted; true just updates the flag. The argument must not be null, because
     * assigning it to the boolean field unboxes it.
     */
    public void setShow(Boolean isShow){
        sIsShow = isShow;
        if (sIsShow) {
            return;
        }
        DataInitConfig dataInitConfig = DataInitConfig.getInstance();
        if (null == dataInitConfig) {
            return;
        }

        SharedPreferences.Editor edit = dataInitConfig.getSharedPreferences().edit();
        // The key is adVideo followed by the user id, so each user has their own date entry.
        edit.putString("adVideo" + dataInitConfig.getUserid(), DateUtil.getCurrentDayDate());
        edit.apply();
    }

    /**
     * Returns false for an empty position id, a missing or empty stored config, an empty parse
     * result, or no entry whose postion_id matches; the first match wins if ids repeat.
     */
    public boolean isShowAd(String postionID) {
        if (TextUtils.isEmpty(postionID)) {
            return false;
        }
        String adverstatus = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("service_ad_config_v2", "");
        if (TextUtils.isEmpty(adverstatus)){
            return false;
        }
        List<AdverstatusModel> advers= AdverstatusModel.parseAdverstatus(adverstatus);
        if (null == advers || advers.size()==0){
            return false;
        }
        AdverstatusModel adverstatusModel = null;
        for (int i = 0; i <advers.size(); i++) {
            AdverstatusModel adverstatusm=advers.get(i);
            if (postionID.equals(adverstatusm.postion_id)){
                adverstatusModel = adverstatusm;
                break;
            }
        }
        if (adverstatusModel!=null){
            return isRequestAD2(adverstatusModel);
        }
        return false;
    }

    /**
     * Example: status "on", displayCloseCount 3, stored counter 2, show_time {"08:00:00",
     * "22:00:00"} at 12:30:00 gives true; counter 3 gives false. Any other status or a show_time
     * length other than two gives false.
     */
    public boolean isRequestAD2(AdverstatusModel data) {
        String[] showTimes = data.show_time;
        if ("on".equals(data.status)) {
            boolean isSatisfyCloseAdCondition = isSatisfyCloseAdCondition(data.displayCloseCount,data.postion_id);
            if (isSatisfyCloseAdCondition) {
                return false;
            }
            if (showTimes.length == 2) {
                return isBeLongTime(showTimes[0], showTimes[1]);
            }
        }
        return false;
    }

    /**
     * Dashes are removed from CalendarUtil.getCurrentTime2(), so the count is kept per value of
     * that string and a new value starts again from zero.
     */
    private String createAdCloseClickKey(String postionID) {
        return "admobile_" + postionID + "_" + CalendarUtil.getCurrentTime2().replace("-", "");
    }

    public void saveCloseAdCountToSp(String postionID) {
        String key = createAdCloseClickKey(postionID);
        // A missing entry reads as 0, so the first call stores 1.
        int closeAdCount = DataInitConfig.getInstance().getSharedPreferences().getInt(key, 0) + 1;
        DataInitConfig.getInstance().getSharedPreferences().edit().putInt(key, closeAdCount).apply();
    }

    /**
     * A limit of 0 turns the check off; otherwise the position is blocked once the stored count
     * reaches the limit, for example limit 2 blocks at count 2 but not at 1.
     */
    private boolean isSatisfyCloseAdCondition(int displayCloseCount,String postionID) {
        boolean isSatisfyCloseAdCondition;
        if (displayCloseCount == 0) {
            isSatisfyCloseAdCondition = false;
        } else {
            int closeAdCount = DataInitConfig.getInstance().getSharedPreferences().getInt(createAdCloseClickKey(postionID), 0);
            isSatisfyCloseAdCondition = displayCloseCount <= closeAdCount;
        }
        return isSatisfyCloseAdCondition;
    }

    private boolean isBeLongTime(String start, String end) {
        Date now = null;
        Date beginTime = null;
        Date endTime = null;
        // Now and both bounds are parsed with only HH:mm:ss, so all three fall on the same base
        // day and only the time of day is compared.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        try {
            now = timeFormat.parse(timeFormat.format(new Date()));
            beginTime = timeFormat.parse(start);
            endTime = timeFormat.parse(end);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CalendarUtil.belongCalendar(now, beginTime, endTime);
    }

    /**
     * Destroys and forgets the kept view; wrfNeAd is left alone, so a later loadAd reuses that
     * loader if it is still reachable.
     */
    public void destroy() {
        if (wrfNeAdView != null && wrfNeAdView.get() != null) {
            NativeExpressADView nativeExpressADView = wrfNeAdView.get();
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            wrfNeAdView.clear();
        }
    }

    private static class Singleton {
        private final static AdPreloadUtils INSTANCE = new AdPreloadUtils();
    }
}
