/*
 * Loads a team's information by id from apiService and returns it unchanged.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamInfo

suspend fun ImViewModel.getTeamInfoRequest(teamId: String): TeamInfo {
    return apiService.getTeamInfo(teamId)
}
