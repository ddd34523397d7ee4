/*
 * Fetches staff matching the search text; SearchStudentCallback later merges this result with
 * student results.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.data.model.bean.cloud.Staff

suspend fun searchTeacherRequest(searchText: String): BaseResult<Staff> {
    return apiService.searchTeacher(searchText)
}
