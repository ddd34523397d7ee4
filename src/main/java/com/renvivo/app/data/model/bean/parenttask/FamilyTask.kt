/*
 * Carries one family task as read from JSON through Gson annotations, with its attached media
 * items held as FamilyTaskResource values. Every property is nullable and defaults to null, so a
 * key absent from the JSON leaves that property null. Five properties carry @SerializedName so
 * that the keys deptId, deptIds, Resource, staffId and templateId fill deptID, deptIDS, resource,
 * staffID and templateID.
 */
package com.renvivo.app.data.model.bean.parenttask

import com.google.gson.annotations.SerializedName

/**
 * Dates and times stay raw strings, and counts and codes stay raw Longs, with no parsing or range
 * checks here.
 */
data class FamilyTask(
    val background: String? = null,
    val clockinFinishNum: Long? = null,
    val clockinPeopleNum: Long? = null,
    val content: String? = null,
    val cover: String? = null,
    val createTime: String? = null,
    @SerializedName("deptId")
    val deptID: String? = null,
    @SerializedName("deptIds")
    val deptIDS: String? = null,
    val deptName: String? = null,
    val endDate: String? = null,
    val finishNum: Long? = null,
    val id: Long? = null,
    val isRead: Boolean? = null,
    val lastTime: String? = null,
    val needClockinNum: Long? = null,
    @SerializedName("Resource")
    val resource: List<FamilyTaskResource>? = null,
    @SerializedName("staffId")
    val staffID: String? = null,
    val startDate: String? = null,
    val status: Long? = null,
    val taskCycle: Long? = null,
    val teacherName: String? = null,
    val templateCate: Long? = null,
    val templateCateName: String? = null,
    @SerializedName("templateId")
    val templateID: Long? = null,
    val title: String? = null,
    val todayIsClockin: Boolean? = null,
    val unClockinNum: Long? = null,
    val updateTime: String? = null
)
