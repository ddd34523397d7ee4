/*
 * Suspends while it requests one page of recent visits from apiService, passing prePage through
 * unchanged as the second argument.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.RecentVisitsData

suspend fun fetchCloudRecentVisits(page: Int, prePage: Int): BaseResult<RecentVisitsData> {
    return apiService.getCloudRecentVisits(page, prePage)
}
