/*
 * Gson maps a recognition response into its header and payload parts.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

data class VoiceRecognitionResult(
    @SerializedName("header")
    val header: Header,
    @SerializedName("payload")
    val payload: Payload
)
