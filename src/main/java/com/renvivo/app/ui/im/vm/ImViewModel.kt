package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.gson
import com.renvivo.app.data.model.bean.im.CustomerTeamExtension
import com.renvivo.app.data.model.bean.im.CustomerUserExtension
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend

/**
 * Parsed again on every access. A null or empty string gives null, and malformed JSON throws.
 */
val V2NIMConversation?.extension: CustomerTeamExtension?
    get() = gson.fromJson(this?.serverExtension, CustomerTeamExtension::class.java)

val V2NIMTeam?.extension: CustomerTeamExtension?
    get() = gson.fromJson(this?.customerExtension, CustomerTeamExtension::class.java)

val V2NIMUser?.extension: CustomerUserExtension?
    get() = gson.fromJson(this?.serverExtension, CustomerUserExtension::class.java)

val V2NIMUser?.studentName: String
    get() = extension?.studentName ?: ""

/**
 * Fallback order: friend alias, student name, user name, member accountId, then an empty string.
 */
val TeamMemberWithUserInfo?.studentName: String
    get() = (this?.friendInfo?.alias ?: this?.userInfo.extension?.studentName
    ?: this?.userInfo?.name ?: this?.teamMember?.accountId ?: "")

/**
 * Same order as above, with account as the last non-empty fallback.
 */
val UserWithFriend?.studentName: String
    get() = (this?.friend?.alias ?: this?.userInfo?.extension?.studentName
    ?: this?.userInfo?.name ?: this?.account ?: "")
