/*
 * Asks apiService to remove the given account from the given team.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService

suspend fun ImViewModel.quitTeamRequest(accountId: String,
teamId: String) = apiService.quitTeam(accountId,teamId)
