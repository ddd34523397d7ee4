package com.renvivo.app.data.model.bean.lives

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One parent (of one student) to open the camera service for. */
@Parcelize
data class SunshineBabyParentInfo(
    @SerializedName("parentId") val parentID: String,
    @SerializedName("studentId") val studentID: String
) : Parcelable
