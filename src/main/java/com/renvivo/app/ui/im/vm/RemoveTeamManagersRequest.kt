/*
 * Sends a request to remove the given members as team managers, describing each one by the id,
 * role and studentId from its user extension.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

 suspend  fun ImViewModel.removeTeamManagersRequest(
    managerList: MutableList<TeamMemberWithUserInfo>?,
    teamId: String
): TeamOptionResponse {
    val managers = arrayListOf<Map<String, Any?>>()
    // A null list sends an empty managers array, and missing extension fields become null map
    // values.
    managerList?.forEach {
        val userExtension = it.userInfo?.extension
        managers.add(
            mapOf(
                "userId" to userExtension?.id,
                "userRole" to userExtension?.role,
                "studentId" to userExtension?.studentId
            )
        )
    }
    val options = createParams(
        "teamId" to teamId,
        "managers" to managers
    )
    return apiService.removeTeamManagers(teamId, options)
}
