/*
 * Suspends while it requests cloud sources, passing type, parent ID and keyword unchanged to
 * apiService, where each may be null.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.CloudSources

suspend fun fetchCloudSources(type: Int?, parentId: String?, keyword: String?): BaseResult<CloudSources> {
    return apiService.getCloudSources(type, parentId, keyword)
}
