/*
 * Suspends while it requests folder info for a source ID and returns the response without a
 * BaseResult wrapper.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse

suspend fun fetchCloudFolderInfo(sourceId: String): FolderInfoResponse {
    return apiService.getCloudFolderInfo(sourceId)
}
