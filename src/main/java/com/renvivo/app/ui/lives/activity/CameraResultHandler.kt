/*
 * Handles returning from full-screen preview by reselecting the camera at the returned position on
 * the playing page and scrolling its list there. A null intent makes invoke return null and do
 * nothing.
 */
package com.renvivo.app.ui.lives.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.ui.lives.fragment.BabyOnlineClassCameraFragment

/**
 * 视频全屏预览后返回的逻辑处理
 */
internal class CameraResultHandler(
    private val data: Intent?,
    private val activity: BabyOnlineActivity,
) : () -> Unit? {

    override fun invoke(): Unit? {
        return data?.run {
            // Defaults to -1 when the extra is missing, which the position check below rejects.
            val currentPosition = getIntExtra("index", -1)
            if (activity.mFragmentList.size > activity.playingPageIndex && activity.playingPageIndex >= 0) {
                // Requires a non-empty adapter and a position of at least 0.
                if (((activity.mFragmentList[activity.playingPageIndex] as BabyOnlineClassCameraFragment).mAdapter?.itemCount ?: 0) > 0 && currentPosition >= 0) {
                    activity.onCameraClick(activity.playingPageIndex, currentPosition)
                    val rvContent: RecyclerView = (activity.mFragmentList[activity.playingPageIndex] as BabyOnlineClassCameraFragment).mBind.recyclerView
                    activity.scrollByDistance(rvContent, currentPosition)
                }
            }
        }
    }
}
