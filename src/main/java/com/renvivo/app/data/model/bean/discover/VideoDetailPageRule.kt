/*
 * Pairs a daily cap with an interval count, and both are required non-null integers.
 */
package com.renvivo.app.data.model.bean.discover

data class VideoDetailPageRule(
    /**
     * 每日次数上限
     */
    val dailyTimes: Int,

    /**
     * 间隔个数
     */
    val interval: Int
)
