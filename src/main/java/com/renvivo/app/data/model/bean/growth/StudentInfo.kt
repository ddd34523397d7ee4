/*
 * Describes one student; every field is nullable and defaults to null.
 */
package com.renvivo.app.data.model.bean.growth

import com.google.gson.annotations.SerializedName

data class StudentInfo(
    val avatar: String?=null,
    val hasPut: Long?=null,
    val imagesNum: Long?=null,
    val name: String?=null,
    @SerializedName("studentId")
    val studentID: String?=null,
)
