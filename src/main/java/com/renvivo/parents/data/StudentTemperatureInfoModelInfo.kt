/*
 * Groups a child's display details with a temperature reading, a normal flag and a phone number.
 */
package com.renvivo.parents.data

data class StudentTemperatureInfoModelInfo(
        var avatarUrl: String,//头像
        var studentName: String,//孩子名字
        var className: String,//班级名称
        var temperatureIsNormal: Boolean = false,//体温是否正常
        var temperatureNum: String = "",//体温
        var phoneInfo: String = ""//电话号码
)
