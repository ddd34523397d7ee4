package com.renvivo.app.data.model.bean.login

import com.google.gson.annotations.SerializedName

/** The answer to a login: the token and the schools (staff) or children (parent) to choose from. */
data class LoginResponse(
    val token: String = "",
    @SerializedName("accId") val accID: String? = null,
    val mobile: String? = null,
    val instList: ArrayList<InstInfo> = arrayListOf(),
    val studentList: ArrayList<StudentInfo> = arrayListOf()
)
