package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

/** A student of a class with the parents who may open the camera service; [select] is the page's choice. */
data class StudentInfo(
    @SerializedName("studentId") val studentID: String? = null,
    val studentName: String? = null,
    val parentList: ArrayList<ParentInfo>? = null
) {
    var select: Boolean = false
}
