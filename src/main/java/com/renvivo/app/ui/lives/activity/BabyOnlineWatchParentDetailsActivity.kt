/*
 * Shows one parent's watch records as a paged list, with a playback link on records that have a
 * live ID. Load-more and the status-page retry both call getWatchDetailsForParent, which asks
 * StatisticsViewModel for page pageNum. The observer on mWatchRecords renders the result and then
 * advances pageNum, so a page number only moves on after a successful response. The error callback
 * does not touch pageNum, so the next attempt asks for the same page again.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.isPrincipal
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.WatchInfo
import com.renvivo.app.databinding.ActivityBabyonlineWatchParentinfoBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import org.json.JSONObject

/**
 * 家长观看详情
 */
class BabyOnlineWatchParentDetailsActivity : BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchParentinfoBinding>() {

    /**
     * Public fields, readable from Java, that set the title and the query filters. They must be
     * set before initView and before the first request; unset values stay null, 0 or an empty
     * string.
     */
    @JvmField
    var data: WatchInfo? = null
    @JvmField
    var startTime: Long = 0
    @JvmField
    var endTime: Long = 0
    @JvmField
    var title: String = ""
    @JvmField
    var searchContent: String = ""
    @JvmField
    var classId: String = ""

    /**
     * One-based number of the next page to request; only the observer increments it.
     */
    private var pageNum = 1
    private val pageSize = 20
    private var adapter: BaseAdapter<WatchInfo>? = null


    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("家长观看详情")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.title = title
        adapter = object : BaseAdapter<WatchInfo>(R.layout.item_babyonline_watch_stats) {
            override fun convert(holder: CustomViewHolder, item: WatchInfo, index: Int) {
                // A null startTime is shown as 0, and a null duration as 0. tv2 is hidden and tv3
                // is shifted 40dp to fill the gap.
                holder.setText(R.id.tv1, second2String(item.startTime?.toLong() ?: 0, "yyyy-MM-dd HH:mm"))
                    .setText(R.id.tv3, secondToTime(item.duration ?: 0))
                    .setGone(R.id.tv2)
                    .setVisible(
                        R.id.ivPlayback,
                        hasPermission("monitor_playback") && !item.liveId.isNullOrEmpty()
                    )
                    .setMargins(R.id.tv3, 40.dp, 0, 0, 0)
            }
        }.apply {
            // Clicking opens playback only when the item has a liveId and the user passes
            // isPrincipal(); otherwise the click does nothing. The icon's visibility uses a
            // different check, hasPermission("monitor_playback").
            setOnItemClickListener { _, _, position ->
                val item = this@BabyOnlineWatchParentDetailsActivity.adapter?.getItem(position) ?: return@setOnItemClickListener
                if (!item.liveId.isNullOrEmpty()) {
                    // 当前有园长身份才允许回放
                    if (isPrincipal()) {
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
        }
        mBind.recyclerView.adapter = adapter
        // Pull-to-refresh is off, so new pages come only from load-more.
        mBind.refreshLayout.setEnableRefresh(false)
        mBind.refreshLayout.setOnLoadMoreListener {
            getWatchDetailsForParent()
        }
        // This callback shows the loading state and asks for the current pageNum.
        loadSir = loadSirInit(mBind.recyclerView) {
            loadSir.showLoading()
            getWatchDetailsForParent()
        }
    }

    override fun createObserver() {
        mViewModel.mWatchRecords.observe(this) { res ->
            if (pageNum == 1) {
                if (res.list.isNullOrEmpty()) {
                    loadSir.showEmpty()
                } else {
                    loadSir.showSuccess()
                }
                adapter?.setList(res.list)
            } else {
                adapter?.addData(res.list ?: emptyList())
                mBind.refreshLayout.finishLoadMore()
            }
            // For example, 20 results on page 1 set pageNum to 2 and keep load-more on. Seven
            // results, or a null list counted as 0, are below pageSize, so load-more is marked as
            // having no more data.
            pageNum++
            if (res.list?.size ?: 0 < pageSize) {
                // 如果查出来的数据没有达到分页条数就不要再发送请求了
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    // 查询该家长的观看详情信息
    private fun getWatchDetailsForParent() {
        // The parent ID comes from data and is null if data was never set. The time bounds are
        // sent as their decimal strings.
        mViewModel.watchRecords(classId, data?.parentID, searchContent, startTime.toString(), endTime.toString(), pageNum, pageSize) {
            // A failure while loading more only ends the spinner as failed and keeps the rows
            // already shown. A failure on the first page shows the error state with its message.
            if (pageNum > 1) {
                mBind.refreshLayout.finishLoadMore(false)
            } else {
                loadSir.showError(it.errorMsg)
            }
        }
    }

}
