package com.renvivo.app.ui.lives.activity

import com.renvivo.app.ui.lives.fragment.BabyOnlineClassCameraFragment

/**
 * Refreshes the camera list of the given page on the UI thread.
 */
internal class PlayPreparedRunnable(
    private val activity: BabyOnlineActivity,
    private val pageIndex: Int,
) : () -> Unit {
    /**
     * Adapter refreshes must run on the UI thread; the page is assumed to be a camera fragment.
     */
    override fun invoke() {
        activity.runOnUiThread {
            (activity.mFragmentList.get(pageIndex) as BabyOnlineClassCameraFragment)
                .mAdapter?.notifyDataSetChanged()
        }
    }
}
