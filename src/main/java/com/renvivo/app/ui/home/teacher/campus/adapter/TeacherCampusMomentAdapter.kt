/*
 * Binds a teacher's campus feed of MomentInfo items into a RecyclerView list with several layouts.
 * initAdapter registers a delegate that turns each item's momentCategory into a view type and a
 * layout. For some categories it also looks at momentType, the media list or the parsed abstract
 * JSON. convert fills the shared header from the category, then hands the body to a set* helper
 * chosen by the holder's view type. Ordinary moments also get like, comment and view counts, a
 * Lottie like animation driven by the item's likeAnim flag, and a one-time report of their id
 * through waitReportLiveData. likeAnim can be called from outside to refresh a row's like state
 * without rebinding it.
 */
package com.renvivo.app.ui.home.teacher.campus.adapter

import android.animation.Animator
import android.content.ClipData
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.renvivo.app.R
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.base.adapter.BaseDelegateMultiAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.isAdminOrPrincipal
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.data.model.bean.moment.CommBookAbstract
import com.renvivo.app.data.model.bean.moment.DiscoverAbstract
import com.renvivo.app.data.model.bean.moment.MomentAbstract
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.WeekPlanAbstract
import com.renvivo.base.ext.util.clipboardManager
import com.renvivo.base.ext.util.toFormattedString
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.visible
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class TeacherCampusMomentAdapter : BaseDelegateMultiAdapter<MomentInfo>() {
    /**
     * Observers receive a moment id the first time convert binds an ordinary moment with that id.
     * Within this adapter it is only written.
     */
    var waitReportLiveData = MutableLiveData<String>()
    /**
     * Maps each moment id to the adapter position of its first bind. While an id is present, later
     * binds post nothing, so removing the id lets it be reported again on its next bind.
     */
    val reportMap = mutableMapOf<String, Any>()

    companion object {
        // 朋友圈文章类型
        const val MOMENT_TYPE = 1
        // 朋友圈文章-单张图片
        const val MOMENT_IMAGE_ONE = 11
        // 朋友圈文章-多张图片
        const val MOMENT_IMAGE_MULTI = 12
        // 朋友圈文章-视频
        const val MOMENT_VIDEO = 13
        // 朋友圈文章-语音
        const val MOMENT_AUDIO = 14
        // 朋友圈文章-文字
        const val MOMENT_TEXT = 10
        // 家长孩子任务卡片
        const val CAMPUS_PARENT_CHILD_TASK = 2
        // 朋友圈通知卡片
        const val CAMPUS_NOTICE = 3
        // 朋友圈食谱卡片
        const val CAMPUS_RECIPES = 4
        // 朋友圈明星班级
        const val CAMPUS_BABY_STAR = 5
        // 朋友圈多图通告
        const val CAMPUS_COMM_BOOK_IMAGE_MULTI = 62
        // 朋友圈单图通告
        const val CAMPUS_COMM_BOOK_IMAGE_SINGLE = 61
        // 朋友圈通告
        const val CAMPUS_COMM_BOOK = 6
        // 朋友圈发现
        const val CAMPUS_DISCOVER = 7
        // 朋友圈发现单图
        const val CAMPUS_DISCOVER_IMAGE_SINGLE = 71
        // 朋友圈发现视频
        const val CAMPUS_DISCOVER_VIDEO = 72
        // 朋友圈周计划
        const val CAMPUS_WEEK_PLAN = 8
        // 未定义
        const val UNKNOWN = -1
    }

    /**
     * Registers the view-type delegate and layout table at construction, before the list can ask
     * for a view type.
     */
    init {
        initAdapter()
    }

    /**
     * Header text and visibility come from momentCategory, while the body below is chosen by
     * holder.itemViewType. So a comm-book item (category 6) gets its title from getTitle, but its
     * view type is 61 or 62. The two visibility calls pass isAdminOrPrincipal() to opposite groups
     * of header views. createTime is multiplied by 1000, so it is read as seconds: 1,700,000,000
     * becomes 1,700,000,000,000 ms before getTimeSpanByNow.
     */
    override fun convert(holder: CustomViewHolder, item: MomentInfo, position: Int) {
        //作者
        holder.setText(R.id.tvAuthor, item.userName)
            .setText(R.id.tvTitle, getTitle(item.momentCategory))
            .setText(R.id.tvType, getTitle(item.momentCategory))
            .setText(R.id.tvBottomTime, getTimeSpanByNow(item.createTime * 1000))
            .setVisibleOrGone(
                isAdminOrPrincipal(),
                R.id.llHead,
                R.id.tvAuthor,
                R.id.tvBottomTime,
                R.id.ivBottomMore
            )
            .setGoneOrVisible(
                isAdminOrPrincipal(),
                R.id.clHead,
                R.id.tvType,
                R.id.tvName,
                R.id.tvTime,
                R.id.ivAvatar
            )
            .setStrokeWidth(2.5F, R.id.tvName, R.id.tvTitle)
            .setText(R.id.tvTime, getTimeSpanByNow(item.createTime * 1000))
            .setGoneOrVisible(R.id.tvContent, item.content.isEmpty())

        // The layout's tvContent may or may not be an ExpandableTextView, and this branch binds
        // either kind.
        val etContent = holder.getView<TextView>(R.id.tvContent)
        //文字
        if (etContent is ExpandableTextView) {
            etContent.bind(item)
            etContent.setContent(item.content)
            // Expand or collapse taps are only logged here.
            etContent.setExpandOrContractClickListener {
                Log.i("HttpLog", "convert: $it")
            }
        } else{
            etContent.text = item.content
        }

        // 头像与名称
        when (item.momentCategory){
            // Baby-star cards show the school logo as their avatar. setBabyStar later writes the
            // class name into tvName.
            CAMPUS_BABY_STAR -> {
                holder.setImageResource(R.id.ivAvatar, R.drawable.icon_school_logo)
                    .setStrokeWidth(2.5F,R.id.tvName)
            }
            // Nothing is set for notice and discover categories, because setNotice and setDiscover
            // set avatar and name from the parsed abstract.
            CAMPUS_NOTICE,CAMPUS_DISCOVER -> {
            }
            else -> {
                // icon_def_avatar is passed as the fallback drawable for the author's avatar.
                holder.setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)
                    .setText(R.id.tvName, item.userName)
            }
        }
        // Only ordinary moments (category 1) carry like, comment and view counters and the view
        // report.
        when (item.momentCategory) {
            MOMENT_TYPE -> {
                // The chain ends by returning the like icon. The animation listeners and the
                // selected state below both use it.
                val ivLike =
                    holder.setText(
                        R.id.tvLike,
                        item.likeCount.toString()
                    )
                        //评论
                        .setText(
                            R.id.tvComment,
                            item.commentCount.toFormattedString()
                        )
                        //是否有评论
                        .setVisibleOrGone(item.commentCount > 0, R.id.tvComment)
                        //阅读量
                        .setText(
                            R.id.tvStatistics,
                            item.viewCount.toString()
                        )
                        //阅读统计
                        .setOnClick(
                            R.id.ivStatistics, R.id.tvStatistics
                        ) {
                            // The statistics screen is opened with this moment's id.
                            navigation(
                                "app/moment/browseStatistics",
                                "momentId" to item.momentID
                            )
                        }
                        //点赞
                        .getView<ImageView>(R.id.ivLike)
                // The animation plays once per like. likeAnim is cleared on the item before
                // playing, so a later rebind of the same item takes the else branch and hides lav.
                val lav = holder.getView<LottieAnimationView>(R.id.lav)
                //喜欢动画
                if (isNotPalmBabyApp()&& item.likeAnim && item.isLike == 1) {
                    item.likeAnim = false
                    lav.visible()
                    lav.playAnimation()
                    // The holder is reused, so listeners from earlier binds are removed first.
                    // Otherwise they would pile up and all fire.
                    lav.removeAllAnimatorListeners()
                    lav.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        // End and cancel both clear the tint to bring the static icon back. Only
                        // end also hides the animation view.
                        override fun onAnimationEnd(animation: Animator) {
                            ivLike.imageTintList = null
                            lav.invisible()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            ivLike.imageTintList = null
                        }

                        // While the animation runs, the static icon is tinted transparent so only
                        // the animation is seen.
                        override fun onAnimationStart(animation: Animator) {
                            ivLike.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        }
                    })
                } else {
                    // Clears any animation view or tint left from an earlier bind of this recycled
                    // holder.
                    lav.invisible()
                    ivLike.imageTintList = null
                }
                // The icon is selected only when isLike is exactly 1. Any other value, such as 0,
                // shows it unselected.
                ivLike.isSelected = item.isLike == 1

                // Each moment is reported once per adapter lifetime. The first bind stores its
                // position and posts its id, and later binds are skipped, even at a new position.
                // setValue delivers each id at once on the main thread, so ids bound in one
                // layout pass are emitted one by one.
                if(!reportMap.containsKey(item.momentID)){
                    reportMap[item.momentID] = position
                    waitReportLiveData.value = item.momentID
                }
            }
        }

        // Each branch can count on the layout that initAdapter registered for this view type.
        when (holder.itemViewType) {
            CAMPUS_PARENT_CHILD_TASK -> setParentChildTask(holder, item)
            CAMPUS_BABY_STAR -> setBabyStar(holder, item)
            CAMPUS_RECIPES -> setRecipes(holder, item)
            CAMPUS_NOTICE -> setNotice(holder, item)
            CAMPUS_COMM_BOOK_IMAGE_SINGLE, CAMPUS_COMM_BOOK_IMAGE_MULTI -> setCommBook(
                holder,
                item
            )
            CAMPUS_DISCOVER_IMAGE_SINGLE, CAMPUS_DISCOVER_VIDEO -> setDiscover(
                holder,
                item
            )
            CAMPUS_WEEK_PLAN -> setWeekPlan(holder, item)
            MOMENT_IMAGE_ONE -> {
                // With no media the url becomes an empty string, not null, before the thumbnail
                // lookup.
                val url = item.media?.firstOrNull()?.url.orEmpty()
                holder.setImageUrl(R.id.ivBigImage,
                    ThumbnailUtils.getThumbnailUrl(url), errorDrawableRes = R.drawable.load_moment_image_error)
                    .setOnClick(R.id.ivBigImage) {
                        // The viewer opens originUrl, while the thumbnail above is built from url.
                        val originUrl = item.media?.firstOrNull()?.originUrl.orEmpty()
                        showImageViewer(context, originUrl, it as? ImageView)
                    }
            }
            MOMENT_IMAGE_MULTI -> setMultiImageView(holder, item)
            MOMENT_VIDEO -> {
                // A video moment with null or empty media binds no video views.
                item.media?.firstOrNull()?.let {
                    setVideoView(
                        holder,
                        it.url,
                        it.cover,
                        it.duration,
                        it.videoPlayType
                    )
                }
            }
            // Text moments share the single-image layout, so ivBigImage is passed to
            // setGoneOrVisible with true here.
            MOMENT_TEXT->holder.setGoneOrVisible(R.id.ivBigImage,true)
        }

        // The long press covers the whole card. Returning false for empty content leaves the event
        // unconsumed; true marks it handled once the copy menu is shown.
        holder.setOnLongClick(R.id.mShadowLayout) {
            if (item.content.isEmpty()) return@setOnLongClick false
            BottomMenuPopup(
                context,
                arrayListOf(getString(R.string.moment_menu_item_copy))
            ) { _, _ ->
                val clipData: ClipData = ClipData.newPlainText("momentContent", item.content)
                // clipboardManager may be null. In that case nothing is copied, but the toast
                // still shows.
                clipboardManager?.setPrimaryClip(clipData)
                showToast(R.string.error_details_copied)
            }.showPopupWindow()
            true
        }

    }

    /**
     * Only the raw category is matched, so any unlisted value, including -1, gives an empty title.
     */
    private fun getTitle(momentCategory: Int): String = when (momentCategory) {
        CAMPUS_PARENT_CHILD_TASK -> getString(R.string.parent_child_task)
        CAMPUS_BABY_STAR -> getString(R.string.campus_baby_star)
        CAMPUS_RECIPES -> getString(R.string.recipe)
        CAMPUS_NOTICE -> getString(R.string.notice)
        CAMPUS_COMM_BOOK -> getString(R.string.comm_book)
        CAMPUS_DISCOVER -> getString(R.string.campus_discover)
        CAMPUS_WEEK_PLAN -> getString(R.string.campus_week_plan)
        MOMENT_TYPE -> getString(R.string.moment)
        else -> ""
    }

    //点赞动画
    fun likeAnim(item: MomentInfo, ivLike: ImageView) {
        // ivLike's parent must be a ViewGroup, or the cast throws. Inside it, a missing lav or
        // tvLike is tolerated.
        val viewGroup = ivLike.parent as ViewGroup
        val lav = viewGroup.findViewById<LottieAnimationView>(R.id.lav)
        // Writes the current likeCount, so a toggled like shows its new count without rebinding
        // the row.
        viewGroup.findViewById<TextView>(R.id.tvLike)?.text = item.likeCount.toString()
        // Here the condition is only likeAnim and a present lav. isLike is not checked, unlike in
        // convert.
        if (isNotPalmBabyApp()&& lav != null && item.likeAnim) {
            item.likeAnim = false
            lav.visible()
            lav.playAnimation()
            lav.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    ivLike.imageTintList = null
                    lav.invisible()
                }

                override fun onAnimationCancel(animation: Animator) {
                    ivLike.imageTintList = null
                }

                override fun onAnimationStart(animation: Animator) {
                    ivLike.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                }
            })
        } else {
            // Otherwise any running animation is stopped and hidden.
            lav?.cancelAnimation()
            lav?.invisible()
        }
        // As in convert, only isLike == 1 selects the icon.
        ivLike.isSelected = item.isLike == 1
    }

    /** 家长孩子任务卡片  */
    private fun setParentChildTask(holder: CustomViewHolder, item: MomentInfo) {
        // Only the first image of the abstract is used. A null or empty list leaves ivPic
        // untouched.
        holder.setText(R.id.tvAuthor, item.userName)
        // Gson returns null for a null or empty abstract string, which is why every use below is a
        // safe call.
        val abstract = gson.fromJson(item.abstract, MomentAbstract::class.java)
        abstract?.imgs?.let {
            if (it.isNotEmpty()) {
                holder.setImageUrl(R.id.ivPic, it[0])
            }
        }

    }

    /** 朋友圈通知卡片 */
    private fun setNotice(holder: CustomViewHolder, item: MomentInfo) {
        holder.setText(R.id.tvAuthor, item.userName)
        val abstract = gson.fromJson(item.abstract, MomentAbstract::class.java)

        // 发布者类型为 2 时显示学校标志和园所名称
        if (abstract?.publishUserType == 2) {
            // instName is read from userData, not from the moment. If anything along that chain is
            // null, setText gets null.
            val instName = userData?.studentInfo?.instName
            holder.setImageResource(R.id.ivAvatar, R.drawable.icon_school_logo)
                .setText(R.id.tvName, instName)
        } else {
            // For any other publisher type, including a null abstract, the card shows the moment's
            // own avatar and user name.
            holder.setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)
                .setText(R.id.tvName, item.userName)
        }

        abstract?.imgs?.let {
            if (it.isNotEmpty()) {
                holder.setImageUrl(R.id.ivPic, it[0])
            }
        }
    }

    /** 朋友圈食谱卡片  */
    private fun setRecipes(holder: CustomViewHolder, item: MomentInfo) {
        // Sets the same title that getTitle gives category 4 in convert.
        holder.setText(R.id.tvTitle, getString(R.string.recipe))
        holder.setText(R.id.tvAuthor, item.userName)

        val abstract = gson.fromJson(item.abstract, MomentAbstract::class.java)
        abstract?.imgs?.let {
            if (it.isNotEmpty()) {
                holder.setImageUrl(R.id.ivPic, it[0])
            }
        }
    }

    /** 朋友圈明星班级  */
    private fun setBabyStar(holder: CustomViewHolder, item: MomentInfo) {
        val abstract = gson.fromJson(item.abstract, MomentAbstract::class.java)
        // The class name from the abstract fills both name and author. The first image goes to
        // civAvatar, so ivAvatar keeps the school logo set in convert.
        holder.setText(R.id.tvName, abstract?.className)
            .setText(R.id.tvAuthor, abstract?.className)

        abstract?.imgs?.let {
            if (it.isNotEmpty()) {
                holder.setAvatar(R.id.civAvatar, it[0], R.drawable.icon_def_avatar)
            }
        }

        // A tap anywhere on the card opens the leaderboard first and then reports the baby-star
        // event.
        holder.setOnClick(R.id.mShadowLayout) {
            JumpUtils.rnLeaderboard(context)
            EventReport.CAMPUS_FLOW_BABYSTAR.report()
        }
    }

    /** 朋友圈通告  */
    private fun setCommBook(holder: CustomViewHolder, item: MomentInfo) {
        val abstract = gson.fromJson(item.abstract, CommBookAbstract::class.java)

        // count is 0 when the abstract is null or has no imgs. getItemType used the same rule
        // (more than 1) to pick type 62 or 61, so each branch runs on its matching layout. For
        // example, one image takes the single-image path.
        val count: Int = if (abstract != null) {
            abstract.imgs?.size ?: 0
        } else {
            0
        }
        if (count > 1) {
            setMultiImageView(holder, abstract?.imgs)
        } else {
            setSingleImageView(holder, abstract?.imgs)
        }

        holder.setOnClick(R.id.mShadowLayout) {
            // With a null abstract the tap does nothing.
            abstract?.let { JumpUtils.jump(it.url) }
        }
    }

    /** 朋友圈发现  */
    private fun setDiscover(holder: CustomViewHolder, item: MomentInfo) {
        // Avatar and name come from the abstract's author. A missing avatar is passed as an empty
        // string, with icon_def_avatar as the fallback.
        val abstract = gson.fromJson(item.abstract, DiscoverAbstract::class.java)
        holder.setImageUrl(R.id.ivAvatar, abstract?.avatar.orEmpty(), R.drawable.icon_def_avatar)
            .setText(R.id.tvName, abstract?.author)
            .setText(R.id.tvAuthor, abstract?.author)

        val media = item.media?.firstOrNull()
        media?.let { mediaInfo ->
            if (mediaInfo.type != 2) {
                // Media type 2 is the same test that made this item CAMPUS_DISCOVER_VIDEO. Any
                // other type shows its cover as a thumbnail in ivBigImage.
                holder.setImageUrl(R.id.ivBigImage, ThumbnailUtils.getThumbnailUrl(mediaInfo.cover), R.drawable.bg_error_image)
            } else {
                // This lambda replaces the default player route, so tapping the video opens the
                // abstract's url.
                setVideoView(holder, mediaInfo.cover, mediaInfo.cover, mediaInfo.duration, mediaInfo.videoPlayType) {
                    JumpUtils.jump(abstract?.url.orEmpty())
                }
            }
        }

        // The whole card also opens the abstract's url. A null abstract gives an empty string.
        holder.setOnClick(R.id.mShadowLayout) {
            JumpUtils.jump(abstract?.url.orEmpty())
        }
    }

    /** 朋友圈周计划  */
    private fun setWeekPlan(holder: CustomViewHolder, item: MomentInfo) {
        val abstract = gson.fromJson(item.abstract, WeekPlanAbstract::class.java)
        val url = abstract?.imgs
        // A tap on the card jumps to the abstract's url, or to an empty string when the abstract
        // is null.
        holder.setImageUrl(R.id.ivPic, ThumbnailUtils.getThumbnailUrl(url))
            .setOnClick(R.id.mShadowLayout) {
                val url = abstract?.url.orEmpty()
                JumpUtils.jump(url)
            }
    }

    /** 单图布局  */
    private fun setSingleImageView(holder: CustomViewHolder, imgs: ArrayList<String>?) {
        // With no images, imgInfo is empty and ivBigImage is flagged hidden. Otherwise the viewer
        // opens the same url the thumbnail came from.
        val imgInfo: String = imgs?.firstOrNull().orEmpty()
        holder.setImageUrl(R.id.ivBigImage, ThumbnailUtils.getThumbnailUrl(imgInfo), R.drawable.bg_error_image)
            .setVisibleOrGone(imgInfo.isNotEmpty(), R.id.ivBigImage)
            .setOnClick(R.id.ivBigImage) {
                showImageViewer(context, imgInfo, it as? ImageView)
            }
    }

    /** 多图布局  */
    private fun setMultiImageView(holder: CustomViewHolder, imgs: ArrayList<String>?) {
        // With five urls the label reads "+2". It is flagged visible only when count is above 3,
        // so two urls give "+-1" but the label stays hidden.
        val count = imgs?.size ?: 0
        holder.setText(R.id.tvImageCount, "+${count - 3}")
            .setVisibleOrGone(count > 0, R.id.ivFirstImage)
            .setVisibleOrInvisible(count > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(count > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(count > 3, R.id.tvImageCount)
            .setOnClick(
                R.id.ivFirstImage, R.id.ivSecondImage, R.id.ivThirdImage
            ) {
                // Tapping the third slot when more images remain opens the full photo list. The
                // same list is passed as both urls and originUrls.
                if (it.id == R.id.ivThirdImage && count > 3) {
                    navigation("app/moment/photoList", "urls" to imgs, "originUrls" to imgs)
                } else {
                    // index is the tapped slot. The viewer gets one view per url, and every url
                    // from index 2 on maps to ivThirdImage, so five urls give first, second,
                    // third, third, third.
                    val index: Int = when (it.id) {
                        R.id.ivFirstImage -> 0
                        R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    val viewList: List<ImageView>? = imgs?.mapIndexed { ind, _ ->
                        holder.getView(
                            when (ind) {
                                0 -> R.id.ivFirstImage
                                1 -> R.id.ivSecondImage
                                else -> R.id.ivThirdImage
                            }
                        )
                    }
                    showImageViewer(context, imgs, index, viewList)
                }
            }
        // A thumbnail is loaded only for slots that have a url, each with bg_error_image as the
        // error drawable.
        if (count > 0) {
            holder.setImageUrl(
                R.id.ivFirstImage,
                ThumbnailUtils.getThumbnailUrl(imgs?.firstOrNull().orEmpty()),
                errorDrawableRes = R.drawable.bg_error_image
            )
        }
        if (count > 1) {
            holder.setImageUrl(
                R.id.ivSecondImage,
                ThumbnailUtils.getThumbnailUrl(imgs?.get(1).orEmpty()),
                errorDrawableRes = R.drawable.bg_error_image
            )
        }
        if (count > 2) {
            holder.setImageUrl(
                R.id.ivThirdImage,
                ThumbnailUtils.getThumbnailUrl(imgs?.get(2).orEmpty()),
                errorDrawableRes = R.drawable.bg_error_image
            )
        }
    }

    /**
     * By default a tap opens the video player with url. setDiscover passes its own lambda, and a
     * null listener makes taps do nothing.
     */
    private fun setVideoView(
        holder: CustomViewHolder,
        url: String,
        cover: String,
        duration: Long?,
        videoPlayType: Int,
        onClickListener: (() -> Unit)? = {
            navigation("app/moment/videoPlay", "videoUrl" to url)
        }
    ) {
        when (videoPlayType) {
            else -> {
                // Both video image views get the cover thumbnail. videoPlayType 2 shows the
                // vertical pair and any other value the horizontal pair. The duration label shows
                // only when duration is above 0. A null duration counts as 0, and 75 becomes 75000
                // before formatting.
                holder.setImageUrl(
                    ThumbnailUtils.getThumbnailUrl(cover),
                    intArrayOf(R.id.ivVerticalVideo, R.id.ivHorizontalVideo),
                    errorDrawableRes = R.drawable.bg_error_image
                )
                    .setText(R.id.tvHorizontalVideo, CommonUtil.stringForTime((duration ?: 0) * 1000))
                    .setText(R.id.tvVerticalVideo, CommonUtil.stringForTime((duration ?: 0) * 1000))
                    .setVisibleOrGone(videoPlayType != 2,R.id.ivHorizontalVideo,R.id.ivHorizontalVideoStart)
                    .setVisibleOrGone(videoPlayType == 2,R.id.ivVerticalVideo,R.id.ivVerticalVideoStart)
                    .setVisibleOrGone(videoPlayType != 2&&(duration ?: 0) > 0,R.id.tvHorizontalVideo)
                    .setVisibleOrGone(videoPlayType == 2&&(duration ?: 0) > 0,R.id.tvVerticalVideo)
                    .setOnClick(R.id.ivHorizontalVideo, R.id.ivVerticalVideo) {
                        onClickListener?.invoke()
                    }
            }
        }
    }

    /**
     * Uses the same three-slot rules as the url-list overload, but reads item.media. Slots show
     * url thumbnails, while the viewer opens originUrl entries. The photo list gets both lists.
     */
    private fun setMultiImageView(holder: CustomViewHolder, item: MomentInfo) {
        val count = item.media?.size ?: 0
        holder.setText(R.id.tvImageCount, "+${count - 3}")
            .setVisibleOrInvisible(count > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(count > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(count > 3, R.id.tvImageCount)
            .setOnClick(
                R.id.ivFirstImage, R.id.ivSecondImage, R.id.ivThirdImage
            ) {
                // Both lists are built from item.media at tap time.
                val urlList = item.media?.map { it.url }
                val originUrlList = item.media?.map { it.originUrl }
                if (it.id == R.id.ivThirdImage && count > 3) {
                    navigation(
                        "app/moment/photoList",
                        "urls" to urlList,
                        "originUrls" to originUrlList
                    )
                } else {
                    val index: Int = when (it.id) {
                        R.id.ivFirstImage -> 0
                        R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    val viewList: List<ImageView>? = item.media?.mapIndexed { ind, _ ->
                        holder.getView(
                            when (ind) {
                                0 -> R.id.ivFirstImage
                                1 -> R.id.ivSecondImage
                                else -> R.id.ivThirdImage
                            }
                        )
                    }
                    // The index and the per-media view list follow the same mapping as in the
                    // url-list overload.
                    showImageViewer(context, originUrlList, index, viewList)
                }
            }
        if (count > 0) {
            holder.setImageUrl(
                R.id.ivFirstImage,
                ThumbnailUtils.getThumbnailUrl(item.media?.firstOrNull()?.url.orEmpty()),
                errorDrawableRes = R.drawable.load_moment_image_error
            )
        }
        if (count > 1) {
            // getOrNull returns null past the end instead of throwing, and the count checks
            // already guard each slot.
            holder.setImageUrl(
                R.id.ivSecondImage,
                ThumbnailUtils.getThumbnailUrl(item.media?.getOrNull(1)?.url.orEmpty()),
                errorDrawableRes = R.drawable.load_moment_image_error
            )
        }
        if (count > 2) {
            holder.setImageUrl(
                R.id.ivThirdImage,
                ThumbnailUtils.getThumbnailUrl(item.media?.getOrNull(2)?.url.orEmpty()),
                errorDrawableRes = R.drawable.load_moment_image_error
            )
        }
    }

    /** 设置标签  */
    private fun setTagView(holder: CustomViewHolder, item: MomentInfo) {
        // At most three labels are shown. Each tvTagN is passed true to setGoneOrVisible when
        // fewer than N labels exist, so two labels flag only tvTag3.
        val count = item.label?.size ?: 0
        holder.setGoneOrVisible(R.id.tvTag1, count < 1)
            .setGoneOrVisible(R.id.tvTag2, count < 2)
            .setGoneOrVisible(R.id.tvTag3, count < 3)
            .setOnClick(
                R.id.tvTag1, R.id.tvTag2, R.id.tvTag3
            ) {
                // A tap on any other view returns without navigating.
                val index: Int = when (it?.id) {
                    R.id.tvTag1 -> 0
                    R.id.tvTag2 -> 1
                    R.id.tvTag3 -> 2
                    else -> return@setOnClick
                }
                // label.get assumes there is a label at the tapped tag's index.
                val labelId = item.label?.get(index)?.labelId.orEmpty()
                val name = item.label?.get(index)?.name.orEmpty()
                navigation(
                    "app/moment/search",
                    "labelId" to labelId,
                    "labelName" to name
                )
            }
        // Labels after the third get no view.
        item.label?.forEachIndexed { index, tag ->
            when (index) {
                0 -> holder.setText(R.id.tvTag1, tag.name)
                1 -> holder.setText(R.id.tvTag2, tag.name)
                2 -> holder.setText(R.id.tvTag3, tag.name)
            }
        }
    }

    private fun initAdapter() {
        // getItemType works out the type from the item each time it is called, and it may parse
        // the abstract JSON to do so.
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<MomentInfo>() {
            override fun getItemType(data: List<MomentInfo>, position: Int): Int {
                return when (data[position].momentCategory) {
                    // Category 1 is split by momentType. Type 1 with exactly one media gives 11,
                    // and any other media count, null included, gives 12. Type 2 gives 13, type 4
                    // gives 10, and anything else gives -1.
                    MOMENT_TYPE -> when (data[position].momentType) {
                        1 -> {
                            if (data[position].media?.size == 1) {
                                MOMENT_IMAGE_ONE
                            } else {
                                MOMENT_IMAGE_MULTI
                            }
                        }
                        2 -> MOMENT_VIDEO
                        4 -> MOMENT_TEXT
                        else -> UNKNOWN
                    }
                    // These five categories use their own number as their view type.
                    CAMPUS_PARENT_CHILD_TASK, CAMPUS_BABY_STAR, CAMPUS_RECIPES, CAMPUS_NOTICE, CAMPUS_WEEK_PLAN -> data[position].momentCategory
                    CAMPUS_COMM_BOOK -> {
                        // Counts the abstract's imgs the same way setCommBook does. Two or more
                        // give 62; zero, one or a null abstract give 61.
                        val abstract = gson.fromJson(data[position].abstract, CommBookAbstract::class.java)
                        val count = abstract?.imgs?.size ?: 0
                        if (count > 1) CAMPUS_COMM_BOOK_IMAGE_MULTI else CAMPUS_COMM_BOOK_IMAGE_SINGLE
                    }
                    CAMPUS_DISCOVER -> {
                        // A first media item of type 2 gives 72. No media, or any other type,
                        // gives 71.
                        val mediaType = data[position].media?.firstOrNull()
                        if (mediaType != null && mediaType.type == 2) {
                            CAMPUS_DISCOVER_VIDEO
                        } else {
                            CAMPUS_DISCOVER_IMAGE_SINGLE
                        }
                    }
                    else -> UNKNOWN
                }
            }
        })

        // Every view type getItemType can return is registered here. Text and single-image moments
        // share a layout, and the parent-child task, notice, recipe and week-plan types share the
        // notice layout. UNKNOWN has its own layout, so items that match nothing still get a view.
        getMultiTypeDelegate()?.addItemType(MOMENT_TEXT, R.layout.item_teacher_campus_moment_single_image)
            ?.addItemType(MOMENT_IMAGE_ONE, R.layout.item_teacher_campus_moment_single_image)
            ?.addItemType(MOMENT_IMAGE_MULTI, R.layout.item_teacher_moment_multi_image)
            ?.addItemType(MOMENT_VIDEO, R.layout.item_teacher_campus_moment_video)
            ?.addItemType(
                UNKNOWN,
                R.layout.item_teacher_campus_moment_unknown
            )
            ?.addItemType(CAMPUS_PARENT_CHILD_TASK, R.layout.item_teacher_campus_notice)
            ?.addItemType(CAMPUS_NOTICE, R.layout.item_teacher_campus_notice)
            ?.addItemType(CAMPUS_RECIPES, R.layout.item_teacher_campus_notice)
            //明星班级
            ?.addItemType(CAMPUS_BABY_STAR, R.layout.item_teacher_campus_baby_star)
            // 通告
            ?.addItemType(CAMPUS_COMM_BOOK_IMAGE_SINGLE, R.layout.item_teacher_campus_comm_book_single_image)
            ?.addItemType(CAMPUS_COMM_BOOK_IMAGE_MULTI, R.layout.item_teacher_campus_comm_book_multi_image)
            //发现
            ?.addItemType(CAMPUS_DISCOVER_IMAGE_SINGLE, R.layout.item_teacher_campus_discover_single_image)

            ?.addItemType(CAMPUS_DISCOVER_VIDEO, R.layout.item_teacher_campus_discover_video)

            // 周计划使用通知卡片布局
            ?.addItemType(CAMPUS_WEEK_PLAN, R.layout.item_teacher_campus_notice)
    }
}
