/*
 * Gson fills meetingJoinUrl from either key meetingJoinUrl or listeningJoinUrl; both fields
 * default to null.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

data class StartMeetingRecordingResponse(
    val taskId: String? = null,
    @SerializedName(value = "meetingJoinUrl", alternate = ["listeningJoinUrl"])
    val meetingJoinUrl: String? = null
)
