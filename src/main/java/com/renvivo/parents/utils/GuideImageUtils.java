/*
 * Shows one-time guide overlays built from image resources. The two public showGuide overloads
 * copy their varargs into a list and pass it to the private overload. That overload waits 200 ms
 * and then checks a boolean SharedPreferences flag under the caller's key. If the flag is unset,
 * it shows the multi-image popup, and the flag is only set once that popup's listener fires. The
 * two show*Popwindow helpers build a popup, turn off clipping and display it.
 */
package com.renvivo.parents.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import com.renvivo.parents.view.MultiTipsPopWindow;
import com.renvivo.parents.view.TipsPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页图片工具类
 */
public class GuideImageUtils {
    /**
     * @param preferencesKey sharedpreferenced的key
     */
    public static void showGuide(final Activity mActivity, final String preferencesKey,final int... guideImgs ) {
        // Boxes each varargs id into a list in argument order; with no ids the list is empty but
        // is still passed on.
        final List<Integer> imgRes = new ArrayList<>();
        for (int res : guideImgs) {
            imgRes.add(res);
        }
        // A null listener means only the preference flag is written when the guide is
        // acknowledged.
        showGuide(mActivity, preferencesKey,imgRes,null);
    }
    public static void showGuide(final Activity mActivity, final String preferencesKey, final MultiTipsPopWindow.MutiPopWindowSelectListener l, final int... guideImgs ) {
        final List<Integer> imgRes = new ArrayList<>();
        for (int res : guideImgs) {
            imgRes.add(res);
        }
        showGuide(mActivity, preferencesKey,imgRes,l);
    }

    /**
     * Uses new Handler() on the calling thread, so that thread needs a Looper (normally the UI
     * thread).
     */
    private static void showGuide(final Activity mActivity, final String preferencesKey, final List<Integer> mImgRes, final MultiTipsPopWindow.MutiPopWindowSelectListener l ) {
        // 延时显示引导，只显示一次
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final SharedPreferences sharedPreferences = DataInitConfig.getInstance().getSharedPreferences();
                    // A missing key reads as false, so the guide shows the first time a key is
                    // used and on every later call until the flag is stored.
                    if (!sharedPreferences.getBoolean(preferencesKey, false)) {
                        showMutiGuidePopwindow(mActivity, mImgRes, new MultiTipsPopWindow.MutiPopWindowSelectListener() {
                            @Override
                            public void onGuideClickListener() {
                                // The flag is written only inside this callback, so the guide
                                // shows again on later calls until the popup reports a click; the
                                // caller's listener runs after the flag is saved.
                                sharedPreferences.edit().putBoolean(preferencesKey, true).apply();
                                if (l != null) {
                                    l.onGuideClickListener();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while reading preferences or showing the popup is printed, and
                    // no guide appears.
                    e.printStackTrace();
                }
            }
        }, 200);
    }
    public static void showGuidePopwindow(Activity activity,int resId ,TipsPopWindow.PopWindowSelectListener  l){
        TipsPopWindow mTipsPopWindow = new TipsPopWindow(activity, l, resId);
        // With clipping disabled the PopupWindow may extend past the screen edges, so the overlay
        // can cover the full display.
        mTipsPopWindow.setClippingEnabled(false);
        mTipsPopWindow.showPopupWindow();
    }
    public static void showMutiGuidePopwindow(Activity activity,List<Integer> resId ,MultiTipsPopWindow.MutiPopWindowSelectListener  l){
        MultiTipsPopWindow mutiTipsPopWindow = new MultiTipsPopWindow(activity, resId,l);
        mutiTipsPopWindow.setClippingEnabled(false);
        mutiTipsPopWindow.showPopupWindow();
    }
}
