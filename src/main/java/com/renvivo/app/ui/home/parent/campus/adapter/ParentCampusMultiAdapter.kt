/*
 * Binds a mixed parent campus feed of MomentInfo rows into a RecyclerView through a multi-type
 * delegate. initAdapter chooses each row's view type from adView, momentCategory, momentType,
 * media and the parsed abstract JSON, and registers a layout for each type. convert fills the
 * shared header, wires the like and comment controls for moments only, and then dispatches on
 * holder.itemViewType to a setter per category, which parses item.abstract with gson into the
 * matching bean. reportMap is shared across binds: it keeps the last ad insert time and every
 * momentID already reported, so rebinding a row does not report it again through
 * waitReportLiveData. likeAnim is called from outside to refresh one like button in place without
 * a rebind.
 */
package com.renvivo.app.ui.home.parent.campus.adapter

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.renvivo.app.R
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.base.adapter.BaseDelegateMultiAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.data.model.bean.moment.CommBookAbstract
import com.renvivo.app.data.model.bean.moment.DiscoverAbstract
import com.renvivo.app.data.model.bean.moment.MomentAbstract
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.WeekPlanAbstract
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.base.ext.util.clipboardManager
import com.renvivo.base.ext.util.toFormattedString
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.visible
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.ctetin.expandabletextviewlibrary.ExpandableTextView

/**
 * Every value getItemType returns needs a layout registered in initAdapter, because convert looks
 * up views that exist only in that type's layout.
 */
class ParentCampusMultiAdapter : BaseDelegateMultiAdapter<MomentInfo>() {
    /**
     * Receives a momentID the first time that moment is bound, set at once on the main thread so
     * no id is lost.
     */
    var waitReportLiveData: MutableLiveData<String> = MutableLiveData()

    /*待上报的列表*/
    val reportMap = mutableMapOf<String, Any>()

    /**
     * This runs during construction, so the type delegate and its layouts are in place before the
     * first convert or getItemType call.
     */
    init {
        /*
        * 实例化不同消息类型的item布局
        * */
        initAdapter()
    }

    /**
     * Ad rows return right after attaching their view, so none of the header, like, long-press or
     * view-report steps below run for them.
     */
    override fun convert(holder: CustomViewHolder, item: MomentInfo, index: Int) {
        /*插入广告view*/
        if (item.adView != null) {
            val layoutAd = holder.getView<FrameLayout>(R.id.layoutAd)
            /*清除老的广告*/
            layoutAd.removeAllViews()
            (item.adView?.parent as? ViewGroup)?.removeAllViews()
            layoutAd.addView(item.adView)
            // An ad is reported only when its insert time differs from the stored one. For
            // example, times 100, 100, 200 give two reports. Only one time is kept, so switching
            // back and forth between two ads reports every switch.
            val lastInsertTime: Any? = reportMap["adInsertTime"]
            if (item.adInsertTime != null && lastInsertTime != item.adInsertTime) {
                item.adInsertTime?.let {
                    reportMap["adInsertTime"] = it
                    /*上报广告*/
                    EventReport.MOMENTS_ARTICLE_VIEW.report(
                        "moment_splace" to index + 1,
                        "isAd" to 1
                    )
                }
            }
            return
        }
        /*班级小明星显示校徽*/
        if (CAMPUS_BABY_STAR == item.momentCategory) {
            // Baby-star rows show the school logo here, and setBabyStar later sets tvName to the
            // class name.
            holder.setImageResource(R.id.ivAvatar, R.drawable.icon_school_logo)
        } else if (CAMPUS_NOTICE == item.momentCategory || CAMPUS_DISCOVER == item.momentCategory) {
            /*学校通知、发现不在这里显示头像，名称*/
        } else {
            // Notice and discover rows skip this branch because setNotice and setDiscover set
            // their own avatar and name.
            holder.setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)
                .setText(R.id.tvName, item.userName)
        }
        // createTime is in seconds and is scaled to milliseconds for getTimeSpanByNow. For
        // example, 60 becomes 60000.
        holder.setStrokeWidth(R.id.tvName, 2.5f)
            .setText(R.id.tvTime, getTimeSpanByNow(item.createTime * 1000))
            .apply {
                /*内容为空时隐藏内容控件*/
                val view =
                    setGoneOrVisible(R.id.tvContent, item.content.isEmpty()).getView<View>(
                        R.id.tvContent
                    )
                // Layouts differ in the kind of view behind tvContent, so the ExpandableTextView
                // receives the item through bind before its text is set, and a plain TextView gets
                // the text directly.
                if (view is ExpandableTextView) {
                    val expandableTextView =
                        view
                    expandableTextView.bind(item)
                    expandableTextView.setContent(item.content)
                } else {
                    (view as TextView).text = item.content
                }
            }
            .setGoneOrVisible(R.id.ivVipBadge, item.isVip != 1)
            .setTextColor(
                R.id.tvName,
                getColorForRes(if (item.isVip == 1) R.color.EBA34B else R.color.ff333333)
            )
            .setOnClick(R.id.ivVipBadge) {
                JumpUtils.rnZxVip(context)
            }

        /*如果是动态才需要显示点赞、评论、回复*/
        if (MOMENT_TYPE == item.momentCategory) {
            // The like count always shows, even at 0. The comment count hides at 0 or below, and
            // tvDel shows only on the user's own moments. Other categories set their own
            // mShadowLayout click in their setters.
            val ivLike = holder
                .setText(R.id.tvLike, item.likeCount.toString())
                .setText(R.id.tvComment, item.commentCount.toFormattedString())
                .setGoneOrVisible(R.id.tvComment, item.commentCount <= 0)
                .setVisibleOrGone(item.userID == userID, R.id.tvDel)
                .setOnClick(R.id.mShadowLayout) {
                    // The index captured at bind time is passed to onMomentItemClick, which
                    // resolves it through getItem when the card is tapped.
                    onMomentItemClick(index)
                }.getView<ImageView>(R.id.ivLike)
            val lav = holder.getView<LottieAnimationView>(R.id.lav)
            // likeAnim is cleared before playing so a later rebind does not replay the animation.
            // The else branch resets the Lottie view and tint, because a recycled holder may still
            // carry that state from another row.
            if (isNotPalmBabyApp() && item.likeAnim && item.isLike == 1) {
                item.likeAnim = false
                lav.visible()
                lav.playAnimation()
                // Clearing the listeners first stops a recycled LottieAnimationView from gaining
                // one more listener on every bind.
                lav.removeAllAnimatorListeners()
                lav.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // A transparent tint hides the static like icon while the animation plays
                        // over it, and onAnimationEnd restores it by clearing the tint.
                        ivLike.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        ivLike.imageTintList = null
                        lav.invisible()
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
            } else {
                lav.invisible()
                ivLike.imageTintList = null
            }
            ivLike.isSelected = item.isLike == 1
            /*上报列表事件*/
            if (reportMap.containsKey(item.momentID).not()) {
                reportMap[item.momentID] = index
                waitReportLiveData.value = item.momentID
            }
        }
        when (holder.itemViewType) {
            CAMPUS_PARENT_CHILD_TASK -> setParentChildTask(holder, item)
            CAMPUS_NOTICE -> setNotice(holder, item)
            CAMPUS_RECIPES -> setRecipes(holder, item)
            CAMPUS_BABY_STAR -> setBabyStar(holder, item)
            CAMPUS_WEEK_PLAN -> setWeekPlan(holder, item)
            CAMPUS_COMM_BOOK_IMAGE_SINGLE, CAMPUS_COMM_BOOK_IMAGE_MULTI -> setCommBook(
                holder,
                item
            )
            CAMPUS_DISCOVER_IMAGE_SINGLE, CAMPUS_DISCOVER_VIDEO -> setDiscover(holder, item)
            // Text moments reuse the single-image layout, so the big image is hidden here.
            MOMENT_TEXT -> holder.setGoneOrVisible(R.id.ivBigImage, true)
            /*单图*/
            MOMENT_IMAGE_SINGLE -> {
                // The tile shows the thumbnail of the first media url, and a tap opens that
                // entry's originUrl in the viewer. Missing media falls back to an empty string.
                holder.setImageUrl(
                    R.id.ivBigImage,
                    ThumbnailUtils.getThumbnailUrl(item.media?.firstOrNull()?.url ?: ""),
                    R.drawable.bg_error_image
                )
                    .setOnClick(R.id.ivBigImage) {
                        showImageViewer(
                            context,
                            item.media?.firstOrNull()?.originUrl ?: "",
                            it as? ImageView
                        )
                    }
            }
            /*多图*/
            MOMENT_IMAGE_MULTI -> setMultiImageView(holder, item)
            /*视频*/
            MOMENT_VIDEO -> {
                // Only the first media entry is used. With null or empty media, setVideoView is
                // not called.
                item.media?.firstOrNull()?.apply {
                    setVideoView(holder, url, cover, duration, videoPlayType)
                }
            }
        }
        holder.setOnLongClick(R.id.mShadowLayout) {
            // Returning false leaves the long press unconsumed when there is no text. Otherwise a
            // one-item menu copies the content to the clipboard.
            if (item.content.isEmpty()) return@setOnLongClick false
            BottomMenuPopup(
                context,
                arrayListOf(getString(R.string.moment_menu_item_copy)),
                onMenuItemClick = { _, _ ->
                    val clipData =
                        ClipData.newPlainText("momentContent", item.content)
                    clipboardManager?.setPrimaryClip(clipData)
                    showToast(R.string.error_details_copied)
                }
            ).showPopupWindow()
            true
        }
        // Unlike the ad report and the momentID map, this view event fires on every non-ad bind,
        // including rebinds of the same row.
        EventReport.MOMENTS_ARTICLE_VIEW.report("moment_splace" to index + 1, "isAd" to 0)
    }

    fun likeAnim(item: MomentInfo, ivLike: ImageView) {
        // lav and tvLike are found as siblings of ivLike within its parent, so the item layout
        // must keep all three under the same parent.
        val lav = (ivLike.parent as ViewGroup).findViewById<LottieAnimationView>(R.id.lav)
        val tvLike = (ivLike.parent as ViewGroup).findViewById<TextView>(R.id.tvLike)
        tvLike?.text = item.likeCount.toString()
        // Unlike convert, this does not require isLike to be 1. The animation plays whenever the
        // item's likeAnim flag is set, and the flag is cleared first so it plays once.
        if (isNotPalmBabyApp() && lav != null && item.likeAnim) {
            item.likeAnim = false
            lav.visible()
            lav.playAnimation()
            lav.removeAllAnimatorListeners()
            lav.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    ivLike.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                }

                override fun onAnimationEnd(animator: Animator) {
                    ivLike.imageTintList = null
                    lav.invisible()
                }

                // A cancelled animation also restores the icon tint, so the static icon does not
                // stay hidden.
                override fun onAnimationCancel(animator: Animator) {
                    ivLike.imageTintList = null
                }

                override fun onAnimationRepeat(animator: Animator) {}
            })
        } else {
            // Without a pending animation, any playback still running is stopped and hidden, so
            // the icon state below takes effect at once.
            lav.cancelAnimation()
            lav.invisible()
        }
        ivLike.isSelected = (item.isLike == 1)
    }

    /**
     * 家长_儿童任务
     */
    @SuppressLint("SetTextI18n")
    private fun setParentChildTask(holder: CustomViewHolder, item: MomentInfo) {
        // gson.fromJson returns null for a null or empty abstract, so every read of abs is
        // null-safe.
        val abs = gson.fromJson(item.abstract, MomentAbstract::class.java)
        // Only the first image is shown. ivPic is not touched when imgs is null or empty.
        if (!abs?.imgs.isNullOrEmpty()) {
            holder.setImageUrl(R.id.ivPic, abs?.imgs?.get(0)!!)
        }
        // This replaces any card click with a React Native route keyed by the item's sourceId.
        holder.setOnClick(R.id.mShadowLayout) {
            ReactNativeActivity.start(
                context,
                "BabyTaskStack?initialRoute=SubmitListScreen&taskId=${item.sourceId}"
            )
        }
    }

    /**
     * 学校通知
     */
    @SuppressLint("SetTextI18n")
    private fun setNotice(holder: CustomViewHolder, item: MomentInfo) {
        val abs = gson.fromJson(item.abstract, MomentAbstract::class.java)
        // A publishUserType of 2 shows the school logo with the institution name from userData.
        // Any other value, or a missing abstract, falls back to the item's own avatar and name.
        if (abs != null && abs.publishUserType == 2) {
            val instName: String? = userData?.studentInfo?.instName
            holder.setImageResource(R.id.ivAvatar, R.drawable.icon_school_logo)
                .setText(R.id.tvName, instName)
        } else {
            holder.setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)
                .setText(R.id.tvName, item.userName)
        }
        if (!abs?.imgs.isNullOrEmpty()) {
            holder.setImageUrl(R.id.ivPic, abs?.imgs?.get(0)!!)
        }
        holder.setOnClick(R.id.mShadowLayout) {
            ReactNativeActivity.start(
                context,
                "NoticeStack?initialRoute=NoticeDetailScreen&noticeId=${item.sourceId}"
            )
        }
    }

    /**
     * 食谱
     */
    @SuppressLint("SetTextI18n")
    private fun setRecipes(holder: CustomViewHolder, item: MomentInfo) {
        holder.setText(R.id.tvType, getString(R.string.recipe))
        val abs = gson.fromJson(item.abstract, MomentAbstract::class.java)
        if (!abs?.imgs.isNullOrEmpty()) {
            holder.setImageUrl(R.id.ivPic, abs?.imgs?.get(0)!!)
        }
        holder.setOnClick(R.id.mShadowLayout) {
            // createTime is passed here unscaled, whereas convert multiplies it by 1000 for
            // getTimeSpanByNow.
            JumpUtils.reactRecipes(
                context,
                second2String(item.createTime, "yyyy-MM-dd")
            )
        }
    }

    /**
     * 班级小明星
     */
    @SuppressLint("SetTextI18n")
    private fun setBabyStar(holder: CustomViewHolder, item: MomentInfo) {
        val abs =
            gson.fromJson(item.abstract, MomentAbstract::class.java)
        // tvName gets the class name from the abstract, which is null when the abstract is
        // missing.
        holder.setText(R.id.tvName, abs?.className)
        if (!abs?.imgs.isNullOrEmpty()) {
            // The first image goes into the round avatar civAvatar, with the default avatar as its
            // fallback.
            holder.setAvatar(R.id.civAvatar, abs?.imgs?.get(0)!!, R.drawable.icon_def_avatar)
        }
        holder.setOnClick(R.id.mShadowLayout) {
            JumpUtils.rnBabyStar(context)
            EventReport.CAMPUS_FLOW_BABYSTAR.report()
        }
    }

    /**
     * 通信录
     */
    @SuppressLint("SetTextI18n")
    private fun setCommBook(holder: CustomViewHolder, item: MomentInfo) {
        val abs =
            gson.fromJson(item.abstract, CommBookAbstract::class.java)
        // This repeats the size test from getItemType, so the multi-image setter runs only on the
        // multi-image layout, whose tiles it needs. For example, two images go to the multi
        // setter, and one or none go to the single setter.
        if ((abs?.imgs?.size ?: 0) > 1) {
            setMultiImageView(holder, abs?.imgs)
        } else {
            setSingleImageView(holder, abs?.imgs)
        }
        holder.setOnClick(R.id.mShadowLayout) {
            // With no parsed abstract, a tap on the card does nothing.
            abs?.let {
                JumpUtils.jump(it.url)
            }
        }
    }

    /**
     * 发现
     */
    @SuppressLint("SetTextI18n")
    private fun setDiscover(holder: CustomViewHolder, item: MomentInfo) {
        // Fields read from abs fall back to empty values when the abstract is missing.
        val abs = gson.fromJson(item.abstract, DiscoverAbstract::class.java)
        /*跳转页面*/
        val onClick = View.OnClickListener {
            val url = abs?.url ?: ""
            JumpUtils.jump(url)
            eventViewModel.homePageChange.value = HomeActivity.PageType.PARENT_DISCOVER
        }
        holder.setImageUrl(R.id.ivAvatar, abs?.avatar ?: "", R.drawable.icon_def_avatar)
            .setText(R.id.tvName, abs?.author)
            .setOnClick(R.id.mShadowLayout, onClickListener = onClick)
        item.media?.firstOrNull()?.apply {
            // Any media type but 2 (video) shows the cover as an image, as its layout does. A video
            // passes the cover as both url and cover, and onClick replaces the default player
            // navigation, so tapping a discover video opens its page instead of playing it.
            if (type != 2) {
                holder.setImageUrl(
                    R.id.ivBigImage,
                    ThumbnailUtils.getThumbnailUrl(cover),
                    R.drawable.bg_error_image
                )
            } else {   /*视频*/
                setVideoView(
                    holder,
                    cover,
                    cover,
                    duration,
                    videoPlayType,
                    onClick
                )
            }
        }
    }

    /**
     * 课程表
     */
    @SuppressLint("SetTextI18n")
    private fun setWeekPlan(holder: CustomViewHolder, item: MomentInfo) {
        // A tap on the card jumps to the abstract's url, or to an empty url when the abstract is
        // missing.
        val abs = gson.fromJson(item.abstract, WeekPlanAbstract::class.java)
        holder.setImageUrl(R.id.ivPic, ThumbnailUtils.getThumbnailUrl(abs?.imgs))
            .setOnClick(R.id.mShadowLayout) {
                val url = abs?.url ?: ""
                JumpUtils.jump(url)
            }
    }

    /**
     * 单图
     */
    private fun setSingleImageView(holder: CustomViewHolder, imgs: ArrayList<String>?) {
        // The tile is hidden when there is no url. A tap opens the full url, not the thumbnail.
        val imgUrl = imgs?.firstOrNull() ?: ""
        holder.setImageUrl(
            R.id.ivBigImage,
            ThumbnailUtils.getThumbnailUrl(imgUrl),
            R.drawable.bg_error_image
        )
            .setVisibleOrGone(imgUrl.isNotEmpty(), R.id.ivBigImage)
            .setOnClick(R.id.ivBigImage) {
                showImageViewer(context, imgUrl, it as? ImageView)

            }
    }

    /**
     * 多图
     */
    @SuppressLint("SetTextI18n")
    private fun setMultiImageView(
        holder: CustomViewHolder,
        imgs: ArrayList<String>?
    ) {
        // tvImageCount reads "+" followed by the count minus 3, so 5 images show "+2". It is
        // visible only above 3, so the negative text for fewer images stays hidden. The second and
        // third tiles go INVISIBLE rather than GONE, so they keep their space in the row.
        val imgCount = imgs?.size ?: 0
        holder.setText(R.id.tvImageCount, "+" + (imgCount - 3))
            .setVisibleOrGone(imgCount > 0, R.id.ivFirstImage)
            .setVisibleOrInvisible(imgCount > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(imgCount > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(imgCount > 3, R.id.tvImageCount)
            .setOnClick(
                R.id.ivFirstImage,
                R.id.ivSecondImage,
                R.id.ivThirdImage
            ) { v ->
                if (v.id == R.id.ivThirdImage && imgCount > 3) {
                    //查看相册
                    navigation(
                        "app/moment/photoList",
                        "urls" to imgs,
                        "originUrls" to imgs
                    )
                } else {
                    //查看图片
                    val index = when {
                        v.id == R.id.ivFirstImage -> 0
                        v.id == R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    // Positions past 2 map to the third tile, so for 5 images the viewer gets the
                    // first, second, third, third and third tiles as source views.
                    val getImage = { position: Int ->
                        when (position) {
                            0 -> holder.getView<ImageView>(R.id.ivFirstImage)
                            1 -> holder.getView<ImageView>(R.id.ivSecondImage)
                            else -> holder.getView<ImageView>(R.id.ivThirdImage)
                        }
                    }
                    showImageViewer(context, imgs, index, imgs?.mapIndexed { i, _ -> getImage(i) })
                }
            }
        // Each tile loads only when an image exists for it, and getOrNull keeps the lookup in
        // range.
        if (imgCount > 0) {
            holder.setImageUrl(
                R.id.ivFirstImage,
                imgs?.getOrNull(0)?.run { ThumbnailUtils.getThumbnailUrl(this) } ?: "",
                R.drawable.bg_error_image
            )
        }
        if (imgCount > 1) {
            holder.setImageUrl(
                R.id.ivSecondImage,
                imgs?.getOrNull(1)?.run { ThumbnailUtils.getThumbnailUrl(this) } ?: "",
                R.drawable.bg_error_image
            )
        }
        if (imgCount > 2) {
            holder.setImageUrl(
                R.id.ivThirdImage,
                imgs?.getOrNull(2)?.run { ThumbnailUtils.getThumbnailUrl(this) } ?: "",
                R.drawable.bg_error_image
            )
        }
    }

    /**
     * At most three tags are shown, and further labels are ignored. A tag view is visible only
     * when its position is below the label count, so the get call in the click stays within range.
     */
    private fun setTagView(holder: CustomViewHolder, item: MomentInfo) {
        val tagCount = item.label?.size ?: 0
        holder.setGoneOrVisible(R.id.tvTag1, tagCount < 1)
            .setGoneOrVisible(R.id.tvTag2, tagCount < 2)
            .setGoneOrVisible(R.id.tvTag3, tagCount < 3)
            .setOnClick(R.id.tvTag1, R.id.tvTag2, R.id.tvTag3) {
                val position = when (it?.id) {
                    R.id.tvTag1 -> 0
                    R.id.tvTag2 -> 1
                    R.id.tvTag3 -> 2
                    else -> return@setOnClick
                }
                val labelId = item.label?.get(position)?.labelId ?: ""
                val labelName = item.label?.get(position)?.name ?: ""
                navigation(
                    "app/moment/search",
                    "labelId" to labelId,
                    "labelName" to labelName
                )
            }
        // Tag texts are set after the visibility pass, so indexes beyond 2 match no branch and are
        // skipped.
        item.label?.forEachIndexed { index, tag ->
            when (index) {
                0 -> holder.setText(R.id.tvTag1, tag.name)
                1 -> holder.setText(R.id.tvTag2, tag.name)
                2 -> holder.setText(R.id.tvTag3, tag.name)
            }
        }
    }

    /**
     * 视频
     */
    @SuppressLint("SetTextI18n")
    private fun setVideoView(
        holder: CustomViewHolder,
        url: String?,
        cover: String?,
        duration: Long?,
        videoPlayType: Int,
        onClickListener: View.OnClickListener = View.OnClickListener {
            // This default listener opens the player with the video url. setDiscover passes its
            // own listener instead.
            navigation(
                "app/moment/videoPlay",
                "videoUrl" to url
            )
        }
    ) {
        // The cover thumbnail loads into both video image views, and a videoPlayType of 2 picks
        // the vertical views over the horizontal ones. The duration is in seconds and is scaled to
        // milliseconds for stringForTime, so 75 becomes 75000. The duration label hides when the
        // duration is null or 0.
        holder.setImageUrl(
            ThumbnailUtils.getThumbnailUrl(cover),
            intArrayOf(R.id.ivVerticalVideo, R.id.ivHorizontalVideo),
            R.drawable.bg_error_image
        )
            .setText(
                R.id.tvHorizontalVideo,
                com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime((duration ?: 0) * 1000)
            )
            .setText(
                R.id.tvVerticalVideo,
                com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime((duration ?: 0) * 1000)
            )
            .setVisibleOrGone(
                videoPlayType != 2,
                R.id.ivHorizontalVideo,
                R.id.ivHorizontalVideoStart
            )
            .setVisibleOrGone(
                videoPlayType == 2,
                R.id.ivVerticalVideo,
                R.id.ivVerticalVideoStart
            )
            .setVisibleOrGone(videoPlayType != 2 && (duration ?: 0) > 0, R.id.tvHorizontalVideo)
            .setVisibleOrGone(videoPlayType == 2 && (duration ?: 0) > 0, R.id.tvVerticalVideo)
            .setOnClick(R.id.ivHorizontalVideo, R.id.ivVerticalVideo, listener = onClickListener)
    }

    /**
     * 多图
     */
    @SuppressLint("SetTextI18n")
    private fun setMultiImageView(holder: CustomViewHolder, item: MomentInfo) {
        // This is the media-based variant for moments: tiles load thumbnails of each entry's url,
        // the viewer gets the originUrls, and the photo list gets both lists.
        val media = item.media
        val imgCount = media?.size ?: 0
        holder.setText(R.id.tvImageCount, "+" + (imgCount - 3))
            .setVisibleOrInvisible(imgCount > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(imgCount > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(imgCount > 3, R.id.tvImageCount)
            .setOnClick(
                R.id.ivFirstImage,
                R.id.ivSecondImage,
                R.id.ivThirdImage
            ) { v ->
                val urls = item.media?.map { it.url }
                // Both lists are rebuilt from item.media at tap time, in media order, so an index
                // in them matches the tile index.
                val originUrls = item.media?.map { it.originUrl }

                if (v.id == R.id.ivThirdImage && imgCount > 3) {
                    //查看相册
                    navigation(
                        "app/moment/photoList",
                        "urls" to urls,
                        "originUrls" to originUrls
                    )
                } else {
                    //查看图片
                    val index = when {
                        v.id == R.id.ivFirstImage -> 0
                        v.id == R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    val getImage = { position: Int ->
                        when (position) {
                            0 -> holder.getView<ImageView>(R.id.ivFirstImage)
                            1 -> holder.getView<ImageView>(R.id.ivSecondImage)
                            else -> holder.getView<ImageView>(R.id.ivThirdImage)
                        }
                    }
                    showImageViewer(
                            context,
                        originUrls,
                        index,
                        item.media?.mapIndexed { i, _ -> getImage(i) })
                }
            }
        // The imgCount checks guarantee that the media list has at least the index being read.
        if (imgCount > 0) {
            holder.setImageUrl(
                R.id.ivFirstImage,
                ThumbnailUtils.getThumbnailUrl(if (item.media.isNullOrEmpty()) "" else item.media!![0].url),
                R.drawable.bg_error_image
            )
        }
        if (imgCount > 1) {
            holder.setImageUrl(
                R.id.ivSecondImage,
                ThumbnailUtils.getThumbnailUrl(if (item.media.isNullOrEmpty()) "" else item.media!![1].url),
                R.drawable.bg_error_image
            )
        }
        if (imgCount > 2) {
            holder.setImageUrl(
                R.id.ivThirdImage,
                ThumbnailUtils.getThumbnailUrl(if (item.media.isNullOrEmpty()) "" else item.media!![2].url),
                R.drawable.bg_error_image
            )
        }
    }

    /*
    * 内容详情页
    * */
    private fun onMomentItemClick(position: Int) {
        // The position is reported 1-based and as a string here, while convert passes an Int.
        EventReport.MOMENTS_ARTICLEX_CLICK.report("moment_splace" to "${position + 1}")
        EventReport.CAMPUS_FLOW_MOMENTS.report("moment_tag_name" to getItem(position).labels)
        navigation("app/moment/details", "momentId" to getItem(position).momentID)
    }

    /*
    * 实例化不同消息类型的item布局
    * */
    private fun initAdapter() {
        /*实例化不同类型的item布局*/
        setMultiTypeDelegate(
            object : BaseMultiTypeDelegate<MomentInfo>() {
                // An adView wins over any category. For a moment, momentType 1 with exactly one
                // media entry gives MOMENT_IMAGE_SINGLE, and with null or several entries gives
                // MOMENT_IMAGE_MULTI. Any momentType other than 1, 2 or 4 gives UNKNOWN.
                override fun getItemType(data: List<MomentInfo>, position: Int): Int {
                    return if (data[position].adView != null) {
                        AD
                    } else {
                        when (data[position].momentCategory) {
                            MOMENT_TYPE -> {
                                when (data[position].momentType) {
                                    /*图片*/
                                    1 -> {
                                        if (data[position].media?.size == 1) MOMENT_IMAGE_SINGLE
                                        else MOMENT_IMAGE_MULTI
                                    }
                                    /*视频*/
                                    2 -> MOMENT_VIDEO
                                    /*文字*/
                                    4 -> MOMENT_TEXT
                                    else -> UNKNOWN
                                }
                            }
                            // These category codes double as view types, so they must stay
                            // distinct from -2, -1, 10 to 13, 61, 62, 71 and 72.
                            CAMPUS_PARENT_CHILD_TASK, CAMPUS_NOTICE, CAMPUS_RECIPES, CAMPUS_BABY_STAR, CAMPUS_WEEK_PLAN -> data[position].momentCategory
                            /*通信录*/
                            CAMPUS_COMM_BOOK -> {
                                // The abstract is parsed again on each type lookup, and
                                // setCommBook repeats the same test, so the two must stay in step.
                                val abs = gson.fromJson(
                                    data[position].abstract,
                                    CommBookAbstract::class.java
                                )
                                if ((abs?.imgs?.size ?: 0) > 1) CAMPUS_COMM_BOOK_IMAGE_MULTI else CAMPUS_COMM_BOOK_IMAGE_SINGLE
                            }
                            /*发现*/
                            CAMPUS_DISCOVER -> {
                                // Only a first media entry of type 2 selects the video layout. No
                                // media at all falls back to the single-image layout.
                                val data1 = data[position].media?.firstOrNull()
                                if (data1 != null && data1.type == 2)     //1,图片 2,视频
                                    CAMPUS_DISCOVER_VIDEO
                                else
                                    CAMPUS_DISCOVER_IMAGE_SINGLE
                            }
                            else -> UNKNOWN
                        }
                    }
                }
            })
        // Several types share a layout: child task, notice, recipes and week plan use the notice
        // layout, and text moments use the single-image layout.
        getMultiTypeDelegate()
            ?.addItemType(AD, R.layout.item_parent_campus_moment_ad)
            ?.addItemType(MOMENT_TEXT, R.layout.item_parent_campus_moment_single_image)
            ?.addItemType(MOMENT_IMAGE_SINGLE, R.layout.item_parent_campus_moment_single_image)
            ?.addItemType(MOMENT_IMAGE_MULTI, R.layout.item_parent_campus_moment_multi_image)
            ?.addItemType(MOMENT_VIDEO, R.layout.item_parent_campus_moment_video)
            ?.addItemType(UNKNOWN, R.layout.item_parent_campus_moment_unknown)
            ?.addItemType(CAMPUS_PARENT_CHILD_TASK, R.layout.item_parent_campus_notice)
            ?.addItemType(CAMPUS_NOTICE, R.layout.item_parent_campus_notice)
            ?.addItemType(CAMPUS_RECIPES, R.layout.item_parent_campus_notice)
            ?.addItemType(CAMPUS_BABY_STAR, R.layout.item_parent_campus_baby_star)
            ?.addItemType(
                CAMPUS_COMM_BOOK_IMAGE_SINGLE,
                R.layout.item_parent_campus_comm_book_single_image
            )
            ?.addItemType(
                CAMPUS_COMM_BOOK_IMAGE_MULTI,
                R.layout.item_parent_campus_comm_book_multi_image
            )
            ?.addItemType(
                CAMPUS_DISCOVER_IMAGE_SINGLE,
                R.layout.item_parent_campus_discover_single_image
            )
            ?.addItemType(CAMPUS_DISCOVER_VIDEO, R.layout.item_parent_campus_discover_video)
            ?.addItemType(CAMPUS_WEEK_PLAN, R.layout.item_parent_campus_notice)
    }

    /**
     * Values 1 to 8 are momentCategory codes from the data. Categories 6 and 7 are split into 61,
     * 62, 71 and 72 by their content, and category 1 is split into 10 to 13 by momentType.
     */
    companion object {
        /*未知*/
        const val UNKNOWN = -1

        /*广告*/
        const val AD = -2

        /*动态*/
        const val MOMENT_TYPE = 1

        /*儿童任务*/
        const val CAMPUS_PARENT_CHILD_TASK = 2

        /*学校通知*/
        const val CAMPUS_NOTICE = 3

        /**食谱*/
        const val CAMPUS_RECIPES = 4

        /*班级小明星*/
        const val CAMPUS_BABY_STAR = 5

        /*通信录*/
        const val CAMPUS_COMM_BOOK = 6

        /*发现*/
        const val CAMPUS_DISCOVER = 7

        /*课程表*/
        const val CAMPUS_WEEK_PLAN = 8
        /**
         * Communication-book rows become 61 with at most one image and 62 with more than one.
         */
        const val CAMPUS_COMM_BOOK_IMAGE_SINGLE = 61
        const val CAMPUS_COMM_BOOK_IMAGE_MULTI = 62

        /**
         * Discover rows become 72 when their first media entry has type 2 and 71 otherwise.
         */
        const val CAMPUS_DISCOVER_IMAGE_SINGLE = 71
        const val CAMPUS_DISCOVER_VIDEO = 72

        /*Type 文字*/
        const val MOMENT_TEXT = 10

        /*Type 单图*/
        const val MOMENT_IMAGE_SINGLE = 11

        /*Type 多图*/
        const val MOMENT_IMAGE_MULTI = 12

        /*Type 视频*/
        const val MOMENT_VIDEO = 13

        /*Type 语音*/
        const val MOMENT_AUDIO = 14
    }
}
