package com.renvivo.parents.data

/**
 * sex defaults to -1 and text fields to empty strings when not yet filled.
 */
data class StudentInfo(
        // 姓名
        var name: String = "",
        //性别
        var sex: Int = -1,
        // 出生日期
        var birthday: String = "",
        // 身高
        var height: String = "",
        // 体重
        var weight: String = "",
        // 头像
        var avatarurl: String = "",
        // 入学日期
        var intoschooldate: String = "",
        // 班级
        var className:String=""
)
