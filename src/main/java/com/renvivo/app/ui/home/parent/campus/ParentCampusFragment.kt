/*
 * Shows the parent's campus home page: a header with banners, a weekly rank, an upload-progress
 * strip and a teacher-only switch, above a moment list that can hold one feed ad at row 1.
 * initView builds the views and asks for the ad rule. createObserver wires the LiveData that fill
 * each part. onLazyOrResume starts the network loads the first time the fragment becomes visible
 * and refreshes some sections when it is shown again. The moment list pages by cursor:
 * loadMomentList clears momentListRequest.lastMomentID, so the next success replaces the list, and
 * each success stores the last returned momentID for the next load-more.
 */
package com.renvivo.app.ui.home.parent.campus

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.anim.SignInSwingAnimator
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvInt
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.track
import com.renvivo.app.app.weight.popu.HomeMainMenuPopup
import com.renvivo.app.app.weight.popu.OperationalActivitiesPopup
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.data.model.bean.moment.MomentAbstract
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.FragmentParentCampusBinding
import com.renvivo.app.databinding.IncludParentCampusHeadBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.home.parent.campus.adapter.OperationalActivitiesBannerAdapter
import com.renvivo.app.ui.home.parent.campus.adapter.ParentCampusMultiAdapter
import com.renvivo.app.ui.home.parent.campus.adapter.WorkbenchBannerAdapter
import com.renvivo.app.ui.home.parent.campus.viewmodel.ParentCampusViewModel
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.ext.util.screenWidth
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setInvisible
import com.renvivo.base.ext.view.setStrokeWidth
import com.renvivo.base.ext.view.setVisibles
import com.daimajia.androidanimations.library.YoYo
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.json.JSONObject

class ParentCampusFragment : BaseFragment<ParentCampusViewModel, FragmentParentCampusBinding>(),
    View.OnClickListener {
    /**
     * Gives the analytics helper the page properties for this screen.
     */
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("首页", "校园")
    }

    /**
     * Inflated on first use and added to the list as its header, so every adapter position below
     * it is shifted by the header count.
     */
    private val headBind by lazy {
        IncludParentCampusHeadBinding.inflate(layoutInflater)
    }

    private val adapter by lazy {
        ParentCampusMultiAdapter()
    }

    private val entranceAdapter by lazy {
        WorkbenchBannerAdapter()
    }

    private val operationalActivityAdapter by lazy {
        OperationalActivitiesBannerAdapter()
    }

    //宝宝上线类
    private val liveViewModel: BabyOnlineViewModel by viewModels()

    /**
     * Becomes true each time an ad rule arrives. showInterstitialAd clears it, so one rule allows
     * at most one interstitial request.
     */
    private var isShowInterstitialAd: Boolean = false

    /**
     * Holds the WorkManager LiveData observed for the current upload, so its observers can be
     * removed before a new one is attached.
     */
    private var publishWorkInfoLiveData: LiveData<*>? = null

    /**
     * The click targets include header views, so headBind is inflated here before createObserver
     * or any loader touches it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBind.vm = mViewModel
        setAvatarUI()
        setupBanner()
        setRecycleView()
        setOnClick(
            this, mBind.ivAvatar, mBind.tvStudentName, mBind.tvSchoolName, mBind.ivSignIn,
            mBind.ivAdd, headBind.uploadMomentStateView.tvUploadFailState,
            headBind.uploadMomentStateView.tvCancelUploadMoment,
            headBind.uploadMomentStateView.ivCloseMomentState,
            headBind.layoutBabyStar, headBind.llError
        )
        // Its result reaches the mAdRule observer, which may show the interstitial ad.
        mViewModel.getAdRule()
    }

    private fun setRecycleView() {
        setStrokeWidth(
            2.5f, mBind.tvStudentName, headBind.tvMomentTitle, headBind.tvBabyStarTitle
        )

        // The header is attached before the adapter is set, so the first layout already includes
        // it.
        adapter.addHeaderView(headBind.root)
        mBind.recyclerView.adapter = adapter

        adapter.addChildClickViewIds(
            R.id.ivAvatar, R.id.ivMore, R.id.ivLike, R.id.tvDel
        )
        // position comes from the adapter item index without the header, which is why
        // getItem(position) can be used directly.
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.ivAvatar -> {
                    // No profile is opened for category 3 moments whose abstract JSON has
                    // publishUserType 2, or for categories 5 and 7. Every other category opens a
                    // profile.
                    if (item.momentCategory == 3) {
                        val ma = gson.fromJson(item.abstract, MomentAbstract::class.java)
                        if (ma?.publishUserType == 2) {
                            return@setOnItemChildClickListener
                        }
                    } else if (item.momentCategory == 5 || item.momentCategory == 7) {
                        return@setOnItemChildClickListener
                    }

                    // Role 1 opens the teacher detail screen. Any other role opens the
                    // student-parent screen, which also needs the studentId.
                    if (item.userRole == 1) {
                        ReactNativeActivity.start(
                            context,
                            "ContactStack?initialRoute=TeacherDetailScreen&id=" + item.userID
                        )
                    } else {
                        ReactNativeActivity.start(
                            context,
                            "ContactStack?initialRoute=StudentParentDetailScreen&id=" + item.userID +
                                    "&studentId=" + item.studentId
                        )
                    }

                }
                R.id.ivMore -> {
                    showToast("更多")
                }
                R.id.ivLike -> {
                    // The toggle is computed from the current value. For example, 1 gives 0, and 0
                    // or any other value gives 1.
                    val targetLike = if (item.isLike != 1) 1 else 0
                    mViewModel.setMomentLike(
                        item.momentID,
                        targetLike
                    ) {
                        // The like state is set locally only in the success callback. It uses the
                        // same value that was sent to the server.
                        item.isLike = targetLike
                        view.isSelected = item.isLike == 1
                    }
                }
                R.id.tvDel -> {
                    //弹出删除提示框
                    DialogPopup(
                        context,
                        getString(R.string.dialog_title),
                        getString(R.string.moment_del_tips),
                        getString(R.string.dialog_ok),
                        getString(R.string.dialog_cancel),
                        {
                            // The delete runs only after the user confirms in the dialog.
                            mViewModel.deleteMoment(item.momentID) {
                                // This removes the row that holds the moment at the time the
                                // delete succeeds.
                                val index = adapter.data.indexOf(item)
                                // Searching again instead of using position guards against rows
                                // that moved after the dialog opened, for example when an ad was
                                // inserted at row 1. If the moment is already gone, nothing is
                                // removed.
                                if (index >= 0) adapter.removeAt(index)
                            }
                        }
                    ).showPopupWindow()
                }
            }
        }

        // Any change to the switch reloads the list from its first page with the new releaseRole
        // filter. Only turning it on is reported.
        headBind.sbSeeOnlyTheTeacher.setOnCheckedChangeListener { _, isChecked ->
            loadMomentList()
            if (isChecked) {
                EventReport.MOMENTS_ONLYTEACHER_CLICK.report()
            }
        }

        // Load-more stays off until a first page arrives. The momentList success handler turns it
        // on when that page is not empty.
        mBind.refreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads the moment list, rank, workbench and activity banner together.
        mBind.refreshLayout.setOnRefreshListener {
            loadMomentList()
            mViewModel.getRankForWeek()
            mViewModel.loadWorkbenchData()
            mViewModel.getOperationalActivities()
            track("PullDownRefresh")
        }
        mBind.refreshLayout.setOnLoadMoreListener {
            // No reset is done here, so the request continues from the lastMomentID cursor stored
            // by the previous success.
            mViewModel.getMomentList()
        }
    }

    /**
     * 加载动态列表
     */
    private fun loadMomentList() {
        // Category 0 and a null cursor are set every time, so this call always fetches the first
        // page of the general list.
        mViewModel.momentListRequest.momentCategory = 0 //每次都动态列表0
        mViewModel.momentListRequest.lastMomentID = null
        // 1 limits the list to teacher posts. null removes the filter.
        mViewModel.momentListRequest.releaseRole = if (headBind.sbSeeOnlyTheTeacher.isChecked) 1 else null
        mViewModel.getMomentList()
    }

    /**
     * Called with the new first page just before adapter.setList(data), so any change made to data
     * appears in the list. Ad space 20 is used.
     */
    private fun loadInformationFlowAD(data: ArrayList<MomentInfo>) {
        // No ad is loaded if the user has closed ads for this space before.
        if (AdUtils.getCloseAdCount(20) > 0) {
            ALog.eToFile("AdUtils", "moment list ad close count > 0")
            return
        }

        // Pages with fewer than three moments never get an ad.
        if (data.size < 3) {
            ALog.eToFile("AdUtils", "moment adapter data size < 3")
            return
        }

        // An ad at row 1 that has loaded but not been shown yet is copied into the new page at
        // index 1. This keeps it through the coming setList and skips a new request.
        if (adapter.data.size > 1 && adapter.getItem(1).adView != null && !adapter.getItem(1).isAdShow) {
            data.add(1, adapter.getItem(1)) //还没有展现的广告数据继续保留
            ALog.eToFile("AdUtils", "moment ad is not showed, don't load")
            return
        }

        // The loader is built only if the ad space check passes and gives its spaceId, sceneId and
        // position.
        AdUtils.checkAdSpace(20) {
            FeedLoader.create()
                .setActivity(activity)
                .setSpaceId(it.spaceId)
                .setSceneId(it.sceneId)
                .setPosition(it.position)
                .setAdWidth(screenWidth - 32.getDp)
                .setAdCallback(object : InformationFlowListener {
                    // Only the first returned view is used. It is inserted as a synthetic
                    // MomentInfo at row 1, after the first moment.
                    override fun onAdLoaded(adViews: List<View>?) {
                        val adView = adViews?.firstOrNull() ?: return
                        adapter.addData(1, MomentInfo().apply { this.adView = adView })
                    }

                    override fun onAdClosed(closeView: View?) {
                        // Removes the first row holding an ad view. If there is none, nothing
                        // happens.
                        val index = adapter.data.indexOfFirst { it.adView != null }
                        if (index >= 0) adapter.removeAt(index)
                    }
                })
                .request()
        }
    }

    override fun createObserver() {
        // Runs when the user data changes, for example after switching baby. It clears the parent
        // status, redraws the top bar and reloads every section from the start.
        appViewModel.userLiveData.observe(this) {

            liveViewModel.mParentStatus.value = ServiceStatus()

            setAvatarUI()
            lazyLoadData()
            loadMomentList()
            mViewModel.getAdRule()

            mViewModel.loadWorkbenchData()

            liveViewModel.getOpenStatus()
            mViewModel.getRankForWeek()
            mViewModel.getOperationalActivities()

            // Any upload strip left from the previous user is hidden.
            headBind.uploadMomentStateView.apply {
                setGone(
                    llUploadMomentState,
                    tvCancelUploadMoment, tvUploadProgressState, tvUploadFailState
                )
            }
        }
        appViewModel.mVipData.observe(this) {
            // Once VIP is open or free, the ad row at index 1 is removed, if there is one.
            if (it.isOpenOrFree() && adapter.data.size > 1 && adapter.data[1].adView != null) {
                adapter.removeAt(1)
            }
        }
        mViewModel.workbenchData.observe(this) {
            headBind.bvpWorkbench.refreshData(it)
        }
        // Each popup with a non-empty girdID is shown only once per id, because a key made from
        // that id is set in MMKV after it is shown.
        mViewModel.mActivitiesDialog.observe(this) {
            it.data.forEach { data ->
                if (!data.girdID.isNullOrEmpty()&&
                    !getMmkvBoolean(MmkvConstant.KEY_OPERATIONAL_ACTIVITIES_DIALOG + data.girdID)) {
                    // If the context is gone, the whole observer callback returns and no remaining
                    // item is shown or marked.
                    OperationalActivitiesPopup(context ?: return@observe, data).showPopupWindow()
                    putMmkvBoolean(MmkvConstant.KEY_OPERATIONAL_ACTIVITIES_DIALOG + data.girdID, true)
                }

            }
        }
        //动态列表
        mViewModel.momentList.observeInFragment(
            this,
            false,
            onError = { error ->
                showToast(error.errorMsg)

                if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                    // An error on a first page clears the list and shows the retry view. An error
                    // while loading more keeps the rows that are already loaded.
                    adapter.setList(null)
                    headBind.llError.visibility = View.VISIBLE
                    headBind.llEmpty.visibility = View.GONE
                    mBind.refreshLayout.setEnableLoadMore(false)
                }

                if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                    mBind.refreshLayout.finishRefresh(false)
                } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                    mBind.refreshLayout.finishLoadMore(false)
                }
            },
            onSuccess = { it ->
                if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                    // A first page is shown after 200 ms. The cursor below is still updated at
                    // once. The ad check runs before setList because it may add a pending ad into
                    // it.dataet.
                    mBind.recyclerView.postDelayed({
                        mBind.refreshLayout.finishRefresh()
                        mBind.refreshLayout.finishLoadMore()
                        mBind.refreshLayout.setEnableLoadMore(it.data.isNotEmpty())
                        mBind.refreshLayout.setNoMoreData(it.data.isEmpty())

                        loadInformationFlowAD(it.data)
                        adapter.setList(it.data)

                        // The empty view follows the page size, for example 0 moments shows it and
                        // 3 hides it. The error view is always hidden on success.
                        headBind.llEmpty.visibility = if (it.data.isEmpty()) View.VISIBLE else View.GONE
                        headBind.llError.visibility = View.GONE
                        mBind.refreshLayout.setEnableLoadMore(it.data.isNotEmpty())
                    }, 200)

                } else {
                    // Later pages are appended, and an empty page marks the list as having no more
                    // data.
                    mBind.recyclerView.post {
                        adapter.addData(it.data)
                    }

                    if (it.data.isEmpty()) {
                        mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        mBind.refreshLayout.finishLoadMore()
                    }
                }
                if (it.data.size > 0) {
                    // The cursor becomes the last moment's id. An empty page leaves it unchanged,
                    // and the next loadMomentList clears it.
                    mViewModel.momentListRequest.lastMomentID = it.data[it.data.size - 1].momentID
                }
            }
        )

        //发布动态事件
        eventViewModel.publishMomentEvent.observe(this) {
            // Each publish event reads the stored publish state again from MMKV.
            observePublishMomentState()
        }
        eventViewModel.momentEvent.observe(this) { event ->
            if(lifecycle.currentState== Lifecycle.State.RESUMED){
                return@observe
            }
            if (event.option == MomentRefreshOption.DELETE) {
                // DELETE removes the matching item by equality and redraws the whole list.
                adapter.data.remove(event.momentInfo)
                adapter.notifyDataSetChanged()
            } else {
                var momentInfo = event.momentInfo
                var position = -1
                // position stays -1 unless the lookup returns the moment with its publisher and a
                // row matches on both momentID and createTime. If several rows match, the last one wins.
                mViewModel.launch({
                    // The moment is fetched again by id. An empty id is sent when the event has no
                    // moment.
                    val momentUser = mViewModel.getMomentUserData(momentInfo?.momentID ?: "")
                    if (momentUser != null) {
                        momentInfo = momentUser

                        var finalPosition = -1
                        adapter.data.forEachIndexed { index, it ->
                            if (momentInfo?.momentID == it.momentID && momentInfo?.createTime == it.createTime) {
                                finalPosition = index
                            }
                        }
                        // position stays -1 if the lookup returns null or throws, so finally
                        // changes nothing in that case.
                        position = finalPosition
                    }
                }, finally = {
                    if (position != -1) {
                        ALog.eToFile(
                            "ParentMomentListActivity",
                            "MomentRefreshOption.NOTIFYITEM"
                        )
                        adapter.setData(position, momentInfo!!)
                        // The adapter position is the data index plus the header count. For
                        // example, data index 2 with one header becomes adapter position 3.
                        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                    }
                })
            }
        }
        liveViewModel.mParentStatus.observe(this) {
            // The entrance banner reads this status, so the whole banner is redrawn when it
            // changes.
            entranceAdapter.mSunShineBabyStatus = it
            entranceAdapter.notifyDataSetChanged()
        }
        mViewModel.rankData.observe(this) {
            // The first rank entry decides whether the whole baby-star block appears, and audit
            // accounts never see it.
            if (it.size > 0 && !isAuditAccount()) {
                headBind.tvName1.text = it[0].name
                headBind.civAvatar1.showAvatar(it[0].avatar)
                headBind.layoutBabyStar.visibility = View.VISIBLE
                headBind.tvBabyStarTitle.visibility = if (!isAuditAccount()) View.VISIBLE else View.GONE
            } else {
                setGone(headBind.tvBabyStarTitle, headBind.layoutBabyStar)
            }
            // Entries 2 and 3 are made invisible, not gone, when missing. Their space stays, so a
            // list with one entry keeps the same layout.
            if (it.size > 1) {
                headBind.tvName2.text = it[1].name
                headBind.civAvatar2.showAvatar(it[1].avatar)
                setVisibles(headBind.tvName2, headBind.civAvatar2, headBind.ivBorderAvatar2,headBind.ivBg2)
            } else {
                setInvisible(headBind.tvName2, headBind.civAvatar2, headBind.ivBorderAvatar2,headBind.ivBg2)
            }
            if (it.size > 2) {
                headBind.tvName3.text = it[2].name
                headBind.civAvatar3.showAvatar(it[2].avatar)
                setVisibles(headBind.tvName3, headBind.civAvatar3, headBind.ivBorderAvatar3,headBind.ivBg3)
            } else {
                setInvisible(headBind.tvName3, headBind.civAvatar3, headBind.ivBorderAvatar3,headBind.ivBg3)
            }
        }
        mViewModel.bannerData.observe(this) {
            headBind.bvpOperationalActivity.refreshData(it)
            // The activity banner shows only when it has items and the account is not an audit
            // account.
            headBind.bvpOperationalActivity.isVisible = it.isNotEmpty() && !isAuditAccount()
            var showMargin = false
            // The 40dp top margin on the content is added only outside the isNotPalmBabyApp
            // check's false case and only while the banner is visible. Otherwise it is 0.
            if (isNotPalmBabyApp()) {
                showMargin = headBind.bvpOperationalActivity.isVisible
            }
            headBind.contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(0, if (showMargin) 40.getDp else 0, 0, 0)
            }
        }
        //广告规则
        mViewModel.mAdRule.observe(this) {
            // The flag is set before the check. If the fragment is hidden now, the ad is shown on
            // the next onLazyOrResume instead.
            isShowInterstitialAd = true
            if (!isHidden) {
                showInterstitialAd()
            }
        }
        adapter.waitReportLiveData.observe(this) { momentId ->
            mViewModel.reportMomentView(momentId) {}
        }
    }

    /**
     * Does nothing unless the stored publish data has a workId. Only FAILED and PROGRESS change
     * the strip.
     */
    private fun observePublishMomentState() {
        val publishData =
            getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
        if (publishData?.workId != null) {
            when (publishData.publishState) {
                // A stored failure shows the retry and cancel controls without asking WorkManager.
                PublishMomentState.FAILED -> {
                    headBind.uploadMomentStateView.apply {
                        tvUploadFailState.text = getString(R.string.upload_moment_failed)
                        tvUploadFailState.visibility = View.VISIBLE
                        tvUploadProgressState.visibility = View.GONE
                        tvCancelUploadMoment.visibility = View.VISIBLE
                        llUploadMomentState.visibility = View.VISIBLE
                    }
                }
                PublishMomentState.PROGRESS -> {
                    // Old observers are removed first, so repeated publish events do not pile up
                    // observers on the work LiveData.
                    publishWorkInfoLiveData?.removeObservers(this)
                    WorkManager.getInstance(mActivity)
                        .getWorkInfoByIdLiveData(publishData.workId!!)
                        .also { publishWorkInfoLiveData = it }.observe(this) { workInfo ->
                            headBind.uploadMomentStateView.apply {
                                // RUNNING shows progress, SUCCEEDED hides the strip and FAILED
                                // shows retry and cancel. Other states, including null, leave the
                                // strip unchanged.
                                when (workInfo?.state) {
                                    WorkInfo.State.RUNNING -> {
                                        tvUploadProgressState.visibility = View.VISIBLE
                                        tvUploadFailState.visibility = View.GONE
                                        tvCancelUploadMoment.visibility = View.GONE
                                        llUploadMomentState.visibility = View.VISIBLE
                                    }
                                    WorkInfo.State.SUCCEEDED -> {
                                        llUploadMomentState.visibility = View.GONE
                                    }
                                    WorkInfo.State.FAILED -> {
                                        tvUploadFailState.text = getString(R.string.upload_moment_failed)
                                        tvUploadFailState.visibility = View.VISIBLE
                                        tvUploadProgressState.visibility = View.GONE
                                        tvCancelUploadMoment.visibility = View.VISIBLE
                                        llUploadMomentState.visibility = View.VISIBLE
                                    }
                                    else -> {}
                                }
                            }
                        }
                }
                else -> {}
            }
        }
    }

    private fun setAvatarUI() {
        // The sign-in icon is hidden for audit accounts. onLazyOrResume only animates it when it
        // is visible.
        mBind.ivSignIn.visibility = if (!isAuditAccount()) View.VISIBLE else View.GONE
        // If there is no student info, the text is empty and showAvatar receives null.
        mBind.tvStudentName.text = userData?.studentInfo?.studentName ?: ""
        mBind.tvSchoolName.text = userData?.studentInfo?.instName ?: ""
        mBind.ivAvatar.showAvatar(userData?.studentInfo?.avatar)
    }

    private fun setupBanner() {
        headBind.bvpWorkbench.apply {
            setIndicatorSliderWidth(5.getDp, 12.getDp)
            setIndicatorHeight(5.getDp)
            setIndicatorMargin(0, 0, 0, 0.getDp)
            setIndicatorSliderGap(8.getDp)
            setAdapter(entranceAdapter)
            registerLifecycleObserver(lifecycle)
            create()
        }
        headBind.bvpOperationalActivity.apply {
            // Only the activity banner auto-scrolls, every 3000 ms. Both banners follow the
            // fragment lifecycle.
            setInterval(3000)
            setIndicatorSliderWidth(5.getDp, 12.getDp)
            setIndicatorHeight(5.getDp)
            setIndicatorMargin(0, 0, 0, 16.getDp)
            setIndicatorSliderGap(8.getDp)
            setAdapter(operationalActivityAdapter)
            registerLifecycleObserver(lifecycle)
            create()
        }
        headBind.bvpOperationalActivity.run {
            // The height keeps a 690:230 ratio to the screen width minus 32dp. For example, 1080px
            // wide at density 3 gives (1080 - 96) * 230 / 690 = 328px. Multiplying before dividing
            // keeps integer precision.
            if (measuredWidth > 0 && measuredHeight > 0) {
                updateLayoutParams {
                    height = (screenWidth - 32.getDp) * 230 / 690
                }
            } else {
                // wait until the view has been measured
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            // The listener removes itself on the first layout that has a size, so
                            // the height is set only once.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            updateLayoutParams {
                                height = (screenWidth - 32.getDp) * 230 / 690
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses any list video while the fragment is paused. onLazyOrResume resumes it on later
        // shows.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // onResume and onHiddenChanged both lead here, because tab switches hide and show this
        // fragment without resuming it.
        onLazyOrResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }

    private fun onLazyOrResume() {
        // The first visible show starts the full load, including the activity popups and
        // friends-group check that later shows skip.
        if (!isHidden && isFirstShow) {
            isFirstShow = false

            if (mBind.ivSignIn.isVisible) {
                mBind.ivSignIn.run {
                    if (measuredWidth > 0 && measuredHeight > 0) {
                        // repeat(-1) keeps the swing going without end. If the icon has no size
                        // yet, it starts on the first layout pass that gives it one.
                        YoYo.with(SignInSwingAnimator())
                            .duration(1000)
                            .repeat(-1)
                            .playOn(this)
                    } else {
                        // wait until the view has been measured
                        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (measuredWidth > 0 && measuredHeight > 0) {
                                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    YoYo.with(SignInSwingAnimator())
                                        .duration(1000)
                                        .repeat(-1)
                                        .playOn(this@run)
                                }
                            }
                        })
                    }
                }
            }

            loadMomentList()
            liveViewModel.getOpenStatus()
            mViewModel.getRankForWeek()
            mViewModel.loadWorkbenchData()
            mViewModel.isShowFriendsGroupPage(mActivity)
            mViewModel.getOperationalActivities()
            mViewModel.getOperationalActivitiesDialog()
            EventReport.CAMPUS_HOMEPAGE.report()

            showInterstitialAd()
        } else if (!isHidden && !isFirst) {
            GSYVideoManager.onResume()

            liveViewModel.getOpenStatus()
            appViewModel.getVipServiceInfo()
            mViewModel.getRankForWeek()
            mViewModel.loadWorkbenchData()
            mViewModel.getOperationalActivities()
            showInterstitialAd()
        }
    }

    private fun showInterstitialAd() {
        // Each ad rule allows at most one request, because the flag is cleared before any other
        // check.
        if (isShowInterstitialAd) {
            isShowInterstitialAd = false
            // No interstitial is shown on the first app open of the day, and the flag is still
            // used up.
            if (getMmkvInt(MmkvConstant.TODAY_OPEN_APP_COUNT) == 1) {
                ALog.eToFile("AdUtils", "Today is the first time the app has been opened, don't show interstitial ad")
                return
            }
            AdUtils.checkAdSpace(4) {
                InterstitialLoader.create()
                    .setActivity(activity)
                    .setSpaceId(it.spaceId)
                    .setPosition(it.position)
                    .request()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video player when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The avatar, student name and school name all open the baby switch page.
            R.id.ivAvatar,R.id.tvStudentName,R.id.tvSchoolName -> {
                navigation("app/my/switchBaby")
            }
            R.id.ivSignIn -> {
                JumpUtils.rnSignIn(context)
                EventReport.CAMPUS_TASK.report()
            }
            R.id.ivAdd -> {
                HomeMainMenuPopup(v.context, {}).showPopupWindow(v)
                EventReport.CAMPUS_MORE.report()
            }
            R.id.tvUploadFailState -> {
                // Retrying restarts the publish worker. The strip updates when a later publish
                // event is observed.
                PublishMomentWorker.reStart()
            }
            R.id.tvCancelUploadMoment -> {
                val list = mutableListOf<String>()
                list.add(getString(R.string.cancel_and_save_draft))
                // The menu has one option. Picking it saves the upload as a draft and hides the
                // strip at once.
                BottomMenuPopup(
                    mActivity, list, onMenuItemClick = { _, _ ->
                        mViewModel.cancelAndSaveDraft()
                        headBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
                    }).showPopupWindow()
            }
            // Closing only hides the strip. The stored publish state is not changed.
            R.id.ivCloseMomentState -> {
                headBind.uploadMomentStateView.llUploadMomentState.visibility = View.GONE
            }
            R.id.layoutBabyStar -> {
                JumpUtils.rnBabyStar(context)
                EventReport.CAMPUS_BABYSTAR.report()
            }
            // The error view's retry reloads the same sections as pull-to-refresh, without the
            // tracking event.
            R.id.llError -> {
                loadMomentList()
                mViewModel.getRankForWeek()
                mViewModel.loadWorkbenchData()
                mViewModel.getOperationalActivities()
            }
        }
    }
}
