/*
 * Renders a feed of moments in a multi-type list, choosing a row layout from each item's media
 * (none, one image, several images, or a video). convert fills the header, text, like/comment
 * counters, tags and long-press copy menu shared by all rows, then hands off to the image,
 * multi-image or video helpers by view type. Like/comment/statistics counters, the like animation,
 * tags and report registration are bound only for moments whose category is 1. likeAnim lets a
 * caller refresh a single row's like state after binding. Each moment id is pushed once through
 * waitReportLiveData, and reportMap records which ids have been pushed.
 */
package com.renvivo.app.ui.moment.adapter

import android.animation.Animator
import android.content.ClipData
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseDelegateMultiAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.base.ext.util.getClipboardManager
import com.renvivo.base.ext.util.toFormattedString
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.visible
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.shuyu.gsyvideoplayer.utils.CommonUtil

/**
 * initAdapter runs from the init block during construction, so a subclass override executes before
 * the subclass's own properties are initialised.
 */
open class MomentListAdapter : BaseDelegateMultiAdapter<MomentInfo>() {
    /**
     * Observers receive the id of each category-1 moment the first time it is bound.
     */
    var waitReportLiveData = MutableLiveData<String>()
    /**
     * Maps moment id to the adapter position at which it was first bound; it is never cleared
     * here, so each id is reported once per adapter instance.
     */
    val reportMap = mutableMapOf<String, Any>()
    /**
     * This runs before onMomentItemClick below is initialised; that is fine only because the click
     * listener reads the property when a click happens, not when it is registered.
     */
    init {
        initAdapter()
    }

    /**
     * Shared by the row click listener and the mShadowLayout click, so both open the same details
     * page for the moment at that position.
     */
    private val onMomentItemClick: (position: Int) -> Unit = { position ->
        val moment = getItem(position)
        val item = moment.momentID
        navigation("app/moment/details",
            Pair("momentId",item),

        )
    }

    open fun initAdapter() {
        setOnItemClickListener { adapter, view, position -> onMomentItemClick(position) }
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<MomentInfo>() {
            // 按媒体内容区分条目类型
            override fun getItemType(data: List<MomentInfo>, position: Int): Int {
                val media = data[position].media
                return when {
                    media.isNullOrEmpty() -> MOMENT_TEXT
                    media[0].videoPlayType > 0 -> MOMENT_VIDEO
                    media.size == 1 -> MOMENT_IMAGE_ONE
                    else -> MOMENT_IMAGE_MULTI
                }
            }
        })
        // Text rows reuse the single-image layout and hide ivBigImage in convert.
        getMultiTypeDelegate()?.apply {
            addItemType(MOMENT_TEXT, R.layout.item_moment_single_image)
            addItemType(MOMENT_IMAGE_ONE, R.layout.item_moment_single_image)
            addItemType(MOMENT_IMAGE_MULTI, R.layout.item_moment_multi_image)
            addItemType(MOMENT_VIDEO, R.layout.item_moment_video)
            addItemType(UNKNOWN, R.layout.item_moment_unknown)
        }
    }

    /**
     * Binding order is header, text, category-1 counters, media by view type, then the long-press
     * menu.
     */
    override fun convert(helper: CustomViewHolder, item: MomentInfo, position: Int) {
        helper.setImageUrl(
            R.id.ivAvatar,
            item.avatar,
            R.drawable.icon_def_avatar
        ).setText(R.id.tvName, item.userName)
            .setText(R.id.tvTime, getTimeSpanByNow(item.createTime * 1000))
            .setStrokeWidth(R.id.tvName, 2.5F)
        // The badge shows only when isVip equals 1; any other value hides it and uses the default
        // name colour.
        helper.setGone(R.id.ivVipBadge, item.isVip != 1)
        helper.setTextColor(
            R.id.tvName,
            getColorForRes(if (item.isVip == 1) R.color.EBA34B else R.color.ff333333)
        )
        helper.setOnClick(R.id.ivVipBadge) {
            JumpUtils.rnZxVip(context)
        }

        // For category 4, tvContent is not touched by this adapter.
        if (item.momentCategory != 4) {
            val contentView = helper.setGoneOrVisible(
                R.id.tvContent,
                item.content.isNullOrEmpty()
            ).getView<TextView>(R.id.tvContent)
            if (contentView is ExpandableTextView) {
                contentView.bind(item)
                contentView.setContent(item.content)
            } else {
                contentView.text = item.content
            }
        }
        if (item.momentCategory == 1) {
            // likeCount is shown raw while commentCount goes through toFormattedString; the
            // comment label is hidden at zero and the statistics views appear only in the teacher
            // app.
            val likeIcon = helper.setText(R.id.tvLike, "${item.likeCount}")
                .setText(R.id.tvComment, toFormattedString(item.commentCount))
                .setVisibleOrGone(item.commentCount > 0, R.id.tvComment)
                .setText(R.id.tvStatistics, "${item.viewCount}")
                .setVisibleOrGone(isTeacherApp(), R.id.ivStatistics,R.id.tvStatistics)
                .setOnClick(R.id.ivStatistics,R.id.tvStatistics) {
                    navigation("app/moment/browseStatistics",
                        Pair("momentId",item.momentID))
                }
                .setOnClick(R.id.mShadowLayout) {
                    onMomentItemClick.invoke(position)
                }.getView<ImageView>(R.id.ivLike)
            val lav = helper.getView<LottieAnimationView>(R.id.lav)
            // The Lottie like animation plays only once per like: likeAnim is cleared before
            // playing, so rebinding the recycled row on scroll does not replay it.
            if ((isNotPalmBabyApp() && item.likeAnim) && item.isLike == 1) {
                item.likeAnim = false
                lav.visible()
                // The view is recycled across rows, so old listeners are removed first; otherwise
                // each bind would stack another listener.
                lav.removeAllAnimatorListeners()
                lav.playAnimation()
                lav.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Hides the static like icon while the animation covers it; onAnimationEnd
                        // restores the tint and hides the animation view.
                        likeIcon.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        likeIcon.imageTintList = null
                        lav.invisible()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                });
            } else {
                // The non-animating path resets both views so a recycled row does not keep a
                // previous row's animation or transparent tint.
                lav.invisible()
                likeIcon.imageTintList = null
            }
            likeIcon.isSelected = item.isLike == 1
            setTagView(helper, item)
            // setValue delivers each id at once on the main thread, so every id in reportMap is
            // emitted.
            if (!reportMap.containsKey(item.momentID)) {
                reportMap[item.momentID] = position
                waitReportLiveData.value = item.momentID
            }
        }
        when (helper.itemViewType) {
            MOMENT_TEXT -> {
                helper.setGone(R.id.ivBigImage)
            }
            MOMENT_IMAGE_ONE -> {
                helper.setImageUrl(R.id.ivBigImage,ThumbnailUtils.getThumbnailUrl(item.media?.firstOrNull()?.url ?: ""), R.drawable.load_moment_image_error)
                    .setOnClick(R.id.ivBigImage) {
                        showImageViewer(context,item.media?.firstOrNull()?.originUrl?:"",it as? ImageView)
                    }
            }
            MOMENT_IMAGE_MULTI -> setMultiImageView(helper, item)
            MOMENT_VIDEO -> setVideoView(helper, item)
        }
        // Returning false for an empty string leaves the long press unconsumed; otherwise a
        // one-entry menu copies the content as plain text.
        helper.setOnLongClick(R.id.mShadowLayout) {
            //内容为空时不弹出复制菜单
            if (item.content?.length==0) return@setOnLongClick false
            BottomMenuPopup(
                context,
                arrayListOf(getString(R.string.moment_menu_item_copy))
            ) { posi, _ ->
                val clip = ClipData.newPlainText("momentContent", item.content)
                getClipboardManager()?.setPrimaryClip(clip)
                showToast(R.string.error_details_copied)
            }.showPopupWindow()
            true
        }
    }

    /**
     * Meant for a caller that already has the row's ivLike; it looks up lav and tvLike among
     * ivLike's direct siblings, so both must share that parent. It updates the count text, plays
     * the animation once if likeAnim is set, and always syncs the selected state to isLike.
     */
    fun likeAnim(item: MomentInfo, ivLike: ImageView) {
        val parent = ivLike.parent as ViewGroup
        val lav = parent.findViewById<LottieAnimationView>(R.id.lav)
        parent.findViewById<TextView>(R.id.tvLike)?.text = "${item.likeCount}"
        if ((isNotPalmBabyApp() && lav != null) && item.likeAnim) {
            item.likeAnim = false
            lav.visible()
            lav.removeAllAnimatorListeners()
            lav.playAnimation()
            lav.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    ivLike.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                }

                override fun onAnimationEnd(animation: Animator) {
                    ivLike.imageTintList = null
                    lav.invisible()
                }

                // Unlike the listener in convert, cancellation here also restores the like icon's
                // tint.
                override fun onAnimationCancel(animation: Animator) {
                    ivLike.imageTintList = null
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            });
        } else {
            // Stops any animation still running from an earlier like before hiding the view.
            lav.cancelAnimation()
            lav.invisible()
        }
        ivLike.isSelected = item.isLike == 1
    }

    /**
     * Only the first media entry is used. videoPlayType 1 shows the horizontal cover and start
     * icon, 2 shows the vertical ones. The same cover is loaded into both image views.
     */
    private fun setVideoView(helper: CustomViewHolder, item: MomentInfo) {
        item.media?.firstOrNull()?.let { videoInfo ->
            helper.setImageUrl(
                ThumbnailUtils.getThumbnailUrl(videoInfo.cover), intArrayOf(
                    R.id.ivVerticalVideo,
                    R.id.ivHorizontalVideo
                ), R.drawable.bg_error_image
            )
                .setText(R.id.tvHorizontalVideo, CommonUtil.stringForTime((videoInfo.duration ?: 0L) * 1000))
                .setText(R.id.tvVerticalVideo, CommonUtil.stringForTime((videoInfo.duration ?: 0L) * 1000))
                .setVisibleOrGone(
                    videoInfo.videoPlayType == 1,
                    R.id.ivHorizontalVideo,
                    R.id.ivHorizontalVideoStart
                )
                .setVisibleOrGone(
                    videoInfo.videoPlayType == 2,
                    R.id.ivVerticalVideo,
                    R.id.ivVerticalVideoStart
                )
                .setVisibleOrGone(
                    videoInfo.videoPlayType != 2 && (videoInfo.duration ?: 0L) > 0L,
                    R.id.tvHorizontalVideo
                )
                .setVisibleOrGone(
                    videoInfo.videoPlayType == 2 && (videoInfo.duration ?: 0L) > 0L,
                    R.id.tvVerticalVideo
                )
                .setOnClick(R.id.ivHorizontalVideo, R.id.ivVerticalVideo) {
                    navigation("app/moment/videoPlay",Pair("videoUrl",videoInfo.url)
                        )
                }
        }
    }

    /**
     * At most three thumbnails are shown. With 5 images the badge reads "+2" and sits over the
     * third slot. With 3 or fewer images the badge text is still set but the view is invisible.
     */
    private fun setMultiImageView(helper: CustomViewHolder, item: MomentInfo) {
        val count = item.media?.size ?: 0
        helper.setText(R.id.tvImageCount, "+${count - 3}")
            .setVisibleOrInvisible(count > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(count > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(count > 3, R.id.tvImageCount)
            .setOnClick(R.id.ivFirstImage, R.id.ivSecondImage, R.id.ivThirdImage) {
                val urls = item.media?.map { it.url }
                val originUrls = item.media?.map { it.originUrl }
                // Tapping the third slot when more than three images exist opens the full photo
                // list; any other tap opens the viewer at that slot's index.
                if (it.id == R.id.ivThirdImage && count > 3)
                    navigation("app/moment/photoList",
                        Pair("urls",urls),
                        Pair("originUrls",originUrls),
                        )
                else {
                    val index = when {
                        it.id == R.id.ivFirstImage -> 0
                        it.id == R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    // Every media index from 2 upwards maps to the third view. For 5 images and a
                    // tap on the second slot, the viewer gets index 1, all 5 originUrls and views
                    // [first, second, third, third, third].
                    var imageList = item.media?.mapIndexed { index, momentMedia ->
                        when (index) {
                            0 -> {
                                helper.getView(R.id.ivFirstImage) as ImageView
                            }
                            1 -> {
                                helper.getView(R.id.ivSecondImage) as ImageView
                            }
                            else -> {
                                helper.getView(R.id.ivThirdImage) as ImageView
                            }
                        }

                    }

                    showImageViewer(context,originUrls,index,imageList)
                }
            }
        // Thumbnails are loaded from url, while the viewer opens originUrl.
        if (count > 0) {
            helper.setImageUrl(
                R.id.ivFirstImage,
                ThumbnailUtils.getThumbnailUrl(if (!item.media.isNullOrEmpty()) item.media!![0].url else ""),
                R.drawable.load_moment_image_error
            )
        }
        if (count > 1) {
            helper.setImageUrl(
                R.id.ivSecondImage,
                ThumbnailUtils.getThumbnailUrl(if (!item.media.isNullOrEmpty()) item.media!![1].url else ""),
                R.drawable.load_moment_image_error
            )
        }
        if (count > 2) {
            helper.setImageUrl(
                R.id.ivThirdImage,
                ThumbnailUtils.getThumbnailUrl(if (!item.media.isNullOrEmpty()) item.media!![2].url else ""),
                R.drawable.load_moment_image_error
            )
        }
    }

    /**
     * Up to three labels are shown. With 2 labels, tvTag1 and tvTag2 are visible and tvTag3 is
     * gone. Labels past the third are neither shown nor clickable.
     */
    private fun setTagView(helper: CustomViewHolder, item: MomentInfo) {
        val tagSize = item.label?.size ?: 0
        helper
            .setGoneOrVisible(R.id.tvTag1, tagSize < 1)
            .setGoneOrVisible(R.id.tvTag2, tagSize < 2)
            .setGoneOrVisible(R.id.tvTag3, tagSize < 3)
            .setOnClick(R.id.tvTag1, R.id.tvTag2, R.id.tvTag3) {
                // Maps the tapped view to a label index; an unexpected id returns without
                // navigating.
                val index = when (it?.id) {
                    R.id.tvTag1 -> 0
                    R.id.tvTag2 -> 1
                    R.id.tvTag3 -> 2
                    else -> return@setOnClick
                }
                navigation("app/moment/search",
                    Pair("labelId",item.label?.get(index)?.labelId?:""),
                    Pair("labelName",item.label?.get(index)?.name?:""),
                    )
            }
        item.label?.forEachIndexed { index, label ->
            when (index) {
                0 -> helper.setText(R.id.tvTag1, label.name)
                1 -> helper.setText(R.id.tvTag2, label.name)
                2 -> helper.setText(R.id.tvTag3, label.name)
            }
        }
    }

    /**
     * Item view types used by the multi-type delegate and the layout registrations in initAdapter.
     */
    companion object {
        const val MOMENT_TYPE = 1
        const val MOMENT_TEXT = 10
        const val MOMENT_IMAGE_ONE = 11
        const val MOMENT_IMAGE_MULTI = 12
        const val MOMENT_VIDEO = 13
        const val MOMENT_AUDIO = 14
        const val UNKNOWN = -1
    }
}
