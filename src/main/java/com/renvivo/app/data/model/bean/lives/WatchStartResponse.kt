package com.renvivo.app.data.model.bean.lives

/**
 * Desc   : 开始观看返回实体
 */
data class WatchStartResponse(
    val list: List<WatchInfo>? = null,
    val total: Long? = null,
)
