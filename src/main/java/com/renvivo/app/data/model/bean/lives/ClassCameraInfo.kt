package com.renvivo.app.data.model.bean.lives

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A class and its cameras. */
@Parcelize
data class ClassCameraInfo(
    val cameras: ArrayList<MonitorCamera> = arrayListOf(),
    @SerializedName("classId") val classID: String = "",
    val className: String = "",
    @SerializedName("gradeId") val gradeID: String = "",
    val gradeName: String = ""
) : Parcelable
