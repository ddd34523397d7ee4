/*
 * Shows a paged feed of moments where the user can like posts, open author profiles, filter,
 * search and start a new post, with a banner that tracks a background publish job. Paging uses a
 * cursor: mViewModel.momentListRequest.lastMomentID is cleared to ask for the first page and set
 * to the last loaded item's momentID after each success. Refresh, filter results, retry and
 * load-more all call getMomentList, and the momentList observer uses that cursor to decide whether
 * to replace or append rows. Publish progress is read from the MMKV record and the WorkManager job
 * in observePublishMomentState, which runs at startup and on every publishMomentEvent.
 */
package com.renvivo.app.ui.moment.activity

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
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.ActivityMomentListBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.adapter.MomentListAdapter
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.ext.util.setOnClick
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.json.JSONObject

/**
 * @describe 动态列表
 */
class MomentListActivity : BaseActivity<MomentViewModel, ActivityMomentListBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Request code that both filter entry points (title bar right button and ivFilter) pass to
         * navigation, and that onActivityResult matches to apply the chosen filter.
         */
        const val REQUEST_MOMENT_FILTER = 1000
    }

    /**
     * Created once on first use; initView attaches it to the RecyclerView, and the observers in
     * createObserver read and change its data list directly.
     */
    private val mMomentAdapter: MomentListAdapter by lazy { MomentListAdapter() }

    //列表是否停止滚动
    private var mIsScrollStateIdle = true

    /**
     * Holds the WorkManager LiveData currently observed for the publish job, so a later call to
     * observePublishMomentState can remove the old observers before it attaches to a new one.
     * Without this, each publish event would stack another observer, and every state change would
     * show its toast and update the banner once per observer.
     */
    private var mWorkInfoLiveData: LiveData<*>? = null

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties(
        "动态列表"
    )

    override fun initView(savedInstanceState: Bundle?) {
        // In the palm baby app the header background is tinted with the primary colour; other
        // builds keep the colour set in the layout.
        if (isPalmBabyApp()) {
            mBind.viewBg.backgroundTintList = getColorStateList(R.color.colorPrimary)
        }
        // The title bar's right action does the same as ivFilter: it opens the filter screen with
        // the current request, so the filter page starts from the active filter.
        mBind.titleBar.setOnTitleBarListener(
            DefaultTitleBarListener(
                onRightClick = {
                    //筛选
                    navigation(
                        "app/moment/filter", REQUEST_MOMENT_FILTER,
                        "filter" to mViewModel.momentListRequest
                    )
                }
            ))
        mBind.rv.adapter = mMomentAdapter
        //点击事件
        mMomentAdapter.addChildClickViewIds(R.id.ivAvatar, R.id.ivMore, R.id.ivLike)
        // Only the three ids registered above reach this listener, and position is used to read
        // the row's item, which is changed in place.
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val data = mMomentAdapter.getItem(position)
            when (view.id) {
                R.id.ivLike -> {//点赞
                    // operationType is worked out from the state before the call: 1 to like, 0 to
                    // unlike. The row is flipped only in success, so a failed request leaves it
                    // unchanged. Example: isLike 0 with likeCount 5 sends 1; on success isLike
                    // becomes 1, likeAnim true, likeCount 6, a LIKE event is posted, and the
                    // report below fires. The posted event also reaches this activity's own
                    // momentEvent observer, which skips it while resumed, so the count is not
                    // applied twice.
                    mViewModel.setMomentLike(momentId = data.momentID,
                        operationType = if (data.isLike == 1) 0 else 1,
                        success = {
                            data.isLike = if (data.isLike == 1) 0 else 1
                            if (data.isLike == 1) {
                                // The animation flag is set only when turning a like on; an unlike
                                // leaves it as it was.
                                data.likeAnim = true
                            }
                            data.likeCount += if (data.isLike == 1) 1 else -1
                            mMomentAdapter.likeAnim(data, view as ImageView)
                            //发送修改动态列表点赞事件
                            eventViewModel.momentEvent.postValue(
                                MomentListRefreshEvent(
                                    if (data.isLike == 1) MomentRefreshOption.LIKE else MomentRefreshOption.UN_LIKE,
                                    data
                                )
                            )
                            if (data.isLike == 1) {
                                // The analytics report is sent only for likes, never for unlikes.
                                EventReport.MOMENTS_INTERACTIVEDATA.report(
                                    "moment_Interaction_type" to "点赞"
                                )
                            }
                        })
                }
                // Avatars open a React Native profile screen. userRole 1 uses the teacher route
                // with userID; any other role uses the student-parent route, which also passes
                // studentId.
                R.id.ivAvatar -> {//跳转用户主页
                    if (data.userRole == 1) {//老师
                        ReactNativeActivity.start(
                            this,
                            "ContactStack?initialRoute=TeacherDetailScreen&id=${data.userID}"
                        )
                    } else {
                        ReactNativeActivity.start(
                            this,
                            "ContactStack?initialRoute=StudentParentDetailScreen&id=${data.userID}&studentId=${data.studentId}"
                        )
                    }
                }
            }
        }
        //列表刷新
        mBind.refreshLayout.setOnRefreshListener {
            // Clearing the cursor makes this load a first-page load, so the momentList observer
            // replaces the list instead of appending to it.
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }
        //列表加载更多
        mBind.refreshLayout.setOnLoadMoreListener {
            // The cursor is kept, so the result is appended after the current last item.
            mViewModel.getMomentList()
        }
        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Tracked so that a successful publish only scrolls to the top and auto-refreshes
                // when the user is not in the middle of a scroll or fling.
                mIsScrollStateIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
        // Every listed view is routed to this activity's onClick, which dispatches on the view id.
        setOnClick(
            this,
            mBind.tvSearch,
            mBind.ivFilter,
            mBind.uploadMomentStateView.tvCancelUploadMoment,
            mBind.uploadMomentStateView.tvUploadFailState,
            mBind.uploadMomentStateView.ivCloseMomentState,
            mBind.ivPublishMoment
        )
        // The retry callback of the load-state view shows loading and reloads. A full-page error
        // is only shown while the cursor is empty, so this retry always asks for the first page.
        loadSir = mBind.rv.loadServiceInit {
            loadSir.showLoading()
            mViewModel.getMomentList()
        }
        mViewModel.getMomentList()
        EventReport.MOMENTS_HOMEPAGE.report()

        //观察发布动态状态
        observePublishMomentState()

        //是否可发布动态权限
        val hasPublishPermission = isParentApp() || hasPermission("moment")
        // The publish button shows for the parent app, or when the user holds the "moment"
        // permission; otherwise it is removed from the layout.
        mBind.ivPublishMoment.visibility = if (hasPublishPermission) View.VISIBLE else View.GONE
    }

    /**
     * 创建liveData数据观察者
     */
    override fun createObserver() {
        // On error a toast is always shown, but the full-page error appears only for a first-page
        // load (empty cursor), so a failed load-more keeps the rows already shown. Whichever
        // indicator is running, refresh or load-more, is then finished with failure.
        mViewModel.momentList.observeInActivity(this, false, onError = {
            showToast(it.errorMsg)
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                loadSir?.showError(it.errorMsg)
            }
            if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                mBind.refreshLayout.finishRefresh(false)
            } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                mBind.refreshLayout.finishLoadMore(false)
            }
        }, onSuccess = {
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                // First-page success: the refresh ends and the list is replaced; an empty result
                // shows the empty state instead of the list.
                mBind.refreshLayout.finishRefresh()
                mMomentAdapter.setList(it.data)
                if (it.data.isEmpty()) {
                    loadSir.showEmpty()
                } else {
                    loadSir?.showSuccess()
                }
            } else {
                // Later pages are appended, and an empty page marks the end so the layout stops
                // asking for more.
                mMomentAdapter.addData(it.data)
                if (it.data.isEmpty()) {
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBind.refreshLayout.finishLoadMore()
                }
            }
            //最后一条数据的id
            if (it.data.size > 0) {
                // The cursor moves to the last item of this response; an empty response leaves it
                // unchanged. Example: a page with ids a, b, c sets lastMomentID to c, and the next
                // load-more sends c.
                mViewModel.momentListRequest.lastMomentID = it.data[it.data.size - 1].momentID
            }
        })

        //观察发布动态事件
        eventViewModel.publishMomentEvent.observe(
            this
        ) {
            // Every publish event re-reads the saved record and re-attaches to the current job.
            observePublishMomentState()
        }

        //观察点赞, 评论等事件改变列表数据
        eventViewModel.momentEvent.observe(
            this
        ) { event ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                // While resumed, changes come from this screen's own like handler, which has
                // already updated the row. Events from other screens are applied when this screen
                // becomes active again, because LiveData delivers the latest value on start,
                // before the state reaches RESUMED.
                return@observe
            }
            if (event.option == MomentRefreshOption.DELETE) {
                // Deleted moments are removed by equality with the event's item, and the whole
                // list is redrawn.
                mMomentAdapter.data.remove(event.momentInfo)
                mMomentAdapter.notifyDataSetChanged()
            } else {
                var index = -1
                // Other options copy the like, comment and recommend fields onto the first equal
                // row; return@launch stops the scan at that row. onComplete then redraws only that
                // position, and if nothing matched the index stays -1 and nothing is redrawn.
                mViewModel.launch({
                    mMomentAdapter.data.forEachIndexed { tempIndex, momentInfo ->
                        if (momentInfo == event.momentInfo) {
                            index = tempIndex
                            momentInfo.isLike = event.momentInfo.isLike
                            momentInfo.likeCount = event.momentInfo.likeCount
                            momentInfo.commentCount = event.momentInfo.commentCount
                            momentInfo.recommendType = event.momentInfo.recommendType
                            return@launch
                        }
                    }
                }, onComplete = {
                    if (index > -1) mMomentAdapter.notifyItemChanged(index)
                })
            }
        }

        //动态上报
        mMomentAdapter.waitReportLiveData.observe(this) {
            // Each moment the adapter queues is reported; when a report fails, its entry is
            // dropped from the adapter's reportMap.
            mViewModel.reportMomentView(it) { _ ->
                //上报失败时移除该记录
                mMomentAdapter.reportMap.remove(it)
            }
        }

    }

    /**
     * 观察发布动态状态
     */
    private fun observePublishMomentState() {
        // With no saved record, or a record without workId, nothing is shown or observed.
        getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)?.also {
            //没有发布任务时不处理
            if (it.workId == null) {
                return@also
            }
            when (it.publishState) {
                PublishMomentState.PROGRESS -> {
                    // Any earlier job observer is detached first, so only one job drives the
                    // banner at a time.
                    mWorkInfoLiveData?.removeObservers(this)
                    // workId is non-null here because the check above returned earlier otherwise.
                    WorkManager.getInstance(this)
                        .getWorkInfoByIdLiveData(it.workId!!)
                        .also { liveData -> mWorkInfoLiveData = liveData }
                        .observe(this) { workInfo ->
                            if (workInfo == null) return@observe
                            // While the job is running, its "Progress" value (0 if missing) is
                            // shown in the banner, and the failure text is hidden.
                            if (!workInfo.state.isFinished) {//且在进度中
                                val progress: Int = workInfo.progress.getInt(
                                    "Progress", 0
                                )
                                Log.i("MomentListActivity", "上传动态当前进度:$progress")
                                mBind.uploadMomentStateView.apply {
                                    llUploadMomentState.visibility = View.VISIBLE
                                    tvUploadFailState.visibility = View.GONE
                                    tvUploadProgressState.visibility = View.VISIBLE
                                    tvUploadProgressState.text =
                                        getString(R.string.upload_moment_cur_progress, progress)
                                }
                            } else {
                                // FAILED shows the failure banner; CANCELLED, from cancelling
                                // the upload, leaves the hidden bar alone.
                                when (workInfo.state) {
                                    // On success the banner is hidden. Only when the list is idle
                                    // does it scroll to the top and start autoRefresh, which runs
                                    // the refresh listener, clears the cursor and reloads the
                                    // first page.
                                    WorkInfo.State.SUCCEEDED -> {
                                        Log.i("MomentListActivity", "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                        Log.d("MomentListActivity", "\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u53d1\u5e03\u52a8\u6001\u6210\u529f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f\u273f")
                                        Log.i("MomentListActivity", "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                        showToast("发布成功!")
                                        mBind.uploadMomentStateView.llUploadMomentState.visibility =
                                            View.GONE
                                        if (mIsScrollStateIdle) {
                                            //发布成功刷新列表
                                            mBind.rv.smoothScrollToPosition(0)
                                            mBind.refreshLayout.autoRefresh()
                                        }
                                    }
                                    WorkInfo.State.CANCELLED -> {}
                                    else -> {
                                        Log.i("MomentListActivity", "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                        Log.e("MomentListActivity", "--------------------发布动态失败Error!!!--------------------")
                                        Log.i("MomentListActivity", "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                                        showToast("发布失败!")
                                        // Any other finished state shows the banner with the
                                        // failure text and the cancel action, and hides the
                                        // progress text.
                                        mBind.uploadMomentStateView.apply {
                                            tvUploadFailState.visibility = View.VISIBLE
                                            tvUploadProgressState.visibility = View.GONE
                                            tvCancelUploadMoment.visibility =
                                                View.VISIBLE
                                            llUploadMomentState.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                }
                // A record already stored as FAILED shows the failure banner with its fixed text,
                // without observing the job.
                PublishMomentState.FAILED -> {
                    mBind.uploadMomentStateView.apply {
                        tvUploadFailState.text = getString(R.string.upload_moment_failed)
                        tvUploadFailState.visibility = View.VISIBLE
                        tvUploadProgressState.visibility = View.GONE
                        tvCancelUploadMoment.visibility = View.VISIBLE
                        llUploadMomentState.visibility = View.VISIBLE
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so the current filter and list stay as they
        // are.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_MOMENT_FILTER -> {
                    // The whole request is replaced by the chosen filter, or by a default request
                    // when no "choose" extra is returned. The cursor is then cleared so the list
                    // reloads from the first page.
                    mViewModel.momentListRequest = data?.getParcelableExtra("choose")
                        ?: MomentListRequest()
                    mViewModel.momentListRequest.lastMomentID = null
                    mViewModel.getMomentList()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvUploadFailState -> {//重新上传
                // Tapping the failure text restarts the publish through
                // PublishMomentWorker.reStart.
                PublishMomentWorker.reStart()
            }
            R.id.tvCancelUploadMoment -> {//取消并保存草稿
                // A one-item menu confirms the action; picking it asks the ViewModel to cancel the
                // job and save a draft, then hides the banner.
                BottomMenuPopup(
                    this,
                    mutableListOf(getString(R.string.cancel_and_save_draft)),
                    onMenuItemClick = { _, _ ->
                        //取消Work
                        mViewModel.cancelAndSaveDraft()
                        mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
                    }).showPopupWindow()
            }
            R.id.ivCloseMomentState -> {
                // Closing only hides the banner; the saved publish record and the job are left
                // alone.
                mBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
            }
            R.id.tvSearch -> {
                navigation("app/moment/search")
            }
            R.id.ivFilter -> {
                navigation(
                    "app/moment/filter", REQUEST_MOMENT_FILTER,
                    "filter" to mViewModel.momentListRequest
                )
            }
            R.id.ivPublishMoment -> {
                EventReport.MOMENTS_RELEASE.report()
                // Any saved publish record blocks starting a new post, whatever its workId or
                // state. The dialog's positive action cancels the existing publish and then opens
                // the publish page; the negative action just keeps waiting.
                if (getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java) != null) {
                    //只能存在一个发布中的work
                    DialogPopup(this,
                        content = getString(R.string.has_one_publishing_moment),
                        negativeText = getString(R.string.continue_wait_publishing),
                        positiveText = getString(R.string.del_and_republish),
                        onPositive = {
                            //取消work任务
                            mViewModel.cancelPublishMoment()
                            //跳转发布动态界面
                            navigation(
                                "app/moment/publish",
                                "pageSource" to "MomentListActivity"
                            )
                        }).showPopupWindow()
                } else {
                    //跳转发布动态界面
                    navigation(
                        "app/moment/publish",
                        "pageSource" to "MomentListActivity"
                    )
                }
            }
        }
    }
}
