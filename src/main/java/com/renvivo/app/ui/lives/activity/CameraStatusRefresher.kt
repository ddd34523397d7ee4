/*
 * Requests fresh camera status. In the parent app it first requests camera access time as well.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.isParentApp

/**
 * 刷新摄像头在线状态信息
 */
internal class CameraStatusRefresher(
    private val activity: BabyOnlineActivity,
) : () -> Unit {

    override fun invoke() {
        if (isParentApp()) {
            activity.mViewModel.getCameraAccessTime()
        }
        activity.mViewModel.getCameraStatus()
    }
}
