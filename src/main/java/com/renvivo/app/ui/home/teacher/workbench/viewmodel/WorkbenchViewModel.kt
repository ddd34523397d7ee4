/*
 * Loads the workbench module list and exposes its hot, ordinary and all-module groups, banner
 * items and badge-capable modules through LiveData. The last fetched response is kept whole and
 * handed to the add-hot-module and settings pages. Before any fetch succeeds, those pages get an
 * empty WorkModuleResponse. Update, sort and badge-switch calls send changes to the server and
 * ignore failures. Only updateHotModules reports success, through its callback.
 */
package com.renvivo.app.ui.home.teacher.workbench.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.CateModuleBean
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.SortModule
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.base.viewmodel.BaseViewModel

class WorkbenchViewModel : BaseViewModel() {

    /**
     * Replaced on each successful fetch; its non-null empty default is what navigation passes
     * before then.
     */
    private var workModuleResponse = WorkModuleResponse()
    var bannerData = MutableLiveData<ArrayList<OperationGrids>>()
    var hotModulesData = MutableLiveData<ArrayList<ModuleBean>>()
    var ordinaryModulesData = MutableLiveData<ArrayList<CateModuleBean>>()
    var allModulesData = MutableLiveData<ArrayList<CateModuleBean>>()

    var cateModulesData = MutableLiveData<ArrayList<ModuleBean>>()

    var badgeModulesData = MutableLiveData<ArrayList<ModuleBean>>()


    /**
     * On failure, onError runs and the three LiveData values keep whatever they held before.
     */
    fun getModuleListData(onError: () -> Unit) {
        request(
            { apiService.workModuleList() },
            {
                workModuleResponse = it
                hotModulesData.postValue(it.hotModules)
                ordinaryModulesData.postValue(it.ordinaryModules)
                allModulesData.postValue(it.allModules)
            },
            { onError() },
            false
        )
    }

    fun navAddHotModulePage() {
        navigation("app/workbench/addHotModule", "response" to workModuleResponse)
    }

    fun navWorkbenchSetPage() {
        navigation("app/workbench/set", "response" to workModuleResponse)
    }

    fun updateHotModules(moduleId: String, modifyType: Int, onSuccess: () -> Unit) {
        request(
            { apiService.updateHotModules(moduleId, modifyType) },
            { onSuccess() },
            { },
            false
        )
    }

    fun sortHotModules(sortModules: ArrayList<SortModule>) {
        request(
            { apiService.sortHotModules(createParams("list" to sortModules)) },
            { },
            { },
            false
        )
    }

    /**
     * Flattens every category into one list of modules whose hasTips is 1, keeping category order:
     * categories [A(1), B(0)] and [C(1)] give [A, C].
     */
    fun getHasBadgeModules(response: WorkModuleResponse) {
        // Assigning value notifies observers here with the empty list; the later adds change that
        // same list without another notification.
        badgeModulesData.value = ArrayList()
        for (cate in response.allModules) {
            for (bean in cate.modules) {
                if (bean.hasTips == 1) {
                    badgeModulesData.value?.run {
                        add(bean)
                    }
                }
            }
        }
    }

    /**
     * moduleTips is sent exactly as given; the adapter treats 1 as switched on.
     */
    fun switchModulesBadge(moduleId: String, moduleTips: Int) {
        request(
            { apiService.switchModulesBadge(moduleId, moduleTips) },
            { },
            { },
            false
        )
    }

    fun loadBannerData() {
        http({
            apiService.getOperationalActivities(3)
        }) {
            // setValue must run on the main thread, unlike the postValue calls used elsewhere.
            bannerData.value = it.data
        }
    }

    /**
     * Adds to the current list in place, then reposts that same list so observers are notified; if
     * nothing is loaded yet, nothing is added and null is posted.
     */
    fun addCommonApp(item: ModuleBean) {
        hotModulesData.value?.add(item)
        hotModulesData.postValue(hotModulesData.value)
    }
}
