/*
 * Sends a watch report through the API service, passing the four arguments as named request
 * parameters.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService

/**
 * This is a suspending call, so it must run in a coroutine.
 */
suspend fun sendWatchReport(
    platform: Int,
    liveId: String,
    reportType: Int,
    snapshotUrl: String,
) = getApiService().watchReport(
    createParams(
        "platform" to platform,
        "liveId" to liveId,
        "reportType" to reportType,
        "snapshotUrl" to snapshotUrl,
    )
)
