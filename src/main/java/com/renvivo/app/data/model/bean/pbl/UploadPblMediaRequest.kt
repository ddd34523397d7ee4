package com.renvivo.app.data.model.bean.pbl

/**
 * PBL多媒体上传请求
 */
data class UploadPblMediaRequest(
    val projectId: String?,
    val deptId: String?,
    val observationId: String?,
    val isMerge: Int = 0,
    val medias: List<MediaFile> // 文件列表
)
