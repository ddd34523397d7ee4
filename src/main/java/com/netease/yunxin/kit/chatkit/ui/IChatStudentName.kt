/*
 * Declares how a display name string is produced from either a plain V2NIMUser or UserWithFriend.
 */
package com.netease.yunxin.kit.chatkit.ui

import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend

/**
 * student name
 */
interface IChatStudentName {
    /**
     * 学生姓名
     */
    fun getStudentName(user: V2NIMUser): String

    fun getStudentName(user: UserWithFriend): String
}
