/*
 * Handles the response of a member removal, calling the optional onSuccess first and then
 * reporting failed users through ShowRemoveMembersFailure.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.launch
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

class RemoveTeamMembersCallback(
    private val onSuccess: ((TeamOptionResponse) -> Unit)?,
    private val model: ImViewModel,
    private val memberList: MutableList<TeamMemberWithUserInfo>?
) : (TeamOptionResponse) -> Unit {
    override fun invoke(it: TeamOptionResponse) {
        onSuccess?.invoke(it)
        it.failList?.let { failedUsers ->
            if (failedUsers.isNotEmpty()) {
                // memberList goes along so that each failed userID can be matched back to a member
                // name.
                model.launch(ShowRemoveMembersFailure(failedUsers, memberList))
            }
        }
    }
}
