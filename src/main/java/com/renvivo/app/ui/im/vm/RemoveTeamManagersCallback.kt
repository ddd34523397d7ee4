/*
 * Handles the response of a manager removal: onSuccess, when set, gets the response first, and a
 * non-empty failList then leads to ShowRemoveManagersFailure being passed to model.launch.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.launch
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

class RemoveTeamManagersCallback(
    private val onSuccess: ((TeamOptionResponse) -> Unit)?,
    private val model: ImViewModel,
    private val managerList: MutableList<TeamMemberWithUserInfo>?
) : (TeamOptionResponse) -> Unit {
    override fun invoke(it: TeamOptionResponse) {
        onSuccess?.invoke(it)
        // A null or empty failList ends here without further action.
        it.failList?.let { failedUsers ->
            if (failedUsers.isNotEmpty()) {
                model.launch(ShowRemoveManagersFailure(failedUsers, managerList))
            }
        }
    }
}
