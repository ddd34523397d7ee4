package com.renvivo.app.data.model.bean.cloud

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Who owns a cloud file or folder. */
@Parcelize
data class Owner(val id: String? = null, val name: String = "", val avatar: String? = null) : Parcelable
