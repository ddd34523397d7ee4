/*
 * Groups StudentInfo entries under a department name, with a separate studentNum count.
 */
package com.renvivo.app.data.model.bean.growth

data class SchDept(
    val deptName: String?=null,
    val studentList: List<StudentInfo>?=null,
    val studentNum:Long?=null,
)
