/*
 * Holds one preloaded express ad from one of two SDKs, a GDT NativeExpressADView or a ByteDance
 * TTNativeExpressAd, and puts it on screen when viewShow is called. The public fields are filled
 * in by the caller after construction; adPlatform picks the path ("4" for the GDT view, "3" for
 * the ByteDance ad). On the "4" path the view is added straight to the adViewGroup field and
 * rendered. On the "3" path bindAdListener first attaches a render listener, and only when render
 * succeeds is the produced view put into the container passed to viewShow.
 */
package com.peldevo.scenemodule.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.peldevo.scenemodule.weight.AdViewGroup;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 预加载广点通/穿山甲 展示广告
 */
public class PreLoadNativeAd {

    public String PAdPosName="";
    public NativeExpressADView nativeExpressADView;
    public TTNativeExpressAd ttFeedAd;
    public String adPlatform;
    public String codeId;
    public Context mContext;
    public OnItemRemoveListener onItemRemoveListener;
    public AdViewGroup adViewGroup;

    public PreLoadNativeAd(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    /**
     * adPlatform must be set before this call because equals is invoked on it; adViewGroup must
     * also be set for whichever branch runs. If adPlatform is neither "4" nor "3", or the matching
     * ad is null, nothing is shown.
     */
    public void viewShow(final TaskCenterBean.TaskDataBean.GamesBean articleInfo, ViewGroup containGDT) {

        if (adPlatform.equals("4") && nativeExpressADView != null) {
            adViewGroup.removeAllViews();
            if (nativeExpressADView != null) {
                adViewGroup.addView(nativeExpressADView);
                // The GDT view is attached before render, so it draws inside adViewGroup.
                nativeExpressADView.render();
            }
        } else if (adPlatform.equals("3") && ttFeedAd != null) {
            // The ByteDance ad clears the adViewGroup field here, but its rendered view goes into
            // containGDT, not into adViewGroup.
            adViewGroup.removeAllViews();
            // The listener is bound before render so that the render-success callback is in place
            // when render reports back.
            bindAdListener(ttFeedAd, containGDT);
            ttFeedAd.render();
        }

    }

    /**
     * 穿山甲 广告联盟监听
     */
    private void bindAdListener(TTNativeExpressAd ad, final ViewGroup adViewGroup) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The view is added only on render success; a render failure leaves the container
                // as it was after any earlier clearing.
                if (view != null) {
                    // Clearing first keeps at most one ad view in the container if render succeeds
                    // more than once.
                    adViewGroup.removeAllViews();
                    adViewGroup.addView(view);
                }
            }
        });
        // Ads that are not the download interaction type stop here and get only the express
        // listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Download progress callbacks are registered only for download-type ads; each handler here
        // is empty, so download events have no effect in this class.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Callback a caller registers with setOnItemRemoveListener; removeItem gets a view and its
     * game entry, onClick gets only the game entry.
     */
    public interface OnItemRemoveListener {
        void removeItem(View view, TaskCenterBean.TaskDataBean.GamesBean postion);

        void onClick(TaskCenterBean.TaskDataBean.GamesBean postion);

    }

}
