/*
 * Gson maps each snake_case JSON key in @SerializedName onto a camelCase property, building one
 * immutable record of text results, timing, confidence, speaker and gender, with a nested
 * StashResult.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

/**
 * Only sentenceId, stashResult and words are declared nullable, so readers must handle their
 * absence.
 */
data class Payload(
    @SerializedName("audio_extra_info")
    val audioExtraInfo: String,
    @SerializedName("begin_time")
    val beginTime: Int,
    @SerializedName("confidence")
    val confidence: Double,
    @SerializedName("fixed_result")
    val fixedResult: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("gender_score")
    val genderScore: Double,
    @SerializedName("index")
    val index: Int,
    @SerializedName("result")
    val result: String,
    @SerializedName("sentence_id")
    val sentenceId: String?,
    @SerializedName("speaker_id")
    val speakerId: String,
    @SerializedName("stash_result")
    val stashResult: StashResult?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("time")
    val time: Int,
    @SerializedName("unfixed_result")
    val unfixedResult: String,
    @SerializedName("words")
    val words: List<Word>?
)
