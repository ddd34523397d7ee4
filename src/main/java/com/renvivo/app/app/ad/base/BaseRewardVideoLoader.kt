package com.renvivo.app.app.ad.base

import android.app.Activity
import com.renvivo.app.app.ad.interfaces.ReportInterface
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import java.lang.ref.WeakReference

/**
 * Base for reward video loaders. Setters return this so they can be chained before request().
 */
abstract class BaseRewardVideoLoader : ReportInterface {

    protected var mRefActivity: WeakReference<Activity>? = null
    protected var mPosition: Int = 0
    protected var mSpaceId: String = ""
    protected var mAdCallback: RewardVideoListener? = null

    /**
     * Request a reward video ad
     */
    abstract fun request()

    /**
     * Check if the reward video ad is ready
     */
    abstract fun isReady(): Boolean

    /**
     * Show a reward video ad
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
    fun setActivity(activity: Activity?): BaseRewardVideoLoader {
        // Held weakly so the loader does not keep the Activity alive. Passing null still stores a
        // reference whose get() returns null.
        mRefActivity = WeakReference(activity)
        return this
    }

    /**
     * Set the position for the ad
     */
    fun setPosition(position: Int): BaseRewardVideoLoader {
        mPosition = position
        return this
    }

    /**
     * Set the space ID for the ad
     */
    fun setSpaceId(spaceId: String): BaseRewardVideoLoader {
        mSpaceId = spaceId
        return this
    }

    /**
     * Set the callback for the ad
     */
    fun setAdCallback(callback: RewardVideoListener): BaseRewardVideoLoader {
        // This setter takes a non-null callback, although the field itself can be null until it is
        // set.
        mAdCallback = callback
        return this
    }

}
