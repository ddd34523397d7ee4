/*
 * Reports an operation on a cloud file to the server. The file id and the operation log type go in
 * the request body.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

internal suspend fun reportCloudAction(
    fileId: String,
    operlogType: String,
) = apiService.reportCloudAction(
    body = createParams(
        "fileId" to fileId,
        "operlogType" to operlogType,
    ),
)
