package com.renvivo.app.app.ad.huichuan.model

/**
 * The Aliyun stream addresses of a video ad: FD (smooth) and LD (low definition).
 */
data class AliyunVideo(
    val FD: String?,
    val LD: String?
)
