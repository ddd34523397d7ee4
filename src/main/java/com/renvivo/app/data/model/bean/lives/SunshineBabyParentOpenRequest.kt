package com.renvivo.app.data.model.bean.lives

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Opening the camera service for parents: who, the package type and its duration. */
@Parcelize
data class SunshineBabyParentOpenRequest(
    val list: ArrayList<SunshineBabyParentInfo>,
    var packageType: Int,
    var packageDuration: Int
) : Parcelable
