/*
 * Handles an add-managers response: the optional success callback gets it first, then any failed
 * entries are named together in one toast.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

class AddTeamManagersCallback(private val onSuccess: ((Any) -> Unit)?, private val model: ImViewModel) : Function1<TeamOptionResponse, Unit> {
    override fun invoke(it: TeamOptionResponse) {
        onSuccess?.invoke(it)
        if(!it.failList.isNullOrEmpty()){
            model.launch {
                var ids = ""
                it.failList?.forEach {
                    // The display name comes from the view model's team member map, keyed by the
                    // failed user's id.
                    val name=(model.teamMemberMap[it.userID])

                    // A separator goes before every name but the first, so failures for A and B
                    // read "A, B".
                    ids += "${if (ids.isEmpty()) "" else ", "}$name"
                }
                showToast(getString(R.string.failed_to_add,ids))
            }
        }
    }
}
