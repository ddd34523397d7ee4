/*
 * Shows a swipeable full-screen pager of live camera players, one BabyOnlineFullScreenPlayFragment
 * per entry in cameras, so the caller must fill cameras, index and config before initView runs.
 * Changing page updates the title, index and the view model's current camera, and sends a closing
 * watch report for the camera left behind. In the parent app two loops run: one asks the view
 * model for camera access times, the other applies the last access list to the fragments every 15
 * seconds and reports watch records. The access-time observer applies the list as well, and when
 * the camera on screen loses access the activity releases its player and finishes with the list
 * and index as its result. Network changes may show a one-time mobile-data dialog or restart a
 * player that failed; onDestroy cancels the loops.
 */
package com.renvivo.app.ui.lives.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.isMobileDataTips
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.CountDownTimer
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.lives.CameraConfigResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.ActivityBabyOnlineFullScreenVideoPlayBinding
import com.renvivo.app.ui.lives.fragment.BabyOnlineFullScreenPlayFragment
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.Job
import org.json.JSONObject

class BabyOnlineFullScreenPlayActivity :
    BaseActivity<BabyOnlineViewModel, ActivityBabyOnlineFullScreenVideoPlayBinding>(),
    View.OnClickListener {
    /**
     * One fragment per camera in the same order, so a position in this list, in cameras and in the
     * pager all mean the same camera; index is used against all three.
     */
    private val mFragmentList = ArrayList<BabyOnlineFullScreenPlayFragment>()
    private var timeCount: CountDownTimer? = null
    @JvmField
    var cameras: ArrayList<MonitorCamera>? = null
    @JvmField
    var privateCamera: Map<String, MonitorCamera>? = null
    /**
     * Page to open first; the page callback keeps it equal to the selected page, and it is
     * returned to the caller as the result extra "index".
     */
    @JvmField
    var index: Int = 0
    /**
     * Read by startReport, reportWatchRecords and onDestroy; while it is null none of them sends
     * anything.
     */
    var currentCamera: MonitorCamera? = null
    @JvmField
    var classIndex: Int =0
    @JvmField
    var config : CameraConfigResponse? = null

    private var reportJob: Job? = null
    private var updateAccessTimeJob: Job? = null
    private var checkAccessTimeJob: Job? = null

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("阳光宝贝全屏")
    }
    override fun initView(savedInstanceState: Bundle?) {
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (isParentApp){
            // Screenshots stay allowed when config or allowScreen is null; only an explicit false
            // adds FLAG_SECURE, which blocks screenshots and screen recording of this window.
            var screenshot =  config?.allowScreen?:true
            if (!screenshot){
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        // 刘海屏适配，并全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)

        mViewModel.mConfig.value = config
        // 视频播放
        cameras?.forEachIndexed { index, cameraInfo ->
            val fragment = BabyOnlineFullScreenPlayFragment.newInstance(index)
            fragment.cameraInfo = cameraInfo
            fragment.config =  config
            mFragmentList.add(fragment)
        }
        mBind.viewPager.init(this@BabyOnlineFullScreenPlayActivity, mFragmentList)
        mBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                //切换画面
                mBind.tvTitle.text = cameras?.get(position)?.cameraName
                // index still holds the previous page here, so stopReport closes the report of the
                // camera being left, not the new one.
                if (index != position) {
                    //关闭当前上报
                    stopReport()
                }
                index = position
                cameras?.get(index)?.let { mViewModel.currentCamera = it }
            }
        })
        // Keeps every page's fragment alive while swiping; the guard is needed because ViewPager2
        // rejects a limit of 0, which an empty list would give.
        if (mFragmentList.isNotEmpty()) mBind.viewPager.offscreenPageLimit = mFragmentList.size
        mBind.viewPager.setCurrentItem(index, false)
        // After 3000 ms the title and bottom bars hide; onVideoClick starts and cancels this
        // timer.
        timeCount = CountDownTimer(
            millisInFuture = 3 * 1000
        ) {
            setGone(mBind.llTitle, mBind.llBottom)
        }
        setOnClick(this, mBind.ivReturn, mBind.ivExit)
        if (isParentApp) {
            // 长时间挂载相机信息，定时将可见相机授权信息传过来
            updateAccessTimeJob = loopCoroutines(
                lifecycle,
                time = (config?.heartbeatInterval  ?: 3 * 60) * 1000L,
                isImmediately = false
            ) {
                mViewModel.getCameraAccessTime()
            }
            // 定时检查相机授权状态
            checkAccessTimeJob = loopCoroutines(lifecycle, 15 * 1000L, isImmediately = false) {
                // Uses the last cached access list, so the current camera's access is re-checked
                // every 15 s even when no new data arrived; a null list skips the sync but not the
                // check.
                updateCameraList(mViewModel.mAccessTime.value?.accessList)
                //定时上传播放记录
                reportWatchRecords()
            }
        }
    }

    override fun createObserver() {
        mViewModel.mAccessTime.observe(this) {
            // Server time is synced before the list is applied, as the access checks that follow
            // compare against time.
            TimeAsyncManager.asyncTime(it.serverTime)
            updateCameraList(it.accessList)
        }
        appViewModel.networkConnected.observe(this) {
            // When the mobile-data dialog has just been shown the player was released on purpose,
            // so no restart is attempted.
            if (showMobileDataReminderDialog()) return@observe
            if (NetworkUtils.isConnected() && mFragmentList.size > index) {
                val player = mFragmentList[index].getMBind().player
                // Restarts only a player that is open (NORMAL) but stopped in an error state, such
                // as one that failed while the network was down.
                if (player.status == BabyOnlineVideoPlayer.Status.NORMAL && player.currentState == GSYVideoView.CURRENT_STATE_ERROR) {
                    mFragmentList[index].initPlay()
                }
            }
        }
    }

    /**
     * 点击界面，进行控件的显示与隐藏
     */
    fun onVideoClick() {
        // Hiding cancels the pending timer so it cannot fire later; showing restarts the full 3
        // second countdown.
        if (mBind.llTitle.visibility == View.VISIBLE) {
            timeCount?.cancel()
            setGone(mBind.llTitle, mBind.llBottom)
        } else {
            setVisibles(mBind.llTitle, mBind.llBottom)
            timeCount?.start()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// 添加播放记录
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 按配置间隔定时上报播放记录，默认1分钟一次
     */
    fun startReport() {
        // Cancelling first keeps only one report loop; the interval is in seconds, so a null
        // reportInterval gives 60 * 1000 = 60000 ms.
        reportJob?.cancel()
        reportJob = loopCoroutines(lifecycle, (config?.reportInterval ?: 60L) * 1000) {
            currentCamera?.let {
                if (it.platform == null || it.liveID == null) return@let
                // Outside the parent app every tick reports; in the parent app only while the
                // camera is inside its access time. reportType 1 is sent while watching, 2 by
                // stopReport and onDestroy when closing.
                if (!isParentApp || mViewModel.isAccessTime(it))
                    mViewModel.watchReport(it.platform!!, it.liveID!!, reportType = 1)
            }
        }
    }

    /**
     * 关闭当前相机的播放记录状态上报
     */
    private fun stopReport() {
        // The bare return leaves stopReport entirely when the camera has no platform or liveID, so
        // no closing report is sent.
        cameras?.get(index)?.let { camera ->
            if (camera.platform == null || camera.liveID == null) return
            mViewModel.watchReport(camera.platform!!, camera.liveID!!, reportType = 2)
        }
    }

    /**
     * Sends watch records only in the parent app, for a current camera that has both ids and is
     * inside its access time.
     */
    private fun reportWatchRecords() {
        if (isParentApp) {
            currentCamera?.let {
                if (it.platform == null || it.liveID == null) return@let
                if (mViewModel.isAccessTime(it))
                    mViewModel.reportWatchRecords()
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// 更新相机授权状态列表，更新后检查播放状态下的相机授权状态
    ///////////////////////////////////////////////////////////////////////////
    private fun updateCameraList(accessList: ArrayList<MonitorCamera>?) {
        // Runs in the view model's scope; player work is posted with runOnUiThread.
        mViewModel.launch {
            for (fragment in mFragmentList) {
                // 同步相机授权信息
                if (accessList != null) {
                    for (newCamera in accessList) {
                        // Copies accessTimeInfo only from an entry equal to the fragment's camera
                        // with the same classID and non-null info; e.g. an entry for the same
                        // camera whose info is null leaves the fragment's older value in place.
                        if (fragment.cameraInfo == null ||
                            fragment.cameraInfo != newCamera || newCamera.accessTimeInfo == null ||
                            newCamera.classID != fragment.cameraInfo?.classID
                        ) {
                            continue
                        }
                        fragment.cameraInfo?.accessTimeInfo = newCamera.accessTimeInfo
                    }
                }
            }
            // 检查当前播放的视频授权
            mFragmentList.forEachIndexed { i, fragment ->
                val cameraInfo = fragment.cameraInfo
                if (cameraInfo == null || i < 0) return@forEachIndexed
                // Only the page on screen is checked; other pages keep their players as they are.
                if (index == i) {
                    if (!mViewModel.isAccessTime(cameraInfo)) {
                        // 取消授权，停止播放，并返回首页,首页更新相机数据
                        BabyOnlineViewModel.recordId = ""
                        stopReport()
                        runOnUiThread {
                            fragment.getMBind().player.apply {
                                currentPlayer.release()
                                setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
                            }
                        }
                        // Returns the access list (possibly null) and the index so the caller can
                        // refresh its cameras; return@launch ends the loop so finish runs once.
                        setResult(RESULT_OK,Intent().putExtra("cameras",accessList)
                            .putExtra("index",index))
                        finish()
                        return@launch
                    }
                    // Access is valid but the player is not open, for example UNOPENED after an
                    // earlier release, so playback starts again.
                    if (fragment.getMBind().player.status != BabyOnlineVideoPlayer.Status.NORMAL) {
                        // 授权正常，并且视频播放器已释放情况，启动视频播放
                        runOnUiThread {
                            fragment.initPlay()
                        }
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// 网络状态更改视频播放器的启动状态
    ///////////////////////////////////////////////////////////////////////////
    private var netWorkDialog: DialogPopup? = null
    private fun showMobileDataReminderDialog(): Boolean {
        // netWorkDialog is never reset and isMobileDataTips is cleared at once, so the prompt
        // appears at most once per activity and not again while the flag stays false.
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData() && isMobileDataTips && netWorkDialog == null) {
            isMobileDataTips = false
            if (mFragmentList.size > index && index >= 0) {
                // The current player is released before asking, so no mobile data is used until
                // the user confirms; the negative choice leaves it released.
                mFragmentList[index].getMBind().player.currentPlayer.release()
            }
            val title = getString(R.string.baby_online_wifi_tips_dialog_title)
            val confirmText = getString(R.string.baby_online_wifi_tips_dialog_positive_text)
            val cancelText = getString(R.string.baby_online_wifi_tips_dialog_negative_text)
            netWorkDialog = DialogPopup(this@BabyOnlineFullScreenPlayActivity,
                content = title,
                positiveText = confirmText,
                negativeText = cancelText,
                onPositive = {
                    // 继续播放
                    if (mFragmentList.size > index && index >= 0) {
                        mFragmentList[index].initPlay()
                    }
                },
                onNegative = {}

            ).also {
                it.showPopupWindow()
            }
            // True tells the network observer to skip its own restart.
            return true
        }
        return false
    }

    ///////////////////////////////////////////////////////////////////////////
    /// 视频播放器的显示模式配置及状态切换
    ///////////////////////////////////////////////////////////////////////////
    override fun onClick(v: View) {
        // Both the return and exit buttons go through onBackPressed so the result is always set.
        onBackPressed()
    }
    override fun onResume() {
        super.onResume()
        // The show type is a global GSY setting, so it is applied again each time this page comes
        // to the front.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL)
    }

    override fun onPause() {
        super.onPause()
        mViewModel.stopRtmpStreaming()
    }

    override fun onStop() {
        super.onStop()
        BabyOnlineViewModel.recordId = ""
    }

    override fun onBackPressed() {
        val intent = Intent().putExtra("index",index)
        // Only the parent app returns cameras, whose accessTimeInfo may have been updated by
        // updateCameraList.
        if (isParentApp) intent.putParcelableArrayListExtra("cameras",cameras)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    ///////////////////////////////////////////////////////////////////////////
    /// 生命周期相关，任务取消
    ///////////////////////////////////////////////////////////////////////////
    override fun onDestroy() {
        // Loops are cancelled first so no report can follow the closing reportType 2 sent below.
        reportJob?.cancel()
        updateAccessTimeJob?.cancel()
        checkAccessTimeJob?.cancel()
        currentCamera?.let {
            if (it.platform == null || it.liveID == null) return@let
            mViewModel.watchReport(it.platform!!, it.liveID!!, reportType = 2)
        }
        super.onDestroy()
    }

}
