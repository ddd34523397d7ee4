/*
 * Sends the chosen managers of a team to the server and returns its response, which the
 * add-managers callback consumes.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.CustomerUserExtension
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

suspend fun ImViewModel.addTeamManagersRequest(
        it: ArrayList<CustomerUserExtension>?,
        teamId: String
): TeamOptionResponse {
    return apiService.addTeamManagers(teamId, createParams(
            "teamId" to teamId,
            "managers" to ArrayList<Map<String, Any?>>().apply {
                // A null list sends an empty managers array, and each manager becomes one map of
                // id, role and student id.
                it?.forEach {
                    add(mapOf("userId" to it.id, "userRole" to it.role, "studentId" to it.studentId))
                }
            }
    ))
}
