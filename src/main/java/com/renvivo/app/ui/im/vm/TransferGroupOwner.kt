/*
 * Sends an ownership transfer to the API, passing the team and new owner ids both as arguments and
 * in the createParams map.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

suspend fun ImViewModel.transferGroupOwnerRequest(
    teamId: String,
    newOwnerAccountId: String
) = apiService.transferGroupOwner(
    teamId,
    newOwnerAccountId,
    createParams("teamId" to teamId, "newOwnerAccountId" to newOwnerAccountId)
)
