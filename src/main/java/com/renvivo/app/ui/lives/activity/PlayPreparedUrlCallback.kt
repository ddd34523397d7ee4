/*
 * Stores a received snapshot URL on one camera item of the fragment at pageIndex, then redraws
 * that list on the UI thread.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.ui.lives.fragment.BabyOnlineClassCameraFragment

internal class PlayPreparedUrlCallback(
    private val activity: BabyOnlineActivity,
    private val pageIndex: Int,
    private val index: Int,
) : (String) -> Unit {
    override fun invoke(url: String) {
        // A non-camera fragment or a bad pageIndex throws here and is only logged.
        try {
            (activity.mFragmentList.get(pageIndex) as BabyOnlineClassCameraFragment).mAdapter
                ?.getItem(index)?.snapshotURL = url
            activity.runOnUiThread {
                (activity.mFragmentList.get(pageIndex) as BabyOnlineClassCameraFragment).mAdapter
                    ?.notifyDataSetChanged()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
