/*
 * Suspends while fetching the students of the given classesId, passing a fixed second argument of
 * 1, and returns the raw response.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.ContactStudentsResponse

internal suspend fun ImViewModel.getStudentContactRequest(classesId: String): ContactStudentsResponse =
    getApiService().getStudentsByClasses(classesId, 1)
