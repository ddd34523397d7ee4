package com.renvivo.app.data.model.bean.cloud

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One who may see a folder: a staff member or a department ([type] "staff" or "dept"). */
@Parcelize
data class Authorizer(val id: String, val type: String, val name: String) : Parcelable
