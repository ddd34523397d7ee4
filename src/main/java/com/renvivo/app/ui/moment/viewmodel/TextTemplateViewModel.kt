/*
 * Loads text-template categories and pages of templates for a category from the API, publishing
 * each result through LiveData. Paging is cursor based: a successful non-empty page stores its
 * last template id in lastTempId, which the next call sends, and a refresh resets it to "0" first.
 */
package com.renvivo.app.ui.moment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.network.stateCallback.ListDataUiState
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.data.model.bean.TextTemplateCategory
import com.renvivo.base.viewmodel.BaseViewModel

class TextTemplateViewModel : BaseViewModel() {

    var categoryData = MutableLiveData<List<TextTemplateCategory>>()

    var templateDataState = MutableLiveData<ListDataUiState<TextTemplate>>()

    // Id of the last loaded template, used as the paging cursor
    var lastTempId = "0"

    fun getCategoryList(onError: () -> Unit) {
        request(
            {
                getApiService().momentTemplateCate()
            },
            {
                // Inserts a category with id "0" at the front, so the list starts with it even
                // when the server returns none.
                it.data.add(0, TextTemplateCategory("0", "全部"))
                categoryData.postValue(it.data)
            },
            {
                showToast(it.errorMsg)
                onError()
            },
            false
        )
    }

    fun getTextTemplateData(isRefresh: Boolean, categoryId: String) {
        if (isRefresh) {
            // Resetting before the request makes a refresh start from the first page instead of
            // the old cursor.
            lastTempId = "0"
        }
        request(
            {
                getApiService().momentTemplateList(categoryId, lastTempId)
            },
            {
                // An empty page keeps the old cursor.
                if (it.data.isNotEmpty()) {
                    lastTempId = it.data[it.data.size - 1].templateId
                }
                // hasMore is true for any non-empty page, so paging ends only when a request
                // returns nothing; a refresh with 0 items gives isEmpty, isFirstEmpty true and
                // hasMore false.
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    isRefresh = isRefresh,
                    isEmpty = it.data.isEmpty(),
                    hasMore = it.data.isNotEmpty(),
                    isFirstEmpty = isRefresh && it.data.isEmpty(),
                    listData = it.data
                )
                templateDataState.postValue(listDataUiState)
            },
            {
                // A failure posts an empty list with the message and refresh flag and leaves the
                // cursor unchanged.
                val listDataUiState = ListDataUiState(
                    isSuccess = false,
                    errMessage = it.errorMsg,
                    isRefresh = isRefresh,
                    listData = arrayListOf<TextTemplate>()
                )
                templateDataState.postValue(listDataUiState)
            },
            false
        )
    }

}
