/*
 * Holds one feedback entry with its text, image URLs, log URL, an int handling flag and two
 * timestamps.
 */
package com.renvivo.app.data.model.bean

data class FeedbackItem(
    val id: String,
    val userName: String,
    val content: String,
    val images: ArrayList<String>,
    val logUrl: String,
    val isHandle: Int,
    val remark: String,
    val createTime: Long,
    val updateTime: Long)
