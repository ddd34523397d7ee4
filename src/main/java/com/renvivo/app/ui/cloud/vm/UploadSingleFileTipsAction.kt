/*
 * Single-file variant that keeps the mobile-data tip on. It sets cloudMobileDataTips to true, then
 * queues the path, space, parent ID and size with CloudUploadFileWorker.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.cloudMobileDataTips
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker

/**
 * 添加单个文件上传任务
 */
internal class UploadSingleFileTipsAction(
    private val filePath: String,
    private val cloudSpaceType: CloudSpaceType,
    private val parentId: String,
    private val fileSize: Long
) : () -> Unit {
    override fun invoke() {
        // 打开本次提示开关
        cloudMobileDataTips = true
        CloudUploadFileWorker.addUploadFileTask(true, filePath, cloudSpaceType, parentId, fileSize)
    }
}
