/*
 * Holds a student's data as parsed by Gson, with defaults for absent fields; equality and hashing
 * depend on studentID alone.
 */
package com.renvivo.app.data.model.bean.login

import com.google.gson.annotations.SerializedName

data class StudentInfo(
    val avatar: String = "",
    val gender: Int = 1,
    @SerializedName("instId")
    val instID: String = "",
    val instName: String = "",
    val logo: String = "",
    val relation: Int = 0,
    @SerializedName("studentId")
    val studentID: String = "",
    val studentName: String = ""
) {
    // Students are identified by their ID only
    override fun equals(other: Any?): Boolean {
        // Two records with equal IDs but different names or institutions compare equal, so a set
        // keeps only one.
        return other is StudentInfo && other.studentID == studentID
    }

    override fun hashCode(): Int {
        // Hashing the same field equals compares keeps hash-based collections consistent.
        return studentID.hashCode()
    }
}
