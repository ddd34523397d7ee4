/*
 * Immutable message record; every one of its fields must be given and non-null, as none has a
 * default.
 */
package com.renvivo.app.data.model.bean

data class MessageItem(
    val sendAvatar:String,
    val bizContent:String,
    val bizMedia:String,
    val bizMediaType:Int,
    val bizId:String,
    val bizUserId:String,
    val bizUserName:String,
    val cateID:Long,
    val content: String,
    val id: String,
    val time: Long,
    val type: String,
    val sendUserId:String,
    val sendUserName:String
)
