package com.renvivo.parents.event

/**
 * 支付成功后，刷新支付数据
 */
class PaySucessfulRefreshDataEvent {
}
