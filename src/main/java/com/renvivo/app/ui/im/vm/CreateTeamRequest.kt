/*
 * Builds the same members payload as the add-members request, but without a team id, and asks the
 * server to create a team from it.
 */
package com.renvivo.app.ui.im.vm

import android.os.Parcelable
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.data.model.bean.im.TeamCreateResponse

suspend fun ImViewModel.createTeamRequest(
        select: Map<String, Parcelable>?
): TeamCreateResponse {
    return apiService.createTeam(createParams(
        "members" to ArrayList<Map<String, Any>>()
        .apply {
            select?.values?.forEach { value ->
                if (value is Staff) {
                    add(mapOf(
                            "userId" to value.id.toString(),
                            "userRole" to 1))
                } else if (value is Parent) {
                    // Null parent ids and student ids become empty strings.
                    add(mapOf(
                            "userId" to (value.id ?: ""),
                            "userRole" to 3,
                            "studentId" to (value.studentId ?: "")
                    ))
                }
            }
        }
    ))
}
