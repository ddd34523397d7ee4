package com.renvivo.app.app.ad.interfaces

/**
 * Only onRewardVerify must be implemented; closing defaults to a no-op.
 */
interface RewardVideoListener {

    /**
     * 广告关闭
     */
    fun onAdClose(){}

    /**
     * 奖励验证
     * @param isAgain 是否再次获取奖励
     */
    fun onRewardVerify(isAgain: Boolean)
}
