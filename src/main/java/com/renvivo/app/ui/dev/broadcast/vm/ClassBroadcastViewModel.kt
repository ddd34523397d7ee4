/*
 * Loads class broadcasts and broadcast rules from the API into LiveData, and sends edits,
 * additions and deletions back. The loaders post the response data with postValue, so observers
 * get it on the main thread. The write methods only call the caller's onSuccess, so the lists
 * refresh only when a loader is called again.
 */
package com.renvivo.app.ui.dev.broadcast.vm

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.data.model.bean.dev.ClassBroadcast
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class ClassBroadcastViewModel : BaseViewModel() {

    var classBroadcasts = MutableLiveData<ArrayList<ClassBroadcast>>()

    fun getClassBroadcasts(isSet: Int, onError: ((AppException) -> Unit)) {
        http({ apiService.getBroadcasts(isSet) }, onError = onError) {
            classBroadcasts.postValue(it.data)
        }
    }

    fun updateBroadcast(broadcast: ClassBroadcast, onSuccess: (() -> Unit)) {
        val deptIds = mutableListOf<String>()
        // A department with a null ID still adds an empty string, so two departments where the
        // second has no ID send ["a", ""]; a null schDept sends an empty list.
        broadcast.schDept?.forEach {
            deptIds.add(it.schDeptID ?: "")
        }
        http({ apiService.updateBroadcast(broadcast.sn ?: "", createParams(
            "name" to (broadcast.name ?: ""),
            "ruleId" to (broadcast.ruleId ?: ""),
            "schDeptId" to deptIds
        )) }) {
            onSuccess.invoke()
        }
    }

    var broadcastRules = MutableLiveData<ArrayList<BroadcastRule>>()

    fun getBroadcastRules(onError: ((AppException) -> Unit)? = null) {
        http({ apiService.getBroadcastRules() }, onError = onError) {
            broadcastRules.postValue(it.data)
        }
    }

    fun addBroadcastRule(rule: BroadcastRule?, onSuccess: (() -> Unit)) {
        http({ apiService.addBroadcastRule(createParams(rule)) }) {
            onSuccess.invoke()
        }
    }

    fun updateBroadcastRule(rule: BroadcastRule?, onSuccess: (() -> Unit)) {
        // A null rule still calls the API, with an empty ID.
        http({ apiService.updateBroadcastRule(rule?.ruleID ?: "", createParams(rule)) }) {
            onSuccess.invoke()
        }
    }

    fun delBroadcastRule(ruleID: String, onSuccess: (() -> Unit)) {
        http({ apiService.delBroadcastRule(ruleID) }) {
            onSuccess.invoke()
        }
    }
}
