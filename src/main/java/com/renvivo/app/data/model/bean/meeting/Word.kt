/*
 * Gson maps one recognized word with its start and end times; punc, speakerId and fixed are
 * nullable, so the JSON may omit them.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

data class Word(
    @SerializedName("endTime")
    val endTime: Int,
    @SerializedName("punc")
    val punc: String?,
    @SerializedName("speakerId")
    val speakerId: String?,
    @SerializedName("startTime")
    val startTime: Int,
    @SerializedName("text")
    val text: String,

    @SerializedName("fixed")
    val fixed: Boolean?,
)
