package com.renvivo.app.ui.im.vm

import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse

internal class ImViewModelGetStaffContact21(
    private val response: DepartmentTreeResponse,
    private val model: ImViewModel,
) : () -> Unit {
    /**
     * Merges the staff of every descendant into its top-level department, skipping entries already
     * present.
     */
    override fun invoke() {
        fun flatten(
            paren: DepartmentTreeResponse,
            sonnet: DepartmentTreeResponse,
        ) {
            sonnet.staffList?.forEach {
                if (!(paren.staffList?.contains(it) == true)) {
                    paren.staffList?.add(it)
                }
            }
            sonnet.children?.forEach {
                flatten(paren, it)
            }
        }

        response.children?.forEach {
            it.children?.forEach { sonnet ->
                if (it.staffList == null) it.staffList = arrayListOf()
                flatten(it, sonnet)
            }
        }
        // A response without children posts an empty list, never null.
        model.staffLiveData.postValue(response.children ?: arrayListOf())
    }
}
