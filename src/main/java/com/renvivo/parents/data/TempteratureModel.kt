/*
 * Holds one temperature reading with its time, normal flag, source and recording teacher.
 */
package com.renvivo.parents.data

data class TempteratureModel (
    var time:String,
    var tempterature:String,
    var isNormal:Boolean,
    //体温来源，默认-1
    var source: Int=-1,
    //记录体温的老师名称
    var addTeacherName:String="",
        )
