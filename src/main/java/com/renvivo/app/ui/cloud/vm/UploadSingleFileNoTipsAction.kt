/*
 * Action that queues a single file upload by path and size with the mobile-data tip switched off.
 * It sets the shared cloudMobileDataTips flag to false before calling CloudUploadFileWorker with
 * false.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.cloudMobileDataTips
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker

/**
 * 添加单个文件上传任务
 */
internal class UploadSingleFileNoTipsAction(
    private val filePath: String,
    private val cloudSpaceType: CloudSpaceType,
    private val parentId: String,
    private val fileSize: Long
) : () -> Unit {
    override fun invoke() {
        // 关闭本次弹窗提示
        cloudMobileDataTips = false
        CloudUploadFileWorker.addUploadFileTask(
            false,
            filePath,
            cloudSpaceType,
            parentId,
            fileSize
        )
    }
}
