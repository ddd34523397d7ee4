package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.data.model.bean.ContactStudent

/**
 * Student counterpart of searchTeacherRequest; SearchStudentCallback merges both results.
 */
suspend fun searchStudentRequest(searchText: String): BaseResult<ContactStudent> {
    return apiService.searchStudent(searchText)
}
