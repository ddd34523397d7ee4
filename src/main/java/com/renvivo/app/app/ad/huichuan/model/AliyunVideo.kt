package com.renvivo.app.app.ad.huichuan.model

/**
 * The Aliyun stream addresses of a video ad: FD (smooth) and LD (low definition), each with its
 * "width*height" size (FDWH, LDWH).
 */
data class AliyunVideo(
    val FD: String?,
    val LD: String?,
    val FDWH: String?,
    val LDWH: String?
)
