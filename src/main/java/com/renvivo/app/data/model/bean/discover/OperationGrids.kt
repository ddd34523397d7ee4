/*
 * Holds one operation grid entry as Gson parses it. Every field is nullable and defaults to null,
 * so a missing JSON key leaves null instead of failing. Start and end times stay as raw strings
 * and codes stay as plain integers, with no parsing or checking here.
 */
package com.renvivo.app.data.model.bean.discover

import com.google.gson.annotations.SerializedName

/**
 * Each annotated field reads either its snake_case or its camelCase key, and Gson writes the
 * snake_case name. Fields without the annotation use the property name as the key.
 */
data class OperationGrids(

    /**
     * 到期时间
     */
    @SerializedName(value = "end_time", alternate = ["endTime"])
    val endTime: String? = null,

    /**
     * 入口ID
     */
    @SerializedName(value = "gird_id", alternate = ["girdId"])
    val girdID: String? = null,

    /**
     * 入口类型
     */
    @SerializedName(value = "gird_type", alternate = ["girdType"])
    val girdType: Int? = null,

    /**
     * 图片
     */
    val img: String? = null,

    /**
     * 跳转链接
     */
    val link: String? = null,

    /**
     * 跳转类型
     */
    @SerializedName(value = "link_type", alternate = ["linkType"])
    val linkType: Int? = null,

    /**
     * 所属平台
     */
    val platform: Int? = null,

    /**
     * 位置
     */
    val position: Int? = null,

    /**
     * 投放范围
     */
    @SerializedName(value = "scope_type", alternate = ["scopeType"])
    val scopeType: Int? = null,

    /**
     * 排序
     */
    val sort: Int? = null,

    /**
     * 上架时间
     */
    @SerializedName(value = "start_time", alternate = ["startTime"])
    val startTime: String? = null,

    /**
     * 状态
     */
    val status: Int? = null,

    /**
     * 标题
     */
    val title: String? = null
)
