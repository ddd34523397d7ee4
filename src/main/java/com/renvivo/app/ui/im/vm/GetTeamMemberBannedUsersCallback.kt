/*
 * Passes a team member list result to the onSuccess callback, then logs the received list under
 * the view model's tag.
 */
package com.renvivo.app.ui.im.vm

import android.util.Log
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

class GetTeamMemberBannedUsersCallback(
    private val onSuccess: (MutableList<TeamMemberWithUserInfo>) -> Unit,
    private val model: ImViewModel
) : Function1<MutableList<TeamMemberWithUserInfo>, Unit> {
    override fun invoke(it: MutableList<TeamMemberWithUserInfo>) {
        onSuccess(it)
        Log.d(model.tag, "getTeamMemberBannedUsers() called with: it = $it")
    }
}
