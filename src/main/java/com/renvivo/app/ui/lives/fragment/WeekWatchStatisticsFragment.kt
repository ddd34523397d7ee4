/*
 * Shows this week's watch statistics as a paged pull-to-refresh list, either per student or per
 * parent. initView wires up the adapter, the student/parent toggle, and the refresh, load-more and
 * retry hooks, and each of these ends in reloadData or loadData. Those call the view model with
 * the current page, mode, class id and search text. Replies arrive through the mUserWatchData
 * observer, which fills or extends the adapter and advances pageNum, and failures go to the shared
 * exception callback. pageNum and queryByParent are the state that the requests, the row binding
 * and the click handling all read.
 */
package com.renvivo.app.ui.lives.fragment

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.getWeekEndDate
import com.renvivo.app.app.ext.getWeekStartDate
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.lives.WatchInfo
import com.renvivo.app.data.model.bean.lives.WatchStartResponse
import com.renvivo.app.databinding.ActivityBabyonlineWatchStatisticsBinding
import com.renvivo.app.databinding.FragmentWeekWatchStatisticsBinding
import com.renvivo.app.ui.lives.activity.BabyOnLineWatchStatisticsActivity
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.renvivo.base.network.AppException
import com.blankj.utilcode.util.ColorUtils
import org.json.JSONObject

/**
 * 本周统计-观看统计
 */
class WeekWatchStatisticsFragment : BaseFragment<StatisticsViewModel, FragmentWeekWatchStatisticsBinding>() {
    /**
     * Created in initView and null before that, so every use goes through ?.
     */
    private var adapter: BaseAdapter<WatchInfo>? = null

    //默认按学生，true：按家长
    private var queryByParent = false

    /**
     * The page to request next: reloadData resets it to 1 and each successful reply increments it,
     * so once page 1 arrives it is 2 and a load-more asks for page 2.
     */
    private var pageNum: Int = 1

    private val pageSize: Int = 20

    /**
     * The week bounds are timestamps divided by 1000, fixed when the fragment is created, sent as
     * strings in requests and passed as navigation extras.
     */
    private var startTime: Long = getWeekStartDate().time / 1000

    private var endTime: Long = getWeekEndDate().time / 1000

    //失败回调相关
    private val exception: (AppException) -> Unit = {
        if (pageNum > 1) {
            // A pageNum above 1 means an earlier page already succeeded, so only the load-more
            // footer reports the failure and the list stays; on page 1 the whole list shows the
            // error state.
            mBind.refreshLayout.finishLoadMore(false)
            adapter?.loadMoreModule?.loadMoreFail()
        } else {
            loadSir.showError(it.errorMsg)
            mBind.refreshLayout.finishRefresh()
        }
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("观看统计", "本周统计")
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = object : BaseAdapter<WatchInfo>(R.layout.item_babyonline_watch_stats) {
            override fun convert(holder: CustomViewHolder, item: WatchInfo, position: Int) {
                // queryByParent is read at bind time, so after a toggle and reload the first
                // column shows parent names instead of student names; a null duration is shown as
                // 0.
                holder.setText(R.id.tv1, if (queryByParent) item.parentName else item.studentName)
                    .setText(R.id.tv2, getStringForRes(R.string.baby_online_statis_watch_count, item.times))
                    .setText(R.id.tv3, secondToTime(item.duration ?: 0))
                    .setGone(R.id.ivPlayback)
            }
        }.apply {
            setOnItemClickListener { adapter, view, position ->
                val data = adapter.getItem(position) as WatchInfo
                // A parent row opens the parent detail page; a student row opens that student's
                // parent list, titled with the student name plus the parent label, with
                // titleSuffix being the same week title built from an empty name.
                if (queryByParent){
                    navigation(
                        "app/babyOnline/watchStatisticsParentDetails",
                        "title" to getString(R.string.baby_online_statistics_watch_details_week, data.parentName),
                        "classId" to getClassId(),
                        "startTime" to startTime,
                        "endTime" to endTime,
                        "searchContent" to getStudentName(),
                        "data" to data
                    )
                } else {
                    navigation(
                        "app/babyOnline/watchStatisticsParents",
                        "title" to getString(R.string.baby_online_statistics_watch_details_week, "${data.studentName}${getString(R.string.baby_online_statis_parent)}"),
                        "titleSuffix" to getString(R.string.baby_online_statistics_watch_details_week, ""),
                        "classId" to getClassId(),
                        "startTime" to startTime,
                        "endTime" to endTime,
                        "searchContent" to getStudentName(),
                        "data" to data
                    )
                }
            }
        }
        mBind.recyclerView.adapter = adapter

        // 按学生、按家长切换
        mBind.layout.setOnClickListener {
            // Flipping the mode swaps the two label colours and reloads from page 1, since the
            // current rows belong to the other mode.
            queryByParent = !queryByParent
            mBind.tvBaby.setTextColor(ColorUtils.getColor(if (queryByParent) R.color.ff999999 else R.color.FF697089))
            mBind.tvParent.setTextColor(ColorUtils.getColor(if (queryByParent) R.color.FF697089 else R.color.ff999999))

            reloadData()
        }

        //刷新
        mBind.refreshLayout.setOnRefreshListener {
            reloadData()
        }
        //加载下一页
        mBind.refreshLayout.setOnLoadMoreListener {
            loadData()
        }
        // The status layout's retry action shows loading and starts again from page 1.
        loadSir = mBind.recyclerView.loadSirInit {
            loadSir.showLoading()
            reloadData()
        }
    }

    override fun createObserver() {
        // Page 1 replaces the list and shows the empty or success state, while later pages are
        // appended and a null list counts as empty; pageNum is advanced either way.
        mViewModel.mUserWatchData.observe(this) { data ->
            mBind.refreshLayout.finishRefresh()
            //判断是否是第一页
            if (pageNum == 1) {
                if (data.list.isNullOrEmpty()) //如果第一页需要数据为空，就显示空布局
                    loadSir.showEmpty()
                else
                    loadSir.showSuccess()
                mBind.refreshLayout.finishRefresh()
                adapter?.setList(data.list)
            } else {
                adapter?.addData(data.list ?: emptyList())
                mBind.refreshLayout.finishLoadMore()
            }
            //传了pagesize就用pagesize判断是否有下一页
            pageNum++
            if ((data.list?.size ?: 0) < pageSize) {
                // A page shorter than pageSize ends paging: with pageSize 20, a reply of 7 rows
                // sets the no-more-data state, while 20 rows leaves load-more on.
                mBind.refreshLayout.finishLoadMoreWithNoMoreData() //设置没有更多数据状态
            }
        }
    }

    fun reloadData() {
        // Does nothing until isInitialized() is true; otherwise it resets to page 1 and clears the
        // no-more-data flag so load-more works again.
        if (isInitialized()) {
            pageNum = 1
            mBind.refreshLayout.resetNoMoreData()
            loadData()
        }
    }

    private fun loadData() {
        // The parent query passes null as its second argument; both queries share the paging, week
        // bounds and failure callback.
        if (queryByParent) {
            mViewModel.parentWatches(
                getClassId(),
                null,
                getStudentName(),
                startTime.toString(),
                endTime.toString(),
                pageNum,
                pageSize,
                exception
            )
        } else {
            mViewModel.studentWatches(
                getClassId(),
                getStudentName(),
                startTime.toString(),
                endTime.toString(),
                pageNum,
                pageSize,
                exception
            )
        }
    }

    // 获取班级id
    private fun getClassId(): String {
        // Outside BabyOnLineWatchStatisticsActivity, the class id and search text fall back to
        // empty strings.
        return if (activity is BabyOnLineWatchStatisticsActivity) {
            (activity as BabyOnLineWatchStatisticsActivity).classId
        } else {
            ""
        }
    }

    // 获取搜索关键词
    private fun getStudentName(): String {
        // The search text is read on each request, so a reload picks up whatever is typed at that
        // moment.
        return if (activity is BabyOnLineWatchStatisticsActivity) {
            (activity as BabyOnLineWatchStatisticsActivity).mBind.etSearch.text.toString()
        } else {
            ""
        }
    }

    /**
     * Returns the same failure callback the fragment's own requests use, so pageNum still decides
     * how a failure is shown.
     */
    fun getException(): ((AppException) -> Unit) = exception

}
