/*
 * Wraps an onSuccess lambda as a Function1 that forwards the team member list to it unchanged.
 */
package com.renvivo.app.ui.im.vm

import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

class GetTeamMemberUsersCallback(
    private val onSuccess: (MutableList<TeamMemberWithUserInfo>) -> Unit
) : Function1<MutableList<TeamMemberWithUserInfo>, Unit> {
    override fun invoke(it: MutableList<TeamMemberWithUserInfo>) {
        onSuccess(it)
    }
}
