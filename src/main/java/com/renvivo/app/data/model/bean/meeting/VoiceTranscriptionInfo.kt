/*
 * Content and isCompleted are var, so an entry can be updated in place.
 */
package com.renvivo.app.data.model.bean.meeting

data class VoiceTranscriptionInfo(
    val beginTime:Long,//开始时间
    var content:String,//语音内容
    var isCompleted:Boolean = false,//语音转录是否完成
)
