package com.renvivo.app.data.model.bean.lives

/**
 * Desc   : 观看心跳上报返回实体
 */
data class ReportResponse(
    val recordId: String? = null,
)
