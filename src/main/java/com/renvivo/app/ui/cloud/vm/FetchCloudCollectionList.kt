/*
 * Suspends while it requests one page of the cloud collection list, with perPage entries, from
 * apiService.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.Collection

suspend fun fetchCloudCollectionList(page: Int, perPage: Int): BaseResult<Collection> {
    return apiService.getCloudCollectionList(page, perPage)
}
