/*
 * Refreshes the camera list from the currently loaded access list, which may be null, and then
 * reports watch records.
 */
package com.renvivo.app.ui.lives.activity

/**
 * 按可观看时段刷新摄像头列表并上报观看记录
 */
internal class AccessTimeRefresher(
    private val activity: BabyOnlineActivity,
) : () -> Unit {

    override fun invoke() {
        activity.updateCameraList(activity.mViewModel.mAccessTime.value?.accessList)
        activity.reportWatchRecords()
    }

}
