package com.renvivo.app.data.model.bean.point

/**
 * 积分接口响应模型
 */
data class PointsResponse(
    val totalPointStudent: Long?,
    val totalPointUser: Long?
)
