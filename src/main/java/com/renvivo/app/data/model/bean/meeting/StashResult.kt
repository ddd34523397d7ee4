/*
 * Camel-case JSON record nested in Payload as stashResult, holding begin and current times, fixed,
 * unfixed and plain text, and an index.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

/**
 * Unlike Payload, sentenceId here is an Int and words is List<Any>, so its elements stay untyped.
 */
data class StashResult(
    @SerializedName("beginTime")
    val beginTime: Int,
    @SerializedName("currentTime")
    val currentTime: Int,
    @SerializedName("fixedText")
    val fixedText: String,
    @SerializedName("index")
    val index: Int,
    @SerializedName("sentenceId")
    val sentenceId: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("unfixedText")
    val unfixedText: String,
    @SerializedName("words")
    val words: List<Any>
)
