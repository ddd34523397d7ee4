/*
 * Copies each student's id onto every parent in its parentList, changing the response in place. It
 * then posts a mutable copy of the list, or null when the list is null.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.data.model.bean.ContactStudentsResponse

internal class PostStudentContact(private val response: ContactStudentsResponse,private val model: ImViewModel) : () -> Unit {
    override fun invoke() {
        response.list?.forEach {
            it.parentList?.forEach { parent ->
                parent.studentId = it.id
            }
        }
        model.studentLiveData.postValue(response.list?.toMutableList())
    }
}
