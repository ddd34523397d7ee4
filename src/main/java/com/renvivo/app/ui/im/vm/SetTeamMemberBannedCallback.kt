/*
 * Success action for ImViewModel.setTeamMemberBanned. It passes the response to the caller first,
 * then launches ShowBanMembersFailure only when failList is non-empty.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.launch
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

internal class SetTeamMemberBannedCallback(
    private val onSuccess: ((TeamOptionResponse) -> Unit)?,
    private val model: ImViewModel,
) : (TeamOptionResponse) -> Unit {
    override fun invoke(response: TeamOptionResponse) {
        onSuccess?.invoke(response)
        response.failList?.let {
            if (it.isNotEmpty()) {
                model.launch(ShowBanMembersFailure(it, model))
            }
        }
    }
}
