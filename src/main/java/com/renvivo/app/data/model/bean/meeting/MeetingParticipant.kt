/*
 * One meeting participant, used for both organizer and participants; Gson fills userID from JSON
 * key userId.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

data class MeetingParticipant(
    val avatar: String? = null,
    val name: String? = null,
    val participantRole: Int? = null,
    @SerializedName("userId")
    val userID: String? = null
)
