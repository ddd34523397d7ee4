package com.renvivo.app.app.ad.huichuan.http

/**
 * 状态码含义
 */
enum class FilterInfo(val code: Int) {
    /**
     * 竞价成功
     */
    BID_SUCCESS(0),

    /**
     * 创意审核被拦截
     */
    CREATIVE_BLOCKED(1),

    /**
     * 创意审核驳回
     */
    CREATIVE_REJECTED(2),

    /**
     * 创意审核中，未通过
     */
    CREATIVE_PENDING(3),

    /**
     * 协议过滤，创意屏蔽
     */
    PROTOCOL_FILTER(4),

    /**
     * 无广告返回
     */
    NO_AD_RETURNED(5),

    /**
     * 没有竞价参与（缓存时间内）
     */
    CACHE_NOT_PARTICIPATING(6),

    /**
     * 未覆盖必填字段
     */
    MISSING_REQUIRED_FIELDS(7),

    /**
     * 竞价结果为0
     */
    ZERO_BID_PRICE(8),

    /**
     * 竞价结果 < 底价
     */
    BID_PRICE_BELOW_RESERVE(9),

    /**
     * 统一竞价失败
     */
    BID_FAILED(10),

    /**
     * 超时过滤
     */
    TIMEOUT_FILTER(11),

    /**
     * 其他情况
     */
    OTHER_FILTER(100);
}
