package com.renvivo.app.data.model.bean.moment

/**
 * 周计划摘要信息
 */
data class WeekPlanAbstract(
    val imgs: String,
    val url: String
)
