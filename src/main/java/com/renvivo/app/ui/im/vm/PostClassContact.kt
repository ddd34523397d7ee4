/*
 * Collects every grandchild department of the response into one list and posts it to
 * classLiveData. Null children at either level are skipped, so the posted list may be empty.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.data.model.bean.DepartmentsResponse

internal class PostClassContact(
    private val response: DepartmentsResponse,
    private val model: ImViewModel,
) : () -> Unit {
    override fun invoke() {
        val classes = arrayListOf<DepartmentsResponse>()
        response.children?.forEach { department ->
            department.children?.let { classes.addAll(it) }
        }
        model.classLiveData.postValue(classes)
    }
}
