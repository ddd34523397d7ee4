/*
 * Carries an operational activity's ids, image and page links, text and time window as Gson reads
 * them. Every field is nullable and defaults to null.
 */
package com.renvivo.app.data.model.bean.flower

import com.google.gson.annotations.SerializedName

data class OperationalActivityInfo(

    /**
     * 活动id
     */
    @SerializedName("activity_id")
    val activityID: Long? = null,

    /**
     * 活动状态
     */
    @SerializedName("activity_status")
    val activityStatus: Long? = null,

    /**
     * 活动类型
     */
    @SerializedName("activity_type")
    val activityType: Long? = null,

    /**
     * 活动内容
     */
    val content: String? = null,

    /**
     * 活动图片链接
     */
    @SerializedName("activity_img")
    val activityImg: String? = null,

    /**
     * 分享图片
     */
    @SerializedName("img_url_share")
    val imgURLShare: String? = null,

    /**
     * 活动链接
     */
    @SerializedName("activity_url")
    val activityUrl: String? = null,

    /**
     * 名称
     */
    val name: String? = null,

    /**
     * 结束时间
     */
    @SerializedName("time_end")
    val timeEnd: String? = null,


    /**
     * 开始时间
     */
    @SerializedName("time_start")
    val timeStart: String? = null,

    /**
     * 标题
     */
    val title: String? = null
)
