/*
 * Fetches the option lists for filtering moments and holds the user's current filter picks.
 * getMomentFilterData starts the tag, class and teacher requests, and each one posts into its own
 * response LiveData. In the parent app only the tag request is made. The choose maps are keyed by
 * String, so a pick under an existing key replaces the earlier one.
 */
package com.renvivo.app.ui.moment.viewmodel

import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.base.viewmodel.BaseViewModel

class MomentFilterViewModel : BaseViewModel() {

    val labelResponse = ResponseLiveData<BaseResult<MomentTag>>()
    val classResponse = ResponseLiveData<DepartmentsResponse>()
    val teacherResponse = ResponseLiveData<BaseResult<Teacher>>()
    var allTeachers = arrayListOf<Teacher>()
    var allClasses = arrayListOf<DepartmentsResponse>()
    var allLabels = arrayListOf<MomentTag>()

    /**
     * 选择的发布者
     */
    var publisher: List<Teacher> = arrayListOf<Teacher>()

    /**
     * 选择班级
     */
    val chooseClass = hashMapOf<String, DepartmentsResponse>()

    /**
     * 选择了标签
     */
    val chooseLabels = hashMapOf<String, MomentTag>()

    /**
     * 选择了老师
     */
    val chooseTeachers = hashMapOf<String, Teacher>()

    fun getMomentFilterData() {
        getMomentLabels()
        getDepartments()
        getTeachers()
    }

    private fun getMomentLabels() {
        request({ apiService.momentTagList() }, labelResponse, false)
    }

    private fun getDepartments() {
        // In the parent app, classResponse and teacherResponse never receive a value from here, so
        // observers must not wait on them.
        if (isParentApp()) return
        request({ apiService.getGradeAndClass() }, classResponse, false)
    }

    private fun getTeachers() {
        if (isParentApp()) return
        request({ apiService.getTeachers() }, teacherResponse, false)
    }
}
