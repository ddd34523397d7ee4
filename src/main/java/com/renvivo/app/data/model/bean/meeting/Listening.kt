/*
 * Holds one listening session's times, people, mode, status and materials; only voiceProvider is
 * mutable, defaulting to null.
 */
package com.renvivo.app.data.model.bean.meeting

data class Listening(
    val deptName: String,
    val endTime: String,
    val listeningId: String,
    val material: List<MeetingMaterial>,
    val staffInfo: StaffInfo,
    val startTime: String,
    val status: Int,
    var voiceProvider: Int? = null,
    val mode: Int,
    val studentInfo: StudentInfo
)
