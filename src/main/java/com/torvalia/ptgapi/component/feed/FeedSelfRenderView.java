/*
 * Turns a native advert view into a tracked feed item by recording its extra info (clickable views
 * and close view), reporting render success, firing a show event and routing clicks into the
 * container's click handling. render binds this container as the advert view, while bindAdView
 * binds a view passed in from outside and also forwards attach and detach to the container. Both
 * share hasShowed, so the show event is posted only the first time, whether the view was already
 * visible or is attached later. Every click view uses viewOnclickListener, which leads through
 * advertEnhanceClick or directly into handlerAdvertClick, where the slot and info are updated
 * before CallManager and onAdClicked.
 */
package com.torvalia.ptgapi.component.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.torvalia.adsdk.lib.helper.CallManager;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.TIndex;
import com.torvalia.adsdk.lib.model.TInfo;
import com.torvalia.adsdk.lib.utils.MainLooper;
import com.torvalia.adsdk.lib.utils.ot.ViewsUtils;
import com.torvalia.adsdk.lib.utils.rp.RpHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FeedSelfRenderView extends NativeContainerView {

    private NativeAdvertExtraInfo tempAdvertExtraInfo;
    private final String TAG = "FeedSelfRenderViewTag";

    /**
     * Set once the show path has been taken and never cleared, so a second render or bind on the
     * same instance fires no new show event. It is set even when no listener exists, in which case
     * onAdShow never fires for this instance.
     */
    private AtomicBoolean hasShowed = new AtomicBoolean(false);

    public FeedSelfRenderView(Context context) {
        super(context);
    }

    public FeedSelfRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedSelfRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<View> getAdvertViews() {
        if(tempAdvertExtraInfo != null) {
            return tempAdvertExtraInfo.clickViewList;
        } else {
            return null;
        }
    }

    @Override
    protected void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initData(context, attrs, defStyleAttr);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void setOnTouchAction(TInfo tInfo) {
        super.setOnTouchAction(tInfo);
        // Tags the view from getCView with the touch info so that it travels with the view; a null
        // tInfo leaves any earlier tag in place.
        if (null != tInfo) {
            View cView = getCView();
            if(cView != null){
                cView.setTag(tInfo);
            }
        }
    }

    @Override
    protected void advertEnhanceClick(View view, int ct, TIndex tIndex) {
        // Runs the superclass handling first, then the shared click handling, and then applies
        // RpHelper.setTLi to every click view again.
        super.advertEnhanceClick(view, ct, tIndex);
        handlerAdvertClick(view, ct, tIndex);
        if(tempAdvertExtraInfo != null && tempAdvertExtraInfo.clickViewList != null){
            for (View clickView : tempAdvertExtraInfo.clickViewList){
                RpHelper.setTLi(clickView);
            }
        }
    }

    private View.OnClickListener viewOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An enhanced click takes its ct from the view itself, while a plain click passes ct 0
            // and a null index.
            if (ViewsUtils.isEnhanceClk(view)) {
                advertEnhanceClick(view, ViewsUtils.getCt(view), null);
            } else {
                handlerAdvertClick(view, 0, null);
            }
            ViewClickHookAop.trackViewOnClick(view);
        }
    };

    /**
     * Feed广告渲染，以本容器作为广告视图
     * @param adView 广告视图
     * @param nativeAdvertExtraInfo 额外信息
     */
    public void render(View adView, NativeAdvertExtraInfo nativeAdvertExtraInfo) {
        // The container is bound even when adView is null; adView supplies only the window
        // visibility and the attach events.
        bindAdvertView(this);
        if (adView == null) {
            return;
        }
        tempAdvertExtraInfo = nativeAdvertExtraInfo;

        // getWindowVisibility returns GONE while a view is not attached, so a view that has not
        // yet been added to a list takes the deferred path below. A visible view reports render
        // success at once, and its show event is posted to the main looper.
        if (adView.getWindowVisibility() == View.VISIBLE && !hasShowed.get()) {
            hasShowed.set(true);
            // onAdShow checks the listener again inside the posted runnable, because the listener
            // may have been cleared before the runnable runs.
            if(tempAdInteractionListener != null){
                tempAdInteractionListener.onRenderSuccess(bindAdvertView());
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        RpHelper.buildIDt(bindAdvertView(), advertInfo);
                        if (tempAdInteractionListener != null) {
                            tempAdInteractionListener.onAdShow();
                        }
                    }
                });
            }
        }

        // Render success is reported now, and the show event waits for the first attach. The
        // listener is never removed, so later attaches do nothing because of the flag.
        if (!hasShowed.get()) {
            adView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!hasShowed.get()) {
                        hasShowed.set(true);
                        if (tempAdInteractionListener != null) {
                            MainLooper.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    RpHelper.buildIDt(bindAdvertView(), advertInfo);
                                    if (tempAdInteractionListener != null) {
                                        tempAdInteractionListener.onAdShow();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {}
            });
            if (tempAdInteractionListener != null) {
                tempAdInteractionListener.onRenderSuccess(bindAdvertView());
            }
        }
        // Without extra info nothing becomes clickable or closable, and getAdvertViews returns
        // null.
        if(nativeAdvertExtraInfo == null){
            return;
        }
        
        if(nativeAdvertExtraInfo.clickViewList != null){
            for (View clickView : nativeAdvertExtraInfo.clickViewList){
                // Each click view gets the shared listener, which replaces any click listener it
                // had before.
                clickView.setOnClickListener(viewOnclickListener);
                RpHelper.setTLi(clickView);
            }
        }

        if (nativeAdvertExtraInfo.closeView != null) {
            // The close view only reports onAdDismiss; it does not hide or detach anything itself.
            nativeAdvertExtraInfo.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tempAdInteractionListener != null) {
                        tempAdInteractionListener.onAdDismiss();
                    }
                    ViewClickHookAop.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Feed广告渲染，绑定外部传入的广告视图
     * @param adView 广告视图
     * @param nativeAdvertExtraInfo 额外信息
     */
    public void bindAdView(View adView, NativeAdvertExtraInfo nativeAdvertExtraInfo) {
        bindAdvertView(adView);
        if (adView == null) {
            return;
        }

        if (adView.getWindowVisibility() == View.VISIBLE && !hasShowed.get()) {
            hasShowed.set(true);
            bindAdvertView(adView);
            // The view is already visible, so its attach event has passed and the container's
            // attached state is set by hand.
            setAttachedToWindow();
            if(tempAdInteractionListener != null){
                tempAdInteractionListener.onRenderSuccess(bindAdvertView());
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        RpHelper.buildIDt(bindAdvertView(), advertInfo);
                        if (tempAdInteractionListener != null) {
                            tempAdInteractionListener.onAdShow();
                        }
                    }
                });
            }
        }

        if (!hasShowed.get()) {
            // Unlike render's listener, this one forwards every attach and detach to the
            // container, and only the first attach fires the show event.
            adView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    setAttachedToWindow();
                    if (!hasShowed.get()) {
                        hasShowed.set(true);
                        if (tempAdInteractionListener != null) {
                            MainLooper.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    RpHelper.buildIDt(bindAdvertView(), advertInfo);
                                    if (tempAdInteractionListener != null) {
                                        tempAdInteractionListener.onAdShow();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    setDetachedFromWindow();
                }
            });
            if (tempAdInteractionListener != null) {
                tempAdInteractionListener.onRenderSuccess(bindAdvertView());
            }
        }
        if(nativeAdvertExtraInfo != null){
            if(nativeAdvertExtraInfo.clickViewList != null && !nativeAdvertExtraInfo.clickViewList.isEmpty()){
                for (View clickView : nativeAdvertExtraInfo.clickViewList){
                    clickView.setOnClickListener(viewOnclickListener);
                    RpHelper.setTLi(clickView);
                }
            }

            if (nativeAdvertExtraInfo.closeView != null) {
                nativeAdvertExtraInfo.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tempAdInteractionListener != null) {
                            tempAdInteractionListener.onAdDismiss();
                        }
                        ViewClickHookAop.trackViewOnClick(v);
                    }
                });
            }
        }

        // The extra info is stored only at the end, after the render-success callback, so
        // getAdvertViews still returns the previous info during that callback. A null argument
        // clears it.
        tempAdvertExtraInfo = nativeAdvertExtraInfo;
    }

    /**
     * Clears the enhance state and then records ct and tIndex on the slot and the info before the
     * report and the call. A plain click therefore writes ct 0 and a null index, which replaces
     * any values left by an earlier enhanced click.
     */
    private void handlerAdvertClick(View view, int ct, TIndex tIndex) {
        resetEnhance();
        if (advertSlot != null) {
            advertSlot.setCt(ct);
        }
        if (advertInfo != null) {
            advertInfo.setTIndex(tIndex);
        }
        RpHelper.buildCDt(view, advertInfo, 0);
        CallManager.callViewClick(view.getContext(), advertInfo, advertSlot);
        if (tempAdInteractionListener != null) {
            tempAdInteractionListener.onAdClicked();
        }
    }
}
