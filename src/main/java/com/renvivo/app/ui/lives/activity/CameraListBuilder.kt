/*
 * Builds tab titles and camera groups from a camera response, changing both the activity's tabList
 * and the response in place. Each class adds one tab. Outside the parent app, an all-cameras group
 * is inserted at index 0 of both lists, so tab positions stay aligned with response.cameras.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.isParentApp
import com.renvivo.app.data.model.bean.lives.ClassCameraInfo
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.data.model.bean.lives.MonitorCamerasResponse

internal class CameraListBuilder(
    private val activity: BabyOnlineActivity,
    private val response: MonitorCamerasResponse,
) : () -> Unit {

    override fun invoke() {
        // Cleared first so that repeated runs do not append duplicate tabs.
        activity.tabList.clear()
        val totalCameraList = ArrayList<MonitorCamera>()
        // Any class with cameras clears isUnauthorized. Nothing here sets it back to true.
        response.cameras.forEach { info ->
            if (info.cameras.isNotEmpty()) activity.isUnauthorized = false
            info.cameras.forEach { camera ->
                camera.classID = info.classID
                // Duplicates are found with equals, and classID is written before this check.
                if (!isParentApp() && !totalCameraList.contains(camera)) {
                    totalCameraList.add(camera)
                }
            }
            activity.tabList.add(info.className)
        }
        // Sorting descending on online puts online cameras first and keeps the original order
        // among equals. For example, [A offline, B online] becomes [B, A].
        if (totalCameraList.size > 1) totalCameraList.sortByDescending { it.online }
        response.cameras.forEach { info ->
            if (info.cameras.size > 1) info.cameras.sortByDescending { it.online }
        }
        if (!isParentApp()) {
            ClassCameraInfo(totalCameraList, "", "全部", "", "").run {
                activity.tabList.add(0, className)
                response.cameras.add(0, this)
            }
        }
    }
}
