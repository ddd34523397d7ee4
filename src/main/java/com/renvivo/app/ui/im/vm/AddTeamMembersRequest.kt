/*
 * Turns the selection map into the members payload for adding people to an existing team, and
 * sends it with the team id.
 */
package com.renvivo.app.ui.im.vm

import android.os.Parcelable
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

suspend fun ImViewModel.addTeamMembersRequest(
        select: Map<String, Parcelable>?,
        teamId: String
): TeamOptionResponse {
    return apiService.addTeamMembers(teamId, createParams(
            "members" to ArrayList<Map<String, Any>>()
            .apply {
                // Only Staff and Parent values are sent; anything else in the map is skipped, and
                // a null map sends an empty list.
                select?.values?.forEach { value ->
                    if (value is Staff) {
                        add(mapOf(
                                "userId" to value.id.toString(),
                                "userRole" to 1))
                    } else if (value is Parent) {
                        // Parents get role 3 and carry a student id, and null ids become empty
                        // strings.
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
