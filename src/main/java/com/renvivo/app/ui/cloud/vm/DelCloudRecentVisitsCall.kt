/*
 * Suspending call that passes a source ID straight to delCloudRecentVisits.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.apiService

internal suspend fun delCloudRecentVisitsCall(sourceId: String) =
    apiService.delCloudRecentVisits(sourceId)
