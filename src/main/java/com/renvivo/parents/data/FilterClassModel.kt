/*
 * Holds one class's selection flag together with its parent and teacher people lists, which all
 * start empty.
 */
package com.renvivo.parents.data

/**
 * Describe: 班级筛选数据，含家长和老师人员列表
 *
 */
class FilterClassModel {
    var classId: String=""
    var classNmae: String=""
    var select: String="0"
    var parentPersons: ArrayList<FilterPeopleModel> = arrayListOf()
    var teacherPersons: ArrayList<FilterPeopleModel> = arrayListOf()
}
