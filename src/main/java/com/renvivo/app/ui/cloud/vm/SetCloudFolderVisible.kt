/*
 * Changes a cloud folder's visibility. The folder id is passed apart from the body, and
 * createParams turns the request object, which may be null, into the body.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.SetFolderVisibleRequest

internal suspend fun setCloudFolderVisible(
    sourceId: String,
    request: SetFolderVisibleRequest?,
) = apiService.setCloudFolderVisible(
    sourceId = sourceId,
    body = createParams(
        request,
    ),
)
