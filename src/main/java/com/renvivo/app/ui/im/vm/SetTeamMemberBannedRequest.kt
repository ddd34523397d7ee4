/*
 * Sends a ban or unban request, selected by isBan, for the given account ids in one team.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

suspend fun setTeamMemberBannedRequest(teamId: String?, isBan: Int, members: MutableList<String>): TeamOptionResponse {
    val params = createParams(
        "teamId" to teamId,
        "isBanned" to isBan,
        "accountIds" to members
    )
    // A null teamId becomes an empty string for this argument, while the params keep null.
    return apiService.setTeamMemberBanned(teamId ?: "", isBan, params)
}
