package com.renvivo.parents.data

/**
 *
 * @Description: 健康统计，异常选着数据列表 选择数据
 */
data class HealthStatisticsDetailModel(var avatar: String,var studentName: String,var temNum: String){
}
