/*
 * Drives one listening-record session screen: it loads the record, shows the student, class,
 * teacher, time and material image, and starts, pauses, resumes or stops audio recording through
 * ListeningViewModel. The activity acts as the recorder's IAudioListener, so recorder and
 * speech-SDK callbacks arrive here, possibly off the main thread, and are moved to the UI thread
 * before views change. In real-time mode each recognized sentence gets a bubble view keyed by the
 * same integer used in the view model's voiceRecognitionResult map; mCacheIndexSize and mLastIndex
 * turn per-run sentence indexes into those keys. Sentence start creates the data entry, partial
 * results repaint the bubble, and sentence end marks it completed, saves it and adds the next
 * placeholder. mAutoScrolling decides whether new text follows the bottom or the ivFocus button is
 * offered.
 */
package com.renvivo.app.ui.ai.listening.activity

import android.animation.LayoutTransition
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.KwsResult
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.audio.AudioRecorderV1
import com.renvivo.app.app.audio.IAudioListener
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.isValidJsonObject
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.scroll.CustomNestedScrollView
import com.renvivo.app.data.model.bean.meeting.VoiceRecognitionResult
import com.renvivo.app.data.model.bean.meeting.VoiceTranscriptionInfo
import com.renvivo.app.databinding.ActivityListeningRecorderBinding
import com.renvivo.app.databinding.ViewRecordVoiceTranscriptionBinding
import com.renvivo.app.ui.ai.listening.vm.ListeningViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.visibleOrGone
import com.blankj.utilcode.util.SpanUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import org.json.JSONObject

class ListeningRecorderActivity :
    BaseActivity<ListeningViewModel, ActivityListeningRecorderBinding>(), IAudioListener,
    View.OnClickListener {

    companion object {
        private const val TAG = "ListeningRecorderActivity"
    }

    /**
     * Record id passed to the view model's load, resume, start and stop calls; it is exposed as a
     * plain Java field.
     */
    @JvmField
    var id: String? = null
    /**
     * True while the transcript should follow its newest line; only user scrolls, scrollToBottom
     * and the visibility checks change it.
     */
    var mAutoScrolling = false

    /**
     * Sentence keys are built as runIndex + mCacheIndexSize + 1, so with an offset of 3 the first
     * sentence (index 0) of the current run is stored under key 4.
     */
    private var mCacheIndexSize = 0  //当前index语音视图起始位置- 最小值是0
    /**
     * Set to payload index + 1 on each sentence start, so it equals the 1-based count of sentences
     * begun in the current run.
     */
    private var mLastIndex: Int = 0   //当前正在识别的第几个。 最小值是0
    /**
     * Shares its keys with mViewModel.voiceRecognitionResult; a key can hold a view before its
     * data exists, because the placeholder bubble is added ahead of the sentence start.
     */
    private var mVoiceViews: HashMap<Int, ViewRecordVoiceTranscriptionBinding> =
        hashMapOf() // 存储实时语音view

    /**
     * Guards the one-time setup in the info observer, because the same LiveData fires again when
     * loadSir reloads the record.
     */
    private var mIsFirstLoad = true

    /**
     * Registered with observeForever, so it is not tied to this activity's lifecycle and must be
     * removed in onDestroy.
     */
    private val appForegroundObserve = Observer<Boolean> {
        ALog.eToFile(TAG, "foreground change foreground: $it")
        if (it) {
            // On return to the foreground it may prompt to continue after an automatic pause.
            resumeRecording()
        } else if (mViewModel.isRecordingNotPause) {
            // Leaving the foreground pauses an active, unpaused recording with the true flag,
            // which resumeRecording later checks through isAutomaticallyPaused.
            mViewModel.pauseRecording(true)
        }
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(getString(R.string.title_listening_activity))
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_listening_activity))
        mBind.apply {
            //开始、停止、启动或暂停录音、定位底部、图片
            setOnClick(
                this@ListeningRecorderActivity,
                btStart,
                btStop,
                btStartOrPauseRecord,
                ivFocus,
                ivPic
            )
            //滚动方向监听
            scrollView.setScrollTypeListener(object :
                CustomNestedScrollView.ScrollTypeListener {
                override fun onScrollByType(
                    type: CustomNestedScrollView.ScrollType,
                    scrollY: Int,
                    oldScrollY: Int
                ) {
                    // Bottom means the scroll offset equals content height minus viewport height,
                    // for example 1800 - 1200 = 600.
                    val isBottom =
                        scrollY == mBind.scrollView.getChildAt(0).measuredHeight - mBind.scrollView.measuredHeight
                    // Programmatic scrolls are ignored, so smoothScrollTo in scrollToBottom does
                    // not itself switch auto-scrolling off midway through the animation.
                    if (type != CustomNestedScrollView.ScrollType.PROGRAMMATIC) {
                        if (isBottom) {
                            mBind.ivFocus.gone()
                            mAutoScrolling = true
                        } else {
                            mBind.ivFocus.visible()
                            mAutoScrolling = false
                        }
                    }
                }
            })

        }

        // The loader callback refetches the record; a failure shows its message in the loadSir
        // error state, and a success reaches the listeningInfoData observer.
        loadSir = mBind.clContent.loadSirInit {
            mViewModel.getListeningInfo(id) {
                loadSir?.showError(it.errorMsg)
            }
        }
    }

    override fun createObserver() {
        mViewModel.listeningInfoData.observe(this) { response ->
            //自动判断哪种模式，并设置值
            val voiceProvider = if (mViewModel.isRealTimeMode) 1 else 0
            response.voiceProvider = voiceProvider
            response.listening.voiceProvider = voiceProvider

            //隐藏加载动画
            loadSir?.showSuccess()
            mBind.tvStudentName.text =
                getString(
                    R.string.listening_activity_student_name,
                    response?.listening?.studentInfo?.roleName ?: ""
                )
            mBind.tvClassName.text = getString(
                R.string.listening_activity_class_name,
                response?.listening?.deptName ?: ""
            )
            mBind.tvTeacherName.text =
                getString(
                    R.string.listening_activity_teacher_name,
                    response?.listening?.staffInfo?.roleName ?: ""
                )
            mBind.ivPic.visibleOrGone(response?.materials.isNullOrEmpty().not())
            mBind.ivPic.setImageUrl(
                response?.materials?.firstOrNull()?.url,
                R.drawable.icon_big_image_error
            )
            // startTime is treated as seconds and multiplied by 1000 to get the milliseconds
            // millis2String expects, so 1,700,000,000 becomes 1,700,000,000,000.
            mBind.tvTime.text = response.listening.startTime.toLong().times(1000)
                .millis2String(getString(R.string.time_format_yyyyMMdd))
            if (mIsFirstLoad) {
                // Layout animation is switched on in a post, after the first data has been bound,
                // so the initial fill of the header is not animated.
                mBind.llHead.post {
                    mBind.llHead.layoutTransition = LayoutTransition()
                }
                if (mViewModel.isSponsor) {
                    if (mViewModel.isNotStartedRecording) {
                        setBtnReady()
                    } else if (response?.listening?.status == 2) {
                        // A null id leaves the whole observer lambda here, so mIsFirstLoad is not
                        // cleared on that pass.
                        val listeningId = id ?: return@observe
                        // The resume callback restores the saved duration, shows the paused state
                        // and, in real-time mode, rebuilds the saved transcript bubbles.
                        mViewModel.listeningResume(listeningId, this@ListeningRecorderActivity) {
                            mBind.tvRecordingDuration.text =
                                mViewModel.formatVoiceDuration(mViewModel.cacheRecordDuration)
                            setBtnPause()
                            if (mViewModel.isRealTimeMode) {
                                voiceRecognitionResume()
                            }
                        }
                    }
                }
            }
            mIsFirstLoad = false
        }
        mViewModel.downloadFile.observe(this) {
            when (it) {
                is DownloadResultState.Error -> R.string.cloud_file_download_failed.showToast()
                is DownloadResultState.Success -> it.filePath.openFile()
            }
        }
        //监听应用前后台
        appViewModel.foreground.observeForever(appForegroundObserve)
    }

    override fun onBackPressed() {
        // While recording, back asks for confirmation; accepting stops the recording before the
        // activity closes.
        if (mViewModel.isRecording) {
            DialogPopup(
                context = this,
                title = getString(R.string.dialog_title_meeting_exit),
                content = getString(R.string.dialog_content_meeting_exit),
                negativeText = getString(R.string.dialog_btn_cancel_text_meeting_exit),
                positiveText = getString(R.string.dialog_btn_text_meeting_exit),
                onPositive = {
                    mViewModel.stopRecording()
                    super.onBackPressed()
                }
            ).showPopupWindow()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is released after the base teardown, and the forever observer is removed
        // so the app-level LiveData no longer holds this activity.
        mViewModel.release()
        appViewModel.foreground.removeObserver(appForegroundObserve)
    }

    private fun resumeRecording() {
        ALog.dToFile(
            TAG,
            "resumeRecording isRecording: ${mViewModel.isRecording}, isAutomaticallyPaused: ${mViewModel.isAutomaticallyPaused}"
        )
        // Only an automatic pause produces this prompt; the flag is cleared first so later
        // foreground events do not show it again.
        if (mViewModel.isRecording && mViewModel.isAutomaticallyPaused) {
            mViewModel.isAutomaticallyPaused = false
            DialogPopup(
                context = this,
                title = getString(R.string.dialog_title_meeting_suspended),
                content = getString(R.string.dialog_content_meeting_suspended),
                negativeText = getString(R.string.dialog_btn_text_meeting_complete),
                positiveText = getString(R.string.dialog_btn_text_meeting_suspended),
                onPositive = {
                    mViewModel.resumeRecording()
                }
            ).showPopupWindow()
        }
    }

    /**
     * 重新填充 transcription 表面
     */
    private fun voiceRecognitionResume() {
        // Restored entries become the key offset, so with 4 saved sentences the next run's
        // placeholder goes to key 5 (4 + mLastIndex 0 + 1 in onAudioStart).
        mCacheIndexSize = mViewModel.voiceRecognitionResult.size
        for (item in mViewModel.voiceRecognitionResult) {
            // Each saved entry gets a fresh bubble; the loop uses the map's own keys, so views and
            // data stay aligned.
            addVoiceRecognitionResultView(item.key)
            // A missing entry or view ends the whole method, not just this iteration, which also
            // skips the scroll check below.
            val voice = mViewModel.voiceRecognitionResult[item.key] ?: return
            ALog.dToFile(
                TAG,
                "voiceRecognitionResume index: ${item.key}, voice: $voice"
            )
            val voiceView = mVoiceViews[item.key] ?: return
            // Restored sentences are marked completed so late partial results cannot overwrite
            // them.
            voice.isCompleted = true
            voiceView.tvTitle.text = mViewModel.formatVoiceDuration(voice.beginTime)
            voiceView.tvContent.setTextColor(getColor(R.color.ff333333))
            voiceView.tvContent.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.white))
                .intoBackground()
            SpanUtils
                .with(voiceView.tvContent)
                .append(voice.content)
                .setForegroundColor(getColor(R.color.ff333333))
                .create()
        }
        // Checked after layout; when the restored list does not end in view, auto-follow is
        // switched off and the jump-to-bottom button is shown.
        mBind.scrollView.post {
            if (isScrollViewAtBottom().not()) {
                mBind.ivFocus.visible()
                mAutoScrolling = false
            }
        }
    }

    private fun isScrollViewAtBottom(): Boolean {
        val scrollY = mBind.scrollView.getChildAt(0).measuredHeight - mBind.scrollView.measuredHeight
        // A non-positive difference means the content is no shorter than... rather, content fits
        // inside the viewport, which also counts as being at the bottom.
        return mBind.scrollView.scrollY == scrollY || scrollY <= 0
    }

    //设置实时识别的结果
    private fun setPartialRecognitionResultText(
        result: VoiceRecognitionResult?,
        partialFixedText: String,
        partialText: String
    ) {
        // Results whose header status is not exactly 20000000 are dropped; the smart cast after
        // this check makes result non-null below.
        if (result?.header?.status != 20000000) return
        // Maps the run-local index to the shared key, for example index 2 with offset 3 gives key
        // 6.
        val index = result.payload.index + mCacheIndexSize + 1
        ALog.iToFile(
            TAG,
            "setPartialRecognitionResultText index: $index, mLastIndex: $mLastIndex, itemSize: ${mViewModel.voiceRecognitionResult.size}, viewSize: ${mVoiceViews.size}"
        )
        val voice = mViewModel.voiceRecognitionResult[index] ?: return
        val voiceView = mVoiceViews[index] ?: return
        // A completed sentence keeps its final text; a partial result that arrives after sentence
        // end is only logged.
        if (voice.isCompleted) {
            ALog.eToFile(
                TAG,
                "result is Completed. index: $index, mLastIndex: $mLastIndex, result: ${result?.payload?.result}"
            )
            return
        }
        ALog.iToFile(
            TAG,
            "setPartialRecognitionResultText index: $index, mLastIndex: $mLastIndex, partialFixedText: $partialFixedText, partialText: $partialText"
        )
        // In-progress styling: white text on a filled bubble, confirmed words in white followed by
        // still-changing words in a lighter grey.
        runOnUiThread {
            voiceView.tvTitle.text = mViewModel.formatVoiceDuration(voice.beginTime)
            voiceView.tvContent.setTextColor(getColor(R.color.white))
            voiceView.tvContent.shapeDrawableBuilder
                .setSolidColor(Color.parseColor("#4E78FF"))
                .intoBackground()
            val utils = SpanUtils
                .with(voiceView.tvContent)
            // Empty parts are skipped so SpanUtils gets no empty span; with both empty the bubble
            // is cleared.
            if (partialFixedText.isNotEmpty()) {
                utils
                    .append(partialFixedText)
                    .setForegroundColor(getColor(R.color.white))
            }
            if (partialText.isNotEmpty()) {
                utils
                    .append(partialText)
                    .setForegroundColor(getColor(R.color.FFCECECE))
            }
            utils
                .create()
            if (mAutoScrolling) {
                scrollToBottom()
            }
        }
    }

    //设置语音识别结果
    private fun setRecognitionResultText(result: VoiceRecognitionResult?) {
        // Same status gate and key mapping as the partial handler, so both hit the same bubble.
        if (result?.header?.status != 20000000) return
        val index = result.payload.index + mCacheIndexSize + 1
        ALog.iToFile(
            TAG,
            "setRecognitionResultText index: $index, mLastIndex: $mLastIndex, itemSize: ${mViewModel.voiceRecognitionResult.size}, viewSize: ${mVoiceViews.size}"
        )
        if (mViewModel.voiceRecognitionResult[index] == null) {
            ALog.eToFile(
                TAG,
                "item is null. index: $index, mLastIndex: $mLastIndex, result: ${result.payload.result}"
            )
        }
        val voice = mViewModel.voiceRecognitionResult[index] ?: return
        val voiceView = mVoiceViews[index] ?: return
        // The final payload text replaces whatever partial text was shown, and the entry is
        // persisted right away so a later resume can restore it.
        voice.content = result.payload.result
        voice.isCompleted = true
        mViewModel.saveListeningRecodingInfo()
        ALog.iToFile(
            TAG,
            "setRecognitionResultText index: $index, mLastIndex: $mLastIndex, item: $voice"
        )
        // Final styling reverses the in-progress look: dark text on a white bubble.
        runOnUiThread {
            voiceView.tvTitle.text = mViewModel.formatVoiceDuration(voice.beginTime)
            voiceView.tvContent.setTextColor(getColor(R.color.ff333333))
            voiceView.tvContent.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.white))
                .intoBackground()
            SpanUtils
                .with(voiceView.tvContent)
                .append(voice.content)
                .setForegroundColor(getColor(R.color.ff333333))
                .create()
            if (mAutoScrolling) {
                // Posted so the scroll uses the height after the new text has been laid out.
                mBind.scrollView.post {
                    scrollToBottom()
                }
            }
            // The next sentence's placeholder is added only while recording is not paused, for
            // example key 7 after key 6 finishes.
            if (!mViewModel.isRecordPause) {
                addVoiceRecognitionResultView(index + 1)
            }
        }
    }

    //添加语音识别结果
    private fun addVoiceRecognitionResultView(index: Int) {
        ALog.iToFile(TAG, "addVoiceRecognitionResultView index: $index, mLastIndex: $mLastIndex")
        // Each bubble is inflated without a parent and then appended, so order in llContent
        // follows call order, not key order.
        val binding = ViewRecordVoiceTranscriptionBinding.inflate(layoutInflater)
        // Only the first bubble in the list gets 8 dp of top padding on its title.
        if (mBind.llContent.childCount == 0) {
            binding.tvTitle.setPadding(0, 8.dp, 0, 0)
        }
        mVoiceViews[index] = binding
        ALog.iToFile(TAG, "addVoiceRecognitionResultView index: $index, mLastIndex: $mLastIndex")
        mBind.llContent.addView(binding.root)
        // The placeholder title shows the total elapsed time, current run plus earlier saved
        // duration, until a sentence result replaces it with the sentence's begin time.
        binding.tvTitle.text =
            mViewModel.formatVoiceDuration(mViewModel.recordDuration + mViewModel.cacheRecordDuration)
        if (mAutoScrolling) {
            mBind.scrollView.post {
                scrollToBottom()
            }
        } else if (isViewFullyVisible(binding.root).not()) {
            mBind.ivFocus.visible()
            mAutoScrolling = false
        }
    }

    //移除最后一个语音结果识别
    private fun removeLastVoiceRecognitionResultView() {
        // Called when the transcriber finishes; it removes the trailing bubble unless its sentence
        // completed.
        mViewModel.saveListeningRecodingInfo()
        // Targets the placeholder after the last started sentence if one exists, else the last
        // started sentence: offset 0, mLastIndex 2 and a view at key 3 gives 3.
        val lastIndex = mLastIndex + mCacheIndexSize +
            if (mVoiceViews.containsKey(mLastIndex + mCacheIndexSize + 1)) 1 else 0
        val binding = mVoiceViews[lastIndex] ?: return
        // The decision waits 300 ms so a sentence-end handler already posted with its 10 ms delay
        // can mark the item completed first.
        binding.root.postDelayed({
            val isContainsKey = mViewModel.voiceRecognitionResult.containsKey(lastIndex)
            ALog.eToFile(
                TAG,
                "removeLastVoiceRecognitionResultView lastIndex: $lastIndex, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, isContainsKey: $isContainsKey"
            )
            // A key with data came from a sentence start; a key without data is only an empty
            // placeholder, and only its view is removed.
            if (isContainsKey) {
                //已识别完成的结果保留，未完成的移除
                val voice = mViewModel.voiceRecognitionResult[lastIndex]
                if (voice?.isCompleted == true) {
                    return@postDelayed
                }
                ALog.eToFile(
                    TAG,
                    "removeLastVoiceRecognitionResultView notFinished lastIndex: $lastIndex, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex"
                )
                // Dropping an unfinished sentence also steps mLastIndex back so the next run's
                // offset (mCacheIndexSize += mLastIndex) does not skip its key.
                mLastIndex--
                mViewModel.voiceRecognitionResult.remove(lastIndex)
                mViewModel.saveListeningRecodingInfo()
                mVoiceViews.remove(lastIndex)
                mBind.scrollView.post {
                    mBind.llContent.removeView(binding.root)
                }
            } else {
                ALog.eToFile(
                    TAG,
                    "removeLastVoiceRecognitionResultView lastIndex: $lastIndex, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex"
                )
                mVoiceViews.remove(lastIndex)
                mBind.scrollView.post {
                    mBind.llContent.removeView(binding.root)
                }
            }
        }, 300)
    }

    /**
     * Compares screen coordinates: the view must lie fully between the scroll view's top and top
     * plus height.
     */
    private fun isViewFullyVisible(view: View): Boolean {
        val scrollBounds = IntArray(2)
        mBind.scrollView.getLocationOnScreen(scrollBounds)
        val scrollViewTop = scrollBounds[1]
        val scrollViewBottom = scrollViewTop + mBind.scrollView.height
        val viewBounds = IntArray(2)
        view.getLocationOnScreen(viewBounds)
        val viewTop = viewBounds[1]
        val viewBottom = viewTop + view.height
        return viewTop >= scrollViewTop && viewBottom <= scrollViewBottom
    }

    //滑动到底部
    private fun scrollToBottom() {
        // 计算底部，通过获取 ScrollView 内容的高度减去 ScrollView 的可见高度
        val bottom = mBind.scrollView.getChildAt(0).height - mBind.scrollView.height
        // 滑动到底部
        mBind.scrollView.smoothScrollTo(0, bottom)
        //隐藏回到底部
        mBind.ivFocus.gone()
        // Following resumes whenever the view is scrolled down this way, including through the
        // ivFocus button.
        mAutoScrolling = true
    }

    //准备开始录音
    private fun setBtnReady() = runOnUiThread {
        mBind.apply {
            // The start controls appear only for the sponsor; other users see the bottom bar
            // hidden.
            setVisibleOrGone(mViewModel.isSponsor, viewBottom, btStart, tvStarRecordingTips)
            setGone(btStop, btStartOrPauseRecord, lottieAnimationView, llRecording, tvRecordingTips)
        }
    }

    //开始录音
    private fun setBtnStart() = runOnUiThread {
        mBind.apply {
            setVisibles(viewBottom, btStop, btStartOrPauseRecord, lottieAnimationView, llRecording)
            setGone(btStart, tvStarRecordingTips)
            // The extra recording tip is shown only outside real-time mode.
            setVisibleOrGone(mViewModel.isRealTimeMode.not(), tvRecordingTips)
            tvStatus.text = getString(R.string.meeting_currently_recording)
            btStartOrPauseRecord.text =
                getString(R.string.meeting_currently_btn_text_pause)
            tvStatus.setTextColor(getColor(R.color.EA3E38))
            tvRecordingDuration.setTextColor(getColor(R.color.EA3E38))
            viewStatus.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.EA3E38))
                .intoBackground()
            lottieAnimationView.playAnimation()
            //屏幕常亮
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    //录音暂停
    private fun setBtnPause() = runOnUiThread {
        mBind.apply {
            setVisibles(viewBottom, btStop, btStartOrPauseRecord, lottieAnimationView, llRecording)
            setGone(btStart, tvStarRecordingTips)
            setVisibleOrGone(mViewModel.isRealTimeMode.not(), tvRecordingTips)
            tvStatus.text = getString(R.string.meeting_currently_pause)
            btStartOrPauseRecord.text =
                getString(R.string.meeting_currently_btn_text_continue)
            tvStatus.setTextColor(getColor(R.color.ff333333))
            tvRecordingDuration.setTextColor(getColor(R.color.ff333333))
            viewStatus.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.ff333333))
                .intoBackground()
            lottieAnimationView.pauseAnimation()
            //取消屏幕常亮
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    //停止录音
    private fun setBtnStop() = runOnUiThread {
        mBind.apply {
            // After stopping, the start button is shown again and the recording controls are
            // hidden.
            setVisibles(viewBottom, btStart)
            setGone(btStop, btStartOrPauseRecord, lottieAnimationView, llRecording, tvRecordingTips)
        }
    }

    /**
     * Each recording run begins here; the offset advances past the previous run's sentences before
     * the first placeholder is added.
     */
    override fun onAudioStart() {
        ALog.dToFile(TAG, "onAudioStart")
        runOnUiThread {
            setBtnStart()
            setRecordingFocus()
            // For example offset 0 and 3 sentences last run give offset 3, and the new placeholder
            // goes to key 4.
            mCacheIndexSize += mLastIndex
            mLastIndex = 0
            if (mViewModel.isRealTimeMode) {
                addVoiceRecognitionResultView(mCacheIndexSize + 1)
            }
        }
    }

    override fun onAudioPause() {
        ALog.dToFile(TAG, "onAudioPause")
        setBtnPause()
    }

    override fun onAudioStop() {
        ALog.dToFile(TAG, "onAudioStop")
    }

    override fun onRecordingDurationUpdated(duration: Long) {
        // The recorder reports milliseconds; whole seconds are kept, so 65,500 becomes 65, then
        // the saved duration is added for display.
        mViewModel.recordDuration = duration / 1000
        val formatVoiceDuration =
            mViewModel.formatVoiceDuration(mViewModel.recordDuration + mViewModel.cacheRecordDuration)
        runOnUiThread {
            mBind.tvRecordingDuration.text = formatVoiceDuration
        }
    }

    override fun onAudioRecordFailed() {
        ALog.eToFile(TAG, "onAudioRecordFailed")
        // A failed recording start returns the screen to the ready state.
        setBtnReady()
    }

    override fun onNuiEventCallback(
        event: Constants.NuiEvent?,
        resultCode: Int,
        arg2: Int,
        kwsResult: KwsResult?,
        asrResult: AsrResult?
    ) {
        // Both SDK strings are parsed only when they are valid JSON objects, otherwise null;
        // sentence start reads allResponse while partial and end results read asrResult.
        val asrResultObj =
            if (asrResult?.asrResult?.isValidJsonObject() == true) {
                gson.fromJson(
                    asrResult.asrResult,
                    VoiceRecognitionResult::class.java
                )
            } else null

        //事件下发后被序列化到的json 字符串
        val allResponseObj =
            if (asrResult?.allResponse?.isValidJsonObject() == true) {
                gson.fromJson(
                    asrResult.allResponse,
                    VoiceRecognitionResult::class.java
                )
            } else null

        ALog.dToFile(
            TAG,
            "onNuiEventCallback event: $event, resultCode: $resultCode, arg2: $arg2, kwsResult: ${kwsResult?.kws}, asrResult: $asrResultObj, allResponse: $allResponseObj"
        )

        when (event) {
            Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE -> {
                ALog.dToFile(
                    TAG,
                    "EVENT_ASR_PARTIAL_RESULT index: ${asrResultObj?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${asrResultObj?.payload?.result}"
                )
                ALog.dToFile(
                    TAG,
                    "onAudioPause mLastIndex: $mLastIndex, mCacheIndexSize: $mCacheIndexSize"
                )
                // The end of transcription clears the unfinished trailing bubble.
                removeLastVoiceRecognitionResultView()
            }

            Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT -> {
                ALog.dToFile(
                    TAG,
                    "EVENT_ASR_PARTIAL_RESULT index: ${asrResultObj?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${asrResultObj?.payload?.result}"
                )
                var partialFixedText = "" //固定已确定的文本
                var partialText = "" // 不确定的文本
                val words = asrResultObj?.payload?.words
                if (words != null) {
                    // Fixed words are joined without punctuation, unfixed ones with theirs: fixed
                    // "Hello" and unfixed "world" with "." give "Hello" and "world.".
                    for (word in words) {
                        if (word.fixed == true) {
                            partialFixedText += word.text
                        } else {
                            partialText += word.text + (word.punc ?: "")
                        }
                    }
                }
                // Posting moves the update onto the main thread, and the 10 ms delay keeps it
                // behind the sentence-start entry already created.
                mBind.llContent.postDelayed({
                    setPartialRecognitionResultText(asrResultObj, partialFixedText, partialText)
                }, 10)
            }

            Constants.NuiEvent.EVENT_SENTENCE_START -> {
                ALog.dToFile(
                    TAG,
                    "EVENT_SENTENCE_START index: ${asrResultObj?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${asrResultObj?.payload?.result}"
                )
                allResponseObj?.payload?.apply {
                    // The view model entry is created here, before any text, with the current
                    // elapsed time as its begin time and completed set to false.
                    mLastIndex = index + 1
                    val beginTime = mViewModel.recordDuration + mViewModel.cacheRecordDuration
                    mViewModel.voiceRecognitionResult[mCacheIndexSize + mLastIndex] =
                        VoiceTranscriptionInfo(beginTime, "", false)
                }
            }

            Constants.NuiEvent.EVENT_SENTENCE_END -> {
                ALog.dToFile(
                    TAG,
                    "EVENT_SENTENCE_END index: ${asrResultObj?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${asrResultObj?.payload?.result}"
                )
                mBind.llContent.postDelayed({
                    setRecognitionResultText(asrResultObj)
                }, 10)
            }

            Constants.NuiEvent.EVENT_RESULT_TRANSLATED -> {}
            Constants.NuiEvent.EVENT_DIALOG_EX -> {

            }

            Constants.NuiEvent.EVENT_ASR_ERROR -> {
                // ASR and microphone errors show a message built from the result code and put the
                // screen in the paused state.
                AudioRecorderV1.getMsgWithErrorCode(resultCode, "start").run {
                    ALog.eToFile(TAG, "EVENT_ASR_ERROR errorMsg: $this")
                    showToast(this)
                    setBtnPause()
                }
            }

            Constants.NuiEvent.EVENT_MIC_ERROR -> {
                AudioRecorderV1.getMsgWithErrorCode(resultCode, "start").run {
                    ALog.eToFile(TAG, "EVENT_MIC_ERROR errorMsg: $this")
                    showToast(this)
                    setBtnPause()
                }
            }

            else -> {}
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivPic -> {
                // Opens the viewer at the first image and passes ivPic as the source view for
                // every URL in the list.
                showImageViewer(
                    this,
                    mViewModel.getImageUrl(),
                    0,
                    mViewModel.getImageUrl()?.map { mBind.ivPic }
                )
            }

            R.id.ivFocus -> {
                setRecordingFocus()
            }

            //开始录音
            R.id.btStart -> {
                // Recording starts only after the audio permission is granted; the activity is
                // passed as the audio listener.
                requestAudioPermission {
                    mViewModel.startListeningRecording(id, this@ListeningRecorderActivity)
                }
            }

            //停止录音
            R.id.btStop -> {
                DialogPopup(
                    context = this,
                    content = getString(R.string.dialog_content_text_stop_listening_recording),
                    positiveText = getString(R.string.dialog_btn_text_stop_meeting_recording_content),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        mViewModel.stopListeningRecording(id, {
                            onStopRecordComplete()
                        }, {
                            setBtnPause()
                        })
                    }
                ).showPopupWindow()
            }

            //暂停或者继续录音
            R.id.btStartOrPauseRecord -> {
                // Pausing and resuming also require the permission, because resuming reopens the
                // microphone.
                requestAudioPermission {
                    mViewModel.pauseOrResumeRecording()
                }
            }

            else -> {}
        }
    }

    /**
     * 定位最下面
     */
    private fun setRecordingFocus() {
        // Posted so the bottom is measured after pending layout.
        mBind.ivFocus.post {
            scrollToBottom()
        }
    }

    /**
     * 结束录音
     */
    fun onStopRecordComplete() {
        //结束
        setBtnStop()
        // Cached recording info is cleared only when the user confirms, right before the activity
        // closes.
        DialogPopup(
            context = this,
            content = getString(R.string.dialog_content_text_listening_complete),
            positiveText = getString(R.string.dialog_btn_text_meeting_complete),
            onPositive = {
                //清除缓存
                mViewModel.clearListeningRecodingInfo()
                finish()
            }
        ).showPopupWindow()
    }

    private fun requestAudioPermission(onGranted: () -> Unit) {
        val activity = this
        XXPermissions.with(activity)
            .permission(Permission.RECORD_AUDIO)
            .interceptor(RequestPermissionInterceptor(PermissionScene.RECORD_AUDIO))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    onGranted()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // A permanent denial shows a hint and opens the app's permission settings
                    // screen; an ordinary denial only shows a toast.
                    if (doNotAskAgain) {
                        getString(R.string.no_permission_tips_audio).showErrorToast()
                        XXPermissions.startPermissionActivity(activity, permissions)
                    } else {
                        getString(R.string.unable_to_access_audio).showErrorToast()
                    }
                }
            })
    }

}
