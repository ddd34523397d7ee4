/*
 * Stores a report response's record id in shared view model state, turning null into an empty
 * string.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.data.model.bean.lives.ReportResponse

internal object SaveRecordIdCallback : (ReportResponse) -> Unit {
    override fun invoke(response: ReportResponse) {
        BabyOnlineViewModel.recordId = response.recordId ?: ""
    }
}
