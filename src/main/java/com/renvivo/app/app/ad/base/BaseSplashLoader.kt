package com.renvivo.app.app.ad.base

import android.app.Activity
import android.view.ViewGroup
import com.renvivo.app.app.ad.interfaces.ReportInterface
import com.renvivo.app.app.ad.interfaces.SplashListener
import java.lang.ref.WeakReference

/**
 * Base for splash loaders. Setters return this so they can be chained before request().
 */
abstract class BaseSplashLoader : ReportInterface {

    protected var mRefActivity: WeakReference<Activity>? = null
    protected var mAdContainer: ViewGroup? = null
    /**
     * Readable from outside, but only this class and its subclasses can assign it.
     */
    var mPosition: Int = 0
        protected set
    var mSpaceId: String = ""
        protected set
    protected var mIsHotStart: Boolean = false
    /**
     * Public with a public setter, so callers may replace or clear it directly as well as through
     * setAdCallback.
     */
    var mAdCallback: SplashListener? = null

    /**
     * Request a splash ad
     */
    abstract fun request()

    /**
     * Check if the splash ad is ready
     */
    abstract fun isReady(): Boolean

    /**
     * Show a splash ad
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
    fun setActivity(activity: Activity?): BaseSplashLoader {
        // Held weakly, while mAdContainer is held strongly until it is replaced.
        mRefActivity = WeakReference(activity)
        return this
    }

    /**
     * Set the ad container for the ad
     */
    fun setAdContainer(container: ViewGroup?): BaseSplashLoader {
        mAdContainer = container
        return this
    }

    /**
     * Set the position for the ad
     */
    fun setPosition(position: Int): BaseSplashLoader {
        mPosition = position
        return this
    }

    /**
     * Set the space ID for the ad
     */
    fun setSpaceId(spaceId: String): BaseSplashLoader {
        mSpaceId = spaceId
        return this
    }

    /**
     * Set the hot start flag for the ad
     */
    fun setIsHotStart(isHotStart: Boolean): BaseSplashLoader {
        // Only stored here. Subclasses read mIsHotStart to tell a hot start from a cold one.
        mIsHotStart = isHotStart
        return this
    }

    /**
     * Set the callback for the ad
     */
    fun setAdCallback(callback: SplashListener): BaseSplashLoader {
        mAdCallback = callback
        return this
    }

}
