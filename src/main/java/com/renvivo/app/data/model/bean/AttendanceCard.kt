package com.renvivo.app.data.model.bean

/** The attendance card numbers of a student or staff member. */
data class AttendanceCard(val cardList: List<String> = arrayListOf())
