package com.renvivo.app.data.model.bean.discover

/**
 * 广告策略
 */
data class DiscoverAdRule(
    val articleDetailPageRule: ArticleDetailPageRule,/*图文广告*/
    val listPageRule: List<ListPageRule>,/*信息流广告*/
    val videoDetailPageRule: VideoDetailPageRule/*视频广告*/
)
