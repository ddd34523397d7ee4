/*
 * Builds the teacher's campus home screen: a header with the school, the teacher and the avatar, a
 * paged workbench grid of modules, an activity banner, a pending-review card and a paged moment
 * feed, plus a bar showing the state of a moment being uploaded. Several view models supply the
 * data as LiveData. lazy() fires the main loads, and the observers in createObserver write the
 * results into the views and adapters. The moment feed pages by cursor:
 * momentListRequest.lastMomentID is cleared for a fresh load and set to the last item's ID after
 * each page, and that value decides whether a response replaces the list or is appended. A
 * feed-order preference stored per mobile number decides which categories admins and principals
 * see, and in what order.
 */
package com.renvivo.app.ui.home.teacher.campus

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.isAdminOrPrincipal
import com.renvivo.app.app.ext.isBabyAuditAccount
import com.renvivo.app.app.ext.isShowInvite
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.track
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.weight.popu.OperationalActivitiesPopup
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.data.model.bean.moment.MomentAbstract
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.FragmentTeacherCampusBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.home.parent.campus.adapter.WorkbenchBannerAdapter
import com.renvivo.app.ui.home.teacher.campus.adapter.CampusPendingReviewAdapter
import com.renvivo.app.ui.home.teacher.campus.adapter.OperationalActivitiesBannerAdapter
import com.renvivo.app.ui.home.teacher.campus.adapter.TeacherCampusMomentAdapter
import com.renvivo.app.ui.home.teacher.campus.viewmodel.TeacherCampusViewModel
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.util.getScreenWidth
import com.renvivo.base.ext.view.setStrokeWidth
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.visibleOrGone
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.setGone
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.json.JSONObject

/**
 * Base class supplies mViewModel (TeacherCampusViewModel), mBind, mActivity, loadSir and the
 * isFirstShow/isFirst flags used below; this class also handles clicks on the header and banner
 * views it registers in initView.
 */
class TeacherCampusFragment : BaseFragment<TeacherCampusViewModel, FragmentTeacherCampusBinding>(),
    View.OnClickListener {

    /**
     * Fragment-scoped model whose hotModulesData fills the workbench pager; its load is started
     * from lazy().
     */
    private val mWorkbenchViewModel: WorkbenchViewModel by viewModels()

    /**
     * Fragment-scoped model whose mSchoolStatus is pushed into the workbench adapter and reset
     * when the user data changes.
     */
    private val mLiveViewModel: BabyOnlineViewModel by viewModels()

    /**
     * 待审批适配器
     */
    private val mPendingReviewAdapter: CampusPendingReviewAdapter by lazy { CampusPendingReviewAdapter() }

    /**
     * 动态朋友圈适配器
     */
    private val mMomentAdapter: TeacherCampusMomentAdapter by lazy { TeacherCampusMomentAdapter() }

    /**
     * 工作台适配器
     */
    private val entranceAdapter: WorkbenchBannerAdapter by lazy { WorkbenchBannerAdapter() }

    /**
     * True only while rvMoment is not being dragged or flung; it is updated by the scroll listener
     * added in setupRecyclerView.
     */
    var mIsScrollStateIdle = true

    /**
     * Holds the WorkInfo LiveData being watched for the current upload, so that its observers can
     * be removed before another one is attached.
     */
    private var mWorkInfoLiveData: LiveData<*>? = null

    /**
     * Analytics page properties for this screen, built from the page and tab labels.
     */
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("首页", "校园")

    /**
     * Wires up views, listeners and one-time requests; the feed itself is not loaded here but by
     * lazy() once the fragment first becomes visible.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBind.vm = mViewModel

        setAvatarUI()

        // Wraps the moment list in a load-state container whose retry action reruns the full
        // lazy() load.
        loadSir = mBind.rvMoment.loadServiceInit {
            lazy()
        }

        mBind.tvSchoolName.setStrokeWidth(2.5f)
        setStrokeWidth(
            2.5f,
            mBind.tvSchoolName,
            mBind.tvMomentTitle,
            mBind.layoutPendingReview.tvTitle
        )

        // Every view listed here is routed to onClick below, which switches on the view id.
        setOnClick(
            this,
            mBind.ivAvatar,
            mBind.tvSchoolName,
            mBind.tvTeacherName,
            mBind.ivMsg,
            mBind.ivSearch,
            mBind.ivScan,
            mBind.layoutPendingReview.tvMore,
            mBind.uploadMomentStateView.tvUploadFailState,
            mBind.uploadMomentStateView.tvCancelUploadMoment,
            mBind.uploadMomentStateView.ivCloseMomentState,
            mBind.inviteLayout,
            mBind.ivClose
        )

        //工作台
        setupBanner()

        //待审批 和朋友圈
        setupRecyclerView()

        // Pull-to-refresh reruns lazy(), which clears the cursor, so the response replaces the
        // feed instead of being appended.
        mBind.refreshLayout.setOnRefreshListener {
            lazy()
            track("PullDownRefresh")
        }

        // Load-more reuses whatever lastMomentID the previous page left in momentListRequest, so
        // it fetches the page after the last shown item.
        mBind.refreshLayout.setOnLoadMoreListener {
            mViewModel.getMomentList()
        }

        // All feed requests from this screen go out with category 0 on the shared request object.
        mViewModel.momentListRequest.momentCategory = 0

        // Shows any upload left over from before this fragment was created; publishMomentEvent
        // calls the same method again later.
        observePublishMomentState()

        // Asks for activity popups; the mActivitiesDialog observer decides which of them are
        // actually shown.
        mViewModel.getOperationalActivitiesDialog()

        appViewModel.getCloudCapacity()

        EventReport.CAMPUS_HOMEPAGE.report()
    }

    /**
     * Shows a one-page guide that dims the screen and highlights the avatar as a circle; it can't
     * be dismissed by tapping elsewhere.
     */
    private fun setGuide() {
        var controller: Controller? = null
        // controller is declared first so that the highlight's click lambda can reach the guide
        // instance that is assigned to it here.
        controller = NewbieGuide.with(this)
            .setLabel(MmkvConstant.KEY_TEACHER_CAMPUS_GUIDE)
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setBackgroundColor(getColor(R.color.black_alpha_80))
                    .addHighLightWithOptions(
                        mBind.ivAvatar, HighLight.Shape.CIRCLE, 0, getDp(2),
                        HighlightOptions.Builder()
                            .setOnClickListener {
                                // Tapping the highlighted avatar closes the guide and opens the
                                // drawer, doing the same as a normal avatar tap.
                                controller?.remove()
                                openDrawer()
                            }
                            .build()
                    ).setLayoutRes(R.layout.view_guide_first_open_teacher_campus_step1)
            )
            .show()
    }

    /**
     * Resume and hidden-state changes share one handler because this fragment can be shown by
     * hide/show as well as by lifecycle resume.
     */
    override fun onResume() {
        super.onResume()
        onLazyOrResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }

    /**
     * The first time the fragment is visible it does the full load and shows the guide; later
     * visible resumes, while isFirst is false, only resume video and refresh the pending reviews,
     * message count and invite button. Nothing runs while hidden.
     */
    private fun onLazyOrResume() {
        if (!isHidden && isFirstShow) {
            // Cleared before loading, so that a second call arriving during the load takes the
            // lighter branch.
            isFirstShow = false
            lazy()
            showInviteParentButton()
            setGuide()
        } else if (!isHidden && !isFirst) {
            GSYVideoManager.onResume()
            mViewModel.getPendingReviewData()
            mViewModel.getMessageCount()
            showInviteParentButton()
        }
    }

    /**
     * Full reload of every section. The order matters: the no-more-data flag and the cursor are
     * reset before getMomentList, so the response is handled as a first page.
     */
    private fun lazy() {
        //重置加载状态
        mBind.refreshLayout.resetNoMoreData()
        // A null cursor marks the next momentList response as a first page in the createObserver
        // handler.
        mViewModel.momentListRequest.lastMomentID = null
        mLiveViewModel.getOpenStatus()
        // The callback hides the workbench pager when the module list can't be shown;
        // hotModulesData makes it visible again on success.
        mWorkbenchViewModel.getModuleListData {
            mBind.bvpWorkbench.gone()
        }
        mViewModel.loadBannerData()
        mViewModel.getMomentList()
        mViewModel.getPendingReviewData()
    }

    /**
     * The invite entry needs all three of these: the stored flag, isShowInvite() and the
     * invite_student permission.
     */
    private fun showInviteParentButton() {
        // Defaults to true, so the entry stays visible until the close button stores false.
        val inviteStudent = getMmkvBoolean(MmkvConstant.KEY_INVITE_STUDENT, true)
        mBind.inviteLayout.isVisible =
            inviteStudent && isShowInvite() && hasPermission("invite_student")
    }

    /**
     * Fills the header from userData; each missing field becomes an empty string, so a null user
     * still leaves blank text instead of failing.
     */
    private fun setAvatarUI() {
        mBind.tvMomentTitle.visibleOrGone(!isAdminOrPrincipal())
        mBind.tvSchoolName.text = userData?.instInfo?.name ?: ""
        // Name and position are joined with no separator, for example a name plus a position gives
        // both strings run together.
        mBind.tvTeacherName.text =
            "${userData?.staffInfo?.name ?: ""}${userData?.staffInfo?.position ?: ""}"
        mBind.ivAvatar.showAvatar(userData?.staffInfo?.avatar)
    }

    /**
     * Configures both pagers; both are tied to the fragment lifecycle through
     * registerLifecycleObserver.
     */
    private fun setupBanner() {
        //工作台
        mBind.bvpWorkbench
            .setIndicatorSliderWidth(getDp(5), getDp(12))
            .setIndicatorHeight(getDp(5))
            .setIndicatorMargin(0, 0, 0, getDp(0))
            .setIndicatorSliderGap(getDp(8))
            .setAdapter(entranceAdapter)
            .registerLifecycleObserver(lifecycle)
            .create()

        // Content width in pixels after 32dp of side insets; it is captured once, for use in the
        // banner height below.
        val screenWidth = getScreenWidth()-getDp(32)

        //运营活动
        mBind.bvpBanner
            .setInterval(3000)
            .setIndicatorSliderWidth(getDp(5), getDp(12))
            .setIndicatorHeight(getDp(5))
            .setIndicatorMargin(0, 0, 0, getDp(16))
            .setIndicatorSliderGap(getDp(8))
            .setAdapter(OperationalActivitiesBannerAdapter())
            .registerLifecycleObserver(lifecycle)
            .create()

        // The activity banner's height follows its width at a 320:690 ratio. For example, a
        // content width of 1035 px gives 1035 * 320 / 690 = 480 px, using integer division.
        mBind.bvpBanner.apply {
            // If the view is already measured the height is applied at once; otherwise a layout
            // listener waits for the first pass with a non-zero size.
            if (measuredWidth > 0 && measuredHeight > 0) {
                //获取原始宽高参数
                val layoutParams = layoutParams ?: throw NullPointerException()

                layoutParams.height = screenWidth * 320 / 690
                this.layoutParams = layoutParams

            } else {
                //测量完成后再调整高度
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            // The listener removes itself on the first measured pass, so the
                            // height is set once and later layouts don't resize the banner again.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val params = layoutParams ?: throw NullPointerException()
                            params.height = screenWidth * 320 / 690
                            layoutParams = params
                        }
                    }
                })
            }
        }
    }

    /**
     * Sets up the pending-review list, the moment feed adapter, the feed's child clicks and its
     * scroll tracking.
     */
    private fun setupRecyclerView() {
        mPendingReviewAdapter.setOnItemClickListener { _, _, position ->
            val route = mPendingReviewAdapter.getItem(position).route
            EventReport.CAMPUS_REVIEW_NOTICE.report()
            // An item with an empty route falls back to the approval list, the same screen the
            // card's More button opens.
            if (route.isEmpty()) {
                ReactNativeActivity.start(
                    context,
                    "ApprovalStack?initialRoute=TeacherIndexScreen&type=1"
                )
                return@setOnItemClickListener
            }
            JumpUtils.jump(context, mPendingReviewAdapter.getItem(position).route)
        }
        mBind.layoutPendingReview.recyclerView.adapter = mPendingReviewAdapter
        mBind.rvMoment.adapter = mMomentAdapter
        // Only these child view ids reach the child-click listener below.
        mMomentAdapter.addChildClickViewIds(
            R.id.ivAvatar,
            R.id.ivLike,
            R.id.tvMore,
            R.id.ivBottomMore,
            R.id.mShadowLayout
        )
        // Each child click is routed by view id and then by the item's momentCategory, which picks
        // the analytics event and the destination.
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mMomentAdapter.getItem(position)
            when (view.id) {
                //头像不跳转情况！
                R.id.ivAvatar -> {
                    //发布者类型为 2 时不跳转
                    if (item.momentCategory == 3 && gson.fromJson(
                            item.abstract,
                            MomentAbstract::class.java
                        )?.publishUserType == 2
                    ) return@setOnItemChildClickListener
                    //类型 5、7 头像不跳转
                    if (item.momentCategory == 5 || item.momentCategory == 7) {
                        return@setOnItemChildClickListener
                    }
                    // userRole 1 opens the teacher detail screen; any other role opens the
                    // student/parent detail screen with both the user and student IDs.
                    if (item.userRole == 1) {//教师详情
                        ReactNativeActivity.start(
                            context,
                            "ContactStack?initialRoute=TeacherDetailScreen&id=${item.userID}"
                        )
                    } else {//学生、家长详情
                        ReactNativeActivity.start(
                            context,
                            "ContactStack?initialRoute=StudentParentDetailScreen&id=${item.userID}&studentId=${item.studentId}"
                        )
                    }
                }
                R.id.ivBottomMore -> {
                    showBottomMenu(view, item.momentCategory)
                }
                R.id.ivLike -> {
                    // Sends the opposite of the current like state; the callback stores the
                    // server's value as 1 or 0 and redraws the whole list.
                    mViewModel.setMomentLike(item.momentID, if (item.isLike == 1) 0 else 1) {
                        item.isLike = if (it == 1) 1 else 0
                        mMomentAdapter.notifyDataSetChanged()
                    }
                }
                R.id.tvMore -> {
                    // Categories 5 and 7 send the same analytics event but go to different places;
                    // 7 switches the home page to the teacher discover tab through eventViewModel.
                    // Categories not listed do nothing.
                    when (item.momentCategory) {
                        1 -> {
                            EventReport.CAMPUS_FLOW_MOMENTS_MORE.report()
                            navigation("app/moment/list")
                        }
                        2 -> {
                            EventReport.CAMPUS_FLOW_HOMEWORK_MORE.report()
                            ReactNativeActivity.start(
                                context,
                                "BabyTaskStack?initialRoute=TeacherIndexScreen"
                            )
                        }
                        3 -> {
                            EventReport.CAMPUS_FLOW_NOTICE_MORE.report()
                            ReactNativeActivity.start(
                                context,
                                "NoticeStack?initialRoute=TeacherIndexScreen"
                            )
                        }
                        4 -> {
                            EventReport.CAMPUS_FLOW_RECIPE_MORE.report()
                            JumpUtils.reactRecipes(context)
                        }
                        5 -> {
                            EventReport.CAMPUS_FLOW_BABYSTAR.report()
                            JumpUtils.rnLeaderboard(context)
                        }
                        7 -> {
                            EventReport.CAMPUS_FLOW_BABYSTAR.report()
                            eventViewModel.homePageChange.postValue(HomeActivity.PageType.TEACHER_DISCOVER)
                        }
                        8 -> { // 个人周计划
                            JumpUtils.rnWeekPlan()
                        }
                        else -> {}
                    }
                }
                R.id.mShadowLayout -> {
                    // Opens the item's detail: 2 and 3 use sourceId, 4 opens recipes for the day
                    // given by createTime formatted as yyyy-MM-dd, and other categories do
                    // nothing.
                    when (item.momentCategory) {
                        1 -> {
                            EventReport.CAMPUS_FLOW_MOMENTS.report("moment_tag_name" to item.labels)
                            navigation(
                                "app/moment/details",
                                "momentId" to item.momentID
                            )
                        }
                        2 -> {
                            EventReport.CAMPUS_FLOW_HOMEWORK.report()
                            ReactNativeActivity.start(
                                context,
                                "BabyTaskStack?initialRoute=SubmitListScreen&taskId=${item.sourceId}"
                            )
                        }
                        3 -> {
                            EventReport.CAMPUS_FLOW_NOTICE.report()
                            ReactNativeActivity.start(
                                context,
                                "NoticeStack?initialRoute=NoticeDetailScreen&noticeId=${item.sourceId}"
                            )
                        }
                        4 -> {
                            EventReport.CAMPUS_FLOW_RECIPE.report()
                            JumpUtils.reactRecipes(
                                context,
                                second2String(item.createTime, "yyyy-MM-dd")
                            )
                        }
                        else -> {}
                    }
                }
            }
        }

        mBind.rvMoment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any state other than SCROLL_STATE_IDLE, dragging or settling, sets the flag to
                // false.
                mIsScrollStateIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }

    /**
     * Binds every LiveData to the views; the observers are tied to this fragment's lifecycle.
     */
    override fun createObserver() {
        mViewModel.msgCount.observe(this) { }

        mViewModel.campusAudit.observeInFragment(this) {
            // In the isPalmBabyApp build the pending list is trimmed to its first entry when it
            // has more than one, for example 3 items become 1. The count badge still uses
            // auditNum, so it can show 3.
            if (isPalmBabyApp() && it.auditList?.isNotEmpty() == true && it.auditList!!.size > 1) {
                val data = it.auditList!![0]
                it.auditList!!.clear()
                it.auditList!!.add(data)
            }
            mBind.layoutPendingReview.tvTitleNumber.visibility =
                if (it.auditNum > 0) View.VISIBLE else View.GONE
            mBind.layoutPendingReview.tvTitleNumber.text = it.auditNum.toString()
            mBind.layoutPendingReview.recyclerView.visibleOrGone(!it.auditList.isNullOrEmpty())
            mBind.layoutPendingReview.llEmpty.visibleOrGone(it.auditList.isNullOrEmpty())
            mPendingReviewAdapter.setList(it.auditList)

            // The review card requires notice_examine. With it, the isPalmBabyApp build always
            // shows the card, with an empty view when there is nothing; the other build shows it
            // only when the list has items.
            val show = if (hasPermission("notice_examine")) {
                if (isPalmBabyApp()) true else !it.auditList.isNullOrEmpty()
            } else {
                false
            }
            mBind.layoutPendingReview.layoutAudit.visibleOrGone(show)
        }
        // The banner is shown only when there is data and the account is not a baby-audit account.
        mViewModel.bannerData.observe(this) {
            mBind.bvpBanner.refreshData(it)
            mBind.bvpBanner.visibleOrGone(it.isNotEmpty() && !isBabyAuditAccount())
        }

        // The feed response handler. Errors show a toast and finish whichever refresh or load-more
        // is running as failed.
        mViewModel.momentList.observeInFragment(
            this,
            showLoading = false,
            onError = {
                showToast(it.errorMsg)
                if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                    // The full-page error view is used only when a first page fails; a failed
                    // later page keeps the items already shown.
                    loadSir.showError(it.errorMsg)
                }
                if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                    mBind.refreshLayout.finishRefresh(false)
                } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                    mBind.refreshLayout.finishLoadMore(false)
                }
            }
        ) {
            // An empty cursor means this response is a first page: finish the refresh and replace
            // the list; otherwise the page is appended.
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                mBind.refreshLayout.finishRefresh()
                // Admins and principals get a fixed feed reordered by the stored preference, with
                // no paging; other roles get normal load-more.
                if (isAdminOrPrincipal()) {
                    sortTopView(it.data)
                    removeData(it.data)
                    mBind.refreshLayout.setEnableLoadMore(false)
                } else {
                    mBind.refreshLayout.setEnableLoadMore(true)
                }
                mMomentAdapter.setList(it.data)
                if (it.data.isEmpty()) {
                    loadSir.showEmpty()
                }else{
                    loadSir.showSuccess()
                }
            } else {
                // An empty later page marks the end of the feed, which stops load-more until
                // lazy() calls resetNoMoreData.
                if (it.data.isEmpty()) {
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBind.refreshLayout.finishLoadMore()
                }
                mMomentAdapter.addData(it.data)
            }
            // The cursor moves to the last item's momentID; an empty page leaves it unchanged. For
            // example, a page ending with ID "m42" makes the next load-more ask for items after
            // "m42".
            if (it.data.size > 0) {
                mViewModel.momentListRequest.lastMomentID = it.data[it.data.size - 1].momentID
            }
        }

        // A publish event rereads the stored upload state and re-attaches the upload progress
        // observer.
        eventViewModel.publishMomentEvent.observe(this) {
            observePublishMomentState()
        }

        // Edit events are applied only while this fragment is not resumed, so changes made on
        // other screens show up on return.
        eventViewModel.momentEvent.observe(this) { event ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                return@observe
            }
            // Delete removes the item by equality, so nothing is removed unless an equal
            // MomentInfo is already in the list.
            if (event.option == MomentRefreshOption.DELETE) {
                //删除
                mMomentAdapter.data.remove(event.momentInfo)
                mMomentAdapter.notifyDataSetChanged()
            } else {
                //发布、点赞
                val momentInfo = event.momentInfo ?: return@observe
                // index is written in the launched block and read in onSuccess, so only the
                // matching row is redrawn after the replacement.
                var index = -1
                // Looks up the item by momentID and swaps in the new MomentInfo; when no item
                // matches, the list and the views are left unchanged.
                mViewModel.launch({
                    index = mMomentAdapter.data.indexOfFirst { it.momentID == momentInfo.momentID }
                    if (index != -1) {
                        //更新
                        mMomentAdapter.data[index] = momentInfo
                    }
                }, onSuccess = {
                    if (index != -1) {
                        mMomentAdapter.notifyItemChanged(index)
                    }
                })
            }
        }

        // A user data change resets the school status, redraws the header, reloads every section,
        // hides the upload bar and asks for activity popups again.
        appViewModel.userLiveData.observe(this) {
            mLiveViewModel.mSchoolStatus.value = ServiceStatus()
            setAvatarUI()
            lazy()
            appViewModel.getCloudCapacity()
            setGone(
                mBind.uploadMomentStateView.llUploadMomentState,
                mBind.uploadMomentStateView.tvCancelUploadMoment,
                mBind.uploadMomentStateView.tvUploadProgressState,
                mBind.uploadMomentStateView.tvUploadFailState
            )
            mViewModel.getOperationalActivitiesDialog()
        }

        // The status goes to the workbench adapter, and every page is rebound so that entries
        // depending on it are redrawn.
        mLiveViewModel.mSchoolStatus.observe(this) {
            entranceAdapter.mSunShineBabyStatus = it
            entranceAdapter.notifyDataSetChanged()
        }

        // Adds an "all" entry after the hot modules and splits the list into pages of 10. For
        // example, 14 modules plus the "all" entry make 15, which become pages of 10 and 5.
        mWorkbenchViewModel.hotModulesData.observe(this) {
            mBind.bvpWorkbench.visible()
            // A copy is made so that adding the extra entry does not change the list held by the
            // LiveData.
            val data = ArrayList<ModuleBean>(it)
            data.add(ModuleBean("", name = "全部", router = "app://app/workbench/all"))
            val result = arrayListOf<List<ModuleBean>>()
            data.chunked(10).forEach { item -> result.add(ArrayList(item)) }
            mBind.bvpWorkbench.refreshData(result)
        }

        // Each item with a non-empty girdID is shown once: the flag stored under that girdID
        // blocks it on later calls. Several new items open several popups at the same time.
        mViewModel.mActivitiesDialog.observe(this) {
            it.data.forEach { item ->
                if (!item.girdID.isNullOrEmpty() && !getMmkvBoolean(
                        MmkvConstant.KEY_OPERATIONAL_ACTIVITIES_DIALOG + item.girdID
                    )
                ) {
                    OperationalActivitiesPopup(requireContext(), item).showPopupWindow()
                    putMmkvBoolean(
                        MmkvConstant.KEY_OPERATIONAL_ACTIVITIES_DIALOG + item.girdID,
                        true
                    )
                }
            }
        }

        // Moment views queued by the adapter are forwarded for reporting; the result callback does
        // nothing.
        mMomentAdapter.waitReportLiveData.observe(this) {
            mViewModel.reportMomentView(it) {}
        }
    }

    /**
     * Reads the upload state stored in MMKV; when nothing is stored, or when no workId is stored,
     * the bar is left as it is.
     */
    private fun observePublishMomentState() {
        getMmkvObject<PublishMomentData>(
            MmkvConstant.KEY_PUBLISH_MOMENT,
            PublishMomentData::class.java
        )?.let { data ->
            if (data.workId == null) return
            // PROGRESS watches the WorkManager job to show or hide the progress bar; FAILED shows
            // the failure text and the cancel button. Any other state changes nothing here.
            when (data.publishState) {
                PublishMomentState.PROGRESS -> {
                    // Looks up the job by the stored workId; the !! holds because a null workId
                    // has already returned above.
                    val liveData = WorkManager.getInstance(mActivity)
                        .getWorkInfoByIdLiveData(data.workId!!)
                    // Detaches the previous job's LiveData so that an older upload can't keep
                    // driving the bar.
                    mWorkInfoLiveData?.removeObservers(this)
                    mWorkInfoLiveData = liveData
                    liveData.observe(this) { workInfo ->
                            //根据上传任务状态显示进度
                            mBind.uploadMomentStateView.apply {
                                // A missing or finished work item hides the bar. The previous
                                // observer is replaced each time publishMomentEvent fires.
                                if (workInfo == null || workInfo.state.isFinished) {
                                    llUploadMomentState.gone()
                                } else {
                                    tvUploadProgressState.visible()
                                    tvUploadFailState.gone()
                                    tvCancelUploadMoment.gone()
                                    llUploadMomentState.visible()
                                }
                            }
                        }
                }
                PublishMomentState.FAILED -> {
                    mBind.uploadMomentStateView.apply {
                        tvUploadFailState.text = getString(R.string.upload_moment_failed)
                        tvUploadFailState.visible()
                        tvUploadProgressState.gone()
                        tvCancelUploadMoment.visible()
                        llUploadMomentState.visible()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Rebuilds the list in place, keeping one item per category in the stored order. When a
     * category appears twice, the later item wins, and items whose category is not in the order
     * are dropped.
     */
    private fun sortTopView(data: MutableList<MomentInfo>) {
        val array = SparseArray<MomentInfo>()
        data.forEach {
            array.put(it.momentCategory, it)
        }
        data.clear()
        val sorts = getSortTopViews()
        if (sorts.isNotEmpty()) {
            // Walks the order backwards and inserts each item at index 0, so the result follows
            // the order. For example, [2,3,4] inserts 4, then 3, then 2, which gives [2,3,4].
            for (i in sorts.size - 1 downTo 0) {
                val category = sorts[i]
                val moment = array[category]
                if (moment != null) {
                    data.add(0, moment)
                }
            }
        }
    }

    /**
     * Keeps the first category-1 moment and removes the later ones, which are collected first so
     * the list isn't changed during the loop.
     */
    private fun removeData(data: MutableList<MomentInfo>) {
        val result = mutableListOf<MomentInfo>()
        var first = true
        data.forEach {
            if (it.momentCategory == 1) {
                if (!first) {
                    result.add(it)
                } else {
                    first = false
                }
            }
        }
        // removeAll matches by equality, so it removes every element equal to a collected item.
        data.removeAll(result)
    }

    /**
     * Opens the HomeActivity drawer only when it is closed; in any other host activity this does
     * nothing.
     */
    private fun openDrawer() {
        val activity = (mActivity as? HomeActivity)?.takeIf { !it.isDrawerOpen() }
        activity?.openDrawer()
    }

    /**
     * Handles the views registered in initView. R.id.tvMore here is the pending-review card's More
     * button, not the feed item's, which goes through the adapter.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivAvatar -> {
                //侧滑
                openDrawer()
                EventReport.CAMPUS_HEADSHOT_CLICK.report()
            }
            R.id.tvSchoolName, R.id.tvTeacherName -> {
                //切换学校
                navigation("app/my/switchSchool")
            }
            R.id.ivMsg -> {
                //校园消息
                JumpUtils.jump("app/message/teacherList")
            }
            R.id.ivSearch -> {
                //搜索
            }
            R.id.ivScan -> {
                //扫一扫
                JumpUtils.jump("app/home/QrCodeScan")
                EventReport.CAMPUS_MORE_SWEEP.report()
                EventReport.CAMPUS_SCAN_CLICK.report()
            }
            R.id.tvUploadFailState -> {
                //重新发起上传朋友圈
                PublishMomentWorker.reStart()
            }
            // Offers one option; choosing it cancels the upload, saves it as a draft and hides the
            // bar.
            R.id.tvCancelUploadMoment -> {
                //取消并保存为草稿
                BottomMenuPopup(
                    mActivity,
                    mutableListOf(getString(R.string.cancel_and_save_draft))
                ) { _, _ ->
                    mViewModel.cancelAndSaveDraft()
                    mBind.uploadMomentStateView.llUploadMomentState.gone()
                }.showPopupWindow()
            }
            // Hides the bar only; the stored upload state is left as it is, so a later publish
            // event can show the bar again.
            R.id.ivCloseMomentState -> {
                mBind.uploadMomentStateView.llUploadMomentState.gone()
            }
            R.id.tvMore -> {
                EventReport.CAMPUS_REVIEW_MORE.report()
                ReactNativeActivity.start(
                    context,
                    "ApprovalStack?initialRoute=TeacherIndexScreen&type=1"
                )
            }
            R.id.inviteLayout -> {
                JumpUtils.rnStudentContact()
            }
            // Stores false so that showInviteParentButton keeps the entry hidden on later resumes
            // as well.
            R.id.ivClose -> {
                mBind.inviteLayout.gone()
                putMmkvBoolean(MmkvConstant.KEY_INVITE_STUDENT, false)
            }
        }
    }

    /**
     * Returns the feed category order saved for the current mobile number, as a JSON array of
     * ints. A missing value, a value that isn't an array or a parse error falls back to the
     * default order.
     */
    private fun getSortTopViews(): ArrayList<Int> {
        val key = "${mobile}_topView"
        val mmkv = mmkvUtils().decodeString(key)
        // Any element that can't be read as an int makes the whole value fall back to the default.
        mmkv?.let {
            try {
                val json = JsonParser.parseString(it)
                if (json.isJsonArray) {
                    val data = arrayListOf<Int>()
                    json.asJsonArray.forEach { item ->
                        data.add(gson.fromJson(item, Int::class.javaObjectType))
                    }
                    return data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return arrayListOf(2, 3, 4, 1, 5, 7)
    }

    /**
     * Offers a pin-to-top option for the item's category; choosing it saves the new order and
     * reorders the loaded feed right away.
     */
    private fun showBottomMenu(view: View, type: Int) {
        BottomMenuPopup(
            view.context,
            mutableListOf(getString(R.string.top))
        ) { _, _ ->
            val list = getSortTopViews()
            // Moves the category to the front. For example, pinning 4 in [2,3,4,1,5,7] gives
            // [4,2,3,1,5,7]; a category not in the list is added at the front.
            list.remove(type)
            list.add(0, type)
            // Saved under the same mobile-based key that getSortTopViews reads, so the order also
            // applies on later loads.
            putMmkvObject("${mobile}_topView", list)
            // Reorders the adapter's own list in place, so the same one-per-category trim also
            // applies to the items already loaded.
            sortTopView(mMomentAdapter.data)
            mMomentAdapter.notifyDataSetChanged()
        }.showPopupWindow()
    }

    /**
     * Pauses shared video playback when the fragment pauses; onLazyOrResume resumes it on later
     * visible resumes.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    /**
     * Releases all players held by the shared video manager when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }
}
