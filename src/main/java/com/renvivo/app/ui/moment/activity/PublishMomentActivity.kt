/*
 * Runs the screen for composing a moment from a title, text, images or one video, tags, a visible
 * range and an optional high-quality picture switch, then hands the result to PublishMomentWorker.
 * initView wires the title bar, restores a draft, and then builds the bottom sheet, the media
 * lists and the embedded picture selector in that order. Picks from the selector reach
 * handleSelectResults and land in mHorAdapter, whose contents decide the moment type and the media
 * that are sent. refreshUI and calculateHeight recompute visibility, the publish icon and the
 * sheet height after each change. Trimming, templates, tags, visible range and recorded video come
 * back through onActivityResult, keyed by the request codes.
 */
package com.renvivo.app.ui.moment.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.isTeacher
import com.renvivo.app.app.ext.isAdminOrPrincipal
import com.renvivo.app.app.ext.isGrowthRecordOpened
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.image.getSelectorUIStyle
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.SaveMomentDraftPopup
import com.renvivo.app.app.weight.recyclerview.SpaceItemDecoration
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentType
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.data.model.bean.pay.VipServiceInfo
import com.renvivo.app.databinding.ActivityPublishMomentBinding
import com.renvivo.app.databinding.ItemMomentHorImageBinding
import com.renvivo.app.ui.moment.adapter.HorPhotoAdapter
import com.renvivo.app.ui.moment.adapter.MomentTagAdapter
import com.renvivo.app.ui.moment.viewmodel.PublishMomentViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.afterTextChange
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.PictureSelectorPreviewFragment
import com.luck.picture.lib.basic.FragmentInjectManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.basic.*
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.permissions.PermissionConfig
import com.luck.picture.lib.permissions.PermissionUtil
import com.luck.picture.lib.utils.ActivityCompatHelper

import org.json.JSONException
import org.json.JSONObject

import kotlin.math.max

/**
 * 发布动态页面
 */
class PublishMomentActivity : BaseActivity<PublishMomentViewModel, ActivityPublishMomentBinding>(),
    View.OnClickListener {

    /**
     * The request codes tell onActivityResult which screen sent a result; TAG labels the Log and
     * ALog lines.
     */
    companion object {
        const val REQUEST_CODE_TRIM = 1000
        const val REQUEST_CODE_ADD_TAG = 1001
        const val REQUEST_CODE_TEXT_TEMPLATE = 1002
        const val REQUEST_CODE_VISIBLE_RANGE = 1003
        const val TAG = "PublishMomentActivity"
    }

    /**
     * When this is non-null at initData it fills the page instead of the stored draft;
     * createObserver also uses its labelId list to preselect tags once the tag list arrives.
     */
    @JvmField
    var pageData: PublishMomentData? = null

    /**
     * Only reqPublishMoment passes this into PublishMomentData; saveDraft leaves it out.
     */
    @JvmField
    var pageSource = "" //页面来源

    /**
     * Assigned in setupBottomSheet; calculateHeight reads it inside a posted runnable, so calls
     * made earlier in initView still run after the assignment.
     */
    private lateinit var mBehavior: BottomSheetBehavior<ViewGroup>

    // 拾图器
    internal var mPictureSelectorFragment: PictureSelectorFragment? = null
    /**
     * A single lazily inflated footer; getAddPicView configures and returns this same root every
     * time it is called.
     */
    private val footerBind by lazy { ItemMomentHorImageBinding.inflate(layoutInflater) }
    /**
     * Holds the picked media in display order; its size and mIsVideoTab decide the moment type,
     * and getMediaFileList turns its items into the files that are published.
     */
    internal val mHorAdapter by lazy { HorPhotoAdapter(arrayListOf()) }
    private val mTagAdapter by lazy { MomentTagAdapter(mutableListOf()) }
    /**
     * Filled from the draft or from a chosen text template, and sent with drafts and publishes.
     */
    private var mTextTemplateId = ""
    /**
     * Filled only from pageData; when non-empty the visible-range row refuses to open, and it is
     * sent to the worker when publishing.
     */
    private var mMomentId = ""
    /**
     * Selects video rather than image mode for the picker, the moment type and which media button
     * stays enabled.
     */
    private var mIsVideoTab = false
    /**
     * Read only in handleSelectResults: when true, a video longer than 10 s is added directly
     * instead of reopening trimming, and the flag is then cleared.
     */
    private var mTrimVideoFlag = false
    /**
     * Set by getMediaFileList when an item has no URL and neither of its local files exists;
     * reqPublishMoment reads it to warn the user.
     */
    private var mLocalImageNotExistFlag = false

    /**
     * The chosen visible range; while it is null a teacher cannot publish, and it is saved with
     * drafts.
     */
    private var mViewScopeData: FilterData? = null

    /**
     * Supplies the analytics properties that HinaDataUtils builds for this page name.
     */
    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        // 页面自定义属性
        return HinaDataUtils.getProperties("发布动态")
    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化标题
        mBind.titleBar.bar.apply {
            setTitle(getString(R.string.publish_moment))
            setRightIcon(R.drawable.ic_publish_btn_disable)
            // The first lambda handles the back button and the third handles the publish icon; the
            // middle slot is null. Back asks about saving a draft only when checkHasData finds
            // something entered, otherwise it closes at once.
            setOnTitleBarListener(DefaultTitleBarListener({
                if (checkHasData()) {
                    SaveMomentDraftPopup(this@PublishMomentActivity,
                        onSaveClick = {
                            // 保存草稿，关闭页面
                            saveDraft()
                            finish()
                            EventReport.MOMENTS_SAVEDRAFT_CLICK.report(
                                "save_draft" to "是"
                            )
                        },
                        onNoSaveClick = {
                            // 不保存草稿，关闭页面
                            mViewModel.clearDraft()
                            finish()
                            EventReport.MOMENTS_SAVEDRAFT_CLICK.report(
                                "save_draft" to "否"
                            )
                        }
                    ).showPopupWindow()
                } else {
                    finish()
                }
            }, null, {
                // A title on its own does not allow publishing; there must be body text or at
                // least one media item.
                if (mBind.etContent.text.isEmpty() && mHorAdapter.data.isEmpty()) {
                    return@DefaultTitleBarListener
                }
                // 成长参与记录
                if (mBind.llGrowth.isVisible && mBind.sbGrowth.isChecked && getTagList().isEmpty()) {
                    showToast(R.string.publish_moment_tag_empty)
                    return@DefaultTitleBarListener
                }

                // Teachers must pick a visible range first; initData shows the same prompt in the
                // range row.
                if (mViewScopeData == null && isTeacher()){
                    showToast(R.string.tips_sel_publish_range)
                    return@DefaultTitleBarListener
                }
                reqPublishMoment()
            }))
            // Reports the selected tag names only when the switch is turned on, not when it is
            // turned off.
            mBind.sbGrowth.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    EventReport.MOMENTS_POST_INPUT_CLICK.report("moment_tag_name" to getTagNames())
                }
            }
        }

        // Each of these views is dispatched through onClick by its id.
        setOnClick(
            this,
            mBind.ivPicture, mBind.ivVideo, mBind.stvAddTag, mBind.tvTextTemplate,
            mBind.tvGoSettings, mBind.llViewingRange, mBind.llVipPicture
        )

        //家长端无以下模块：可见范围、文本模板、添加标签
        if (isParentApp()) {
            // The high-quality picture row appears only for the parent app, and only when the
            // app-level VIP data is a VipServiceInfo that reports open or free.
            mBind.llViewingRange.isVisible = false
            mBind.tvTextTemplate.isVisible = false
            mBind.stvAddTag.isVisible = false
            mBind.spaceTag.isVisible = false
            (appViewModel.mVipData.value as? VipServiceInfo?)?.run {
                if (isOpenOrFree()) {
                    mBind.llVipPicture.isVisible = true
                }
            }
        }
        //文字内容输入
        mBind.etContent.afterTextChange {
            //标题栏右上角发布按钮显示
            if (mBind.etContent.text.isEmpty() && mHorAdapter.data.isEmpty() && (mViewScopeData != null || isAdminOrPrincipal())) {
                mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn_disable)
            } else {
                mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn)
            }

            // The template entry is offered only while the text is empty, so applying a template
            // hides it again.
            mBind.tvTextTemplate.isVisible = it.isEmpty() && !isParentApp()
            //成长参与记录开关按钮显示：图片类型，或有内容的文本类型
            mBind.llGrowth.isVisible =
                isGrowthRecordOpened() && (getMomentType() == PublishMomentType.IMAGE.type
                        || (getMomentType() == PublishMomentType.TEXT.type && mBind.etContent.text.isNotEmpty()))

            calculateHeight()
        }

        // initData runs before setupPictureSelector so that the picker opens with the restored
        // media and the restored video or image mode.
        initData()
        setupBottomSheet()
        setupRecyclerView()
        setupPictureSelector()
        // The tag list arrives through tagData, which createObserver observes.
        mViewModel.getTagList()
        calculateHeight()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
        // The denied-permission listener shows the overlay and hides the sheet. This check undoes
        // that when read access is granted, for example on coming back from settings. It never
        // shows the overlay itself.
        if (PermissionChecker.isCheckSelfPermission(this, PermissionConfig.getReadPermissionArray(this, SelectMimeType.ofAll()))) {
            mBind.clNotPermission.isVisible = false
            mBind.llBottomSheet.isInvisible = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key closes the page directly, skipping the draft prompt that the
        // title-bar back button shows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }

    private fun setupBottomSheet() {
        mBehavior = BottomSheetBehavior.from(mBind.llBottomSheet)
        mBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // The picker's complete button is shown only while the sheet is fully
                        // expanded.
                        mPictureSelectorFragment?.setCompleteViewVisible(true)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        mPictureSelectorFragment?.setCompleteViewVisible(false)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The picker's title bar grows with the slide: at offset 0.5 it is 24 dp tall and
                // half transparent, and at 1.0 it is 48 dp tall and opaque.
                mPictureSelectorFragment?.setTitleBarHeight((getDp(48) * slideOffset).toInt())
                mPictureSelectorFragment?.setTitleBarAlpha(slideOffset)
            }

        })
    }

    private fun setupRecyclerView() {
        //设置HorAdapter
        mBind.rvHor.apply {
            init(LinearLayoutManager(this@PublishMomentActivity, RecyclerView.HORIZONTAL, false), mHorAdapter)
            mHorAdapter.addChildClickViewIds(R.id.ivDel)
            mHorAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.ivDel -> {
                        // 去掉下标
                        mHorAdapter.removeAt(position)
                        mHorAdapter.data.forEachIndexed { index, localMedia ->
                            localMedia.num = index + 1
                        }
                        // 取消选择
                        mPictureSelectorFragment?.updateSelectedData(mHorAdapter.data as ArrayList<LocalMedia>)
                        mPictureSelectorFragment?.completeSelectView?.setSelectedChange(false)

                        refreshUI()
                    }
                }
            }
            // Opens an external preview over the current list, starting at the tapped item, with
            // deletion allowed.
            mHorAdapter.setOnItemClickListener { adapter, view, position ->
                PictureSelector.create(this@PublishMomentActivity)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                        override fun onPreviewDelete(position: Int) {
                            // 去掉下标
                            mHorAdapter.removeAt(position)
                            // 取消选择
                            mPictureSelectorFragment?.updateSelectedData(mHorAdapter.data as ArrayList<LocalMedia>)

                            refreshUI()
                        }

                        override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                            return false
                        }
                    })
                    .setSelectorUIStyle(getSelectorUIStyle())
                    .startActivityPreview(position, true, mHorAdapter.data as ArrayList<LocalMedia>)
            }
            // The add tile sits after the last item. It does nothing while the permission overlay
            // is visible, and otherwise expands the picker sheet.
            mHorAdapter.addFooterView(
                getAddPicView {
                    if (mBind.clNotPermission.isVisible) return@getAddPicView
                    mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }, 0, LinearLayout.HORIZONTAL
            )
        }
        // refreshUI shows the list once media exist.
        mBind.rvHor.isVisible = false

        mBind.rvTag.apply {
            init(LinearLayoutManager(this@PublishMomentActivity, RecyclerView.HORIZONTAL, false), mTagAdapter)
            addItemDecoration(SpaceItemDecoration(getDp(8), 0))
            mTagAdapter.setOnItemClickListener { adapter, view, position ->
                if (!mTagAdapter.data[position].isSelected) {
                    if (mTagAdapter.data.filter { it.isSelected }.size > 2) {
                        showToast(getString(R.string.tips_only_sel_up_tags))
                        return@setOnItemClickListener
                    }
                }
                mTagAdapter.data[position].isSelected = !mTagAdapter.data[position].isSelected
                mTagAdapter.notifyItemChanged(position)
                setTagView()
            }
        }

    }

    /**
     * Rebuilds the "#name" chips from the selected tags, then refreshUI, because tags affect the
     * draft check and the layout height.
     */
    private fun setTagView() {
        mBind.flexTags.removeAllViews()
        mTagAdapter.data.filter { it.isSelected }.forEach {
            mBind.flexTags.addView(
                TextView(this).apply {
                    textSize = 13f
                    setTextColor(getColor(R.color.colorPrimary))
                    text = "#${it.name}"
                })
        }

        refreshUI()
    }

    private fun getAddPicView(listener: View.OnClickListener) = footerBind.root.apply {
        // Hides the delete icon, not removes it, so the tile keeps the same size as a media item.
        footerBind.ivDel.isInvisible = true
        footerBind.ivPic.setImageResource(R.drawable.shape_add_pic)
        footerBind.ivPic.setOnClickListener(listener)
    }

    private fun setupPictureSelector() {
        // Both media buttons start enabled; once media exist, refreshUI disables the one that does
        // not match the current mode.
        mBind.ivPicture.isSelected = true
        mBind.ivVideo.isSelected = true
        openPictureSelector(mIsVideoTab)
    }

    /**
     * A newly picked video longer than 10,000 ms, such as one of 15,000 ms, opens trimming with a
     * 10 s limit and clears the picker selection instead of being added. After a trim or recording
     * result sets mTrimVideoFlag, the next such video is added and the flag is cleared. Other
     * picks are added as they are. An unpick removes the item if the list is not empty.
     */
    private fun handleSelectResults(isAddRemove: Boolean, curMedia: LocalMedia) {
        Log.d(TAG, "handleSelectResults: isAddRemove=$isAddRemove")
        if (isAddRemove) {
            if (curMedia.chooseModel == SelectMimeType.ofVideo() && curMedia.duration > (1000 * 10)) {
                if (!mTrimVideoFlag) {
                    navigation(
                        "app/moment/videoTrim", REQUEST_CODE_TRIM,
                        "videoPath" to curMedia.realPath,
                        "trimMaxDuration" to 10
                    )
                    // 取消选择
                    mPictureSelectorFragment?.updateSelectedData(arrayListOf<LocalMedia>())
                } else {
                    mHorAdapter.addData(curMedia)
                    mTrimVideoFlag = false
                }
            } else {
                mHorAdapter.addData(curMedia)
            }
        } else {
            if (mHorAdapter.data.size != 0) {
                mHorAdapter.remove(curMedia)
            }
        }
        // Scrolls to position data.size, where the add tile sits, so the newest item comes into
        // view.
        mBind.rvHor.smoothScrollToPosition(mHorAdapter.data.size)
        refreshUI()
    }

    /**
     * 刷新UI
     */
    internal fun refreshUI() {
        // Same growth-record rule as the text watcher, here based on the current media.
        mBind.llGrowth.isVisible = isGrowthRecordOpened() &&
                when (getMomentType()) {
                    PublishMomentType.IMAGE.type -> {
                        true
                    }

                    PublishMomentType.TEXT.type -> {
                        mBind.etContent.text.isNotEmpty()
                    }

                    else -> {
                        false
                    }
                }

        // With no media both buttons are enabled. With media, only the current mode's button is,
        // so after picking images a tap on video shows a toast.
        mBind.ivPicture.isSelected = if (mHorAdapter.data.isEmpty()) true else !mIsVideoTab
        mBind.ivVideo.isSelected = if (mHorAdapter.data.isEmpty()) true else mIsVideoTab
        mBind.rvHor.isVisible = mHorAdapter.data.isNotEmpty()

        //标题栏右上角发布按钮显示
        if (mBind.etContent.text.isEmpty() && mHorAdapter.data.isEmpty() && (mViewScopeData != null || isAdminOrPrincipal())) {
            mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn_disable)
        } else {
            mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn)
        }

        calculateHeight()
    }

    /**
     * 检查是否编辑过
     */
    private fun checkHasData(): Boolean {
        if (mBind.etTitle.text.toString().isNotEmpty()) {
            return true
        }
        if (mBind.etContent.text.toString().isNotEmpty()) {
            return true
        }
        if (mTagAdapter.data.any { it.isSelected }) {
            return true
        }
        if (mHorAdapter.data.isNotEmpty()) {
            return true
        }
        return false
    }

    private fun initData() {
        // 草稿跳转
        if (pageData != null) {
            initPageData()
        } else {
            pageData = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, PublishMomentData::class.java)
            if (pageData != null) {
                initPageData()
            }
        }
        if (mViewScopeData == null && isTeacher())
            mBind.tvViewRange.text = getString(R.string.tips_sel_publish_range)
    }

    private fun initPageData() {
        if (pageData == null) return
        ALog.dToFile(TAG, "pageData=$pageData")
        mBind.etTitle.setText(pageData!!.title)
        mBind.etContent.setText(pageData!!.content)
        mTextTemplateId = pageData!!.tempId
        mMomentId = pageData!!.momentId
        mBind.ivChooseVipPicture.isSelected = pageData!!.enableHighQualityPic

        pageData!!.media.forEach {
            val localMedia = LocalMedia()
            // The remote URL is shown when one exists, otherwise the local file; getMediaFileList
            // turns an http path back into a URL.
            localMedia.path = it.url.ifEmpty { it.filePath }
            localMedia.realPath = it.filePath
            localMedia.videoThumbnailPath = it.cover.ifEmpty { it.coverFilePath }
            localMedia.duration = it.duration
            localMedia.size = it.fileSize
            // Stores the play type inside the aspect ratio: play type 2 becomes 1.2 and any other
            // becomes 0.1. getMediaFileList decodes it, so 1.2 (>1) gives back 2 and 0.1 gives 1.
            localMedia.cropResultAspectRatio =
                if (it.videoPlayType == 2) 1.2f else 0.1f
            localMedia.id = it.fileId
            mHorAdapter.addData(localMedia)
        }
        // Text moments leave mIsVideoTab unchanged, so it stays false.
        when (pageData!!.momentType) {
            PublishMomentType.IMAGE.type -> {
                mIsVideoTab = false
            }

            PublishMomentType.VIDEO.type -> {
                mIsVideoTab = true
            }
        }
        // 布局完成后刷新UI
        mBind.ivPicture.post {
            refreshUI()
        }
        // Set after the media and text so that the stored range is kept for publishing; the range
        // row's label is not rebuilt from it here.
        mViewScopeData = pageData!!.viewScopeData
    }

    /**
     * 保存草稿
     */
    internal fun saveDraft() {
        val title = mBind.etTitle.text.toString().trim()
        val content = mBind.etContent.text.toString()
        val enableHighQualityPic = mBind.ivChooseVipPicture.isSelected
        // Growth is saved as 1 only when the feature is enabled and the switch is both visible and
        // checked, otherwise 0.
        val showGrowth = if (isGrowthRecordOpened() && mBind.sbGrowth.isChecked && mBind.sbGrowth.isVisible) 1 else 0
        val data = PublishMomentData(getUserID(), title, content, mTextTemplateId, getMomentType(),
            getTagList(), getTagNames(), mViewScopeData,
            getMediaFileList(), enableHighQualityPic = enableHighQualityPic, isAddGrowthRecord = showGrowth)
        mViewModel.saveDraft(data)
    }

    /**
     * 发布动态
     */
    private fun reqPublishMoment() {
        val title = mBind.etTitle.text.toString().trim()
        val content = mBind.etContent.text.toString().trim()
        val enableHighQualityPic = mBind.ivChooseVipPicture.isSelected
        val showGrowth = if (isGrowthRecordOpened() && mBind.sbGrowth.isChecked && mBind.sbGrowth.isVisible) 1 else 0

        // This call must come before the flag check, because it is what sets
        // mLocalImageNotExistFlag.
        val medias = getMediaFileList()
        // Missing files have already been dropped from medias; the toast only warns, and
        // publishing continues with the remaining files.
        if (mLocalImageNotExistFlag) {
            showToast(getString(R.string.some_images_do_not_exist))
        }
        val mContentList = PublishMomentData(
            getUserID(),
            title,
            content,
            mTextTemplateId,
            getMomentType(),
            getTagList(),
            getTagNames(),
            mViewScopeData,
            medias,
            mMomentId,
            pageSource = pageSource,
            enableHighQualityPic = enableHighQualityPic,
            isAddGrowthRecord = showGrowth
        )
        // The upload runs in PublishMomentWorker, so the page can close right away.
        PublishMomentWorker.start(mContentList)
        finish()
    }

    /**
     * Any media makes the moment a video or an image moment, depending on mIsVideoTab; no media
     * makes it text.
     */
    private fun getMomentType(): Int {
        return if (mHorAdapter.data.size != 0) {
            if (mIsVideoTab) {
                PublishMomentType.VIDEO.type
            } else {
                PublishMomentType.IMAGE.type
            }
        } else {
            PublishMomentType.TEXT.type
        }
    }

    /**
     * Returns the selected tags' labelIds in list order, for the request and for the growth-record
     * check.
     */
    private fun getTagList(): ArrayList<String> {
        val tagList = arrayListOf<String>() //设置标签
        mTagAdapter.data.filter { it.isSelected }.forEach {
            tagList.add(it.labelId)
        }
        return tagList
    }

    /**
     * Joins the selected names with "、", so tags A and B give "A、B", and no selection gives an
     * empty string.
     */
    private fun getTagNames(): String {
        val tagNames = StringBuilder()
        mTagAdapter.data.filter { it.isSelected }.forEach {
            tagNames.append(if (tagNames.isEmpty()) "" else "、").append(it.name)
        }
        return tagNames.toString()
    }

    private fun getMediaFileList(): ArrayList<PublishFile> {
        val medias = arrayListOf<PublishFile>() //多媒体
        mHorAdapter.data.forEachIndexed { index, localMedia ->
            val publishFile = PublishFile()
            // Every file carries the moment's type, worked out again for each item from the
            // current list.
            publishFile.type = getMomentType()
            if (localMedia.path.startsWith("http")) { //修改动态时为网络路径
                publishFile.url = localMedia.path
            }
            publishFile.filePath = localMedia.realPath
            // An item with no URL whose filePath and cacheFilePath both fail
            // FileUtils.isFileExists is left out of the result and raises the flag.
            if (publishFile.url.isEmpty()
                && !FileUtils.isFileExists(publishFile.filePath)
                && !FileUtils.isFileExists(publishFile.cacheFilePath)
            ) {
                mLocalImageNotExistFlag = true
                return@forEachIndexed
            }
            publishFile.fileId = localMedia.id
            // An http thumbnail is sent as a cover URL, and any other path as a local cover file.
            localMedia.videoThumbnailPath?.let {
                if (it.startsWith("http")) {
                    publishFile.cover = it
                } else {
                    publishFile.coverFilePath = it
                }
            }
            // A ratio of 0 or less leaves videoPlayType unset; see initPageData for the encoding.
            if (localMedia.cropResultAspectRatio > 0) {
                publishFile.videoPlayType = if (localMedia.cropResultAspectRatio > 1) {
                    2
                } else {
                    1
                }
            }
            publishFile.duration = localMedia.duration
            publishFile.fileSize = localMedia.size
            medias.add(publishFile)
        }
        return medias
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvTextTemplate -> {
                EventReport.MOMENTS_RELEASE_TEMPLATE.report()
                navigation("app/moment/textTemplateList", REQUEST_CODE_TEXT_TEMPLATE)
            }

            R.id.stvAddTag -> {
                navigation(
                    "app/moment/addTag", REQUEST_CODE_ADD_TAG,
                    "tagData" to mTagAdapter.data
                )
            }

            R.id.ivPicture -> {
                // Media buttons are blocked while the permission overlay is shown.
                if (mBind.clNotPermission.isVisible) return
                if (!mBind.ivPicture.isSelected) {
                    showToast(getString(R.string.tips_image_and_video_not_selected))
                    return
                }
                mIsVideoTab = false
                // Opening with no argument reopens the picker in image mode.
                openPictureSelector()
            }

            R.id.ivVideo -> {
                if (mBind.clNotPermission.isVisible) return
                if (!mBind.ivVideo.isSelected) {
                    showToast(getString(R.string.tips_image_and_video_not_selected))
                    return
                }
                mIsVideoTab = true
                openPictureSelector(mIsVideoTab)
            }

            R.id.tvGoSettings -> {
                PermissionUtil.goIntentSetting(mPictureSelectorFragment, 1102)
            }

            R.id.llViewingRange -> {
                // A moment loaded with an id cannot have its visible range changed.
                if (mMomentId.isNotEmpty()) {
                    showToast("不支持修改可见范围")
                    return
                }

                // Passes the current range so that the range screen can start from it.
                navigation("app/moment/visibleRange", REQUEST_CODE_VISIBLE_RANGE,
                    "filterData" to mViewScopeData
                )
            }

            R.id.llVipPicture -> { //高清图片按钮点击
                mBind.ivChooseVipPicture.isSelected = !mBind.ivChooseVipPicture.isSelected
            }
        }
    }

    private fun openPictureSelector(isVideoType: Boolean = false) {
        // Each call builds and launches a new picker fragment into fragment_container and replaces
        // the stored reference. It preselects the current media and allows 1 video or up to 100
        // images.
        mPictureSelectorFragment = PictureSelector
            .create(this)
            .openGallery(if (isVideoType) SelectMimeType.ofVideo() else SelectMimeType.ofImage())
            .setMaxSelectNum(if (isVideoType) 1 else 100)
            .setSelectedData(mHorAdapter.data)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(getSelectorUIStyle())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isPageStrategy(true)
            .isDisplayTimeAxis(false)
            .isFastSlidingSelect(true)
            .isPreviewVideo(true)
            .isPreviewFullScreenMode(false)
            .setInjectLayoutResourceListener { context, resourceSource ->
                return@setInjectLayoutResourceListener if (resourceSource == 1) R.layout.ps_custom_fragment_selector else 0
            }
            .setPermissionDeniedListener { fragment, permissions, requestCode, call ->
                Log.w(TAG, "permission onDenied: " + permissions[0])
                // A denied read permission replaces the sheet with the overlay; onResume reverses
                // this once access is granted.
                mBind.clNotPermission.let {
                    it.isVisible = true
                }
                mBind.llBottomSheet.let {
                    it.isInvisible = true
                }
                // A denied camera permission additionally sends the user to the system permission
                // page.
                if (permissions.isNotEmpty() && Manifest.permission.CAMERA == permissions[0]
                ) {
                    showErrorToast("你已关闭相机权限，请手动打开权限")
                    XXPermissions.startPermissionActivity(
                        this@PublishMomentActivity,
                        *permissions
                    )
                }
            }
            .setPreviewInterceptListener { context, position, totalNum, page, currentBucketId, currentAlbumName, isShowCamera, data, isBottomPreview ->
                mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                if (ActivityCompatHelper.checkFragmentNonExits(
                        this,
                        PictureSelectorPreviewFragment.TAG
                    )
                ) {
                    PictureSelectorPreviewFragment.newInstance().apply {
                        setInternalPreviewData(
                            isBottomPreview,
                            currentAlbumName,
                            isShowCamera,
                            position,
                            totalNum,
                            page,
                            currentBucketId,
                            data
                        )
                        setOnLifecycleEventListener {
                            mBehavior.isDraggable = true
                        }
                        FragmentInjectManager.injectFragment(
                            this@PublishMomentActivity,
                            PictureSelectorPreviewFragment.TAG, this
                        )
                        mBehavior.isDraggable = false
                    }
                }
            }
            .setGridItemSelectChangeListener { isAddRemove, curMedia ->
                // 条目监听
                handleSelectResults(isAddRemove, curMedia)
            }
            // 点击回调 完整选择按钮 拦截事件
            .setOnClickCompleteViewListener {
                // The picker's complete button only collapses the sheet; the media are already in
                // mHorAdapter.
                mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            .setCameraInterceptListener { fragment, cameraMode, requestCode ->
                openCustomCamera(fragment, cameraMode, requestCode)
            }
            .setPermissionDescriptionListener(RequestPermissionInterceptor(PermissionScene.STORAGE_MEDIA))
            .buildLaunch(R.id.fragment_container, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Mode 2 goes to the video-record route and needs RECORD_AUDIO first; any other mode opens
     * SimpleCameraX in that mode. Results come back with the request code given by the picker.
     */
    private fun openCustomCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
        if (cameraMode == 2) {
            if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
                navigation("app/moment/videoRecord", requestCode)
            } else {
                XXPermissions.with(this)
                    .permission(Permission.RECORD_AUDIO)
                    .interceptor(RequestPermissionInterceptor(PermissionScene.RECORD_AUDIO))
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String>,
                            allGranted: Boolean
                        ) {
                            navigation("app/moment/videoRecord", requestCode)
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            // With "don't ask again" the only route left is the system permission
                            // page; otherwise the user is just told that audio is unavailable.
                            if (doNotAskAgain) {
                                showErrorToast(getString(R.string.no_permission_tips_audio))
                                XXPermissions.startPermissionActivity(
                                    this@PublishMomentActivity,
                                    permissions
                                )
                            } else {
                                showErrorToast(getString(R.string.unable_to_access_audio))
                            }
                        }
                    })
            }

        } else {
            SimpleCameraX.of().apply {
                isAutoRotation(true)
                setCameraMode(cameraMode)
                isDisplayRecordChangeTime(true)
                isManualFocusCameraPreview(true)
                isZoomCameraPreview(true)
                setImageEngine { context, url, imageView -> Glide.with(context).load(url).into(imageView) }
            }.start(fragment.requireActivity(), fragment, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "onActivityResult: $requestCode")
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_TRIM -> {
                val path = data?.getStringExtra("videoPath") ?: ""
                ALog.dToFile(TAG, "视频裁剪后的回调: $path")
                // Set before the media reaches the picker, so that when handleSelectResults sees
                // this long video it adds it instead of starting a new trim.
                mTrimVideoFlag = true
                val isTrim = data?.getBooleanExtra("isTrim", false) ?: false
                val medias =
                    mViewModel.buildLocalMedia(this, SelectMimeType.ofVideo(), path)
                // A trimmed file goes through the picker's scan and dispatch. An untrimmed one is
                // marked as the only selection, numbered 1, added directly, and the flag is
                // cleared.
                if (isTrim) {
                    mPictureSelectorFragment?.onScannerScanFile(medias)
                    mPictureSelectorFragment?.dispatchCameraMediaResult(medias)
                } else {
                    val list = arrayListOf<LocalMedia>()
                    medias.num = 1
                    list.add(medias)
                    mPictureSelectorFragment?.updateSelectedData(list)
                    mHorAdapter.addData(medias)
                    mTrimVideoFlag = false
                }

                // The returned media is a video, so the page switches to video mode before
                // refreshing.
                mIsVideoTab = true
                refreshUI()
            }

            REQUEST_CODE_ADD_TAG -> {
                // Refreshes the tag list and the chips from the adapter's data after the tag
                // screen returns.
                mTagAdapter.notifyDataSetChanged()
                setTagView()
            }

            REQUEST_CODE_TEXT_TEMPLATE -> {
                val textTemplate = data?.getParcelableExtra<TextTemplate>("textTemplate")
                mTextTemplateId = textTemplate?.templateId ?: ""
                // Setting the text runs the text watcher, which hides the template entry once the
                // content is non-empty. A missing template clears both the id and the text.
                mBind.etContent.setText(textTemplate?.content)
            }

            // The label shows up to two names and then "..." once. Classes A, B, C and D give
            // "A、B...", and a single class A gives "A". Other range types keep the current label
            // text.
            REQUEST_CODE_VISIBLE_RANGE -> { //可见范围
                mViewScopeData = data?.getParcelableExtra<FilterData>("visibleRange")
                mViewScopeData?.let {
                    val viewRange = StringBuilder()
                    when (it.chooseType) {
                        MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> {
                            it.classes?.forEachIndexed { index, departmentsResponse ->
                                if (index < 2) {
                                    if (viewRange.isNotEmpty()) {
                                        viewRange.append("、" + departmentsResponse.name)
                                    } else {
                                        viewRange.append(departmentsResponse.name)
                                    }
                                } else if (index == 2) {
                                    viewRange.append("...")
                                }
                            }
                        }

                        MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> {
                            it.students?.forEachIndexed { index, studentName ->
                                if (index < 2) {
                                    if (viewRange.isNotEmpty()) {
                                        viewRange.append("、" + studentName.name)
                                    } else {
                                        viewRange.append(studentName.name)
                                    }
                                } else if (index == 2) {
                                    viewRange.append("...")
                                }
                            }
                        }

                        MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER-> {
                            it.publisherTeacher?.forEachIndexed { index, teacher ->
                                if (index < 2) {
                                    if (viewRange.isNotEmpty()) {
                                        viewRange.append("、" + teacher.name)
                                    } else {
                                        viewRange.append(teacher.name)
                                    }
                                } else if (index == 2) {
                                    viewRange.append("...")
                                }
                            }
                        }

                        else -> {
                            viewRange.append(mBind.tvViewRange.text.toString())
                        }
                    }
                    mBind.tvViewRange.text = viewRange.toString()
                }
            }

            // Handled like a trimmed video: set the flag, then scan and dispatch through the
            // picker, and switch to video mode.
            909 -> {
                val path = data?.getStringExtra("videoPath") ?: ""
                ALog.dToFile(TAG, "拍完视频的回调: $path")
                mTrimVideoFlag = true
                val medias =
                    mViewModel.buildLocalMedia(this, SelectMimeType.ofVideo(), path)
                mPictureSelectorFragment?.onScannerScanFile(medias)
                mPictureSelectorFragment?.dispatchCameraMediaResult(medias)
                mIsVideoTab = true
                refreshUI()
            }
        }
    }

    // 重新计算高度
    private fun calculateHeight() {
        // Runs after layout. The sheet gets the space left below the title bar, content, tag row
        // and bottom bar, but never less than 200 px. A 2000 px container minus 150, 600, 100 and
        // 200 gives 950, and a negative remainder gives 200.
        mBind.clContent.post {
            val peekHeight = max(
                200, mBind.clContainer.height - mBind.titleBar.bar.height -
                        mBind.clContent.height - mBind.cllAddTag.height - mBind.sclBottom.height
            )
            ALog.dToFile(TAG, "calculateHeight peekHeight: $peekHeight")

            mBehavior.peekHeight = peekHeight
        }
    }

    override fun createObserver() {
        mViewModel.tagData.observe(this) {

            // Marks the draft's saved tags as selected before the list is set, so that they appear
            // checked.
            pageData?.labelId?.forEach { labelId ->
                it.forEach { tag ->
                    if (labelId == tag.labelId) {
                        tag.isSelected = true
                    }
                }
            }
            mTagAdapter.setList(it)

            // The tag row's height can change once tags load, so the sheet height is recalculated.
            calculateHeight()

        }
    }

}
