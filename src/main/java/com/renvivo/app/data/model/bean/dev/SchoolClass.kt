package com.renvivo.app.data.model.bean.dev

import com.google.gson.annotations.SerializedName

//规则班级
data class SchoolClass(
    @SerializedName("schDeptId")
    val schDeptID: String? = null,
    val schDeptName: String? = null
)
