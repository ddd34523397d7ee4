/*
 * Holds cloud files for a download task in a mutable map keyed by string.
 */
package com.renvivo.app.data.model.bean.cloud

data class DownloadCloudFileTaskData(
    var downloadList: MutableMap<String, CloudFile> = mutableMapOf()
)
