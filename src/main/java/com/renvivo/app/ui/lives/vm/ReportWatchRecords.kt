/*
 * Reports a watch record for a live stream, pairing it with the record id shared through
 * BabyOnlineViewModel.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.ReportResponse

internal suspend fun reportWatchRecords(liveId: String): ReportResponse {
    val params = createParams(
        "recordId" to BabyOnlineViewModel.recordId,
        "liveId" to liveId
    )
    return apiService.reportWatchRecords(params)
}
