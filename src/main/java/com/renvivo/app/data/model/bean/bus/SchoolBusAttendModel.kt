/*
 * Holds one school bus attendance result read by Gson: lists of boarded and not-boarded students,
 * their counts, and a scene code.
 */
package com.renvivo.app.data.model.bean.bus

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * The three counts are separate fields from the JSON, not computed from the list sizes, so nothing
 * here keeps them equal to those sizes.
 */
data class SchoolBusAttendModel(
    //已乘车列表
    @SerializedName("check_list")
    val checkList: ArrayList<SchoolBusStudent>,
    //未乘车列表
    @SerializedName("un_check_list")
    val unCheckList: ArrayList<SchoolBusStudent>,
    //已上车人数
    @SerializedName("check_numb")
    val checkNumb: Int,
    //总人数
    @SerializedName("total_numb")
    val totalNumb: Int,
    //未上车人数
    @SerializedName("un_check_numb")
    val unCheckNumb: Int,
    @SerializedName("scene_code")
    val sceneCode: Int
)
