/*
 * Suspends while fetching the grade and class department tree from the API service and returns the
 * response unchanged.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.DepartmentsResponse

internal suspend fun ImViewModel.getClassContactRequest(): DepartmentsResponse = getApiService().getGradeAndClass()
