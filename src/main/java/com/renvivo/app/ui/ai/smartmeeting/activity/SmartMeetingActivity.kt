/*
 * Runs the smart meeting screen: it loads the meeting, shows participants and attachments, drives
 * recording through the view model, and renders live speech recognition as a column of transcript
 * bubbles. The view model owns the meeting data and the map from transcript key to
 * VoiceTranscriptionInfo, and the activity owns one inflated bubble binding per key in
 * mVoiceViews. Recorder and recognizer events arrive through IAudioListener. Sentence start
 * creates a map entry, and partial and final results fill the matching bubble. A final result
 * appends the next empty bubble, and transcriber completion removes a trailing unfinished one.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.KwsResult
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.audio.AudioRecorderV1
import com.renvivo.app.app.audio.IAudioListener
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.isValidJsonObject
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.mimeTypeForUrl
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.scroll.CustomNestedScrollView
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.data.model.bean.meeting.MaterialType
import com.renvivo.app.data.model.bean.meeting.MeetingMaterial
import com.renvivo.app.data.model.bean.meeting.MeetingParticipant
import com.renvivo.app.data.model.bean.meeting.VoiceRecognitionResult
import com.renvivo.app.data.model.bean.meeting.VoiceTranscriptionInfo
import com.renvivo.app.databinding.ActivitySmartMeetingBinding
import com.renvivo.app.databinding.ViewRecordVoiceTranscriptionBinding
import com.renvivo.app.ui.ai.smartmeeting.adapter.MeetingMemberAdapter
import com.renvivo.app.ui.ai.smartmeeting.vm.MeetingViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.SpanUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import org.json.JSONObject

private const val TAG = "SmartMeetingActivity"

/**
 * 类描述：智能会议页面
 */
class SmartMeetingActivity : BaseActivity<MeetingViewModel, ActivitySmartMeetingBinding>(), IAudioListener,
    View.OnClickListener {

    @JvmField
    var meetingId: String? = null

    /**
     * Both adapters are created lazily on first access, which happens in initView.
     */
    private val mMemberAdapter: MeetingMemberAdapter by lazy { MeetingMemberAdapter() }
    private val mAttachmentAdapter: BaseAdapter<MeetingMaterial> by lazy { getAttachmentAdapter() }

    /** 是否正在自动滚动到底部 */
    internal var mAutoScrolling: Boolean = false

    /**
     * Key offset for the current recording session: the number of transcript keys used before the
     * recognizer restarted its sentence index. The key is payload index + mCacheIndexSize + 1.
     */
    private var mCacheIndexSize = 0
    /**
     * Sentence number of the last started sentence in the current session, set to payload index +
     * 1 on sentence start and folded into mCacheIndexSize when audio starts again.
     */
    private var mLastIndex = 0
    /**
     * Transcript key to bubble binding; a key can be in the results map with no view yet, or the
     * reverse, and lookups in either that miss make the update return silently.
     */
    private var mVoiceViews = HashMap<Int, ViewRecordVoiceTranscriptionBinding>()
    /**
     * Makes the button-state setup and meeting resume run only on the first meeting info delivery.
     */
    private var mIsFirstLoad = true

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(getString(R.string.title_smart_meeting_activity))
    }

    /**
     * The retry callback built by loadSirInit reloads meeting info, and a failed load shows the
     * error message in the load state view.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_smart_meeting_activity))
        mBind.memberRecyclerView.adapter = mMemberAdapter
        mBind.attachmentRecyclerView.adapter = mAttachmentAdapter
        // The trailing placeholder item in the member list triggers member selection.
        mMemberAdapter.onAddMemberClick = {
            onAddMemberClick()
        }
        setOnClick(
            mBind.btStartMeeting,
            mBind.btStopMeeting,
            mBind.btStartOrPauseRecord,
            mBind.tvSponsor,
            mBind.ivEditSponsor,
            mBind.tvAllMember,
            mBind.ivFocus,
            mBind.llAttachment,
        )
        mBind.scrollView.setScrollTypeListener(ScrollFocusListener(mBind, this))
        // The data arrives through meetingInfoData, whose observer switches the load state to
        // success.
        loadSir = mBind.clContent.loadSirInit {
            mViewModel.getMeetingsInfo(meetingId) {
                loadSir?.showError(it.errorMsg)
            }
        }
    }

    override fun createObserver() {
        // Runs on each meeting info delivery, including after member or organizer changes, so
        // every view is rebuilt from the new value, and a null value gives empty texts and lists.
        mViewModel.meetingInfoData.observe(this) {
            loadSir?.showSuccess()
            titleBar?.setTitle(it?.title ?: "")
            mBind.tvTitle.text = it?.subject ?: ""
            mBind.tvSponsor.text = getString(R.string.meeting_sponsor, it?.organizer?.name ?: "")
            // startTime is in seconds and is scaled to milliseconds before formatting; for example
            // 90 becomes 90000, and a missing value formats as 0.
            mBind.tvTime.text =
                ((it?.startTime?.toLong() ?: 0L) * 1000).millis2String(getString(R.string.time_format_second))
            // The member row shows at most 4 entries for the sponsor and 5 for others, before any
            // add placeholder.
            val topRow = if (mViewModel.isSponsor) 4 else 5
            mMemberAdapter.setList(getMeetingParticipant(topRow, it?.participants))
            mAttachmentAdapter.setList(it?.materials)
            // The all-members link appears only when some participants were cut off; for example 6
            // participants with topRow 4 show it, and exactly 4 do not.
            mBind.tvAllMember.isVisible = (it?.participants?.size ?: 0) > topRow
            setVisibleOrGone(mAttachmentAdapter.itemCount > 0, mBind.llAttachment, mBind.attachmentRecyclerView)
            setVisibleOrGone(mViewModel.isSponsor && mViewModel.isNotStartedMeeting, mBind.ivEditSponsor)
            if (mIsFirstLoad) {
                // The layout transition is installed in a post, so the visibility changes made in
                // this first pass are applied before animations are enabled.
                mBind.llHead.post {
                    mBind.llHead.layoutTransition = LayoutTransition()
                }
                // Only the sponsor gets recording controls; status 1 shows the start button, and
                // status 2 resumes the meeting and restores earlier transcript bubbles.
                if (mViewModel.isSponsor) {
                    if (it?.status == 1) {
                        setBtnReady()
                    } else if (it?.status == 2) {
                        // 进入页面恢复会议
                        mViewModel.meetingResume(meetingId ?: return@observe, this) {
                            voiceRecognitionResume()
                            setBtnPauseMeeting()
                        }
                    }
                }
            }
            mIsFirstLoad = false
        }
        mViewModel.downloadFile.observe(this) {
            it?.showToast()
        }
        // observeForever is not tied to this lifecycle, so onDestroy must remove this observer.
        appViewModel.foreground.observeForever(appForegroundObserve)
    }

    /**
     * Opens teacher selection with request code 101, preselecting the current participants and
     * hiding the sponsor. The result is handled in onActivityResult.
     */
    internal fun onAddMemberClick() {
        val shieldMembers = arrayListOf(Teacher(id = mViewModel.sponsorId))
        val selectedMembers = mViewModel.meetingInfoData.value?.participants?.map {
            Teacher(
                id = it.userID,
                name = it.name,
                avatar = it.avatar,
                needCancel = true,
            )
        }
        navigation(
            "app/common/chooseTeachers",
            101,
            "choose" to selectedMembers,
            "shield" to shieldMembers,
        )
    }

    /**
     * While recording, back shows a confirmation instead of leaving, and only the positive button
     * stops recording and then runs the default back handling.
     */
    override fun onBackPressed() {
        if (mViewModel.isRecording) {
            val dialog = DialogPopup(
                this,
                getString(R.string.dialog_title_meeting_exit),
                getString(R.string.dialog_content_meeting_exit),
                getString(R.string.dialog_btn_text_meeting_exit),
                getString(R.string.dialog_btn_cancel_text_meeting_exit),
                onPositive = {
                    mViewModel.stopRecording()
                    super.onBackPressed()
                }
            )
            dialog.showPopupWindow()
            return
        }
        super.onBackPressed()
    }

    /**
     * Going to the background pauses only a recording that is running and not already paused,
     * passing true to pauseRecording. Returning to the foreground calls resumeRecording.
     */
    private val appForegroundObserve = Observer<Boolean> {
        ALog.eToFile("SmartMeetingActivity", "foreground change foreground: $it")
        if (it) {
            resumeRecording()
        } else {
            if (mViewModel.isRecordingNotPause) {
                mViewModel.pauseRecording(true)
            }
        }
    }

    /**
     * Releases view model resources and detaches the forever observer so it no longer references
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.release()
        appViewModel.foreground.removeObserver(appForegroundObserve)
    }

    /**
     * Acts only when the view model reports an active recording marked as automatically paused. It
     * clears the flag before the dialog, so a single pause produces one prompt, and only the
     * positive button resumes recording.
     */
    private fun resumeRecording() {
        ALog.dToFile(
            "SmartMeetingActivity",
            "resumeRecording isRecording: ${mViewModel.isRecording}, isAutomaticallyPaused: ${mViewModel.isAutomaticallyPaused}"
        )
        if (mViewModel.isRecording && mViewModel.isAutomaticallyPaused) {
            mViewModel.isAutomaticallyPaused = false
            val dialog = DialogPopup(this,
                getString(R.string.dialog_title_meeting_suspended),
                getString(R.string.dialog_content_meeting_suspended),
                getString(R.string.dialog_btn_text_meeting_suspended),
                getString(R.string.dialog_btn_text_meeting_complete),
                onPositive = {
                    mViewModel.resumeRecording()
                }
            )
            dialog.showPopupWindow()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed selections change nothing.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // Code 100 comes from the sponsor picker; the single chosen teacher becomes the new
            // organizer, and a missing result passes a null id.
            100 -> {
                val result = data?.getParcelableExtra<Teacher?>("choose")
                mViewModel.meetingTransferOrganizer(meetingId, result?.id)
            }

            // Code 101 comes from the member picker; the organizer is appended to the selection
            // before the list is submitted. A null list skips the append and is passed on as null.
            101 -> {
                val resultMembers = data?.getParcelableArrayListExtra<Teacher>("choose")
                resultMembers?.add(Teacher(id = mViewModel.meetingInfoData.value?.organizer?.userID))
                mViewModel.addMeetingMembers(meetingId, resultMembers)
            }
        }
    }

    /**
     * 获取会议成员列表
     * @param topRow Int 获取前几位成员
     * @param list List<MeetingParticipant>? 会议成员
     * @return List<MeetingParticipant>
     */
    private fun getMeetingParticipant(topRow: Int, list: List<MeetingParticipant>?): List<MeetingParticipant> {
        // Builds a new list, so the source list is never modified; with 6 participants, topRow 4
        // and canAddMembers true, the result holds 4 members and one empty placeholder.
        val resultList = mutableListOf<MeetingParticipant>()
        list?.let {
            if (it.size > topRow) {
                resultList.addAll(it.subList(0, topRow))
            } else {
                resultList.addAll(it)
            }
        }
        // The empty MeetingParticipant is the add-member slot and is appended even when the
        // participant list is null.
        if (mViewModel.canAddMembers) {
            val member = MeetingParticipant()
            resultList.add(member)
        }
        return resultList
    }

    private fun getAttachmentAdapter(): BaseAdapter<MeetingMaterial> {
        // Each row shows the file name and an icon chosen by material type, and tapping the view
        // action hands the item to the view model for navigation.
        return object : BaseAdapter<MeetingMaterial>(R.layout.item_smart_meeting_attachment) {

            override fun convert(holder: CustomViewHolder, item: MeetingMaterial, index: Int) {
                holder.setText(R.id.tvName, item.name)
                    .setOnClick(R.id.tvViews) {
                        mViewModel.navigationForFileType(this@SmartMeetingActivity, item)
                    }

                // 根据文件类型设置图标
                when (item.type) {
                    MaterialType.IMAGE.type -> {
                        holder.setImageResource(R.id.ivIcon, R.drawable.icon_cloud_file_image)
                    }

                    MaterialType.VIDEO.type -> {
                        holder.setImageResource(R.id.ivIcon, R.drawable.icon_cloud_file_video)
                    }

                    // Audio and other files take their icon from the MIME type of the URL, using
                    // an empty string when url is null; types not listed here set no icon.
                    MaterialType.AUDIO.type, MaterialType.OTHER.type -> {
                        holder.setImageResource(
                            R.id.ivIcon,
                            mViewModel.getFileIcon((item.url ?: "").mimeTypeForUrl)
                        )
                    }
                }
            }

        }
    }

    /**
     * Rebuilds bubbles for results restored from an earlier session. The offset is set to the
     * number of restored entries, so new sentence keys continue after them. Each restored entry is
     * marked completed and drawn in the finished style.
     */
    internal fun voiceRecognitionResume() {
        mCacheIndexSize = mViewModel.voiceRecognitionResult.size
        mViewModel.voiceRecognitionResult.forEach { recognitionResult ->
            addVoiceRecognitionResultView(recognitionResult.key)
            val voice = mViewModel.voiceRecognitionResult[recognitionResult.key] ?: return
            ALog.dToFile("SmartMeetingActivity", "voiceRecognitionResume index: ${recognitionResult.key}, voice: $voice")
            val voiceViewBind = mVoiceViews[recognitionResult.key] ?: return
            voice.isCompleted = true
            voiceViewBind.tvTitle.text = mViewModel.formatVoiceDuration(voice.beginTime)
            voiceViewBind.tvContent.setTextColor(getColor(R.color.ff333333))
            voiceViewBind.tvContent.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.white))
                .intoBackground()
            SpanUtils.with(voiceViewBind.tvContent)
                .append(voice.content)
                .setForegroundColor(getColor(R.color.ff333333))
                .create()
        }
        // The check waits for layout; if the restored content does not end at the bottom, the
        // focus button appears and auto scrolling is turned off.
        mBind.scrollView.post {
            if (!isScrollViewAtBottom()) {
                mBind.ivFocus.isVisible = true
                mAutoScrolling = false
            }
        }
    }

    /**
     * 判断 NestedScrollView 是否在底部
     * @return Boolean
     */
    private fun isScrollViewAtBottom(): Boolean {
        // Uses measured heights: for a 1200 px child in an 800 px view, diff is 400, so scrollY
        // 400 counts as the bottom, and content shorter than the view always does.
        val view: View = mBind.scrollView.getChildAt(0)
        val diff: Int = view.measuredHeight - mBind.scrollView.measuredHeight
        return mBind.scrollView.scrollY == diff || diff <= 0
    }

    /**
     * 设置部分录音识别结果
     */
    private fun setPartialRecognitionResultText(
        result: VoiceRecognitionResult?,
        partialFixedText: String,
        partialText: String,
    ) {
        // Results with any other header status, or a null result, are ignored.
        if (result?.header?.status != 20000000) return
        // For example, with 3 restored entries and payload index 0, the key is 4, the same key
        // that sentence start created.
        val index = result.payload.index + mCacheIndexSize + 1
        ALog.iToFile(
            "SmartMeetingActivity",
            "setPartialRecognitionResultText index: $index, mLastIndex: $mLastIndex, itemSize: ${mViewModel.voiceRecognitionResult.size}, viewSize: ${mVoiceViews.size}"
        )
        // Both the map entry created at sentence start and the bubble must exist, or the update is
        // dropped.
        val item = mViewModel.voiceRecognitionResult[index] ?: return
        val voiceViewBind = mVoiceViews[index] ?: return
        // A completed sentence keeps its final text, and later partial results for it are only
        // logged.
        if (item.isCompleted) {
            ALog.eToFile(
                "SmartMeetingActivity",
                "result is Completed. index: $index, mLastIndex: $mLastIndex, result: ${result.payload.result}"
            )
            return
        }
        ALog.iToFile(
            "SmartMeetingActivity",
            "setPartialRecognitionResultText index: $index, mLastIndex: $mLastIndex, partialFixedText: $partialFixedText, partialText: $partialText"
        )
        // Partial text is drawn in the in-progress style: white fixed words followed by the
        // unfixed tail in a lighter grey, on a filled bubble with a fixed color literal.
        runOnUiThread {
            voiceViewBind.tvTitle.text = mViewModel.formatVoiceDuration(item.beginTime)
            voiceViewBind.tvContent.setTextColor(getColor(R.color.white))
            voiceViewBind.tvContent.shapeDrawableBuilder
                .setSolidColor(Color.parseColor("#4E78FF"))
                .intoBackground()
            val builder = SpanUtils.with(voiceViewBind.tvContent)
            if (partialFixedText.isNotEmpty()) {
                builder.append(partialFixedText).setForegroundColor(getColor(R.color.white))
            }
            if (partialText.isNotEmpty()) {
                builder.append(partialText).setForegroundColor(getColor(R.color.FFCECECE))
            }
            builder.create()
            // Keeps following the latest text only while auto scrolling is on.
            if (mAutoScrolling) {
                scrollToBottom()
            }
        }
    }

    /**
     * 设置录音识别结果
     */
    private fun setRecognitionResultText(result: VoiceRecognitionResult?) {
        // Same status filter and key formula as partial results; only the final payload result
        // text is stored.
        if (result?.header?.status != 20000000) return
        val index = result.payload.index + mCacheIndexSize + 1
        ALog.iToFile(
            "SmartMeetingActivity",
            "setRecognitionResultText index: $index, mLastIndex: $mLastIndex, itemSize: ${mViewModel.voiceRecognitionResult.size}, viewSize: ${mVoiceViews.size}"
        )
        if (mViewModel.voiceRecognitionResult[index] == null) {
            ALog.eToFile(
                "SmartMeetingActivity",
                "item is null. index: $index, mLastIndex: $mLastIndex, result: ${result.payload.result}"
            )
        }
        val item = mViewModel.voiceRecognitionResult[index] ?: return
        val voiceViewBind = mVoiceViews[index] ?: return
        // The stored content and completion flag are written before saving, so the persisted
        // record matches the final text even if the UI update runs later.
        item.content = result.payload.result
        item.isCompleted = true
        mViewModel.saveMeetingRecodingInfo()
        ALog.iToFile("SmartMeetingActivity", "setRecognitionResultText index: $index, mLastIndex: $mLastIndex, item: $item")
        runOnUiThread {
            voiceViewBind.tvTitle.text = mViewModel.formatVoiceDuration(item.beginTime)
            voiceViewBind.tvContent.setTextColor(getColor(R.color.ff333333))
            voiceViewBind.tvContent.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.white))
                .intoBackground()
            SpanUtils.with(voiceViewBind.tvContent)
                .append(item.content)
                .setForegroundColor(getColor(R.color.ff333333))
                .create()
            if (mAutoScrolling) {
                mBind.scrollView.post {
                    scrollToBottom()
                }
            }
            // While recording continues, an empty bubble for the next key is appended ahead of its
            // sentence start. The map entry itself is only created by EVENT_SENTENCE_START.
            if (!mViewModel.isRecordPause) {
                addVoiceRecognitionResultView(index + 1)
            }
        }
    }

    /**
     * 添加语音识别结果视图
     */
    private fun addVoiceRecognitionResultView(index: Int) {
        ALog.iToFile("SmartMeetingActivity", "addVoiceRecognitionResultView index: $index, mLastIndex: $mLastIndex")
        val binding = ViewRecordVoiceTranscriptionBinding.inflate(layoutInflater)
        // Only the first bubble in the column gets 8 dp of top padding.
        if (mBind.llContent.childCount == 0) {
            binding.tvTitle.setPadding(0, 8.dp, 0, 0)
        }
        mVoiceViews[index] = binding
        ALog.iToFile("SmartMeetingActivity", "addVoiceRecognitionResultView index: $index, mLastIndex: $mLastIndex")
        mBind.llContent.addView(binding.root)
        binding.tvTitle.text =
            mViewModel.formatVoiceDuration(mViewModel.recordDuration + mViewModel.cacheRecordDuration)
        // While following, the scroll waits for the new bubble's layout; otherwise a bubble
        // outside the visible area reveals the focus button.
        if (mAutoScrolling) {
            mBind.scrollView.post {
                scrollToBottom()
            }
        } else {
            if (!isViewFullyVisible(binding.root)) {
                mBind.ivFocus.isVisible = true
                mAutoScrolling = false
            }
        }
    }

    /**
     * 移除语音识别结果视图
     */
    private fun removeLastVoiceRecognitionResultView() {
        // Drops the binding at once but removes the view in a post on the scroll view.
        fun removeView(view: View, index: Int) {
            mVoiceViews.remove(index)
            mBind.scrollView.post {
                mBind.llContent.removeView(view)
            }
        }

        mViewModel.saveMeetingRecodingInfo()
        // Targets the bubble after the last started sentence; for example mLastIndex 2 with offset
        // 0 gives key 3, the empty bubble appended after sentence 2 finished.
        val index = mLastIndex + mCacheIndexSize + 1
        mVoiceViews[index]?.let { view ->
            view.root.postDelayed({
                val isContainsKey = mViewModel.voiceRecognitionResult.containsKey(index)
                ALog.eToFile(
                    "SmartMeetingActivity",
                    "removeLastVoiceRecognitionResultView lastIndex: $index, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, isContainsKey: $isContainsKey"
                )
                // A bubble whose key has a map entry is removed only if unfinished, and its entry
                // is deleted and the session counter stepped back by one. A bubble with no entry
                // is removed outright.
                if (isContainsKey) {
                    // 仅移除未识别完成的结果
                    if (mViewModel.voiceRecognitionResult[index]?.isCompleted != true) {
                        ALog.eToFile(
                            "SmartMeetingActivity",
                            "removeLastVoiceRecognitionResultView notFinished lastIndex: $index, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex"
                        )
                        mLastIndex--
                        mViewModel.voiceRecognitionResult.remove(index)
                        mViewModel.saveMeetingRecodingInfo()
                        removeView(view.root, index)
                    }
                } else {
                    ALog.eToFile(
                        "SmartMeetingActivity",
                        "removeLastVoiceRecognitionResultView lastIndex: $index, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex"
                    )
                    removeView(view.root, index)
                }
            }, 300)
        }
    }

    /**
     * 判断 View 是否完全显示在 NestedScrollView 的可视区域内
     */
    private fun isViewFullyVisible(view: View): Boolean {
        // Compares screen coordinates; a view counts as fully visible only if both its top and
        // bottom lie inside the scroll view's on-screen bounds.
        val scrollViewLocation = IntArray(2)
        mBind.scrollView.getLocationOnScreen(scrollViewLocation)
        val scrollViewTop = scrollViewLocation[1]
        val scrollViewBottom = scrollViewTop + mBind.scrollView.height

        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        val viewTop = viewLocation[1]
        val viewBottom = viewTop + view.height

        return viewTop >= scrollViewTop && viewBottom <= scrollViewBottom
    }

    /**
     * 滚动到底部
     */
    private fun scrollToBottom() {
        // Uses laid-out heights; a 1200 px child in an 800 px view scrolls to 400, and shorter
        // content gives a negative target.
        val view: View = mBind.scrollView.getChildAt(0)
        val diff: Int = (view.height - mBind.scrollView.height)
        // 滚动到底部
        mBind.scrollView.smoothScrollTo(0, diff)
        // Reaching the bottom hides the focus button and turns following back on until something
        // turns it off again.
        mBind.ivFocus.isVisible = false
        mAutoScrolling = true
    }

    /** 更新状态 */
    private fun setBtnReady() {
        // Ready state shows the start button and tip only for the sponsor and hides all recording
        // controls.
        runOnUiThread {
            setVisibleOrGone(mViewModel.isSponsor, mBind.viewBottom, mBind.btStartMeeting, mBind.tvStarRecordingTips)
            setGone(
                mBind.btStopMeeting,
                mBind.btStartOrPauseRecord,
                mBind.lottieAnimationView,
                mBind.llRecording,
                mBind.tvRecordingTips,
            )
        }
    }

    /** 更新状态 */
    private fun setBtnStartMeeting() {
        // Recording state: shows the stop and pause buttons with the animation, colors the status
        // red, keeps the screen on, and shows the recording tip only when not in real-time mode.
        runOnUiThread {
            setVisibles(
                mBind.viewBottom,
                mBind.btStopMeeting,
                mBind.btStartOrPauseRecord,
                mBind.lottieAnimationView,
                mBind.llRecording,
            )
            setGone(
                mBind.btStartMeeting,
                mBind.tvStarRecordingTips,
            )
            setVisibleOrGone(!mViewModel.isRealTimeMode, mBind.tvRecordingTips)
            mBind.tvStatus.text = getString(R.string.meeting_currently_recording)
            mBind.btStartOrPauseRecord.text = getString(R.string.meeting_currently_btn_text_pause)
            mBind.tvStatus.setTextColor(getColor(R.color.EA3E38))
            mBind.tvRecordingDuration.setTextColor(getColor(R.color.EA3E38))
            mBind.viewStatus.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.EA3E38))
                .intoBackground()
            mBind.lottieAnimationView.playAnimation()
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /** 更新状态 */
    internal fun setBtnPauseMeeting() {
        // Paused state shows the same controls as recording, with neutral colors, a continue label
        // and the animation paused. It also drops the keep-screen-on flag.
        runOnUiThread {
            setVisibles(
                mBind.viewBottom,
                mBind.btStopMeeting,
                mBind.btStartOrPauseRecord,
                mBind.lottieAnimationView,
                mBind.llRecording,
            )
            setGone(
                mBind.btStartMeeting,
                mBind.tvStarRecordingTips,
            )
            setVisibleOrGone(!mViewModel.isRealTimeMode, mBind.tvRecordingTips)
            mBind.tvStatus.text = getString(R.string.meeting_currently_pause)
            mBind.btStartOrPauseRecord.text = getString(R.string.meeting_currently_btn_text_continue)
            mBind.tvStatus.setTextColor(getColor(R.color.ff333333))
            mBind.tvRecordingDuration.setTextColor(getColor(R.color.ff333333))
            mBind.viewStatus.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.ff333333))
                .intoBackground()
            mBind.lottieAnimationView.pauseAnimation()
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /** 更新状态 */
    private fun setBtnStopMeeting() {
        // Stopped state shows only the start button in the bottom area.
        runOnUiThread {
            setVisibles(
                mBind.viewBottom,
                mBind.btStartMeeting,
            )
            setGone(
                mBind.btStopMeeting,
                mBind.btStartOrPauseRecord,
                mBind.lottieAnimationView,
                mBind.llRecording,
                mBind.tvRecordingTips,
            )
        }
    }

    /**
     * Called when audio starts or resumes, and all work runs on the UI thread.
     */
    override fun onAudioStart() {
        ALog.dToFile("SmartMeetingActivity", "onAudioStart")
        runOnUiThread {
            setBtnStartMeeting()
            setMeetingFocus()
            // The previous session's sentence count moves into the offset before mLastIndex
            // resets; with offset 3 and mLastIndex 2 the offset becomes 5, so the next sentence 0
            // maps to key 6.
            mCacheIndexSize += mLastIndex
            mLastIndex = 0
            // When voiceProvider equals 1, the first bubble of the session is created in advance
            // at the first new key.
            val isRealTime = mViewModel.meetingInfoData.value?.voiceProvider == 1
            if (isRealTime) {
                addVoiceRecognitionResultView(mCacheIndexSize + 1)
            }
        }
    }

    /**
     * Called on the recorder's thread or another; setBtnPauseMeeting switches to the UI thread
     * itself.
     */
    override fun onAudioPause() {
        ALog.dToFile("SmartMeetingActivity", "onAudioPause")
        setBtnPauseMeeting()
    }

    override fun onAudioStop() {
        ALog.dToFile("SmartMeetingActivity", "onAudioStop")
    }

    /**
     * Duration arrives in milliseconds and is stored in whole seconds; for example, 65400 ms gives
     * 65. The label shows this added to the duration cached from earlier sessions.
     */
    override fun onRecordingDurationUpdated(duration: Long) {
        mViewModel.recordDuration = duration / 1000
        val voiceDuration = mViewModel.formatVoiceDuration(mViewModel.recordDuration + mViewModel.cacheRecordDuration)
        runOnUiThread {
            mBind.tvRecordingDuration.text = voiceDuration
        }
    }

    /**
     * A failed recorder returns the screen to the ready state.
     */
    override fun onAudioRecordFailed() {
        ALog.eToFile("SmartMeetingActivity", "onAudioRecordFailed")
        setBtnReady()
    }

    /**
     * Dispatches recognizer events. asrResult is parsed for per-sentence payloads, allResponse
     * only for sentence start, and invalid or missing JSON yields null.
     */
    override fun onNuiEventCallback(
        event: Constants.NuiEvent?,
        resultCode: Int,
        arg2: Int,
        kwsResult: KwsResult?,
        asrResult: AsrResult?,
    ) {
        val voiceRecognitionResult: VoiceRecognitionResult? =
            if (isValidJsonObject(asrResult?.asrResult)) gson.fromJson(asrResult?.asrResult, VoiceRecognitionResult::class.java) else null
        val resultInfo: VoiceRecognitionResult? =
            if (isValidJsonObject(asrResult?.allResponse)) gson.fromJson(asrResult?.allResponse, VoiceRecognitionResult::class.java) else null
        ALog.dToFile(
            "SmartMeetingActivity",
            "onNuiEventCallback event: $event, resultCode: $resultCode, arg2: $arg2, kwsResult: ${kwsResult?.kws}, asrResult: $voiceRecognitionResult, allResponse: $resultInfo"
        )
        when (event) {
            // Transcription finished: the trailing empty bubble is cleaned up.
            Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE -> {
                ALog.dToFile(
                    "SmartMeetingActivity",
                    "EVENT_ASR_PARTIAL_RESULT index: ${voiceRecognitionResult?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${voiceRecognitionResult?.payload?.result}"
                )
                ALog.dToFile("SmartMeetingActivity", "onAudioPause mLastIndex: $mLastIndex, mCacheIndexSize: $mCacheIndexSize")
                removeLastVoiceRecognitionResultView()
            }

            Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT -> {
                ALog.dToFile(
                    "SmartMeetingActivity",
                    "EVENT_ASR_PARTIAL_RESULT index: ${voiceRecognitionResult?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${voiceRecognitionResult?.payload?.result}"
                )
                // Fixed words are joined without punctuation, and unfixed words with theirs; for
                // example fixed "Hel" and unfixed "lo" with "," give "Hel" and "lo,".
                var partialFixedText = ""
                var partialText = ""
                voiceRecognitionResult?.payload?.words?.forEach {
                    if (it.fixed == true) {
                        partialFixedText += it.text
                    } else {
                        partialText += "${it.text}${it.punc ?: ""}"
                    }
                }
                // The update is posted 10 ms later on the UI thread, and the target method returns
                // silently if the entry or bubble is still missing.
                mBind.llContent.postDelayed({
                    setPartialRecognitionResultText(voiceRecognitionResult, partialFixedText, partialText)
                }, 10)
            }

            Constants.NuiEvent.EVENT_SENTENCE_START -> {
                ALog.dToFile(
                    "SmartMeetingActivity",
                    "EVENT_SENTENCE_START index: ${voiceRecognitionResult?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${voiceRecognitionResult?.payload?.result}"
                )
                // Creates the map entry for the new sentence with the current total duration as
                // its start time, empty text and not completed; index 0 with offset 3 creates key
                // 4.
                resultInfo?.payload?.let {
                    mLastIndex = it.index + 1
                    val duration = mViewModel.recordDuration + mViewModel.cacheRecordDuration
                    mViewModel.voiceRecognitionResult[mLastIndex + mCacheIndexSize] =
                        VoiceTranscriptionInfo(duration, "", false)
                }
            }

            Constants.NuiEvent.EVENT_SENTENCE_END -> {
                ALog.dToFile(
                    "SmartMeetingActivity",
                    "EVENT_SENTENCE_END index: ${voiceRecognitionResult?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${voiceRecognitionResult?.payload?.result}"
                )
                // The final text goes through the same short delayed post as partial results.
                mBind.llContent.postDelayed({
                    setRecognitionResultText(voiceRecognitionResult)
                }, 10)
            }

            Constants.NuiEvent.EVENT_RESULT_TRANSLATED -> {}
            // Recognizer and microphone errors both show a message and put the screen in the
            // paused state.
            Constants.NuiEvent.EVENT_ASR_ERROR -> {
                val errorMsg = AudioRecorderV1.getMsgWithErrorCode(resultCode, "start")
                ALog.eToFile("SmartMeetingActivity", "EVENT_ASR_ERROR errorMsg: $errorMsg")
                errorMsg.showToast()
                setBtnPauseMeeting()
            }

            Constants.NuiEvent.EVENT_DIALOG_EX -> {}
            Constants.NuiEvent.EVENT_MIC_ERROR -> {
                val errorMsg = AudioRecorderV1.getMsgWithErrorCode(resultCode, "start")
                ALog.eToFile("SmartMeetingActivity", "EVENT_MIC_ERROR errorMsg: $errorMsg")
                errorMsg.showToast()
                setBtnPauseMeeting()
            }

            else -> {}
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btStartMeeting -> {
                // Recording starts only after the audio permission is fully granted, and this
                // activity is passed as the audio listener.
                requestAudioPermission {
                    // 申请权限成功，继续业务逻辑
                    mViewModel.startMeetingRecording(meetingId, this)
                }
            }

            R.id.btStopMeeting -> {
                // Stopping needs confirmation; on success the completion dialog follows, and on
                // failure the screen returns to the paused state.
                DialogPopup(this,
                    content = getString(R.string.dialog_content_text_stop_meeting_recording),
                    positiveText = getString(R.string.dialog_btn_text_stop_meeting_recording_content),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        mViewModel.stopMeetingRecording(
                            meetingId,
                            {
                                onStopMeetingComplete()
                            },
                            {
                                setBtnPauseMeeting()
                            })
                    }).showPopupWindow()
            }

            R.id.btStartOrPauseRecord -> {
                // Pause and resume also require the audio permission, because resuming reopens the
                // microphone.
                requestAudioPermission {
                    // 申请权限成功，继续业务逻辑
                    mViewModel.pauseOrResumeRecording()
                }
            }

            R.id.tvSponsor, R.id.ivEditSponsor -> {
                // The organizer can be changed only before the meeting has started.
                if (!mViewModel.isNotStartedMeeting) {
                    return
                }
                val shieldMembers = arrayListOf(Teacher(id = mViewModel.sponsorId))
                // Single selection with the sponsor hidden, with the result handled under request
                // code 100.
                navigation(
                    "app/common/chooseTeachers",
                    100,
                    "multiple" to false,
                    "shield" to shieldMembers,
                )
            }

            R.id.tvAllMember -> {
                navigation("app/smartMeeting/meetingMember", "meetingInfo" to mViewModel.meetingInfoData.value)
            }

            R.id.ivFocus -> {
                setMeetingFocus()
            }

            R.id.llAttachment -> {
                mBind.attachmentRecyclerView.apply {
                    // Toggles the attachment list first, so the arrow animation reads the new
                    // visibility.
                    this.isVisible = this.isVisible.not()
                }
                setExpandAnimator(mBind.attachmentRecyclerView.isVisible)
            }
        }
    }

    /**
     * 对焦
     */
    private fun setMeetingFocus() {
        // An open attachment list is collapsed first, and the scroll waits 300 ms, matching the
        // arrow animation, so it targets the shorter layout.
        val wasVisible = mBind.attachmentRecyclerView.isVisible
        if (wasVisible) {
            mBind.attachmentRecyclerView.isVisible = false
            setExpandAnimator(false)
        }

        mBind.ivFocus.postDelayed({
            scrollToBottom()
        }, if (wasVisible) 300 else 0)
    }

    /**
     * Rotates the expand arrow from 0 to 180 degrees when opening and back when closing, over 300
     * ms at constant speed.
     */
    private fun setExpandAnimator(isExpand: Boolean) {
        val rotationStart = if (isExpand) 0f else 180f
        val rotationEnd = if (isExpand) 180f else 0f

        val animator = ObjectAnimator.ofFloat(mBind.ivExpandAttachment, "rotation", rotationStart, rotationEnd)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * 停止会议回调
     */
    internal fun onStopMeetingComplete() {
        setBtnStopMeeting()
        DialogPopup(this,
            content = getString(R.string.dialog_content_text_meeting_complete),
            positiveText = getString(R.string.dialog_btn_text_meeting_complete),
            onPositive = {
                mViewModel.clearMeetingRecodingInfo()
                finish()
            }).showPopupWindow()
    }


    /**
     * Runs onGranted only when every requested permission is granted. A permanent denial opens the
     * library's permission settings screen, and a plain denial does nothing.
     */
    private fun requestAudioPermission(onGranted: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.RECORD_AUDIO)
            .interceptor(RequestPermissionInterceptor(PermissionScene.RECORD_AUDIO))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (!allGranted) {
                        ALog.eToFile("SmartMeetingActivity", "openAudio permission not granted")
                        return
                    }
                    onGranted.invoke()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@SmartMeetingActivity, permissions)
                    }
                }
            })
    }
}
