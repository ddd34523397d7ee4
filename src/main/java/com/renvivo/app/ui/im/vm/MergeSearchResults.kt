/*
 * Builds one contact list from a teacher search result and a student search result, then passes it
 * to onSuccess on the UI thread.
 */
package com.renvivo.app.ui.im.vm

import android.os.Parcelable
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.cloud.Staff
import com.blankj.utilcode.util.ThreadUtils

class MergeSearchResults(
    private val teachers: BaseResult<Staff>,
    private val students: BaseResult<ContactStudent>,
    private val onSuccess: (MutableList<Parcelable>) -> Unit
) : () -> Unit {
    override fun invoke() {
        val contactList = mutableListOf<Parcelable>()
        contactList.addAll(teachers.data)
        // Only parents are added, never the students themselves: 2 teachers plus one student with
        // 3 parents gives 5 entries, and a student whose parentList is null adds nothing.
        students.data.asSequence().forEach { student ->
            student.parentList?.forEach { parent ->
                parent.apply {
                    studentId = student.id
                    // Each parent object is changed in place, so it keeps this student's id and
                    // combined name afterwards.
                    name = student.name + getRelationName()
                    contactList.add(this)
                }
            }
        }
        ThreadUtils.runOnUiThread {
            onSuccess.invoke(contactList)
        }
    }
}
