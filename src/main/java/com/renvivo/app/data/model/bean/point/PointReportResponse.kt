package com.renvivo.app.data.model.bean.point

/**
 * 积分接口响应模型
 */
data class PointReportResponse(
    val score: Int? // 积分值
)
