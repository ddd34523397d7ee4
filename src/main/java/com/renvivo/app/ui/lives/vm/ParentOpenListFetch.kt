package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.ParentOpenResponse

internal suspend fun fetchParentOpenList(classId: String): ParentOpenResponse {
    // The class id is sent as the only entry of schDeptIds.
    return apiService.getParentOpenList(schDeptIds = arrayOf(classId))
}
