/*
 * Builds the Gson-mapped ad request body for one ad slot. createNativeModel takes its app and
 * device info from the shared HuiChuan.adManager, and may first rewrite that manager's oaid.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.utils.log.ALog
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * 广告参数 model
 */
data class AdNativeModel(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("ad_app_info")
    val adAppInfo: AdAppInfo,
    @SerializedName("ad_device_info")
    val adDeviceInfo: AdDeviceInfo,
    @SerializedName("ad_pos_info")
    val adPosInfo: List<AdPosInfo>,
    @SerializedName("ad_user_info")
    val adUserInfo: AdUserInfo? = null
)

/**
 * 创建请求 model
 *
 * @param requestId 请求id
 * @param slotId 广告id
 * @param width 广告宽度
 * @param height 广告高度
 *
 */
fun createNativeModel(
    requestId: String,
    slotId: String,
    width: Int?,
    height: Int?
): AdNativeModel {
    /**
     * Asks for exactly one ad for one slot, with media slot 1 and slot type 0; width and height
     * may stay null.
     */
    val adPosInfo = AdPosInfo(
        mediaSlotId = 1,
        reqCnt = 1,
        slotId = slotId,
        slotType = 0,
        ah = height,
        aw = width
    )
    // An oaid made up only of zeros and dashes counts as empty
    if (HuiChuan.adManager.adDeviceInfo.oaid.replace("0", "").replace("-", "").isEmpty()) {
        // Writes into the shared device info, so later requests reuse this UUID: an oaid such as
        // "0000-0000" strips to empty and is replaced.
        HuiChuan.adManager.adDeviceInfo.oaid = UUID.randomUUID().toString()
        ALog.eToFile("HuiChuan", "oaid is empty, use UUID: ${HuiChuan.adManager.adDeviceInfo.oaid}")
    }
    /**
     * The manager's app and device objects go into the model as they stand.
     */
    return AdNativeModel(
        requestId = requestId,
        adAppInfo = HuiChuan.adManager.adAppInfo,
        adDeviceInfo = HuiChuan.adManager.adDeviceInfo,
        adPosInfo = listOf(adPosInfo),
        adUserInfo = HuiChuan.getAdUserInfo()
    )
}
