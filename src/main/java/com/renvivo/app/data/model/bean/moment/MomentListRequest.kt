package com.renvivo.app.data.model.bean.moment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Body of the moments list request (/v1/moments/list); the filter screen fills and returns it.
 */
@Parcelize
data class MomentListRequest(
    var lastMomentID: String? = null,
    var labelID: ArrayList<String>? = null,
    var keywords: String? = null,
    var momentCategory: Int? = null,
    var releaseRole: Int? = null,
    var classID: String? = null,
) : Parcelable
