/*
 * Wraps a required Listening with optional materials, participants, organizer, recording and join
 * URL, each defaulting to null; voiceProvider stays mutable.
 */
package com.renvivo.app.data.model.bean.meeting

data class ListeningResponse(
    val listening: Listening,
    val materials: List<MeetingMaterial>? = null,
    val organizer: MeetingParticipant? = null,
    val participants: List<MeetingParticipant>? = null,
    val recording: RecordingInfo? = null,
    var voiceProvider: Int? = null,
    val listeningJoinUrl: String? = null
)
