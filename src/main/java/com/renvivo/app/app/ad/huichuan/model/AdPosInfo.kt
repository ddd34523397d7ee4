package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

/**
 * 广告位信息
 *
 *   @param mediaSlotId 投放平台id
 *   @param reqCnt 请求物料的个数
 *   @param slotId 广告位id
 *   @param slotType 广告位类型
 *   @param wid 搜索广告 wid 参数
 *   @param ch 搜索广告 ch 参数
 *   @param adPosExtInfo 广告位扩展信息
 *   @param ah 期望广告的高度
 *   @param aw 期望广告的宽度
 *   @param query  query
 */
data class AdPosInfo(
        @SerializedName("media_slot_id")
        val mediaSlotId: Int,
        @SerializedName("req_cnt")
        val reqCnt: Int,
        @SerializedName("slot_id")
        val slotId: String,
        @SerializedName("slot_type")
        val slotType: Int = 0,
        @SerializedName("wid")
        val wid: String? = null,
        @SerializedName("ch")
        val ch: String? = null,
        @SerializedName("ad_pos_ext_info")
        val adPosExtInfo: List<AdPosExtInfo>? = null,
        @SerializedName("ah")
        val ah: Int? = null,
        @SerializedName("aw")
        val aw: Int? = null,
        @SerializedName("query")
        val query: String? = null,
)
