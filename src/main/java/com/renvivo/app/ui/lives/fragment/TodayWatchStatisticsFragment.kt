/*
 * Shows today's watch records for the host statistics activity's class as a paged list, with a
 * header of watching and cumulative view counts. A pull-to-refresh, a tap on the refresh icon or a
 * load-state retry resets paging, then requests both the header data and page one; load-more
 * requests the next page for the same day window. Results arrive through the two view-model
 * observers set up in createObserver, which fill the header, replace or append rows, advance
 * pageNum and close the refresh and load-more indicators. The class id and search text are read
 * from the host activity on every request, and are "" under any other host.
 */
package com.renvivo.app.ui.lives.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getAdjacentStartDate
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.WatchInfo
import com.renvivo.app.databinding.FragmentTodayWatchStatisticsBinding
import com.renvivo.app.ui.lives.activity.BabyOnLineWatchStatisticsActivity
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import org.json.JSONException
import org.json.JSONObject

class TodayWatchStatisticsFragment : BaseFragment<StatisticsViewModel, FragmentTodayWatchStatisticsBinding>() {

    /**
     * The next page to request: the list observer increments it after each delivered page, and
     * reloadData sets it back to 1.
     */
    private var pageNum = 1
    private val pageSize = 20

    // Start of today and start of tomorrow, in seconds
    private var startTime: Long = getAdjacentStartDate(0).time / 1000
    /**
     * Both bounds are passed as strings to watchRecords and as numbers to the detail screen, so
     * the list and the detail screen query the same window.
     */
    private var endTime: Long = getAdjacentStartDate(1).time / 1000
    private var adapter: BaseAdapter<WatchInfo>? = null

    private var mAnimation: RotateAnimation? = null

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("观看统计", "今日统计")
    }

    override fun initView(savedInstanceState: Bundle?) {

        adapter = object : BaseAdapter<WatchInfo>(R.layout.item_babyonline_watch_stats) {
            // Status 2 marks a viewer still watching: the row is dark and shows the watching
            // label. Any other status gets grey text and the duration from secondToTime, where a
            // null duration counts as 0.
            override fun convert(holder: CustomViewHolder, item: WatchInfo, index: Int) {
                holder.setText(R.id.tv1, item.parentName)
                    .setTextColor(
                        R.id.tv1,
                        Color.parseColor(if (item.status == 2) "#333333" else "#999999")
                    )
                    .setText(
                        R.id.tv2,
                        if (item.status == 2) {
                            getString(R.string.baby_online_watching)
                        } else {
                            secondToTime(item.duration ?: 0L)
                        }
                    )
                    .setTextColor(
                        R.id.tv2,
                        Color.parseColor(if (item.status == 2) "#333333" else "#999999")
                    )
                    .setText(R.id.tv3, second2String(item.startTime?.toLong() ?: 0L, "HH:mm"))
                    .setTextColor(
                        R.id.tv3,
                        Color.parseColor(if (item.status == 2) "#333333" else "#999999")
                    )
                    .setVisibleOrGone(
                        hasPermission("monitor_playback") && item.liveId?.isNotEmpty() == true,
                        R.id.ivPlayback
                    )
                    .setOnClick(R.id.ivPlayback) {
                        // Reached only through the playback icon, which is visible only when the
                        // user has the monitor_playback permission and the record has a non-empty
                        // liveId.
                        navigation(
                            "app/babyOnline/watchPlayback",
                            "title" to getStringForRes(R.string.baby_online_parent_playback, item.parentName),
                            "liveId" to item.liveId,
                            "startTime" to item.startTime,
                            "duration" to item.duration,
                            "platform" to item.platform,
                            "serialNo" to item.serialNo,
                            "channel" to item.channel
                        )
                    }
            }
        }
        // Opens the parent detail screen with the same class id, day window and search text that
        // produced this list, plus the tapped record.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let {
                navigation(
                    "app/babyOnline/watchStatisticsParentDetails",
                    "title" to getString(R.string.baby_online_statistics_watch_details_today, it.parentName),
                    "classId" to getClassId(),
                    "startTime" to startTime,
                    "endTime" to endTime,
                    "searchContent" to getStudentName(),
                    "data" to it
                )
            }
        }
        mBind.recyclerView.adapter = adapter

        mBind.refreshLayout.setOnRefreshListener {
            reloadData()
        }

        mBind.refreshLayout.setOnLoadMoreListener {
            loadData()
        }

        mBind.ivRefresh.setOnClickListener {
            // Spins 0–180° around the icon's centre. A repeatCount of -1 keeps it running until
            // stopAnima cancels it when the list request succeeds or fails.
            mAnimation = RotateAnimation(
                0f, 180f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            mAnimation?.duration = 200
            mAnimation?.repeatCount = -1
            mBind.ivRefresh.startAnimation(mAnimation)
            reloadData()
        }

        // The retry callback reloads only when the class id is not "0"; an empty id from another
        // host still triggers a reload.
        loadSir = mBind.recyclerView.loadServiceInit {
            if (getClassId() != "0") {
                loadSir.showLoading()
                reloadData()
            }
        }
    }

    fun reloadData() {
        // Skipped while isInitialized is false. Resetting the no-more-data flag re-enables
        // load-more after an earlier short page ended paging.
        if (isInitialized) {
            pageNum = 1
            mBind.refreshLayout.resetNoMoreData()
            getTopData()
            loadData()
        }
    }

    private fun getTopData() {
        mViewModel.getTodayWatchTopStatisticsData(getClassId(), getStudentName())
    }

    private fun loadData() {
        mViewModel.watchRecords(
            getClassId(),
            null,
            getStudentName(),
            startTime.toString(),
            endTime.toString(),
            pageNum,
            pageSize
        ) {
            // Failure callback: a failed later page only fails the load-more indicator and keeps
            // the existing rows, while a failed page one switches the list to the error state.
            stopAnima()
            if (pageNum > 1) {
                mBind.refreshLayout.finishLoadMore(false)
            } else {
                loadSir.showError(it.errorMsg)
                mBind.refreshLayout.finishRefresh()
            }
        }
    }

    override fun createObserver() {
        mViewModel.mTodayTopData.observe(this) {
            // The update time shown is the device clock when the header response arrives, not a
            // server value.
            mBind.tvWatchCount.text =
                getString(R.string.baby_online_watch_count, it.watchingCount)
            mBind.tvWatchTotalCount.text =
                getString(R.string.baby_online_watch_total_count, it.cumulativeViews)
            mBind.tvRefreshTime.text = getString(
                R.string.baby_online_video_statis_update_time,
                millis2String(System.currentTimeMillis())
            )
        }
        mViewModel.mWatchRecords.observe(this) {
            stopAnima()
            mBind.refreshLayout.finishRefresh()
            // Page one replaces all rows and picks the empty or success state. Later pages append,
            // and a null list counts as empty.
            if (pageNum == 1) {
                if (it.list.isNullOrEmpty()) {
                    loadSir.showEmpty()
                } else {
                    loadSir.showSuccess()
                }
                mBind.refreshLayout.finishRefresh()
                adapter?.setList(it.list)
            } else {
                adapter?.addData(it.list ?: emptyList())
                mBind.refreshLayout.finishLoadMore()
            }
            // A page shorter than pageSize ends paging. For example, 20 rows on page 1 set pageNum
            // to 2 and allow more, while 7 rows mark no more data.
            pageNum++
            if ((it.list?.size ?: 0) < pageSize) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Nulling the field lets the next icon tap build a fresh animation; calling this with nothing
     * running has no effect.
     */
    private fun stopAnima() {
        mAnimation?.cancel()
        mAnimation = null
    }

    private fun getClassId(): String {
        return if (activity is BabyOnLineWatchStatisticsActivity) {
            (activity as BabyOnLineWatchStatisticsActivity).classId
        } else ""
    }

    /**
     * Reads the host's search field at call time, so each request, including load-more, uses
     * whatever text is currently typed.
     */
    private fun getStudentName(): String {
        return if (activity is BabyOnLineWatchStatisticsActivity) {
            (activity as BabyOnLineWatchStatisticsActivity).mBind.etSearch.text.toString()
        } else ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a spin that is still running if the fragment is destroyed before a response
        // arrives.
        stopAnima()
    }
}
