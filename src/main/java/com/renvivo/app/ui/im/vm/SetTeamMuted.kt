/*
 * Sends the team mute flag to the API, passing teamId and isMuted both as arguments and in the
 * createParams map.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

suspend fun ImViewModel.setTeamMutedRequest(
    teamId: String,
    isMuted: Int
) = apiService.setTeamMuted(teamId, isMuted, createParams("teamId" to teamId, "isMuted" to isMuted))
