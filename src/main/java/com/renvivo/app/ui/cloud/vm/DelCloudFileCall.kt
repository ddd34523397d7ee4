package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.apiService

/**
 * 删除文件
 */
internal suspend fun delCloudFileCall(sourceId: String) =
    apiService.delCloudFile(sourceId)
