package com.renvivo.app.data.model.bean.lives

/** A parent watching a camera. */
data class WatchParentInfo(
    val parentId: String? = null,
    val studentName: String? = null,
    val relation: String? = null,
    val parentAvatar: String? = null
)
