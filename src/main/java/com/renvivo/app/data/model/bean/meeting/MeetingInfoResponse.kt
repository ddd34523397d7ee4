package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

/**
 * 会议详细信息响应
 */
data class MeetingInfoResponse(
    @SerializedName("subject")
    val title: String? = null,
    @SerializedName("description")
    val subject: String? = null,

    val endTime: String? = null,
    val location: String? = null,
    val materials: List<MeetingMaterial>? = null,
    @SerializedName("meetingId")
    val meetingID: String? = null,
    val organizer: MeetingParticipant? = null,
    val participants: List<MeetingParticipant>? = null,
    val recordingInfo: RecordingInfo? = null,
    val startTime: String? = null,
    val status: Int? = null,
    var voiceProvider: Int? = null,
    val meetingJoinUrl:String? = null,

    )
