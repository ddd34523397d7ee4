package com.renvivo.app.data.model.bean.lives

/**
 * Desc   : 当前正在观看人数, 今日观看人次
 */
data class TodayWatchResponse(
    val cumulativeViews: Long? = null,// 累计次数
    val watchingCount: Long? = null,// 正在观看人数
)
