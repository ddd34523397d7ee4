/*
 * Turns team members into the body of a remove-members request and sends it together with the team
 * id.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

suspend fun removeTeamMembersRequest(memberList: MutableList<TeamMemberWithUserInfo>?, teamId: String): TeamOptionResponse {
    val users = mutableListOf<Map<String, Any?>>()
    // A null memberList sends an empty members list, and a member without an extension still adds
    // an entry whose three values are all null.
    memberList?.forEach {
        val extension = it.userInfo.extension
        users.add(
            mapOf(
                "userId" to extension?.id,
                "userRole" to extension?.role,
                "studentId" to extension?.studentId
            )
        )
    }
    // teamId is sent twice: as its own argument to removeTeamMembers and again inside the params.
    val params = createParams(
        "teamId" to teamId, "members" to users
    )
    return apiService.removeTeamMembers(teamId, params)
}
