package com.renvivo.parents.data

import java.util.Date

/**
 *
 * @Description: 健康选择检测日期
 */
class HealthDateModel(
        var date: Date,
        var isError: Boolean) {
}
