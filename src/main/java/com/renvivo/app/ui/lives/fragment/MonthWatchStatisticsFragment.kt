/*
 * Shows a paged list of watch statistics for the current calendar month, either per student or per
 * parent, inside a BabyOnLineWatchStatisticsActivity whose class id and search text it reads on
 * every request. Tapping the toggle layout flips queryByParent, recolors the two labels and
 * reloads from page one. Pull-to-refresh also reloads, and load-more fetches the next page.
 * loadData picks parentWatches or studentWatches on the view model, and the result arrives through
 * mUserWatchData, whose observer replaces or appends rows depending on pageNum and then advances
 * it. Failures go to the exception callback, which uses the same pageNum to tell a first-page
 * error from a load-more error.
 */
package com.renvivo.app.ui.lives.fragment

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getAdjacentMonthStartDate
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
import com.renvivo.app.databinding.FragmentMonthWatchStatisticsBinding
import com.renvivo.app.ui.lives.activity.BabyOnLineWatchStatisticsActivity
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.renvivo.base.network.AppException
import com.blankj.utilcode.util.ColorUtils
import org.json.JSONObject

class MonthWatchStatisticsFragment :
    BaseFragment<StatisticsViewModel, FragmentMonthWatchStatisticsBinding>() {

    /**
     * Created in initView and null before it runs.
     */
    private var adapter: BaseAdapter<WatchInfo>? = null
    /**
     * False means rows are per student; the flag also picks which request loadData sends and which
     * detail route a tap opens.
     */
    private var queryByParent = false
    /**
     * Next page to request. reloadData resets it to 1 and the observer increments it after each
     * response, so it is 2 once the first page has arrived.
     */
    private var pageNum = 1
    private val pageSize = 20
    /**
     * Dividing the millisecond time by 1000 gives Unix seconds, which are sent to the server as
     * strings. Both bounds are computed once, when the fragment object is created.
     */
    private var startTime = getAdjacentMonthStartDate(0).time / 1000
    private var endTime = getAdjacentMonthStartDate(1).time / 1000

    /*===================================== life cycle start =====================================*/
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("观看统计", "本月统计")
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = object :
            BaseAdapter<WatchInfo>(R.layout.item_babyonline_watch_stats) {
            // The name column follows the mode at bind time, a null duration is shown as zero
            // seconds, and the playback icon is always hidden.
            override fun convert(holder: CustomViewHolder, item: WatchInfo, position: Int) {
                holder.setText(
                    R.id.tv1,
                    if (queryByParent)
                        item.parentName
                    else
                        item.studentName
                )
                    .setText(
                        R.id.tv2,
                        getStringForRes(R.string.baby_online_statis_watch_count, item.times)
                    )
                    .setText(
                        R.id.tv3,
                        secondToTime(item.duration ?: 0L)
                    )
                    .setGone(R.id.ivPlayback)
            }
        }
        adapter.let { BRASE ->
            BRASE?.setOnItemClickListener { _, _, position ->
                BRASE.getItem(position).let {
                    // Both routes pass the same class, time range and current search text, so the
                    // next page queries the same window. A parent row puts its parentName in the
                    // title, while a student row opens that student's parents list.
                    if (queryByParent) {
                        navigation(
                            "app/babyOnline/watchStatisticsParentDetails",
                            "title" to getString(
                                R.string.baby_online_statistics_watch_details_month,
                                it.parentName
                            ),
                            "classId" to classId,
                            "startTime" to startTime,
                            "endTime" to endTime,
                            "searchContent" to studentName,
                            "data" to it
                        )
                    } else {
                        navigation(
                            "app/babyOnline/watchStatisticsParents",
                            "title" to getString(
                                R.string.baby_online_statistics_watch_details_month,
                                it.studentName + getString(R.string.baby_online_statis_parent)
                            ),
                            "titleSuffix" to getString(
                                R.string.baby_online_statistics_watch_details_month, ""
                            ),
                            "classId" to classId,
                            "startTime" to startTime,
                            "endTime" to endTime,
                            "searchContent" to studentName,
                            "data" to it
                        )
                    }
                }
            }
        }
        mBind.recyclerView.adapter = adapter
        // The active label gets FF697089 and the other gets ff999999; the list then reloads from
        // page one in the new mode.
        mBind.layout.setOnClickListener {
            queryByParent = !queryByParent
            mBind.tvBaby.setTextColor(ColorUtils.getColor(if (!queryByParent) R.color.FF697089 else R.color.ff999999))
            mBind.tvParent.setTextColor(ColorUtils.getColor(if (!queryByParent) R.color.ff999999 else R.color.FF697089))
            reloadData()
        }
        //刷新监听
        mBind.refreshLayout.run {
            setOnRefreshListener {
                reloadData()
            }
            setOnLoadMoreListener {
                loadData()
            }
        }
        // The retry callback of this load-state wrapper shows loading and then reloads from page
        // one.
        loadSir = loadSirInit(mBind.recyclerView, callback = {
            loadSir.showLoading()
            reloadData()
        })
    }

    override fun createObserver() {
        mViewModel.mUserWatchData.observe(this) {
            mBind.refreshLayout.finishRefresh()
            // The first page replaces the list and chooses the empty or success state, while later
            // pages append rows.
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
            // With pageSize 20, a first page of 20 rows sets pageNum to 2 and leaves load-more on.
            // A second page of 7 rows is appended, sets pageNum to 3 and marks that there is no
            // more data.
            pageNum++
            if ((it.list?.size ?: 0) < pageSize) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }
    /*===================================== life cycle end =====================================*/

    /*===================================== business logic start =====================================*/

    fun reloadData() {
        // Returns early when the view is not yet set up, so an early call sends no request.
        if (!isInitialized()) {
            return
        }
        pageNum = 1
        // Re-enables load-more after an earlier short page had disabled it.
        mBind.refreshLayout.resetNoMoreData()
        loadData()
    }

    private fun loadData() {
        if (queryByParent) {
            mViewModel.parentWatches(
                classId,
                null,
                studentName,
                startTime.toString(),
                endTime.toString(),
                pageNum,
                pageSize,
                exception
            )
        } else {
            mViewModel.studentWatches(
                classId = classId,
                studentName = studentName,
                startTime = startTime.toString(),
                endTime = endTime.toString(),
                page = pageNum,
                perPage = pageSize,
                onError = exception
            )
        }
    }

    /**
     * pageNum is above 1 only after a page was received. A failure in that state is a load-more
     * failure that keeps the shown rows; otherwise the whole list area shows the error message.
     */
    val exception: (AppException) -> Unit = {
        if (pageNum > 1) {
            mBind.refreshLayout.finishLoadMore(false)
            adapter?.loadMoreModule?.loadMoreFail()
        } else {
            loadSir.showError(it.errorMsg)
            mBind.refreshLayout.finishRefresh()
        }
    }

    /**
     * Empty string when the host is not BabyOnLineWatchStatisticsActivity.
     */
    private val classId: String
        get() {
            return (activity as? BabyOnLineWatchStatisticsActivity)?.classId ?: ""
        }

    private val studentName: String
        get() {
            // Read live from the host's search field, so each request and each navigation uses the
            // text as it is at that moment.
            return (activity as? BabyOnLineWatchStatisticsActivity)?.let { it.mBind.etSearch.text.toString() } ?: ""
        }

    /*===================================== business logic end =====================================*/


}
