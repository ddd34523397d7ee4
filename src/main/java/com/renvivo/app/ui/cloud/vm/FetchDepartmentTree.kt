/*
 * Suspends while it requests the department tree and returns the response without a BaseResult
 * wrapper.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse

suspend fun fetchDepartmentTree(): DepartmentTreeResponse {
    return apiService.getDepartmentTree()
}
