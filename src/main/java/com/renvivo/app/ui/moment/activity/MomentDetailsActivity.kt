/*
 * Shows the details of one moment, its author, text, images or video, tags, visibility scope,
 * growth-record status and audit bar, with a comment tab and a like tab in a pager below. initView
 * builds the tabs and the two list fragments, wires every clickable view to onClick, and asks the
 * view model for the details by momentId. createObserver then fills the screen from momentInfo,
 * and updates the tab titles and fragment lists from momentComments and momentLikes. Clicks on
 * like, comment, share, audit and scope call the view model with the same momentId and a callback
 * that patches the cached MomentInfo or the views in place, without reloading the page.
 */
package com.renvivo.app.ui.moment.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.getDrawableForRes
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.isGrowthRecordOpened
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.app.weight.player.MomentVideoPlayer
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.app.weight.popu.MomentDetailsRecommendPopup
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.app.weight.viewpager.GradualLinePagerIndicator
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.MomentMedia
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.ActivityMomentDetailsBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.fragment.MomentCommentFragment
import com.renvivo.app.ui.moment.fragment.MomentLikeFragment
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setStrokeWidth
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.visibleOrGone
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager

import java.util.ArrayList

import kotlin.math.max

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.json.JSONException
import org.json.JSONObject

/**
 * 动态详情页面
 */

class MomentDetailsActivity : BaseActivity<MomentViewModel, ActivityMomentDetailsBinding>(),
    View.OnClickListener {
    /**
     * Id of the moment shown; it is read in initView for the first fetch and reused by every later
     * request, share link and route on this screen.
     */
    @JvmField
    var momentId = ""
    /**
     * Two titles, comment tab at index 0 and like tab at index 1; the navigator adapter reads this
     * list each time it rebuilds, so the observers change the count text by replacing an entry and
     * then notifying.
     */
    private lateinit var tabList: MutableList<String>
    private lateinit var mFragmentList: ArrayList<Fragment>
    /**
     * Nine image views, three per row of layoutMultiImage1..3, in the same order as the media
     * list, so media index n goes to imageViews[n].
     */
    private lateinit var imageViews: List<ImageView>
    /**
     * Set by the share popup's callback and checked in onResume, so the share reward is reported
     * once the user comes back from the sharing app.
     */
    private var isShared = false
    /**
     * Holds the same fragment instances the pager shows, so the observers can push list data
     * straight into them.
     */
    private lateinit var commentFragment: MomentCommentFragment
    private lateinit var likeFragment: MomentLikeFragment

    /**
     * Page properties for analytics; the label is passed as a fixed Chinese page name.
     */
    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("动态详情")
    }

    /**
     * Order matters here: tabList and the fragments must exist before initCommentAndLike builds
     * the navigator and pager, and loadSir must be set before the observer calls showSuccess on
     * it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.activity_title_dynamic_details))
        getMBind().tvName.setStrokeWidth(2.5f)
        tabList = mutableListOf(
            R.string.moment_details_tab_comment_text.getStringForRes(0),
            R.string.moment_details_tab_like_text.getStringForRes(0)
        )
        // After a rotation or a process restore the pager shows the fragments restored from the
        // saved state, so those take the reply action and the lists.
        commentFragment = supportFragmentManager.fragments.filterIsInstance<MomentCommentFragment>().firstOrNull() ?: MomentCommentFragment()
        // Tapping a comment you wrote offers a one-item delete menu; tapping someone else's opens
        // the input dialog with their name in the hint, and the typed text goes to the submit
        // action for that comment.
        commentFragment.replyListener = {
            if (it.isMyComment == 1) {
                BottomMenuPopup(this, mutableListOf(getString(R.string.moment_del)), onMenuItemClick = MomentCommentDeleteMenuAction(this, it)).showPopupWindow()
            } else {
                showCommentDialog(it.userName ?: "", MomentCommentSubmitAction(this, it))
            }
        }
        // Reused from the fragment manager for the same reason as the comment fragment, else a new
        // instance.
        likeFragment = supportFragmentManager.fragments.filterIsInstance<MomentLikeFragment>().firstOrNull() ?: MomentLikeFragment.newInstance()
        mFragmentList = arrayListOf(commentFragment, likeFragment)
        imageViews = mutableListOf(
            getMBind().layoutMultiImage1.ivFirstImage,
            getMBind().layoutMultiImage1.ivSecondImage,
            getMBind().layoutMultiImage1.ivThirdImage,

            getMBind().layoutMultiImage2.ivFirstImage,
            getMBind().layoutMultiImage2.ivSecondImage,
            getMBind().layoutMultiImage2.ivThirdImage,

            getMBind().layoutMultiImage3.ivFirstImage,
            getMBind().layoutMultiImage3.ivSecondImage,
            getMBind().layoutMultiImage3.ivThirdImage,
        )
        // Every view listed here routes to onClick below, which branches on the view id.
        setOnClick(
            this,
            getMBind().ivAvatar,
            getMBind().tvComment,
            getMBind().ivLike,
            getMBind().ivShare,
            getMBind().shapeLayout,
            getMBind().ptvPutGrowth,
            getMBind().stvGrowth,
            getMBind().ivVipBadge,
            getMBind().tvAuditReject,
            getMBind().tvAuditPass
        )
        getMBind().ptvPutGrowth.setOnDrawableStartClickListener {
            jumpPutGrowth()
        }
        initCommentAndLike()
        // The retry callback of the load state view shows loading again and repeats the same
        // details request.
        loadSir = getMBind().nsv.loadServiceInit {
            loadSir.showLoading()
            mViewModel.getMomentDetails(momentId)
        }
        // First request; its result reaches the screen only through the momentInfo observer set up
        // in createObserver.
        mViewModel.getMomentDetails(momentId)
    }

    /**
     * Each observer redraws its part of the screen whenever its LiveData emits; momentInfo drives
     * most of the page, the others drive the tab counts, the lists and the growth-record labels.
     */
    override fun createObserver() {
        mViewModel.momentInfo.observe(this) {
            EventReport.MOMENTS_DETAILS.report("moment_tag_name" to (it.label?.joinToString("、") { tag -> tag.name } ?: ""))
            // Growth-record state is requested only when that feature is open: in the parent app
            // only for the user's own moment, in the other app for every moment.
            if (isGrowthRecordOpened()) {
                if (isParentApp()) {
                    if (it.userID == getUserID()) {
                        mViewModel.actionsIsPutGrowthRecord(momentId)
                    }
                } else {
                    mViewModel.actionsPutGrowthRecordInfo(momentId)
                }
            }

            //是我自己的朋友圈
            if (it.userID == getUserID()) {
                // Only the author sees the more icon; its click hands the current MomentInfo to
                // the title bar menu action.
                titleBar?.setRightIcon(R.drawable.icon_more.getDrawableForRes())
                titleBar?.setRightIconTint(getColor(R.color.black))
                titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = MomentTitleBarMenuAction(this, it)))
            }

            loadSir.showSuccess()
            getMBind().ivAvatar.setImageUrl(it.avatar, R.drawable.icon_def_avatar)
            getMBind().tvName.text = (it.userName ?: "")
            // createTime is multiplied by 1000 before it is turned into a relative time text.
            getMBind().tvTime.text = getTimeSpanByNow(it.createTime.times(1000))
            getMBind().tvContent.text = it.content
            getMBind().tvContent.visibleOrGone(it.content.isNotEmpty())

            // isVip == 1 both shows the badge and switches the name to the gold colour below; any
            // other value keeps the default grey.
            getMBind().ivVipBadge.isVisible = it.isVip == 1

            getMBind().tvName.setTextColor(if (it.isVip == 1) {
                R.color.EBA34B.getColorForRes()
            } else {
                R.color.ff333333.getColorForRes()
            })
            //图片或者视频
            when (it.momentType) {
                // Type 1 with exactly one media item uses the single large image, whose tap opens
                // the viewer on originUrl; with two or more items the three-row grid is used; with
                // no items nothing is shown.
                1 -> {
                    if (it.media?.size == 1) {
                        val url = it.media?.firstOrNull()?.url ?: ""
                        val originUrl = it.media?.firstOrNull()?.originUrl ?: ""
                        getMBind().ivBigImage.setImageUrl(
                            ThumbnailUtils.getThumbnailUrl(url),
                            R.drawable.load_moment_image_error
                        )
                        getMBind().ivBigImage.visible()
                        getMBind().ivBigImage.setOnClickListener { _ ->
                            showImageViewer(this@MomentDetailsActivity, originUrl, getMBind().ivBigImage)
                        }
                    } else if ((it.media?.size ?: 0) > 1) {
                        // The multi-image container is shown here, and setMultiImageView reveals
                        // only the rows that have images.
                        getMBind().llMulti.visible()
                        setMultiImageView(it)
                    }
                }
                // Type 2 draws the first media item as a video; any other type shows neither
                // images nor video.
                2 -> setVideoView(it)
            }
            getMBind().clTag.visibleOrGone(!it.label.isNullOrEmpty())
            // Only the first three tags get a view; later indices map to null and are skipped by
            // the safe call. Each shown tag opens a search filtered by its labelId and name.
            it.label?.forEachIndexed { index, momentTag ->
                when (index) {
                    0 -> getMBind().tvTag1
                    1 -> getMBind().tvTag2
                    2 -> getMBind().tvTag3
                    else -> null
                }?.run {
                    text = momentTag.name
                    visible()
                    setOnClickListener {
                        navigation("app/moment/search", *arrayOf(
                            "labelId" to momentTag.labelId, "labelName" to momentTag.name))
                    }
                }
            }
            // 老师才显示
            if (!isParentApp() && hasPermission("moment_range_modify")) {
                // Scope row for users who may change the range; setRecommend fills its text from
                // recommendType.
                getMBind().shapeLayout.visible()
                setRecommend(it.recommendType)
            }

            // The like icon's selected state is the local source of truth that the like click
            // reads and flips.
            getMBind().ivLike.isSelected = it.isLike == 1

            // For audit status 0 or 2 the growth row, comment bar and scope row are hidden; only
            // status 0 with the moment_audit permission also shows the pass and reject buttons.
            if (it.auditStatus == 0 || it.auditStatus == 2) {
                setGone(getMBind().llGrowth, getMBind().layoutComment, getMBind().shapeLayout)
                if (it.auditStatus == 0 && hasPermission("moment_audit")) {
                    setVisibles(getMBind().layoutAudit)
                }
            }
        }
        // The comment count in the tab title is the size of the returned list; entry 0 is replaced
        // and the navigator rebuilt so the title updates.
        mViewModel.momentComments.observe(this) {
            getMBind().indicator.navigator.run {
                tabList[0] = R.string.moment_details_tab_comment_text.getStringForRes(it.data.size)
                notifyDataSetChanged()
            }

            commentFragment.updateData(it.data)
        }
        mViewModel.momentLikes.observe(this) {
            getMBind().indicator.navigator.run {
                tabList[1] = R.string.moment_details_tab_like_text.getStringForRes(it.data.size)
                notifyDataSetChanged()
            }
            likeFragment.updateData(it.data)
        }
        // The growth button always appears once this returns; the label is put/total, for example
        // alreadyPutNum 3 and notPutNum 2 give "3/5" followed by the placed-in-growth-file text,
        // with null counts taken as 0.
        mViewModel.momentGrowth.observe(this) {
            getMBind().ptvPutGrowth.visible()
            if (it.data != null) {
                getMBind().stvGrowth.visible()
                getMBind().stvGrowth.text = "${it.data.alreadyPutNum ?: 0}/${(it.data.notPutNum ?: 0) + (it.data.alreadyPutNum
                    ?: 0)}${getString(R.string.placed_in_growth_file)}"
            }
        }
        // In the parent app the label only appears when the moment is already put; it is never
        // hidden again here.
        mViewModel.momentGrowthParent.observe(this) {
            // 是否已入
            if (it.isPut == true) {
                getMBind().stvGrowth.visible()
            }
        }
    }

    /**
     * 评论点赞TabLayout 指示器滚动控制
     */
    private fun initCommentAndLike() {

        // A limit of 2 keeps both fragments created, so the observers can call updateData on
        // either one before its tab is opened.
        getMBind().viewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(this)
        // Titles are built from tabList on each rebuild; tapping a title moves the pager to that
        // index, and the indicator line fades between the accent and primary colours.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = tabList[index]
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.normalColor = Color.parseColor("#999999")
                simplePagerTitleView.setSelectedColor(Color.parseColor("#697089"))
                simplePagerTitleView.setPadding(16.dp, 0, 10.dp, 0)
                simplePagerTitleView.setOnClickListener {
                    getMBind().viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = GradualLinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = 4f.dp
                indicator.lineWidth = 28f.dp
                indicator.roundRadius = 6f.dp
                indicator.yOffset = 3f.dp
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setGradualChangeColors(
                    R.color.colorAccent.getColorForRes(),
                    R.color.colorPrimary.getColorForRes())
                return indicator
            }
        }
        getMBind().indicator.navigator = commonNavigator
        // The magic indicator is not bound to ViewPager2 directly, so each pager callback is
        // forwarded to keep the line in step with swipes.
        getMBind().viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                getMBind().indicator.onPageSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                getMBind().indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                getMBind().indicator.onPageScrollStateChanged(state)
            }
        })
        // The pager is filled with the two fragments after the navigator is attached.
        getMBind().viewPager.init(this, mFragmentList)
        // On every layout pass the pager height is refitted to the fragment now on screen, since
        // ViewPager2 inside a scroll view does not size itself to its page.
        getMBind().viewPager.viewTreeObserver.addOnGlobalLayoutListener {
            // 获取当前显示的Fragment
            val currentView = mFragmentList[getMBind().viewPager.currentItem].view

            // 更新ViewPager的高度
            updatePagerHeightForChild(currentView, getMBind().viewPager)
        }
    }


    /**
     * The child is measured at its own width with unbounded height; the pager then gets the larger
     * of the space left in the scroll view and the child height plus 20dp, but never less than
     * 100dp. For example, a 1800px scroll view over 1200px of content gives at least 600px. The
     * layout params are written only when the height changes, because each new layout fires the
     * global listener again and would otherwise loop.
     */
    private fun updatePagerHeightForChild(view: View?, pager: ViewPager2) {
        view?.post {
            // 测量这个视图，然后调整ViewPager的高度
            view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            // Scroll View 的高度 - Fragment 以外动态详情内容的高度
            val height = max(getMBind().nsv.height - getMBind().llContent.height, max(view.measuredHeight + 20.dp, 100.dp))
            // a new layout only for a new height: each layout calls this again
            if (pager.layoutParams.height != height) pager.layoutParams = pager.layoutParams.apply { this.height = height }
        }
    }

    /**
     * Only the first media item is used; the video is set up with its cover as thumbnail, and
     * tapping the video area or thumbnail opens the separate play route with url and cover rather
     * than playing in the list.
     */
    private fun setVideoView(it: MomentInfo) {
        val media: MomentMedia? = if (!it.media.isNullOrEmpty()) it.media?.get(0) else null
        if (media != null) {
            val gsyVideoPlayer: MomentVideoPlayer = getMBind().gsyPlayer
            getMBind().clVideo.visible()
            val sourceUrl = media.url
            gsyVideoPlayer.setUp(sourceUrl, true, "")

            //增加封面
            gsyVideoPlayer.ivThumb.setImageUrl(
                ThumbnailUtils.getThumbnailUrl(media.cover)
            )
            gsyVideoPlayer.backButton.gone()
            // The play-status icon is shrunk to 22dp with 5dp padding and the time texts to 11sp.
            val params: ViewGroup.MarginLayoutParams =
                gsyVideoPlayer.ivPlayStatus.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.width = 22.dp
            params.height = 22.dp
            params.marginStart = 11.dp
            gsyVideoPlayer.currentTimeTextView.textSize = 11f
            gsyVideoPlayer.totalTimeTextView.textSize = 11f
            gsyVideoPlayer.ivPlayStatus.setPadding(5.dp, 5.dp, 5.dp, 5.dp)

            gsyVideoPlayer.ivPlayStatus.setLayoutParams(params)

            // For videoPlayType 2 the player is fixed at 260dp wide and its height follows a 3:4
            // width:height ratio, about 346.7dp; other values keep the layout's own size.
            if (media.videoPlayType == 2) {
                gsyVideoPlayer.run {
                    val params: ConstraintLayout.LayoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                    params.width = 260.dp
                    params.dimensionRatio = "h,3:4"
                    layoutParams = params
                }
            }
            (gsyVideoPlayer.topContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Top margin of the player's top bar is cleared.
                topMargin = 0
                gsyVideoPlayer.topContainer.layoutParams = this
            }

            setOnClick(View.OnClickListener {
                navigation("app/moment/videoPlay", *arrayOf(
                    "videoUrl" to media.url, "cover" to media.cover))
            }, gsyVideoPlayer.textureViewContainer, gsyVideoPlayer.thumbImageViewLayout)
        }
    }

    /**
     * Rows are shown when their first index is reached: index 0 for row one, 3 for row two and 6
     * for row three, so four images show two rows. At index 8, more than nine items put a count on
     * the last cell, for example 12 items give "+3", and tapping it opens the full photo list.
     * Items from index 9 on get no view.
     */
    private fun setMultiImageView(it: MomentInfo) {
        it.media?.forEachIndexed { index, i ->
            when (index) {
                0 -> {
                    getMBind().layoutMultiImage1.root.visible()
                }
                3 -> {
                    getMBind().layoutMultiImage2.root.visible()
                }
                6 -> {
                    getMBind().layoutMultiImage3.root.visible()
                }
                8 -> {
                    if ((it.media?.size ?: 0) > 9) {
                        getMBind().layoutMultiImage3.tvImageCount.text = "+${(it.media?.size ?: 0) - 9}"
                        getMBind().layoutMultiImage3.tvImageCount.visible()
                        getMBind().layoutMultiImage3.tvImageCount.setOnClickListener { v ->
                            navigation("app/moment/photoList", *arrayOf(
                                "urls" to it.media?.map { it.url },
                                "originUrls" to it.media?.map { it.originUrl }
                            ))
                        }
                    }
                }
                else -> null
            }
            // Guard for lists longer than nine; each tap opens the viewer on all original urls
            // starting at the tapped index, with the grid views for the transition.
            if (index < imageViews.size) {
                imageViews[index].setImageUrl(
                    ThumbnailUtils.getThumbnailUrl(i.url),
                    R.drawable.load_moment_image_error
                )
                imageViews[index].visible()
                imageViews[index].setOnClickListener { v ->
                    showImageViewer(imageViews[index].context, it.media?.map { it.originUrl }, index, imageViews)
                }
            }
        }
    }

    /**
     * Single handler for the views registered in initView; unknown ids fall through and do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ptvPutGrowth -> {
                jumpPutGrowth()
            }
            R.id.stvGrowth -> {
                if (!isParentApp()) {
                    jumpGrowthStats()
                }
            }
            // The share link carries momentId and the school id; the cover is the first media url
            // for image moments, the first video cover for video moments, and empty otherwise,
            // while the description is the text now shown on screen.
            R.id.ivShare -> {
                // 获取url 地址
                val webUrl = ApiService.getWebDomainNameUrl("moment/detail?id=$momentId&instId=${getSchoolId()}")
                //封面图
                // 动态类型: 1图片动态 2视频动态
                var imageUrl = ""
                mViewModel.momentInfo.value?.let {
                    val size = it.media?.size ?: 0
                    when (it.momentType) {
                        1 -> {
                            if (size > 0) {
                                // 获取第 0 个
                                imageUrl = it.media?.get(0)?.url ?: ""
                            }
                        }
                        2 -> {
                            if (size > 0) {
                                // 获取第 0 个
                                imageUrl = it.media?.get(0)?.cover ?: ""
                            }
                        }
                        else -> {}
                    }
                }
                val title = getString(R.string.activity_title_moment_list)
                val desc = getMBind().tvContent.text.toString()

                val param = ThirdShareParam(0, title, desc, imageUrl, webUrl, "")

                // The callback only marks isShared; the reward report waits for onResume.
                ThirdSharePopup(this, param) {
                    isShared = true
                }.showPopupWindow()
            }
            // The arrow turns to 180 degrees on open and back on dismiss; a chosen recommend type
            // is sent with a handler that receives it. Nothing opens until momentInfo has loaded.
            R.id.shapeLayout -> {
                ObjectAnimator.ofFloat(getMBind().ivScope, "rotation", 0f, 180f).start()
                val momentInfo = mViewModel.momentInfo.value ?: return
                MomentDetailsRecommendPopup(v!!.context, momentInfo, dismissListener = {
                    Log.i("GSYVideoPlayer", "onDismiss: ")
                    ObjectAnimator.ofFloat(getMBind().ivScope, "rotation", 180f, 0f).start()
                }, onChoose = {
                    mViewModel.recommendMoment(momentId, it, MomentRecommendSetHandler(this, it))
                }).showPopupWindow(v)

            }
            // The request sends 0 when the icon is already selected and 1 otherwise; the callback
            // still sees the old state, so the animation plays only when a like was just added,
            // and in the palm-baby app no animation plays.
            R.id.ivLike -> {
                mViewModel.setMomentLike(momentId, if (getMBind().ivLike.isSelected) 0 else 1) {
                    // 点赞时播放动画
                    if (isNotPalmBabyApp() && !getMBind().ivLike.isSelected) {
                        getMBind().lav.visible()
                        getMBind().lav.playAnimation()
                        getMBind().lav.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                // 动画播放结束，进行控件隐藏
                                getMBind().lav.removeAnimatorListener(this)
                                getMBind().lav.cancelAnimation()
                                getMBind().lav.invisible()
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                getMBind().lav.removeAnimatorListener(this)
                            }

                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                    } else {
                        getMBind().lav.cancelAnimation()
                        getMBind().lav.invisible()
                    }

                    // Flipping the icon and patching isLike and likeCount in the cached MomentInfo
                    // keeps this page in step without a reload; for example 5 likes become 6 on
                    // like and 4 on unlike.
                    getMBind().ivLike.isSelected = !getMBind().ivLike.isSelected
                    mViewModel.momentInfo.value?.isLike = if (getMBind().ivLike.isSelected) 1 else 0
                    mViewModel.momentInfo.value?.run {
                        likeCount = (mViewModel.momentInfo.value?.likeCount
                            ?: 0L) + if (getMBind().ivLike.isSelected) 1 else -1
                    }
                    // The like list is fetched again and the moment lists elsewhere are told to
                    // apply the like or unlike through the shared event.
                    mViewModel.getMomentLikes(momentId)
                    eventViewModel.momentEvent.postValue(MomentListRefreshEvent(if (getMBind().ivLike.isSelected) MomentRefreshOption.LIKE else MomentRefreshOption.UN_LIKE, mViewModel.momentInfo.value))

                    // 埋点
                    if (getMBind().ivLike.isSelected) {
                        EventReport.MOMENTS_INTERACTIVEDATA.report("moment_Interaction_type" to "点赞")
                    }
                }
            }
            // A top-level comment has no reply name, so the dialog shows the default hint; the
            // text is sent with the current MomentInfo and a handler that receives the text.
            R.id.tvComment -> {
                val commentInputValueConsumer: (String) -> Unit = {
                    mViewModel.addMomentComment(momentId, it, mViewModel.momentInfo.value, MomentCommentSentHandler(this, it))
                }
                showCommentDialog("", commentInputValueConsumer)
            }
            // Both buttons share one confirm dialog; after confirming, the review is sent as 1 for
            // pass and 2 for reject.
            R.id.tvAuditPass, R.id.tvAuditReject -> {
                val isPass = v?.id == R.id.tvAuditPass
                DialogPopup(this,
                    getString(R.string.dialog_title),
                    getString(if (isPass) R.string.dialog_moment_audit_title_pass else R.string.dialog_moment_audit_title_not_through),
                    getString(R.string.dialog_ok),
                    getString(R.string.dialog_cancel),
                    {
                        mViewModel.momentReview(momentId, if (isPass) 1 else 2, MomentAuditCompleteAction(this))
                    }
                ).showPopupWindow()
            }

            // userRole 1 opens the teacher contact screen; any other role opens the parent screen,
            // which also needs studentId.
            R.id.ivAvatar -> {
                mViewModel.momentInfo.value?.let {
                    if (it.userRole == 1) {
                        ReactNativeActivity.start(this, "ContactStack?initialRoute=TeacherDetailScreen&id=${it.userID}")

                    } else {
                        ReactNativeActivity.start(this, "ContactStack?initialRoute=StudentParentDetailScreen&id=${it.userID}&studentId=${it.studentId}")

                    }
                }
            }
            R.id.ivVipBadge -> {
                JumpUtils.rnZxVip(this)
            }
        }
    }

    /**
     * Opens the import screen for this moment and reports two events, the first with the tags
     * joined by the Chinese list separator.
     */
    private fun jumpPutGrowth() {
        ReactNativeActivity.start(this, "GrowthArchivesStack?initialRoute=MomentImportScreen&momentId=$momentId")
        EventReport.MOMENTS_DETAILS_INPUT_CLICK.report("moment_tag_name" to (mViewModel.momentInfo.value?.label?.joinToString("、") { tag -> tag.name } ?: ""))
        EventReport.MOMENTS_DETAILS_INPUT.report()
    }

    private fun jumpGrowthStats() {
        ReactNativeActivity.start(this, "GrowthArchivesStack?initialRoute=MomentImportStatsScreen&momentId=$momentId")
    }

    /**
     * 设置动态可见范围
     */
    internal fun setRecommend(recommendType: Int) {
        // Reads scope and viewUsers from the cached MomentInfo, so nothing changes before it has
        // loaded. recommendType 0 shows the moment's own scope; any other value shows the
        // recommend state, with unknown values falling to the current-classes text.
        mViewModel.momentInfo.value?.let {
            when (recommendType) {
                0 -> {//默认可见范围
                    getMBind().tvScope.text = when (it.scope) {
                        // Scope 1 with more than one entry in viewUsers reads as partly visible to
                        // the class; with zero or one entry it reads as the class scope.
                        1 -> getString(if ((it.viewUsers?.size ?: 0) > 1) R.string.class_part_visible else R.string.moment_scope_class)
                        3 -> getString(R.string.teachers_visible)
                        2 -> getString(R.string.students_visible)
                        else -> getString(R.string.moment_scope_class)
                    }
                }
                else -> {
                    getMBind().tvScope.text = when (recommendType) {
                        1 -> getString(R.string.moment_recommend_state_all)
                        2 -> getString(R.string.moment_recommend_state_all_teacher)
                        3 -> getString(R.string.moment_recommend_state_publisher)
                        else -> getString(R.string.moment_recommend_state_cur_classes)
                    }
                }
            }
        }
    }


    /**
     * 展示输入评论框[replyUserName] 需要回复的用户名称
     */
    private fun showCommentDialog(
        replyUserName: String,
        onInput: (String) -> Unit
    ) {
        // A new dialog is built on each call, with its content set straight on the window.
        val mCurrentDialog = Dialog(this, R.style.AlertDialog)
        val window = mCurrentDialog.window!!
        window.setContentView(R.layout.dialog_moment_comment_input)
        val dialogWindow = window.apply {
            // Full width and content height, and the window resizes for the keyboard so the input
            // stays above it.
            setLayout(-1, -2)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        val txtComment = dialogWindow.findViewById<EditText>(R.id.txtComment)
        val commentSend = dialogWindow.findViewById<TextView>(R.id.comment_send)
        txtComment.isEnabled = true
        txtComment.isFocusable = true
        txtComment.isFocusableInTouchMode = true
        txtComment.requestFocus()

        // With a reply name the hint reads as the reply prefix, the name and a colon; otherwise
        // the default comment hint is used.
        if (!TextUtils.isEmpty(replyUserName)) {
            txtComment.hint = getString(R.string.moment_reply) + replyUserName + ":"
        } else {
            txtComment.setHint(R.string.moment_details_comment_hint)
        }

        // Blank or whitespace-only input only shows a toast and keeps the dialog open; otherwise
        // the dialog closes before the text is handed to onInput.
        val onClickListener = View.OnClickListener {
            val content = txtComment.text.toString().trim()
            if (content.isEmpty()) {
                R.string.moment_comment_empty_input_tips.showToast()
            } else {
                txtComment.clearFocus()
                mCurrentDialog.dismiss()
                onInput(txtComment.text.toString())
            }
        }
        commentSend.setOnClickListener(onClickListener)

        // The keyboard's send action takes the same path as the send button.
        txtComment.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onClickListener.onClick(v)
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        // Enter is handled on key down only, so one press submits once; returning true stops a
        // newline from being inserted.
        txtComment.setOnKeyListener { v, keyCode, event ->
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.action == KeyEvent.ACTION_DOWN) {
                onClickListener.onClick(v)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // The window is anchored to the bottom of the screen before it is shown.
        val params = dialogWindow.attributes
        params.x = 0
        params.y = -1000
        params.gravity = Gravity.BOTTOM
        mCurrentDialog.onWindowAttributesChanged(params)
        mCurrentDialog.show()
    }


    /**
     * The shared video manager is paused and resumed with the activity.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    /**
     * isShared is cleared before the report, so a share is rewarded once even if the activity
     * resumes again.
     */
    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
        if (isShared) {
            isShared = false
            shareSuccess()
        }
    }

    /**
     * The player and all videos in the shared manager are released when the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        getMBind().gsyPlayer.release()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * 分享成功后上报积分任务，有奖励时弹出领取奖励
     */
    private fun shareSuccess() {
        // The share task id is reported; the popup shows only when the report callback returns a
        // reward.
        val taskId = "msg_share"
        appViewModel.pointReport(taskId) {
            // 有奖励，弹出领取奖励
            FlowerRewardPopup(this, taskId, it).showPopupWindow()
        }
        EventReport.MOMENTS_INTERACTIVEDATA.report("moment_Interaction_type" to "分享")
    }

}
