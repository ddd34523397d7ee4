/*
 * Holds the header of a JSON message. Gson maps each snake_case key, such as message_id, onto its
 * camelCase property through @SerializedName.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

data class Header(
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("namespace")
    val namespace: String,
    @SerializedName("nls_task_id")
    val nlsTaskId: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("status_text")
    val statusText: String,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("task_key")
    val taskKey: String
)
