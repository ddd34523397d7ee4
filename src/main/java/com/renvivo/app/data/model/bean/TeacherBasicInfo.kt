package com.renvivo.app.data.model.bean

/** A teacher's profile: name with title, photo, phone. */
data class TeacherBasicInfo(
    val staffId: String? = null,
    val name: String? = null,
    val title: String? = null,
    val avatar: String? = null,
    val mobile: String? = null
)
