/*
 * Splits a flat tag list into recommended and custom LiveData, sends add and delete tag requests
 * to the API, and keeps a local list of checked tags. setData uses postValue, so it can be called
 * from any thread. checkTagData is a plain ArrayList that the add, remove and clear helpers change
 * directly.
 */
package com.renvivo.app.ui.moment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.base.viewmodel.BaseViewModel

class AddMomentTagViewModel : BaseViewModel() {

    var recommendTagData = MutableLiveData<List<MomentTag>>()//推荐

    var customTagData = MutableLiveData<List<MomentTag>>()//自定义

    var checkTagData = ArrayList<MomentTag>()

    fun setData(tagData: List<MomentTag>) {
        val optionList = mutableListOf<MomentTag>()
        val customList = mutableListOf<MomentTag>()

        for (item in tagData) {
            // Type 2 marks a custom tag, and every other type value, including unknown ones,
            // counts as recommended.
            if (item.type == 2) {
                customList.add(item)
            } else {
                optionList.add(item)
            }
        }

        recommendTagData.postValue(optionList)

        customTagData.postValue(customList)
    }

    fun reqAddTag(name: String, onSuccess: (id: String) -> Unit) {
        // On failure only the server error message is shown as a toast, and onSuccess is not
        // called.
        request({ apiService.addMomentTag(name) }, { onSuccess(it.labelId) }, { showToast(it.errorMsg) }, false)
    }

    fun reqDelTag(tagId: String, onSuccess: () -> Unit) {
        request({ apiService.delMomentTag(tagId) }, { onSuccess() }, { showToast(it.errorMsg) }, false)
    }

    fun addCheckedTag(tag: MomentTag) {
        checkTagData.add(tag)
    }

    fun removeCheckedTag(tag: MomentTag) {
        // remove drops only the first equal element by MomentTag equality, so a tag added twice
        // needs two removals.
        checkTagData.remove(tag)
    }

    fun clearCheckedTag() {
        checkTagData.clear()
    }

}
