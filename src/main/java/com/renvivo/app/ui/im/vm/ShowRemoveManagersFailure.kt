/*
 * Shows a removal-failed toast listing failed users' names, matched by extension id against
 * userID.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.im.FailedUser
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

class ShowRemoveManagersFailure(
    private val failedUsers: List<FailedUser>,
    private val managerList: MutableList<TeamMemberWithUserInfo>?
) : Function0<Unit> {
    override fun invoke() {
        var msg = ""
        failedUsers.forEach { item ->
            var content = getUserName(managerList, item)
            // A separator is added only once msg has text, so names A and B give "A, B", and an
            // unmatched first user adds "" and no comma.
            if (msg.isNotEmpty()) {
                content = ", $content"
            }
            msg += content
        }
        showToast(getString(R.string.removal_failed, msg))
    }
    private fun getUserName(
        addList: MutableList<TeamMemberWithUserInfo>?,
        failedUser: FailedUser
    ): String {
        // Returns the first match's non-null getName(), otherwise an empty string.
        addList?.find { item ->
            item.userInfo?.extension?.id == failedUser.userID
        }?.getName()?.apply {
            return this
        }
        return ""
    }
}
