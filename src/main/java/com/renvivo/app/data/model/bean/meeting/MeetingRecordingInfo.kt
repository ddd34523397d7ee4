package com.renvivo.app.data.model.bean.meeting

import java.util.concurrent.ConcurrentHashMap

/**
 * 会议录音信息
 */
data class MeetingRecordingInfo(
    val meetingId: String,
    val voiceProvider: Int,
    val meetingJoinUrl :String?=null,
    val audioFilePath:String?=null,
    val recordDuration: Long = 0L,
    val voiceRecognitionResult: ConcurrentHashMap<Int,VoiceTranscriptionInfo>
)
