/*
 * Suspends while fetching the department tree, passing hasStaff = 1, and returns the response
 * unchanged.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse

internal suspend fun ImViewModel.getStaffContactRequest(): DepartmentTreeResponse =
    getApiService().getDepartmentTree(hasStaff = 1)
