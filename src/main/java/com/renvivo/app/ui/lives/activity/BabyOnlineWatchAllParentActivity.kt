/*
 * Shows a paged list of per-parent viewing statistics for one class and time range, and opens a
 * detail screen for a tapped parent. Requests go out through the view model's parentWatches, and
 * results come back through the mUserWatchData observer. Both sides share pageNum, which decides
 * whether a result replaces the list or is appended to it. The error callback of the request
 * handles failures.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.WatchInfo
import com.renvivo.app.databinding.ActivityBabyonlineWatchAllParentinfoBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import org.json.JSONObject

class BabyOnlineWatchAllParentActivity :
    BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchAllParentinfoBinding>() {

    @JvmField
    var data: WatchInfo? = null

    @JvmField
    var startTime = 0L

    @JvmField
    var endTime = 0L

    @JvmField
    var title = ""

    @JvmField
    var titleSuffix = ""

    @JvmField
    var searchContent = ""

    @JvmField
    var classId = ""

    /**
     * Next page to request. It is advanced only in the observer when a result arrives, so a failed
     * load-more asks for the same page again.
     */
    private var pageNum = 1
    private val pageSize = 20
    private var adapter: BaseAdapter<WatchInfo>? = null


    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("家长观看统计")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(title)

        adapter = object : BaseAdapter<WatchInfo>(
            R.layout.item_babyonline_watch_stats
        ) {
            // Duration is treated as seconds and formatted, with a null shown as 0. The playback
            // icon is always hidden in this list.
            override fun convert(holder: CustomViewHolder, item: WatchInfo, index: Int) {
                holder.setText(R.id.tv1, item.parentName)
                    .setText(
                        R.id.tv2,
                        getStringForRes(R.string.baby_online_statis_watch_count, item.times)
                    )
                    .setText(R.id.tv3, secondToTime(item.duration ?: 0L))
                    .setGone(R.id.ivPlayback)
            }
        }
        // Passes the same class, time range and search filters on to the detail route, with the
        // title built from the parent name plus titleSuffix.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position) ?: return@setOnItemClickListener
            navigation(
                "app/babyOnline/watchStatisticsParentDetails",
                "title" to item.parentName + titleSuffix,
                "classId" to classId,
                "startTime" to startTime,
                "endTime" to endTime,
                "searchContent" to searchContent,
                "data" to item
            )
        }

        mBind.recyclerView.adapter = adapter
        // Pull-to-refresh is off, so pages are requested only by load-more and by the callback
        // given to loadSirInit, which shows the loading state first.
        mBind.refreshLayout.setEnableRefresh(false)
        mBind.refreshLayout.setOnLoadMoreListener {
            getAllParentWatchData()
        }
        loadSir = loadSirInit(mBind.recyclerView) {
            loadSir.showLoading()
            getAllParentWatchData()
        }
    }

    override fun createObserver() {
        mViewModel.mUserWatchData.observe(this) {
            // Page 1 replaces the list and picks the empty or success state. Later pages append to
            // the list and end the load-more spinner.
            if (pageNum == 1) {
                if (it.list.isNullOrEmpty()) {
                    loadSir.showEmpty()
                } else {
                    loadSir.showSuccess()
                }
                adapter?.setList(it.list)
            } else {
                adapter?.addData(it.list ?: emptyList())
                mBind.refreshLayout.finishLoadMore()
            }
            pageNum++

            if ((it.list?.size ?: 0) < pageSize) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    private fun getAllParentWatchData() {
        // The search text is sent as the student name, the student id comes from the optional data
        // item, and both times are sent as strings.
        mViewModel.parentWatches(
            classId = classId,
            studentId = data?.studentID,
            studentName = searchContent,
            startTime = startTime.toString(),
            endTime = endTime.toString(),
            page = pageNum,
            perPage = pageSize
        ) {
            // Failures after the first page only mark the load-more as failed; a first-page
            // failure replaces the list with the error view.
            if (pageNum > 1) {
                mBind.refreshLayout.finishLoadMore(false)
            } else {
                loadSir.showError(it.errorMsg)
            }
        }

    }
}
