/*
 * Defines the shared base for interstitial ad loaders. Subclasses supply request, readiness, show,
 * release and preloading, while callers configure a loader through chained setters that hold the
 * activity weakly along with the position, space id and listener. A companion flag records whether
 * an interstitial is on screen and is shared by all loaders. The class also manages a floating
 * "remove ads" overlay. showRemoveAdsDialog waits 200 ms on the main thread, picks a host
 * activity, adds the view through that host's WindowManager and registers a pop listener.
 * dismissRemoveAdsDialog removes both, and it also runs when the host activity is popped.
 */
package com.renvivo.app.app.ad.base

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.renvivo.app.app.ad.InterstitialAdCloseHelper
import com.renvivo.app.app.ad.interfaces.InterstitialListener
import com.renvivo.app.app.ad.interfaces.ReportInterface
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.AdInterstitialCloseVipTipsBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import java.lang.ref.WeakReference

abstract class BaseInterstitialLoader : ReportInterface {

    companion object {
        /**
         * Lives in the companion, so one value covers every loader instance; nothing in this class
         * writes it, so whoever shows or closes an ad has to keep it current.
         */
        @JvmStatic
        var isShowing: Boolean = false

        /**
         * Logs the current flag to file before returning its inverse.
         */
        fun isNotShowing(): Boolean {
            ALog.dToFile("BaseInterstitialLoader", "isShowing: $isShowing")
            return !isShowing
        }
    }

    protected var mRefActivity: WeakReference<Activity>? = null
    protected var mPosition: Int = 0
    protected var mSpaceId: String = ""
    protected var mAdCallback: InterstitialListener? = null
    protected var isLoadFailed = false
    /**
     * Built on first access from whatever mPosition holds at that moment, so calling setPosition
     * afterwards does not change the helper's position.
     */
    protected val adCloseHelper by lazy {
        InterstitialAdCloseHelper(mPosition, "BaseInterstitialLoader")
    }

    /**
     * Request an interstitial ad
     */
    abstract fun request()

    /**
     * Check if the interstitial ad is ready
     */
    abstract fun isReady(): Boolean

    /**
     * Show an interstitial ad
     */
    abstract fun show()

    /**
     * Release resources
     */
    abstract fun release()

    /**
     * 预加载广告
     */
    abstract fun preloadAds(position: Int)

    /**
     * Set the Activity for the ad
     */
    fun setActivity(activity: Activity?): BaseInterstitialLoader {
        // A null activity still produces a reference, whose get() returns null;
        // showRemoveAdsDialog treats that case by using the top activity.
        mRefActivity = WeakReference(activity)
        return this
    }

    /**
     * Set the position for the ad
     */
    fun setPosition(position: Int): BaseInterstitialLoader {
        mPosition = position
        return this
    }

    /**
     * Set the space ID for the ad
     */
    fun setSpaceId(spaceId: String): BaseInterstitialLoader {
        mSpaceId = spaceId
        return this
    }

    /**
     * Set the callback for the ad
     */
    fun setCallback(callback: InterstitialListener?): BaseInterstitialLoader {
        mAdCallback = callback
        return this
    }

    /**
     * Non-null only while the overlay is attached; dismissRemoveAdsDialog uses it as its guard, so
     * a second dismiss does nothing.
     */
    private var overlayView: AdInterstitialCloseVipTipsBinding? = null
    private var windowManager: WindowManager? = null
    private var popListener: KtxActivityManger.OnActivityListener? = null
    fun showRemoveAdsDialog() {
        // Posting to the main looper lets this be called from any thread; if no top activity can
        // be found, nothing is shown.
        Handler(Looper.getMainLooper()).postDelayed({
            val topActivity = KtxActivityManger.currentActivity ?: ActivityUtils.getTopActivity() ?: return@postDelayed
            ALog.wToFile("AdUtils", "showRemoveAdsDialog. mRefActivity: ${mRefActivity?.get()?.javaClass?.name}, topActivity: ${topActivity.javaClass.name}")
            val activity = mRefActivity?.get()
            // Example: if the ad activity is A and the top is another page of this app or the IM
            // package, the overlay goes on A; if the top is A itself or a page from any other
            // package, it goes on the top.
            val resultTopActivity = if (activity != null) {
                val isMyActivity = topActivity.javaClass.name.startsWith("com.renvivo.app")
                val isImActivity = topActivity.javaClass.name.startsWith("com.netease.yunxin")
                // 如果有自己的页面弹起，则不用广告自己的Activity，如果是三方页面，则用广告Activity
                if (topActivity != activity && (isMyActivity || isImActivity)) {
                    ALog.wToFile("AdUtils", "showRemoveAdsDialog Open a new page. isMyActivity: $isMyActivity, isImActivity: $isImActivity")
                    activity
                } else {
                    topActivity
                }
            } else {
                topActivity
            }

            try {
                // 使用 ViewBinding 初始化布局
                val view = AdInterstitialCloseVipTipsBinding.inflate(LayoutInflater.from(resultTopActivity))

                // 获取 WindowManager
                windowManager = resultTopActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                // 配置 LayoutParams
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                ).apply {
                    // Pinned to the right edge and centred vertically; FLAG_NOT_FOCUSABLE leaves
                    // key input with the window underneath.
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }

                // 设置关闭按钮的点击事件
                view.tvSkipAd.setOnClickListener {
                    // 跳转到VIP页面逻辑
                    JumpUtils.rnZxVip(resultTopActivity)
                    // The tap only opens the VIP page and reports the click; the overlay stays
                    // until it is dismissed.
                    EventReport.AD_REMOVEADS_OPENVIP_CLICK.report()
                }

                // 添加视图到 WindowManager
                windowManager?.addView(view.root, params)

                // 保存引用以便后续操作
                overlayView = view


                // 监听 Activity 销毁（如果广告的 Activity 销毁，也关闭
                KtxActivityManger.addOnActivityPopListener(object : KtxActivityManger.OnActivityListener {
                    // Only the chosen host matches. The listener unregisters itself before
                    // dismissing, and dismissing then clears popListener.
                    override fun onActivity(activity: Activity) {
                        if (activity == resultTopActivity) {
                            ALog.dToFile("AdUtils", "addActivityPopListener: Matching attached Ad Activity destroyed, attempting to dismiss remove ads dialog.")
                            KtxActivityManger.removeOnActivityPopListener(this)
                            dismissRemoveAdsDialog()
                        }
                    }
                }.also { popListener = it })
            } catch (e: Exception) {
                // If inflating or adding the view fails, overlayView is never assigned, so a later
                // dismiss is a no-op.
                e.printStackTrace()
                ALog.eToFile("AdUtils", "showRemoveAdsDialog error: ", e)
            }
        }, 200)
    }

    fun dismissRemoveAdsDialog() {
        ALog.dToFile("AdUtils", "dismissRemoveAdsDialog overlayView is not null: ${overlayView != null}")
        overlayView?.let {
            try {
                // overlayView and the listener are cleared only after removeView returns, so if
                // removal throws, the state stays set for another attempt.
                windowManager?.removeView(it.root)
                overlayView = null
                popListener?.let { l -> KtxActivityManger.removeOnActivityPopListener(l) }
                popListener = null
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile("AdUtils", "dismissRemoveAdsDialog error: ", e)
            }
        }
    }
}
