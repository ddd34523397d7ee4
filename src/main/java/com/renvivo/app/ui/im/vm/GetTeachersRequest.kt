/*
 * Fetches the teacher data for the current studentID value through apiService and returns the
 * server's wrapped result unchanged.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.Leader
import com.renvivo.app.app.network.BaseResult

suspend fun ImViewModel.getTeachersRequest(): BaseResult<Leader> {
    val studentId = studentID
    return apiService.getStudentTeachers(studentId)
}
