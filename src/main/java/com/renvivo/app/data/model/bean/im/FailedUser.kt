/*
 * Holds a failure reason and user identifiers. Gson reads the JSON keys studentId, userId and
 * accountId into the ID-named fields, and every field defaults to null.
 */
package com.renvivo.app.data.model.bean.im

import com.google.gson.annotations.SerializedName

data class FailedUser constructor(
    val failedReason: String? = null,
    @SerializedName("studentId")
    val studentID: String? = null,
    @SerializedName("userId")
    val userID: String? = null,
    @SerializedName("accountId")
    val accountID: String? = null,
    val userRole: Int? = null
)
