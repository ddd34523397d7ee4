/*
 * Records the mobile-data tips setting as false, then queues a download task for the given cloud
 * file and its bucket code.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.setCloudMobileDataTips
import com.renvivo.app.data.model.bean.cloud.File
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse

class DownloadWithoutMobileDataTips(
    private val model: CloudViewModel,
    private val file: File,
    private val name: String,
    private val response: FolderInfoResponse
) : () -> Unit {
    override fun invoke() {
        setCloudMobileDataTips(false)
        // The first argument repeats the flag that was just saved.
        model.addDownloadFileTask(false,file.fileId,file.key,name,file.thumb,file.size,response.bucketCode)
    }
}
