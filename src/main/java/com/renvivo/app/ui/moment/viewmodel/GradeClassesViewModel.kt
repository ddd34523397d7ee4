/*
 * Loads the grade and class tree and a class's student list from the API into LiveData for
 * observers. It also holds a selected-count LiveData that starts at 0. The class is open so
 * subclasses can build on these requests.
 */
package com.renvivo.app.ui.moment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.base.viewmodel.BaseViewModel

open class GradeClassesViewModel : BaseViewModel() {

    // 班级数据
    var departmentsData = MutableLiveData<MutableList<DepartmentsResponse>>()

    // 学生数据
    var studentData = MutableLiveData<List<ContactStudent>>()

    // 已选人数
    var selectCountData = MutableLiveData(0)

    /**
     * 获取全部年级
     */
    fun reqGetDepartments(onError: (() -> Unit)? = null) {
        request({ apiService.getGradeAndClass() }, {
            // Keeps only top-level departments with at least one child, so a grade with no classes
            // is dropped. A null children list posts an empty list rather than null.
            departmentsData.postValue(it.children?.filter { item ->
                !item.children.isNullOrEmpty()
            }?.toMutableList() ?: mutableListOf())
        }, {
            showToast(it.errorMsg)

            // Runs after the toast and only on failure, letting the caller react to the error.
            onError?.invoke()
        }, false)
    }

    /**
     * 获取学生列表
     * @param classesId 班级id
     */
    fun reqGetStudents(classesId: String) {
        // A null list in the response is posted as an empty ArrayList, so observers never receive
        // null from a successful call.
        request({ apiService.getStudentsByClasses(classesId) }, { studentData.postValue(it.list ?: ArrayList()) }, { showToast(it.errorMsg) }, false)
    }

}
