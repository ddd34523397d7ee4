/*
 * Sends a team info update to the API. All five fields go into createParams even when null, so how
 * nulls are sent depends on createParams.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

suspend fun ImViewModel.updateTeamInfoRequest(
    teamId: String,
    teamName: String?,
    teamIcon: String?,
    announcement: String?,
    bannedMode: Int?
) = apiService.updateTeamInfo(
    teamId,
    createParams("teamId" to teamId, "teamName" to teamName, "teamIcon" to teamIcon, "announcement" to announcement, "bannedMode" to bannedMode)
)
