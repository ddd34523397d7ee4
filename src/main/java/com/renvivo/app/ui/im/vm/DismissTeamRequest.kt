/*
 * Asks the server to dismiss the team and returns its raw response.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService

suspend fun ImViewModel.dismissTeamRequest(
        imTeamId: String
): Any {
    return apiService.dismissTeam(imTeamId)
}
