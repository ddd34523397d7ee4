/*
 * Immutable record whose time is a String and cateId an Int, unlike MessageItem.
 */
package com.renvivo.app.data.model.bean

data class MessageResponse(
    val cateId: Int,
    val cateName: String,
    val content: String,
    val time: String,
    val unreadNum: Int
)
