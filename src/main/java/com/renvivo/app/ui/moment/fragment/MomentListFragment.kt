/*
 * Shows a paged list of moments with like and profile actions, search and filter, and a banner for
 * a background publish job. lazyLoadData wires the adapter, the refresh and load-more listeners
 * and the first getMomentList call. The result handler in createObserver uses
 * momentListRequest.lastMomentID as a paging cursor: empty means replace the list, otherwise
 * append, and it then stores the last item's id. The publish banner is driven by a
 * PublishMomentData record read from MMKV and, while in progress, by WorkManager's WorkInfo
 * LiveData. Moment events on the shared eventViewModel keep like, comment and delete state in step
 * across screens.
 */
package com.renvivo.app.ui.moment.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.FragmentMomentListBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.adapter.MomentListAdapter
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.ext.util.setOnClick
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.json.JSONObject

class MomentListFragment : BaseFragment<MomentViewModel, FragmentMomentListBinding>(),
    View.OnClickListener {

    /**
     * Created on first access; lazyLoadData attaches it to the RecyclerView before any data
     * arrives.
     */
    private val mMomentAdapter by lazy { MomentListAdapter() }

    override fun getPageCustomProperties(): JSONObject {
        // Both arguments passed to HinaDataUtils use the same page label.
        return HinaDataUtils.getProperties("动态列表", "动态列表")
    }

    /**
     * Left empty; view setup is done in lazyLoadData instead.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * Set by the scroll listener: true only while the RecyclerView reports SCROLL_STATE_IDLE. The
     * publish-success branch reads it so a list the user is dragging or flinging is not moved.
     */
    private var mIsScrollStateIdle = true

    /**
     * Keeps the WorkInfo LiveData currently observed so the next observePublishMomentState call
     * can remove its observers first; without that, every publish event would stack another
     * observer and each progress update would be handled several times.
     */
    private var mWorkInfoLiveData: LiveData<*>? = null
    /**
     * All list wiring happens here, and it ends with the first request, the page report and
     * restoring the publish banner.
     */
    override fun lazyLoadData() {
        mBind.titleBar.leftView.visibility = View.GONE
        mBind.rv.adapter = mMomentAdapter
        // Registers the child views whose taps reach the listener below.
        mMomentAdapter.addChildClickViewIds(R.id.ivAvatar, R.id.ivMore, R.id.ivLike)
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mMomentAdapter.getItem(position)
            when(view.id) {
                R.id.ivLike -> {
                    // Sends the toggled value: a moment with isLike 1 is sent 0, anything else is
                    // sent 1. The item itself is changed only inside the callback given to
                    // setMomentLike, not before the request.
                    mViewModel.setMomentLike(item.momentID, if (item.isLike == 1) 0 else 1) {
                        // Example: isLike 0 and likeCount 5 become isLike 1, likeAnim true,
                        // likeCount 6; unliking 1 and 6 gives 0 and 5. likeAnim is only ever set
                        // to true here.
                        item.isLike = if (item.isLike == 1) 0 else 1
                        if (item.isLike == 1) {
                            item.likeAnim = true
                        }
                        item.likeCount += if (item.isLike == 1) 1 else -1
                        mMomentAdapter.likeAnim(item, view as ImageView)
                        // Posts the updated item on the shared event view model; this fragment's
                        // own momentEvent observer ignores events while it is resumed, so the item
                        // is not updated twice.
                        eventViewModel.momentEvent.postValue(
                            MomentListRefreshEvent(
                                if (item.isLike == 1) MomentRefreshOption.LIKE else MomentRefreshOption.UN_LIKE, item
                            )
                        )
                        // 数据埋点-动态互动数据
                        if (item.isLike == 1) {
                            // Only likes are reported, not unlikes.
                            EventReport.MOMENTS_INTERACTIVEDATA.report(
                                "moment_Interaction_type" to "点赞"
                            )
                        }
                    }
                }
                R.id.ivAvatar -> {
                    // userRole 1 opens the teacher detail route; any other role opens the
                    // student/parent route, which also passes studentId.
                    if (item.userRole == 1) {
                        ReactNativeActivity.start(mActivity, "ContactStack?initialRoute=TeacherDetailScreen&id=${item.userID}")
                    } else {
                        ReactNativeActivity.start(mActivity, "ContactStack?initialRoute=StudentParentDetailScreen&id=${item.userID}&studentId=${item.studentId}")
                    }
                }
            }
        }
        // Clearing the cursor makes the next request start from the first page, so the result
        // handler replaces the list instead of appending.
        mBind.refreshLayout.setOnRefreshListener {
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }
        // The cursor is left as the result handler set it, the id of the last loaded moment, so
        // this request continues after it.
        mBind.refreshLayout.setOnLoadMoreListener {
            mViewModel.getMomentList()
        }
        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mIsScrollStateIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
        // Taps on these views are handled by onClick below.
        setOnClick(
            arrayOf(
                mBind.tvSearch,
                mBind.ivFilter,
                mBind.uploadMomentStateView.tvCancelUploadMoment,
                mBind.uploadMomentStateView.tvUploadFailState,
                mBind.uploadMomentStateView.ivCloseMomentState,
                mBind.ivPublishMoment
            )
        )
        // The block given to loadServiceInit shows the loading state and requests the list again
        // with the current request.
        loadSir = mBind.rv.loadServiceInit {
            // 显示loading
            loadSir.showLoading()
            mViewModel.getMomentList()
        }
        // First request; it uses whatever cursor and filter momentListRequest holds at this point.
        mViewModel.getMomentList()

        // 数据埋点-动态首页
        EventReport.MOMENTS_HOMEPAGE.report()

        // Restores the publish banner from the persisted record when the page first loads.
        observePublishMomentState()
        // Without the "moment" permission the publish button stays hidden.
        if (!hasPermission("moment")) {
            mBind.ivPublishMoment.visibility = View.GONE
        }
    }

    override fun createObserver() {
        // The first lambda handles failures (it reads errorMsg), the second handles a loaded page
        // (it reads data).
        mViewModel.momentList.observeInFragment(
            this,
            false,
            false,
            {
                showToast(it.errorMsg)

                // An empty cursor means the failed request was a first-page load, so the whole
                // list switches to the error state; a failed load-more keeps the items already
                // shown.
                if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                    loadSir?.showError(it.errorMsg)
                }

                // Only the indicator that is actually running is finished, and it is marked as
                // failed.
                if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                    mBind.refreshLayout.finishRefresh(false)
                } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                    mBind.refreshLayout.finishLoadMore(false)
                }
            },
            {
                // Example: a first page of 20 items replaces the list and the cursor becomes the
                // 20th item's id; a later load-more that returns 0 items appends nothing, shows
                // the no-more-data footer and leaves the cursor as it was.
                if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                    mBind.refreshLayout.finishRefresh()
                    mMomentAdapter.setList(it.data)
                    if (it.data.isEmpty()) {
                        loadSir.showEmpty()
                    } else {
                        loadSir?.showSuccess()
                    }
                } else {
                    mMomentAdapter.addData(it.data)
                    if (it.data.isEmpty()) {
                        mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        mBind.refreshLayout.finishLoadMore()
                    }
                }
                // The cursor moves only when the page is non-empty.
                if (it.data.size > 0) {
                    mViewModel.momentListRequest.lastMomentID = it.data[it.data.size - 1].momentID
                }
            }
        )

        // Each publish event re-reads the persisted record and re-subscribes to the job if it is
        // in progress.
        eventViewModel.publishMomentEvent.observe(this) {
            // 收到发布动态事件后，刷新上传状态
            observePublishMomentState()
        }

        // Events are applied only while this fragment is not resumed.
        eventViewModel.momentEvent.observe(this) {
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                return@observe
            }
            // DELETE removes the first item equal to the event's moment and redraws the whole
            // list.
            if (it.option == MomentRefreshOption.DELETE) {
                mMomentAdapter.data.remove(it.momentInfo)
                mMomentAdapter.notifyDataSetChanged()
                return@observe
            }
            // Set inside the block and read in success; it stays -1 when no adapter item equals
            // the event's moment, and then nothing is redrawn.
            var index = -1
            // Copies isLike, likeCount, commentCount and recommendType from the event's moment
            // onto the adapter item that is equal to it.
            mViewModel.launch(
                block = {
                    mMomentAdapter.data.forEachIndexed { i, momentInfo ->
                        if (momentInfo == it.momentInfo) {
                            index = i
                            momentInfo.isLike = it.momentInfo!!.isLike
                            momentInfo.likeCount = it.momentInfo.likeCount
                            momentInfo.commentCount = it.momentInfo.commentCount
                            momentInfo.recommendType = it.momentInfo.recommendType
                            return@launch
                        }
                    }
                },
                success = {
                    if (index > -1) {
                        mMomentAdapter.notifyItemChanged(index)
                    }
                }
            )
        }
    }

    /**
     * Does nothing when no record or no workId is stored. FAILED shows the failure banner right
     * away, PROGRESS subscribes to the job's WorkInfo, and any other state leaves the banner as it
     * is.
     */
    private fun observePublishMomentState() {
        val workId: PublishMomentData? =
            getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
        if (workId?.workId == null) {
            return
        }
        when (workId.publishState) {
            PublishMomentState.FAILED -> {
                mBind.uploadMomentStateView.apply {
                    tvUploadFailState.text = getString(R.string.upload_moment_failed)
                    tvUploadFailState.visibility = View.VISIBLE
                    tvUploadProgressState.visibility = View.GONE
                    tvCancelUploadMoment.visibility = View.VISIBLE
                    llUploadMomentState.visibility = View.VISIBLE
                }
            }

            PublishMomentState.PROGRESS -> {
                // Drops the previous subscription before creating a new one.
                mWorkInfoLiveData?.removeObservers(this)
                WorkManager.getInstance(mActivity).getWorkInfoByIdLiveData(workId.workId!!)
                    .also { mWorkInfoLiveData = it }
                    .observe(this) {
                        // A null WorkInfo is skipped.
                        if (it == null) return@observe
                        // In WorkManager, finished means SUCCEEDED, FAILED or CANCELLED, so the
                        // else branch below handles FAILED.
                        if (it.state.isFinished) {
                            when (it.state) {
                                WorkInfo.State.SUCCEEDED -> {
                                    Log.i("MomentListActivity", "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                    Log.d("MomentListActivity", "\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u53d1\u5e03\u52a8\u6001\u6210\u529f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f")
                                    Log.i("MomentListActivity", "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                    // On success the banner is hidden; the scroll to the top and
                                    // the auto refresh happen only when the list is idle.
                                    showToast("发布成功!")
                                    mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
                                    // 列表未在滚动时，回到顶部并刷新
                                    if (mIsScrollStateIdle) {
                                        mBind.rv.smoothScrollToPosition(0)
                                        mBind.refreshLayout.autoRefresh()
                                    }
                                }

                                // A cancelled job leaves the banner unchanged.
                                WorkInfo.State.CANCELLED -> {}

                                else -> {
                                    Log.i("MomentListActivity", "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                    Log.e("MomentListActivity", "--------------------发布动态失败Error!!!--------------------")
                                    Log.i("MomentListActivity", "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                    showToast("发布失败!")
                                    mBind.uploadMomentStateView.apply {
                                        tvUploadFailState.visibility = View.VISIBLE
                                        tvUploadProgressState.visibility = View.GONE
                                        tvCancelUploadMoment.visibility = View.VISIBLE
                                        llUploadMomentState.visibility = View.VISIBLE
                                    }
                                }
                            }
                        } else {
                            // Reads the int under "Progress" from the job's progress data, or 0
                            // when it is absent. A value of 40 is passed into the
                            // upload_moment_cur_progress string as 40.
                            val cur = it.progress.getInt("Progress", 0)
                            Log.i("MomentListActivity", "上传动态当前进度:$cur")
                            mBind.uploadMomentStateView.apply {
                                llUploadMomentState.visibility = View.VISIBLE
                                tvUploadFailState.visibility = View.GONE
                                tvUploadProgressState.visibility = View.VISIBLE
                                tvUploadProgressState.text =
                                    getString(R.string.upload_moment_cur_progress, cur)
                            }
                        }
                    }
            }
            else -> {}
        }
    }

    /**
     * Handles the filter screen's result: the whole request is replaced by the "choose" parcel, or
     * by a default MomentListRequest when there is none, and the cursor is cleared so the list
     * reloads from the first page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MOMENT_FILTER) {
            mViewModel.momentListRequest = data?.getParcelableExtra("choose") ?: MomentListRequest()
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSearch -> navigation("app/moment/search")
            // Passes the current request under "filter" with this fragment as the caller, so the
            // result comes back to onActivityResult with the same request code.
            R.id.ivFilter -> navigation(
                "app/moment/filter",
                REQUEST_MOMENT_FILTER,
                "filter" to mViewModel.momentListRequest,
                fragment = this
            )

            R.id.ivPublishMoment -> {
                // 数据埋点-动态列表点击发布，事件id
                EventReport.MOMENTS_RELEASE.report()

                // 先判断当前是否有未完成的发布任务
                val workId: PublishMomentData? =
                    getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
                // With no persisted record it goes straight to the publish screen; otherwise a
                // dialog lets the user keep waiting, or cancel the current job and then publish
                // again.
                if (workId == null) {
                    navigation(
                        "app/moment/publish",
                        "pageSource" to "MomentListActivity"
                    )
                    return
                }
                DialogPopup(
                    mActivity,
                    content = getString(R.string.has_one_publishing_moment),
                    negativeText = getString(R.string.continue_wait_publishing),
                    positiveText = getString(R.string.del_and_republish),
                    onPositive = {
                        // 删除当前work
                        mViewModel.cancelPublishMoment()
                        navigation(
                            "app/moment/publish",
                            "pageSource" to "MomentListActivity"
                        )
                    }
                ).showPopupWindow()
            }

            // Starts the publish job again.
            R.id.tvUploadFailState -> {
                // 重新发布
                PublishMomentWorker.reStart()
            }

            R.id.tvCancelUploadMoment -> {
                // 弹出菜单
                val list = mutableListOf(getString(R.string.cancel_and_save_draft))
                // The menu has a single entry, so any item click cancels the job, saves a draft
                // and hides the banner.
                BottomMenuPopup(mActivity, list, onMenuItemClick = { _, _ ->
                    mViewModel.cancelAndSaveDraft()
                    mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
                }).showPopupWindow()
            }

            // Hides only the banner; the persisted record is not changed here, so a later
            // observePublishMomentState call can show it again.
            R.id.ivCloseMomentState -> {
                mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Used both when opening the filter screen and when matching its result in
         * onActivityResult.
         */
        const val REQUEST_MOMENT_FILTER = 1000
    }
}
