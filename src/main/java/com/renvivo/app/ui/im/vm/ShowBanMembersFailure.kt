/*
 * Shows one toast naming each account whose ban failed, looking the names up in the view model's
 * current team member list.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.im.FailedUser

class ShowBanMembersFailure(
    private val failedUsers: List<FailedUser>,
    private val model: ImViewModel
) : () -> Unit {
    override fun invoke() {
        var names = ""
        failedUsers.forEach {
            var str = getUserName(model, it)
            // Names are joined with ", "; if the first lookup returns an empty name, names is
            // still empty, so the next name is added without a separator.
            if (names.isNotEmpty()) str = ", $str"
            names += str
        }
        showToast(getString(R.string.failed_to_ban, names))
    }

    companion object {
        private fun getUserName(model: ImViewModel, failedUser: FailedUser): String {
            // accountId is compared with accountID; a null list or no matching member gives an
            // empty name.
            return model.teamMemberList.value?.firstOrNull { it.userInfo?.accountId == failedUser.accountID }?.getName() ?: ""
        }
    }
}
