package com.renvivo.app.data.model.bean.lives

/** The students of the chosen classes with their parents' camera-service state. */
data class ParentOpenResponse(val list: ArrayList<StudentInfo>? = null)
