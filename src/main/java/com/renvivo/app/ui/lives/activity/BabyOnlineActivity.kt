/*
 * Shows live class cameras, driven by view-model observers. refresh asks for the opening status
 * with cameras; the status observer runs VideoOpenCheck, and the camera observer passes the data
 * to CameraListBuilder and FragmentListBuilder before binding mFragmentList and tabList to the
 * pager and indicator, then runs CameraStatusRefresher. A camera tap records which class and card
 * are playing and requests a play URL, and the mUrl observer starts the player with it. pageIndex
 * follows the visible tab, while playingPageIndex and playingIndex mark the camera being played,
 * so the two can differ.
 */
package com.renvivo.app.ui.lives.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvivo.app.R
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.isMobileDataTips
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.ActivityBabyOnlineBinding
import com.renvivo.app.ui.lives.fragment.BabyOnlineClassCameraFragment
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.blankj.utilcode.util.NetworkUtils
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * Class cameras (route app/babyOnline/videoPlay): one tab of camera cards per class, the chosen
 * camera plays live in the player above them.
 */
class BabyOnlineActivity : BaseActivity<BabyOnlineViewModel, ActivityBabyOnlineBinding>(),
    OnCameraClickCallback {

    @JvmField
    var reportTask: String? = null

    /**
     * A fragment's position here is the class index that onCameraClick, openFullScreen and
     * updateCameraList use.
     */
    val mFragmentList = ArrayList<Fragment>()
    val tabList = ArrayList<String>()
    var pageIndex = 0
    /**
     * Both stay -1 until a camera is tapped, so openFullScreen's getOrNull(-1) returns null and
     * opens nothing.
     */
    var playingPageIndex = -1
    var playingIndex = -1
    /**
     * Starts true and is read after the builders run to show or hide tvUnauthorized.
     */
    var isUnauthorized = true
    var isAdCountAdd = false
    private var accessTimeJob: Job? = null

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("宝贝在线")

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_baby_online))
        // Tracks the visible tab so updateCameraList redraws only that tab's cards.
        mBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageIndex = position
            }
        })
        // The helper objects are built with this activity and run at once by calling them as
        // functions.
        mViewModel.mSchoolStatus.observe(this) { VideoOpenCheck(it, this)() }
        mViewModel.mCameras.observe(this) {
            CameraListBuilder(this, it)()
            FragmentListBuilder(this)()
            mBind.tvUnauthorized.isVisible = isUnauthorized
            mBind.viewPager.init(this, mFragmentList)
            mBind.indicator.bindViewPager2(mBind.viewPager, tabList)
            CameraStatusRefresher(this)()
        }
        // Statuses are keyed by liveID: a null liveID becomes the key "", a repeated liveID keeps
        // its last entry, and a null list gives an empty map.
        mViewModel.mCameraStatus.observe(this) { status ->
            CameraOnlineUpdater(this, status.list?.associateBy { it.liveID ?: "" } ?: mapOf())()
        }
        mViewModel.mAccessTime.observe(this) { AccessTimeRefresher(this)() }
        // The parent's page refreshes the opening hours at the config's heartbeat, and each refresh reports the watch.
        mViewModel.mConfig.observe(this) { config ->
            accessTimeJob?.cancel()
            // Cancelling first keeps a single loop when the config is posted again;
            // heartbeatInterval is counted in seconds, e.g. 30 gives a 30000 ms period.
            if (isParentApp()) accessTimeJob = loopCoroutines(lifecycle, config.heartbeatInterval * 1000L, isImmediately = false) { mViewModel.getCameraAccessTime() }
        }
        // Every new URL restarts playback through play.
        mViewModel.mUrl.observe(this) { play(it) }
        mBind.player.ivFullScreen.setOnClickListener { openFullScreen() }
        refresh()
    }

    /** The player's full-screen switch: the playing class's cameras go to the landscape page, which hands back its index. */
    private fun openFullScreen() {
        // Returns without navigating when nothing is playing or the slot holds no camera fragment.
        val info = (mFragmentList.getOrNull(playingPageIndex) as? BabyOnlineClassCameraFragment)?.classCameraInfo ?: return
        navigation(
            "app/babyOnline/videoPlayFullScreen", 1,
            "cameras" to ArrayList(info.cameras),
            "index" to playingIndex,
            "classIndex" to playingPageIndex,
            "config" to mViewModel.mConfig.value,
            "privateCamera" to mViewModel.mPrivateCamera.value
        )
    }

    /** Reloads the service status and, when it is open, the class cameras. */
    fun refresh() {
        // loadCamera = true asks for the camera list together with the opening status.
        mViewModel.getOpenStatus(loadCamera = true)
    }

    override fun onCameraClick(classIndex: Int, index: Int) {
        // An out-of-range class or card index returns and leaves the playing indexes unchanged.
        val camera = (mFragmentList.getOrNull(classIndex) as? BabyOnlineClassCameraFragment)
            ?.classCameraInfo?.cameras?.getOrNull(index) ?: return
        // The indexes are set before the adapter redraw below, so the redraw can mark the chosen
        // card.
        playingPageIndex = classIndex
        playingIndex = index
        mViewModel.currentCamera = camera
        mViewModel.getCameraPlayUrl(camera.liveID)
        (mFragmentList[classIndex] as BabyOnlineClassCameraFragment).mAdapter?.notifyDataSetChanged()
    }

    /**
     * The retry state is reset before the new options are built, so a new stream does not carry
     * over retries from the previous one.
     */
    private fun play(camera: CameraPlayUrlResponse) {
        mBind.player.retryIng = false
        mBind.player.retryCount = 0
        mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.NORMAL)
        // setIsTouchWiget(false) turns off the player's touch gestures; the stream comes from
        // rtmpURL.
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setUrl(camera.rtmpURL)
            .build(mBind.player)
        mBind.player.startPlayLogic()
    }

    /** Shows the access periods of each camera, keeping the cards' own list objects. */
    fun updateCameraList(accessList: List<MonitorCamera>?) {
        // Matching by liveID across all classes means a camera listed in two classes gets the
        // periods in both.
        accessList?.forEach { access ->
            mViewModel.mCameras.value?.cameras?.forEach { info ->
                info.cameras.filter { it.liveID == access.liveID }.forEach { it.accessTimeInfo = access.accessTimeInfo }
            }
        }
        (mFragmentList.getOrNull(pageIndex) as? BabyOnlineClassCameraFragment)?.mAdapter?.notifyDataSetChanged()
    }

    fun reportWatchRecords() {
        mViewModel.reportWatchRecords()
    }

    /** The school has not opened the service: the not-opened page replaces the cameras. */
    fun setVideoNotOpen() {
        // The not-opened layout replaces the pager, and the player shows its unopened state.
        mBind.llNotOpened.isVisible = true
        mBind.viewPager.isVisible = false
        mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
    }

    /** Scrolls the camera list so the card at [position] is at the top. */
    fun scrollByDistance(recyclerView: RecyclerView, position: Int) {
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    fun setDragViewVisible(visible: Boolean) {
        mBind.dragView.isVisible = visible
    }

    /**
     * On mobile data, asks once before playing; returns true while the question is open.
     */
    fun showMobileDataReminderDialog(): Boolean {
        // The flag is cleared before the dialog opens, so later calls return false; the positive
        // button plays the first card of the first class.
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData() && isMobileDataTips) {
            isMobileDataTips = false
            DialogPopup(this,
                content = getString(R.string.baby_online_wifi_tips_dialog_title),
                positiveText = getString(R.string.baby_online_wifi_tips_dialog_positive_text),
                negativeText = getString(R.string.baby_online_wifi_tips_dialog_negative_text),
                onPositive = { onCameraClick(0, 0) },
                onNegative = MobileDataReminderAction
            ).showPopupWindow()
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to CameraResultHandler, whatever the request and result codes, with
        // data that may be null.
        CameraResultHandler(data, this)()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy, while its views still exist.
        mBind.player.currentPlayer.release()
        super.onDestroy()
    }
}
