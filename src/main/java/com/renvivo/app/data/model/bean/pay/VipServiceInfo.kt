/*
 * Holds VIP service data filled from JSON, plus a mutable expiredDay that defaults to -1 until
 * calculateExpiredDays sets it. That method turns serviceEndDate into whole days from the current
 * timestamp. isOpen, isFree and isOpenOrFree only read that count, so with the default -1 they
 * return false. getPrice turns the cent price into short display text.
 */
package com.renvivo.app.data.model.bean.pay

import android.icu.text.DecimalFormat
import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.ext.string2millis
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.google.gson.annotations.SerializedName

/**
 *  [serviceEndDate]            服务到期时间
 *  [babyOnlineSVCEndDate]      在线服务到期时间
 *  [vipMonthlyAutoRenewalPackagePrice]   VIP月自动续费套餐价格, 分
 */
data class VipServiceInfo(
    @SerializedName("babyOnlineSvcEndDate")
    val babyOnlineSVCEndDate: String? = null,
    val benefitsCnt: Int = 0,

    val couponCnt: Int = 0,
    val defaultStartUpImg: String? = null,
    val isAutoRenewal: Int = 0,

    val isPurchased: Boolean = false,
    val isTried: Boolean = false,
    val promoTips: String? = null,
    val score: Int = 0,
    val serviceEndDate: String? = null,
    val startUpImg: String? = null,

    val swiperTips: List<String>? = null,
    val vipLevel: Int = 0,
    val vipMonthlyAutoRenewalPackagePrice: String? = null,

    var expiredDay: Int = -1
) {
    fun calculateExpiredDays() {
        try {
            val serviceEndMillis =
                string2millis(this.serviceEndDate ?: "", "yyyy-MM-dd")
            val nowMillis =
                millis2millis(TimeAsyncManager.getCurrentTimeStamp(), "yyyy-MM-dd")
            // A -1 result means the date did not parse, so expiredDay keeps its previous value.
            if (serviceEndMillis != -1L) {
                // Division truncates toward zero: 1.5 days ahead gives 1, and half a day past
                // gives 0, which isOpen and isFree still accept.
                expiredDay =
                    ((serviceEndMillis - nowMillis) / (1000 * 60 * 60 * 24)).toInt()
            }
            ALog.eToFile("VipServiceInfo", "get expiredDay: $expiredDay, serviceEndDate: ${this.serviceEndDate}")
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile("VipServiceInfo", "get expiredDay error: $e")
        }
    }

    /**
     * VIP是否开通
     */
    fun isOpen(): Boolean {
        return (vipLevel == 2 || vipLevel == 3) && expiredDay >= 0
    }

    /**
     * 是否为枣红点试用用户
     */
    fun isFree(): Boolean {
        return vipLevel == 1 && expiredDay >= 0
    }

    /**
     * 是否vip试用 或者 vip开通
     */
    fun isOpenOrFree(): Boolean {
        return isOpen() || isFree()
    }

    fun getPrice(): String {
        // Empty text returns "0", but null takes the 999 default: 9.99 formats as "10".
        if (vipMonthlyAutoRenewalPackagePrice == "") {
            return "0"
        }
        try {
            val price = (vipMonthlyAutoRenewalPackagePrice?.toInt() ?: 999) / 100f
            return priceText(price)
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile("VipServiceInfo", "get price error: $e")
            // Non-numeric text, such as a decimal like "9.90", ends here and shows as 9.9.
            val price = 9.9f
            return priceText(price)
        }

    }

    /**
     * Whole values drop decimals (29.0 gives "29"); others from 0.1 up round to one decimal (12.34
     * gives "12.3"); smaller ones print as raw Float text.
     */
    private fun priceText(price: Float): String {
        return if (price % 1 == 0F) {
            // 是个整数
            "${price.toInt()}"
        } else {
            // 不是整数
            if (price >= 0.1F) {
                val df = DecimalFormat("#.#")
                val result = df.format(price)
                result
            } else {
                price.toString()
            }
        }
    }
}
