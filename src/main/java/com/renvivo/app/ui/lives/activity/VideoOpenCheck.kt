/*
 * Shows the not-opened page when the status reports isOpened as false. An opened status leaves the
 * activity unchanged.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.data.model.bean.lives.ServiceStatus

/**
 * 监控开通状态校验：未开通则显示未开通页面
 */
internal class VideoOpenCheck(
    private val status: ServiceStatus,
    private val activity: BabyOnlineActivity,
) : () -> Unit {

    override fun invoke() {
        status.isOpen
        if (!status.isOpened) {
            activity.setVideoNotOpen()
        }
    }
}
