/*
 * Sends a rename request for a cloud folder. The id goes apart from the body, and the new name,
 * which may be null, goes in the body under "name".
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

internal suspend fun renameCloudFolder(
    sourceId: String,
    name: String?,
) = apiService.reNameCloudFolder(
    sourceId = sourceId,
    body = createParams(
        "name" to name,
    ),
)
