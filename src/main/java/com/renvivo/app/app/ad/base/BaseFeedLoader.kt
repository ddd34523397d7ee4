/*
 * Base for native feed ad loaders. It has the same chained setters as the draw-feed base, plus a
 * render type chosen from the space id and a close flow. When a feed ad is closed, onFeedViewClose
 * lays a remove-ads tip over the ad's parent. The real close, which notifies the callback and
 * reports, happens once, either from the close button or after the delay.
 */
package com.renvivo.app.app.ad.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ad.interfaces.ReportInterface
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.AdFeedCloseVipTipsBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.safeRemoveView
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import java.lang.ref.WeakReference

abstract class BaseFeedLoader : ReportInterface {

    protected var mRefActivity: WeakReference<Activity>? = null
    protected var mPosition: Int = 0
    protected var mAdWidth: Int = 0
    protected var mAdCallback: InformationFlowListener? = null
    protected var mSpaceId: String = ""
    protected var mSceneId: String = ""
    protected var mRenderType: Int = 0
    /**
     * It is not assigned here; when it is null, onFeedViewClose closes at once.
     */
    protected var nativeAdView: ATNativeAdView? = null

    fun setActivity(activity: Activity?): BaseFeedLoader {
        mRefActivity = WeakReference<Activity>(activity)
        return this
    }

    fun setPosition(position: Int): BaseFeedLoader {
        mPosition = position
        return this
    }

    // 按广告位决定渲染方式
    fun setSpaceId(spaceId: String): BaseFeedLoader {
        mSpaceId = spaceId
        // Only these two ids change the render type, to 1 or 2; any other id keeps the current
        // value, which is 0 by default.
        if (mSpaceId == "YOUR_FEED_PLACEMENT_ID_A") {
            mRenderType = 1
        } else if (mSpaceId == "YOUR_FEED_PLACEMENT_ID_B") {
            mRenderType = 2
        }
        return this
    }

    fun setSceneId(sceneId: String): BaseFeedLoader {
        mSceneId = sceneId
        return this
    }

    fun setAdWidth(adWidth: Int): BaseFeedLoader {
        mAdWidth = adWidth
        return this
    }

    fun setAdCallback(listener: InformationFlowListener): BaseFeedLoader {
        mAdCallback = listener
        return this
    }

    abstract fun preloadAds(position: Int)

    abstract fun request()

    abstract fun isReady(): Boolean

    abstract fun show()

    abstract fun release()

    // 关闭信息流时先展示去广告提示，点击关闭或10秒后真正关闭
    fun onFeedViewClose(atAdInfo: ATAdInfo?) {
        val feedView = nativeAdView
        if (feedView == null) {
            onAdClosed(atAdInfo)
            return
        }

        // Without a ViewGroup parent there is nowhere to put the overlay, so the close happens
        // right away.
        val parent = feedView.parent as? ViewGroup
        if (parent == null) {
            onAdClosed(atAdInfo)
            return
        }

        // Guards against closing twice when both the close button and the timer fire.
        var isClosed = false
        val layout = AdFeedCloseVipTipsBinding.inflate(LayoutInflater.from(feedView.context), parent, false)
        // Sizes the overlay to the parent's current width and height so it covers the ad area.
        layout.llRoot.layoutParams = ConstraintLayout.LayoutParams(parent.width, parent.height)
        arrayOf(layout.llRoot, layout.tvVipRemove, layout.tvClose).setOnClick {
            // Clicks on llRoot match neither branch and do nothing, so the tip stays up.
            when (it.id) {
                layout.tvVipRemove.id -> {
                    JumpUtils.rnZxVip(feedView.context)
                    EventReport.AD_REMOVEADS_OPENVIP_CLICK.report()
                }

                layout.tvClose.id -> {
                    if (!isClosed) {
                        isClosed = true
                        parent.safeRemoveView(layout.root)
                        // Resets the ad view to full opacity as the overlay is removed.
                        feedView.alpha = 1f
                        onAdClosed(atAdInfo)
                    }
                }
            }
        }
        parent.addView(layout.root)
        feedView.requestLayout()
        // 10 * 1000L is 10,000 ms; if the button has not already closed the ad, this closes it the
        // same way.
        feedView.postDelayed({
            if (!isClosed) {
                isClosed = true
                parent.safeRemoveView(layout.root)
                feedView.alpha = 1f
                onAdClosed(atAdInfo)
            }
        }, 10 * 1000L)
    }

    /**
     * Passes nativeAdView, which may be null, to the callback, then reports the close for the
     * current position.
     */
    fun onAdClosed(atAdInfo: ATAdInfo?) {
        mAdCallback?.onAdClosed(nativeAdView)
        reportToponAdClosed(mPosition, atAdInfo)
    }
}
