/*
 * Applies a liveID-to-status map to the loaded camera groups, then schedules UI work. That work
 * refreshes the current page and, while nothing is playing, auto-starts the first camera of page
 * 0. Both fragment refresh and playback start are posted through runOnUiThread.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.ui.lives.fragment.BabyOnlineClassCameraFragment

/**
 * 根据在线状态表更新摄像头在线状态
 */
internal class CameraOnlineUpdater(
    private val activity: BabyOnlineActivity,
    private val map: Map<String, MonitorCamera>,
) : () -> Unit {

    override fun invoke() {
        val cameras = activity.mViewModel.mCameras.value?.cameras
        cameras?.forEachIndexed { index, classCameraInfo ->
            // 更新摄像头在线状态信息，查不到的视为离线
            classCameraInfo.cameras.forEach {
                // Only platform 3 cameras are updated, and other platforms keep their online
                // value.
                if (it.platform == 3) it.online = map[it.liveID]?.online ?: false
            }
            // Only the fragment for the current page is refreshed, and only if that index exists
            // in mFragmentList.
            if (activity.pageIndex == index && activity.mFragmentList.size > index) {
                activity.runOnUiThread {
                    (activity.mFragmentList[index] as BabyOnlineClassCameraFragment).refresh()
                }
            }
            // This block is posted once per class entry. Each run re-checks playingPageIndex, so
            // the start can be attempted more than once.
            activity.runOnUiThread {
                // 尚未播放时，打开第一个摄像头
                if (activity.playingPageIndex < 0 && activity.mFragmentList.isNotEmpty()) {
                    val list = (activity.mFragmentList[0] as BabyOnlineClassCameraFragment).classCameraInfo?.cameras
                    if (!list.isNullOrEmpty()) {
                        // Autoplay happens only when page 0's first camera is platform 3. A true
                        // return from the reminder dialog skips the click.
                        if ((activity.mFragmentList[0] as BabyOnlineClassCameraFragment).classCameraInfo != null
                            && list != null && list[0] != null
                            && list[0]?.platform == 3
                        ) {
                            // 移动网络下先弹出流量提醒
                            if (!activity.showMobileDataReminderDialog()) activity.onCameraClick(0, 0)
                        }
                    }
                }
            }
        }
    }
}
