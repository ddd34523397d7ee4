package com.renvivo.app.data.model.bean

/** A parent's own profile. */
data class ParentBasicInfo(
    val parentId: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val mobile: String? = null,
    val gender: Int? = null
)
