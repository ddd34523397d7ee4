package com.renvivo.parents.event

/**
 * 宝宝在线未观看时长事件
 */
class BabyOnlineNotWatchTimeEvent {
}
