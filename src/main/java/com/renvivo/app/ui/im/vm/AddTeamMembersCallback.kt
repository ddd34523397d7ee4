/*
 * Handles an add-members response: the optional success callback gets it first, then the names of
 * members that failed to join are looked up in the same selection map used to build the request
 * and shown in one toast.
 */
package com.renvivo.app.ui.im.vm

import android.os.Parcelable
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

class AddTeamMembersCallback(
        private val onSuccess: ((Any) -> Unit)?,
        private val model: ImViewModel,
        private val select: Map<String, Parcelable>?
) : Function1<TeamOptionResponse, Unit> {
    override fun invoke(it: TeamOptionResponse) {
        onSuccess?.invoke(it)
        if(!it.failList.isNullOrEmpty()){
            model.launch {
                var names = ""
                it.failList?.forEach {
                    // staff entries are keyed with a "staff_" prefix in the selection map
                    val user=if(it.userRole==1) select?.get("staff_"+it.userID) else select?.get(it.userID)
                    // Staff and Parent are the only types given a name, so any other or missing
                    // entry adds an empty name between separators.
                    val name=(user as? Staff)?.name ?: (user as? Parent)?.name ?: ""

                    names += "${if (names.isEmpty()) "" else ", "}$name"
                }
                showToast(getString(R.string.failed_to_join_group_chat_tips,names))
            }
        }
    }
}
