/*
 * Describes one row of a two-type list; isHead decides whether itemType reports TYPE_HEAD or
 * TYPE_STUDENT_INFO, and the other fields hold that row's text and flags.
 */
package com.renvivo.parents.data

import com.chad.library.adapter.base.entity.MultiItemEntity

class HealthStatisticsModel(
    var headName: String,
    var studentCount: String,
    var isHead: Boolean, var avatar: String,
    var studentName: String,
    var temNum: String,
    var isTeacher: Boolean,
    var userId: String,
    var isNormal: Boolean = true,
    var isLeave: Boolean = false,
    var source: Int = -1,
    var addTeacherName: String = ""
) : MultiItemEntity {

    /**
     * Computed on every read, so flipping isHead later changes the reported row type.
     */
    override val itemType: Int get() {
        return if (!isHead) {
            TYPE_STUDENT_INFO
        } else {
            TYPE_HEAD
        }
    }

    companion object {
        const val TYPE_HEAD = 0
        const val TYPE_STUDENT_INFO = 1
    }

}
