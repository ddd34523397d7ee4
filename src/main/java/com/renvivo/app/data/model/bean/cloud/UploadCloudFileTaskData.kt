/*
 * Tracks upload entries keyed by a Long, starting with an empty mutable map.
 */
package com.renvivo.app.data.model.bean.cloud

data class UploadCloudFileTaskData(
    var uploadList: MutableMap<Long, CloudFile> = mutableMapOf()
)
