/*
 * Action that queues a batch upload of picked media with the mobile-data tip switched off. It sets
 * the global cloudMobileDataTips flag to false, then hands the files to CloudUploadFileWorker with
 * false.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.cloudMobileDataTips
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.luck.picture.lib.entity.LocalMedia

/**
 * 添加批量上传任务
 */
internal class UploadFileTaskNoTipsAction(
    private val filePath: ArrayList<LocalMedia>,
    private val cloudSpaceType: CloudSpaceType,
    private val parentId: String
) : () -> Unit {
    override fun invoke() {
        // 关闭本次弹窗提示
        cloudMobileDataTips = false
        CloudUploadFileWorker.addUploadFileTask(false, filePath, cloudSpaceType, parentId)
    }
}
