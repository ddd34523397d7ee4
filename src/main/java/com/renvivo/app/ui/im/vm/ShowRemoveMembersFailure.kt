/*
 * Shows one toast listing the names of members whose removal failed, resolved from the member list
 * that was sent in the request.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.im.FailedUser
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

class ShowRemoveMembersFailure(
    private val failedUsers: List<FailedUser>,
    private val memberList: MutableList<TeamMemberWithUserInfo>?
) : () -> Unit {
    override fun invoke() {
        var names = ""
        failedUsers.forEach {
            var str = getUserName(memberList, it)
            // For failed users named A and B, names becomes "A, B"; the first entry never gets a
            // leading separator.
            if (names.isNotEmpty()) str = ", $str"
            names += str
        }
        showToast(getString(R.string.removal_failed, names))
    }

    companion object {
        private fun getUserName(list: MutableList<TeamMemberWithUserInfo>?, failedUser: FailedUser): String {
            // Matches the member's extension id against the failed userID, which is the same id
            // sent as userId by removeTeamMembersRequest; a null list, a missing extension or no
            // match gives an empty name.
            return list?.firstOrNull { it.userInfo.extension?.id == failedUser.userID }?.getName() ?: ""
        }
    }
}
