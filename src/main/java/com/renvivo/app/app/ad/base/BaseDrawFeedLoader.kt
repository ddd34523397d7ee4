/*
 * Base for draw-feed ad loaders. Chained setters store the activity, position, space and scene
 * ids, width and callback. Subclasses then preload, request, check readiness, show and release
 * using those fields. Each setter returns the same loader, so calls can be chained before request.
 */
package com.renvivo.app.app.ad.base

import android.app.Activity
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ad.interfaces.ReportInterface
import java.lang.ref.WeakReference

abstract class BaseDrawFeedLoader : ReportInterface {

    protected var mRefActivity: WeakReference<Activity>? = null
    protected var mPosition: Int = 0
    protected var mSpaceId: String = ""
    protected var mSceneId: String = ""
    protected var mAdWidth: Int = 0
    protected var mAdCallback: InformationFlowListener? = null
    /**
     * Starts at 1, and no setter here changes it.
     */
    protected var mRenderType: Int = 1

    fun setActivity(activity: Activity?): BaseDrawFeedLoader {
        // A null activity still gives a non-null WeakReference whose get() returns null, so
        // readers must check the referent.
        mRefActivity = WeakReference<Activity>(activity)
        return this
    }

    fun setPosition(position: Int): BaseDrawFeedLoader {
        mPosition = position
        return this
    }

    fun setSpaceId(spaceId: String): BaseDrawFeedLoader {
        mSpaceId = spaceId
        return this
    }

    fun setSceneId(sceneId: String): BaseDrawFeedLoader {
        mSceneId = sceneId
        return this
    }

    fun setAdWidth(adWidth: Int): BaseDrawFeedLoader {
        mAdWidth = adWidth
        return this
    }

    fun setAdCallback(listener: InformationFlowListener): BaseDrawFeedLoader {
        mAdCallback = listener
        return this
    }

    abstract fun preloadAds(position: Int)

    abstract fun request()

    abstract fun isReady(): Boolean

    abstract fun show()

    abstract fun release()
}
