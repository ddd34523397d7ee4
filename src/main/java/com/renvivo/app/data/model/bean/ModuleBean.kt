/*
 * Mutable record whose every field has a default, so an empty instance can be made and filled in
 * later.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading code from the constructor properties.
 */
@Parcelize
data class ModuleBean(
    var moduleId: String? = null,
    var name: String? = null,
    var favicon: String? = null,
    var pressFavicon: String? = null,
    var router: String? = null,
    var sort: String? = null,
    var moduleTips: Int = 0,
    var newMsg: Int = 0,
    var isHot: Int = 0,
    var desc: String? = null,
    var moduleType: Int = 0,
    var hasTips: Int = 0,
    var isNew: Int = 0
) : Parcelable
