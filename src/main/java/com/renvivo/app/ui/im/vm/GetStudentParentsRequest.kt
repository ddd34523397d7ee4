/*
 * Suspends while fetching basic info for the student ID that getStudentID supplies at call time.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.getStudentID
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.StudentBasicInfo

internal suspend fun ImViewModel.getStudentParentsRequest(): StudentBasicInfo = getApiService().getStudentInfo(getStudentID())
