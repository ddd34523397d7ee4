package com.renvivo.app.data.model.bean.discover

/**
 * 图文广告策略
 */
data class ArticleDetailPageRule(
    val dailyTimes: Int /*每日投放次数*/
)
