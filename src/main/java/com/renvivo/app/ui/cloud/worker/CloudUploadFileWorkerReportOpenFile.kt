/*
 * Reports an open action for the given file id and ignores any failure the request throws.
 */
package com.renvivo.app.ui.cloud.worker

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

suspend fun reportOpenFileWork(id: String) {
    runCatching {
        apiService.reportCloudAction(createParams("fileId" to id, "operlogType" to "1"))
    }
}
