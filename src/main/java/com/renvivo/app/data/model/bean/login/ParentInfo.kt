/*
 * Parent account record. Gson maps the JSON keys accId and parentId onto accID and parentID, and
 * only mobile can be reassigned after construction.
 */
package com.renvivo.app.data.model.bean.login

import com.google.gson.annotations.SerializedName

data class ParentInfo(
    /**
     * 环信id
     */
    @SerializedName(value = "accId")
    val accID: String,

    val avatar: String,

    /**
     * 登录账号，直接展示parentName即可
     */
    @SerializedName(value = "parentId")
    val parentID: String,

    /**
     * 登录名称
     */
    val parentName: String,


    /**
     * 绑定手机号
     */
    var mobile: String,

    )
