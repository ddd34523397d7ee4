package com.renvivo.app.data.model.bean

/** A student's profile, as the parent's "my" page shows it. */
data class StudentBasicInfo(
    val studentId: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val birthday: String? = null,
    val gender: Int? = null,
    val className: String? = null,
    val promoTips: String? = null,
    val parentList: List<ContactInfo>? = null
)
