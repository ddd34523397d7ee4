/*
 * Merges the staff of each top-level department's whole subtree into that department's own
 * staffList, then posts the top-level departments to staffLiveData. The response objects are
 * changed in place.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse

internal class PostStaffContact(
    private val response: DepartmentTreeResponse,
    private val model: ImViewModel,
) : () -> Unit {
    override fun invoke() {
        // Recurses depth first, keeping the same parent throughout. Staff already in the parent's
        // list are skipped, so nested duplicates appear only once.
        fun flatten(
            parent: DepartmentTreeResponse,
            child: DepartmentTreeResponse,
        ) {
            child.staffList?.forEach {
                if (!(parent.staffList?.contains(it) == true)) {
                    parent.staffList?.add(it)
                }
            }
            child.children?.forEach {
                flatten(parent, it)
            }
        }

        response.children?.forEach {
            it.children?.forEach { child ->
                if (it.staffList == null) it.staffList = arrayListOf()
                flatten(it, child)
            }
        }
        model.staffLiveData.postValue(response.children ?: arrayListOf())
    }
}
