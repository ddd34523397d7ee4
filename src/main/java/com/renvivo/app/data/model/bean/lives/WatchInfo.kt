/*
 * Carries one viewing record for Gson to read or write; WatchStartResponse holds a list of these
 * with a total.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

data class WatchInfo(
    val gradeName: String? = null,//年级
    val className: String? = null,//班级
    val duration: Long? = null,
    val times: Long? = null,
    @SerializedName("studentId")
    val studentID: String? = null,
    val studentName: String? = null,
    @SerializedName("parentId")
    val parentID: String? = null,
    val parentName: String? = null,
    val startTime: String? = null,
    val status: Int? = null,
    val liveId: String? = null,
    val platform: Int? = null,
    val serialNo: String? = null,
    val channel: Int? = null,
)
