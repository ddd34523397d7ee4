package com.renvivo.app.data.model.bean.moment

/**
 * 发现页抽象信息
 */
data class DiscoverAbstract(
    val avatar: String?,
    val author: String?,
    val url: String?,
    val duration: Long?,
)
