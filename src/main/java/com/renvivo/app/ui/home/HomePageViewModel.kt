/*
 * Backs the home screen. It picks the bottom navigation menu by app variant and role, and fetches
 * the attendance card, update info and message counts. Results flow out through LiveData fields.
 * It also starts and cancels an APK download and clears stored moment-publishing data.
 */
package com.renvivo.app.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.apkDownloadFileName
import com.renvivo.app.app.ext.cacheDownloadDir
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.staffID
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.UpdateVersionResponse
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch
import java.io.File

class HomePageViewModel : BaseViewModel() {
    val mUpdateVersionInfo: MutableLiveData<UpdateVersionResponse> = MutableLiveData()

    /**
     * Evaluated once when the view model is built, giving one of four menus from the two yes/no
     * checks.
     */
    val bottomNavigationMenu = if (isPalmBabyApp()) {
        if (isParentApp()) {
            R.menu.menu_baby_home_parent_navigation
        } else {
            R.menu.menu_baby_home_teacher_navigation
        }
    } else {
        if (isParentApp()) {
            R.menu.menu_home_parent_navigation
        } else {
            R.menu.menu_home_teacher_navigation
        }
    }

    fun getAttendanceCard() {
        request({
            // Parents are queried by studentID with role 0, everyone else by staffID with role 1.
            // The success block is empty, so nothing is stored here.
            val id = if (isParentApp()) studentID else staffID
            val role = if (isParentApp()) 0 else 1
            apiService.getAttendanceCard(id, role)
        }, {}, isShowDialog = false)
    }

    /**
     * 用于检查更新
     *
     * @param showToast 是否展示提示
     */
    fun getUpdateVersionInfo(showToast: Boolean = false) {
        http(
            {
                // The file at cacheDownloadDir/apkDownloadFileName is deleted before the version
                // query, the same path downLoadApk writes to.
                FileUtils.delete(File(cacheDownloadDir, apkDownloadFileName))
                apiService.getUpdateVersionInfo()
            }, mUpdateVersionInfo, false, needTips = showToast
        )
    }

    /**
     * 取消发布动态 删掉本地数据
     */
    fun cancelPublishMoment() {
        // The worker is paused first, then both the pending and the draft moment entries are set
        // to null.
        PublishMomentWorker.pause()
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, null)
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, null)
    }

    val downloadApkFile = UnPeekLiveData<DownloadResultState>()

    fun downLoadApk(downloadUrl: String) {
        viewModelScope.launch {
            // The "downloadApk" tag must match the one cancelDownLoadApk passes to
            // DownLoadManager.cancel.
            DownLoadManager.downLoad(
                "downloadApk",
                downloadUrl,
                cacheDownloadDir,
                apkDownloadFileName,
                true,
                downLoadListener = downloadApkFile.downLoadExt()
            )
        }
    }

    fun cancelDownLoadApk() {
        DownLoadManager.cancel("downloadApk")
    }

    var msgCount = MutableLiveData<Int>()

    /**
     * 请求消息接口
     */
    fun getMessageCount() {
        // msgCount is the sum of unreadNum across all returned entries plus the IM unread count,
        // with null counting as 0. For example, entries 3 and 2 with an IM count of 4 give 9.
        http({
            apiService.getMessageIndex()
        }, success = {
            var unreaderCount = 0
            it.data.forEach { data ->
                unreaderCount += data.unreadNum
            }
            msgCount.value = unreaderCount + (eventViewModel.imUnReadCountEvent.value ?: 0)
        })
    }

}
