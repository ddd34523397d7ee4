/*
 * Suspending call that converts an AddFolderRequest into API parameters with createParams and
 * sends it to addCloudFolder.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest

internal suspend fun addCloudFolderCall(request: AddFolderRequest) =
    apiService.addCloudFolder(createParams(request))
