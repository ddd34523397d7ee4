package com.renvivo.app.data.model.bean.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A staff member's role in the school; [isBuiltin] 1 for a built-in role. */
@Parcelize
data class RoleInfo(
    val roleId: Long = 0,
    val roleName: String? = null,
    val code: String? = null,
    val isBuiltin: Int = 0
) : Parcelable
