/*
 * Stars or unstars a cloud file, sending "starred" or "cancel" as the action string.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.apiService

internal suspend fun collectionCloudFileCall(sourceId: String, starred: Boolean) =
    apiService.collectionCloudFile(sourceId, if (starred) "starred" else "cancel")
