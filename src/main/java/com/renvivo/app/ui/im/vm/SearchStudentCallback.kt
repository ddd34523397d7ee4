/*
 * Receives student search results and pairs them with teacher results captured earlier, leaving
 * the merge to MergeSearchResults through model.launch.
 */
package com.renvivo.app.ui.im.vm

import android.os.Parcelable
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.cloud.Staff

class SearchStudentCallback(
    private val model: ImViewModel,
    private val teachers: BaseResult<Staff>,
    private val onSuccess: (MutableList<Parcelable>) -> Unit
) : (BaseResult<ContactStudent>) -> Unit {

    /**
     * The teacher results must already exist when this callback is built, since it only receives
     * the student side.
     */
    override fun invoke(students: BaseResult<ContactStudent>) {
        model.launch(MergeSearchResults(teachers, students, onSuccess))
    }
}
