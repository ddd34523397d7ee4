/*
 * Lists one class's monitor cameras inside BabyOnlineActivity, one fragment per class page, and
 * passes row taps to the host so it can start playback. The factory sets classIndex, the camera
 * info and minHeight before the view exists, and initView builds the adapter from
 * classCameraInfo's cameras. Each row reads the host's player status, playingPageIndex and
 * playingIndex to mark the playing camera, so the play state is shared with the host.
 * Pull-to-refresh is handed to the activity, and coming back into view re-binds all rows.
 */
package com.renvivo.app.ui.lives.fragment

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getBabyOnlineCoverCachePath
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.getCurrentTimeStamp
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getMmkvLong
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.ClassCameraInfo
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.FragmentBabyOnlineClassCameraBinding
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.activity.OnCameraClickCallback
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import org.json.JSONObject

class BabyOnlineClassCameraFragment : BaseFragment<BabyOnlineViewModel, FragmentBabyOnlineClassCameraBinding>() {
    /**
     * 页面下标
     */
    private var classIndex = -1
    private var minHeight = 0
    /**
     * Must be set before initView, because the adapter takes its cameras list once, when
     * setupRecyclerView runs.
     */
    var classCameraInfo: ClassCameraInfo? = null
    var mAdapter: BaseAdapter<MonitorCamera>? = null
    /**
     * Set only while attached, and only when the host implements OnCameraClickCallback. Otherwise
     * row taps reach no one.
     */
    private var mOnCameraClickCallback: OnCameraClickCallback? = null

    companion object {
        /**
         * classIndex must equal the host's page index for this class, since rows compare it with
         * playingPageIndex to find the playing camera.
         */
        fun newInstance(classCameraInfo: ClassCameraInfo, classIndex: Int, minHeight: Int): BabyOnlineClassCameraFragment =
            BabyOnlineClassCameraFragment().apply {
                this.classIndex = classIndex
                this.classCameraInfo = classCameraInfo
                this.minHeight = minHeight
            }
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("阳光宝贝", "班级摄像头列表")
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupRecyclerView()
        // Only pull-to-refresh is offered. It asks the host to reload and does nothing when the
        // host is another activity type.
        mBind.refreshLayout.setEnableLoadMore(false)
        mBind.refreshLayout.setOnRefreshListener {
            (activity as? BabyOnlineActivity)?.refresh()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeping the host as the callback lets a row tap tell the activity which page and row to
        // play.
        if (context is OnCameraClickCallback) {
            mOnCameraClickCallback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mOnCameraClickCallback = null
    }

    override fun onResume() {
        super.onResume()
        onLazyOrResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }

    /**
     * When visible on first show, this only clears the first-show flag. When visible later and
     * isFirst() is false, it re-binds every row. While hidden, it does nothing.
     */
    private fun onLazyOrResume() {
        if (!isHidden && isFirstShow()) {
            setFirstShow(false)
        } else if (!isHidden && !isFirst()) {
            refresh()
        }
    }

    /**
     * A full rebind makes convert read the host's player state again, so the watching marker
     * follows playback. Does nothing before the adapter exists, and any exception is printed and
     * swallowed.
     */
    fun refresh() {
        try {
            mAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupRecyclerView() {
        mAdapter = object : BaseAdapter<MonitorCamera>(R.layout.item_baby_online_camera, classCameraInfo?.cameras) {
            override fun convert(holder: CustomViewHolder, item: MonitorCamera, index: Int) {
                // This one flag drives the status text, colours, the not-open layout and part of
                // the offline check.
                val accessTime = mViewModel.isAccessTime(item)
                // True only when the host player is NORMAL, the camera is in access time, and both
                // the page and row index match the host's playing position. It is false under any
                // other host.
                val isWatching = (activity as? BabyOnlineActivity)?.let {
                    it.mBind.player.status == BabyOnlineVideoPlayer.Status.NORMAL
                            && accessTime
                            && it.playingPageIndex == classIndex
                            && it.playingIndex == index
                } ?: false

                // The cached cover is keyed by liveID, so each camera has one snapshot file.
                val snapshotUrlFile = getBabyOnlineCoverCachePath("${item.liveID}.jpg")
                var historyCoverBitmap: Bitmap? = null
                if (FileUtils.isFileExists(snapshotUrlFile)) {
                    historyCoverBitmap = ImageUtils.getBitmap(snapshotUrlFile)
                }
                //如果本地有缓存图片且未超过4小时显示该图，否则显示封面并将失败的图片显示默认占位图
                if (historyCoverBitmap != null && getCurrentTimeStamp() - getMmkvLong(item.liveID) < 1000 * 60 * 60 * 4 && item.isNoCover) {
                    holder.setImageBitmap(R.id.rivCover, historyCoverBitmap)
                } else {
                    holder.setImageUrl(
                        viewId = R.id.rivCover,
                        url = item.snapshotURL,
                        placeholderRes = R.drawable.bg_baby_online_camera_default,
                        errorDrawableRes = R.drawable.bg_baby_online_camera_default
                    )
                }


                // Offline shows only when accessTime is true and online is not true, so a null
                // online counts as offline. Parents see llOpen, other apps see the watcher count.
                // Playback needs the monitor_playback permission and platform 2, 4 or 5.
                holder.setText(R.id.tvName, item.cameraName)
                    .setStrokeWidth(R.id.tvName, 2.5f)
                    .setText(
                        R.id.tvWatchParents,
                        getStringForRes(R.string.baby_online_parents_watching, item.watchNum)
                    )
                    .setVisibleOrGone(isWatching, R.id.stvWatching)
                    .setVisibleOrGone(accessTime && item.online != true, R.id.llOffLine)
                    .setVisibleOrGone(!isParentApp(), R.id.tvWatchParents)
                    .setVisibleOrGone(isParentApp(), R.id.llOpen)
                    .setVisibleOrGone(
                        hasPermission("monitor_playback") && (item.platform == 2 || item.platform == 4 || item.platform == 5),
                        R.id.sllPlayBack
                    )
                    .setGoneOrVisible(!accessTime || item.online == true, R.id.llOffLine)
                    .setGoneOrVisible(accessTime, R.id.sllNotOpen)
                    .setText(
                        R.id.tvStatus, getStringForRes(
                            if (accessTime) R.string.baby_online_camera_opening
                            else R.string.baby_online_camera_not_open
                        )
                    )
                    .setTextColor(
                        R.id.tvStatus, getColor(
                            if (accessTime) R.color.FF697089
                            else R.color.ff999999
                        )
                    )
                    .setShapeSolidColor(
                        R.id.stvStatus, getColor(
                            if (accessTime) R.color.colorPrimary
                            else R.color.FFCECECE
                        )
                    )
                    .setOnClick(R.id.tvWatchParents) {
                        // Opens the watcher list for this camera and then records the tap event.
                        navigation("app/babyOnline/parentsWatchList", "platform" to item.platform, "liveID" to item.liveID)
                        EventReport.SUNSHINEBABY_HOMEGE_WATCHING.report()
                    }
                    .setOnClick(R.id.sllPlayBack) {
                        navigation(
                            "app/babyOnline/watchPlaybackHistory",
                            "liveId" to item.liveID,
                            "ysSerialNo" to item.ysSerialNo,
                            "ysChannel" to item.ysChannel,
                            "cameraName" to item.cameraName,
                            "platform" to item.platform
                        )
                    }
                    .setOnClick(R.id.tvOpeningHours) {
                        // Passes the camera's accessTimeInfo so the target screen can show its
                        // opening hours.
                        navigation("app/babyOnline/checkCameraTimes", "accessTimeInfo" to item.accessTimeInfo, "cameraName" to item.cameraName)
                    }
                    .setOnItemClick {
                        (activity as? BabyOnlineActivity)?.let {
                            //如果有正在播放的不用设置
                            if (it.playingPageIndex != classIndex || it.playingIndex != index || it.mBind.player.status != BabyOnlineVideoPlayer.Status.NORMAL) {
                                // Sends the page and row index to the host. Tapping the row that
                                // is already playing in NORMAL status sends nothing.
                                mOnCameraClickCallback?.onCameraClick(classIndex, index)
                            }
                        }
                    }
            }
        }
        // With no item animator, the full rebinds from refresh() run no change animations.
        mBind.recyclerView.itemAnimator = null
        mBind.recyclerView.adapter = mAdapter
        mBind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The host is read once, when the listener is created. If it is not a
            // BabyOnlineActivity, scrolling changes nothing.
            val babyOnlineActivity = activity as? BabyOnlineActivity

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The drag view is shown while the list is dragged or settling, and hidden once
                // scrolling stops.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> babyOnlineActivity?.setDragViewVisible(false)
                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING -> babyOnlineActivity?.setDragViewVisible(true)
                }
            }
        })
    }
}
