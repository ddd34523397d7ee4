/*
 * Holds one moment publish task's content, labels, media, view scope and tracking fields; workId
 * starts null, pageSource "HomeActivity", publishState PROGRESS.
 */
package com.renvivo.app.data.model.bean

import com.renvivo.app.ui.moment.activity.FilterData
import java.util.ArrayList
import java.util.UUID

/**
 * All fields are var; userId through momentType and isAddGrowthRecord have no defaults and must be
 * passed.
 */
data class PublishMomentData(
    var userId: String,
    var title: String,
    var content: String,
    var tempId: String,
    var momentType: Int,
    var labelId: ArrayList<String> = arrayListOf(),
    var labelNames: String = "",
    // 日志可见范围数据
    var viewScopeData: FilterData? = null,
    var media: ArrayList<PublishFile> = arrayListOf(),
    var momentId: String = "",
    // 发布日志任务的唯一标识
    var workId: UUID? = null,
    // 日志发布的来源页面名
    var pageSource: String = "HomeActivity",
    // 当前发布任务的状态
    var publishState: PublishMomentState = PublishMomentState.PROGRESS,
    // 是否开启高清图
    var enableHighQualityPic: Boolean = false,
    // 是否添加至成长档案
    var isAddGrowthRecord: Int
)
