/*
 * Backs the parent-side campus home screen. Each load method sends a request through the shared
 * http/request helpers and posts the reshaped result into a LiveData field that the screen
 * observes. Workbench modules are paged into groups of ten, and the same result also sets a flag
 * on the app-wide eventViewModel. Banners merge two independent requests into one list. The weekly
 * family-circle prompt keeps its shown-state in MMKV, so that state lasts across app launches.
 */
package com.renvivo.app.ui.home.parent.campus.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ad.AdSdkManager
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.data.model.bean.BannerInfo
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.point.PointRankResponse
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.runBlocking

class ParentCampusViewModel : MomentViewModel() {
    var bannerData = MutableLiveData<List<Any>>()
    /**
     * The outer list holds pages, and each inner list holds at most ten modules.
     */
    var workbenchData = MutableLiveData<ArrayList<ArrayList<ModuleBean>>>()
    var rankData = MutableLiveData<ArrayList<PointRankResponse>>()

    /**
     * 运营活动弹窗数据
     */
    var mActivitiesDialog = MutableLiveData<BaseResult<OperationGrids>>()

    /**
     * 广告规则数据
     */
    var mAdRule = MutableLiveData<AdRule>()

    /**
     *获取工作台模块
     */
    fun loadWorkbenchData() {
        http({ apiService.parentWorkbench() }, onReqError = {
            it.errorMsg.showToast()
        }, onReqSuccess = {
            val listAll = it.data

            // 每10个模块分为一组
            val listGroup = ArrayList<ArrayList<ModuleBean>>()
            listAll.forEachIndexed { index, it ->
                if (index % 10 == 0) {
                    // A new group opens at every multiple of ten, so index / 10 always points at
                    // the newest group. For example, 23 modules give groups of 10, 10 and 3, and
                    // an empty response posts an empty list.
                    listGroup.add(ArrayList())
                }
                listGroup[index / 10].add(it)
            }

            workbenchData.postValue(listGroup)
            launch {
                // This is true when any module on any page routes to the baby-online video player.
                // It is posted app-wide so other screens can show or hide that entrance.
                val isShowBabyOnLineEntrance = listGroup.any {
                    it.any {
                        it.router == "app://app/babyOnline/videoPlay"
                    }
                }
                eventViewModel.isShowBabyOnLineEntrance().postValue(isShowBabyOnLineEntrance)
            }

        })
    }


    /**
     * 获取广告规则并初始化广告SDK
     */
    fun getAdRule() {
        // Parsing, SDK initialisation and account sync run only when the rule request succeeds,
        // and they run in this order.
        http({ apiService.getAdRule() }, onReqSuccess = {
            AdUtils.parse(it)
            mAdRule.postValue(it)
            AdSdkManager.initSceneSdk()
            AdSdkManager.syncSceneAccount()
        })
    }

    /**
     * 家庭圈  每周一弹窗板块
     */
    fun isShowFriendsGroupPage(context: Context) {
        // The prompt is considered only on Monday, judged by the Chinese week name. Every other
        // day clears the flag, so the next Monday can show it again.
        if (TimeUtils.getChineseWeek(System.currentTimeMillis()) == "周一") {
            val isOpenedFriendsOfWeek = getMmkvBoolean("isOpenedFriendsOfWeek")
            if (!isOpenedFriendsOfWeek) {
                request({ apiService.getFriendsGroupConfig() }, onReqSuccess = {
                    if (it.value == 1) {
                        JumpUtils.reactFriendsGroup(context,1)
                        putMmkvBoolean("isOpenedFriendsOfWeek", true)
                    }
                })
            }
        } else {
            putMmkvBoolean("isOpenedFriendsOfWeek", false)
        }
    }

    /**
     * 获取最近一周的积分排行
     */
    fun getRankForWeek() {
        http({ apiService.getRankForWeek() }, rankData)
    }

    /**
     *家长端 获取Banner数据（家庭任务在前，运营图在后）
     */
    fun getOperationalActivities() {
        // Both requests write into this one list. Family tasks are inserted at the front and
        // banners are appended, so tasks come before banners whichever response arrives first.
        // Each success posts the list as it stands, so an early post may hold only one part, and a
        // failed request leaves only the other part.
        val listBanner = mutableListOf<Any>()
        http({
            val params= createParams(
            "listType" to 1,
            "page" to 1,
            "pageSize" to 20)
            apiService.getFamilyTaskList(params)
        }, onReqSuccess = {
            listBanner.addAll(0, it.data)
            bannerData.postValue(listBanner)
        })
        http({
            apiService.getOperationalActivities(2)
        }, onReqSuccess = {
            val listBanners = ArrayList<BannerInfo>(it.data.size)
            for (grids in it.data) {
                // Only the title, image and link of each grid are kept.
                listBanners.add(BannerInfo(grids.title, grids.img, grids.link))
            }
            listBanner.addAll(listBanners)
            bannerData.postValue(listBanner)
        })

    }

    /**
     * 运营活动弹窗
     */
    fun getOperationalActivitiesDialog() {
        http({
            apiService.getOperationalActivities(2, 3)
        }, mActivitiesDialog)
    }

    /**
     * The moment as the server has it now, with its publisher (name, avatar, role, student); null when
     * the request fails. It waits for the answer: call it off the main thread.
     */
    fun getMomentUserData(momentId: String): MomentInfo? =
        runCatching { runBlocking { apiService.getMomentInfo(momentId) } }.getOrNull()

    fun getZxVipStatus(){

    }
}
