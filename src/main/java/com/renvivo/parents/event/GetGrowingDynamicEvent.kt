package com.renvivo.parents.event

/**
 * 获取成长动态
 */
class GetGrowingDynamicEvent (var isClearData:Boolean) {
}
