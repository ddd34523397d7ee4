/*
 * Runs a smart meeting screen: it holds the fetched meeting info in LiveData and, based on that
 * info's voice provider, creates and controls one of two audio recorders. Recording state (meeting
 * id, provider, audio path, summed duration, recognition results) is written to MMKV under a
 * per-meeting key, so meetingResume can rebuild the recorder and keep counting the duration.
 * Starting asks the server first, then saves the state, builds the recorder and starts it.
 * Stopping ends the recording locally and saves, then either tells the server directly (real-time
 * provider) or uploads the wav and sends its URL (offline provider). It also decides how meeting
 * materials open and which icon a file extension gets.
 */
package com.renvivo.app.ui.ai.smartmeeting.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.audio.AudioRecorderV1
import com.renvivo.app.app.audio.AudioRecorderV2
import com.renvivo.app.app.audio.IAudioListener
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.cacheDownloadDir
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.meetingRecorderDir
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.data.model.bean.meeting.MaterialType
import com.renvivo.app.data.model.bean.meeting.MeetingInfoResponse
import com.renvivo.app.data.model.bean.meeting.MeetingMaterial
import com.renvivo.app.data.model.bean.meeting.MeetingRecordingInfo
import com.renvivo.app.data.model.bean.meeting.RecordProvider
import com.renvivo.app.data.model.bean.meeting.VoiceTranscriptionInfo
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import org.json.JSONObject

private const val TAG = "MeetingViewModel"

/**
 * 智慧会议模块
 */
class MeetingViewModel : BaseViewModel() {
    /**
     * Most derived properties below read this value. While it is still empty, isRealTimeMode is
     * false, so the recorder control methods go to audioRecorderV2.
     */
    val meetingInfoData = MutableLiveData<MeetingInfoResponse>()
    val downloadFile = UnPeekLiveData<DownloadResultState>()
    /**
     * initRecorder assigns only one of these two on each call, chosen by isRealTimeMode. The
     * control methods call the one that matches the current mode, and a call on a null recorder
     * does nothing.
     */
    var audioRecorderV1: AudioRecorderV1? = null
    var audioRecorderV2: AudioRecorderV2? = null
    /**
     * This class never increments it. saveMeetingRecodingInfo stores it added to
     * cacheRecordDuration, and the offline upload sends it on its own.
     */
    var recordDuration: Long = 0L
    /**
     * Duration restored from a saved record by meetingResume. It is added to recordDuration
     * whenever state is saved, so time from earlier sessions is kept.
     */
    var cacheRecordDuration = 0L
    /**
     * Written on every pauseRecording call, so it keeps the last pause's flag until the next
     * pause.
     */
    var isAutomaticallyPaused = false

    /**
     * 音频识别结果
     */
    var voiceRecognitionResult = ConcurrentHashMap<Int, VoiceTranscriptionInfo>()

    /**
     * 正在录音
     */
    val isRecording get() = audioRecorderV1?.isRecording() == true || audioRecorderV2?.isRecording == true

    /**
     * 正在录音未暂停
     */
    val isRecordingNotPause
        get() = audioRecorderV1?.let { it.isRecording() && !it.isPaused() } == true ||
                audioRecorderV2?.let { it.isRecording && !it.isPaused } == true

    /**
     * 录音暂停
     */
    val isRecordPause
        get() = audioRecorderV1?.let { !it.isRecording() || it.isPaused() } == true ||
                audioRecorderV2?.let { !it.isRecording || it.isPaused } == true

    /**
     * 判断当前会议是否是我发起的会议
     */
    val isSponsor get() = meetingInfoData.value?.organizer?.userID == userID

    /**
     * 获取发起人ID
     */
    val sponsorId get() = meetingInfoData.value?.organizer?.userID

    /**
     * Status 1 is also one of the two statuses, with 2, that canAddMembers accepts for the
     * sponsor.
     */
    val isNotStartedMeeting get() = meetingInfoData.value?.status == 1

    /**
     * 可否添加参会人
     */
    val canAddMembers get() = isSponsor && meetingInfoData.value?.status in listOf(
        1,
        2
    )

    /**
     * Compares the provider type of the loaded meeting with the real-time provider. An unloaded
     * meeting or any other provider selects the audioRecorderV2 path.
     */
    val isRealTimeMode get() = meetingInfoData.value?.voiceProvider == RecordProvider.TYW_REAL_TIME.type

    /**
     * Does nothing when the info or its audioFilePath is null. In real-time mode a missing join
     * URL also leaves both recorders untouched.
     */
    fun initRecorder(meetingInfo: MeetingRecordingInfo?, audioListener: IAudioListener) {
        val meetingJoinUrl = meetingInfo?.meetingJoinUrl
        meetingInfo?.audioFilePath?.let {
            if (isRealTimeMode) {
                meetingJoinUrl ?: return
                audioRecorderV1 = AudioRecorderV1(it, meetingJoinUrl, audioListener)
            } else audioRecorderV2 = AudioRecorderV2(it, audioListener)
        }
    }

    /**
     * Only startMeetingRecording calls this, after the server has accepted the start and
     * initRecorder has run.
     */
    private fun startRecording() {
        if (isRealTimeMode) audioRecorderV1?.startRecording()
        else audioRecorderV2?.startRecording()
    }

    /**
     * The default of false marks a manual pause. The flag is stored before the recorder is paused.
     */
    fun pauseRecording(isAutomaticallyPaused: Boolean = false) {
        this.isAutomaticallyPaused = isAutomaticallyPaused
        if (isRealTimeMode) audioRecorderV1?.pauseRecording()
        else audioRecorderV2?.pauseRecording()
    }

    fun resumeRecording() {
        if (isRealTimeMode) audioRecorderV1?.resumeRecording()
        else audioRecorderV2?.resumeRecording()
    }

    fun pauseOrResumeRecording() {
        if (isRealTimeMode) audioRecorderV1?.pauseOrResumeRecording()
        else audioRecorderV2?.pauseOrResumeRecording()
    }

    /**
     * The state is saved after the recorder stops, so the stored duration is recordDuration plus
     * cacheRecordDuration at stop time. The join URL is taken from the current meeting info.
     */
    fun stopRecording() {
        if (isRealTimeMode) audioRecorderV1?.stopRecording()
        else audioRecorderV2?.stopRecording()
        ALog.iToFile(
            TAG,
            "stopRecording recordDuration: ${recordDuration}, cacheRecordDuration: $cacheRecordDuration"
        )
        saveMeetingRecodingInfo()
    }

    /**
     * Frees both recorders but keeps the fields and the saved MMKV record, so a later
     * meetingResume can still find the state.
     */
    fun release() {
        audioRecorderV1?.release()
        audioRecorderV2?.release()
    }

    /**
     * 格式会议时长
     */
    fun formatVoiceDuration(duration: Long): String {
        // Treats duration as seconds. For example, 3725 gives hour 1, minute 2, second 5, so
        // "01:02:05"; 65 gives "01:05" because a zero hour is left out.
        val hour = duration / 3600
        val minute = duration % 3600 / 60
        val second = duration % 60
        return buildString {
            if (hour > 0) {
                append(if (hour < 10) "0$hour" else hour)
                append(":")
            }
            append(if (minute < 10) "0$minute" else minute)
            append(":")
            append(if (second < 10) "0$second" else second)
        }
    }

    /**
     * 获取会议信息
     */
    fun getMeetingsInfo(meetingId: String?, onError: ((AppException) -> Unit)? = null) {
        // On success the response is posted into meetingInfoData, which updates every property
        // derived from it.
        http(
            { apiService.getMeetingsInfo(meetingId) }, meetingInfoData,
            onError = onError
        )
    }

    /**
     * 会议转让
     */
    fun meetingTransferOrganizer(meetingId: String?, newOrganizerUserId: String?) {
        // Always sends quit = 0. Once the call completes, the meeting info is fetched again so
        // that isSponsor and sponsorId reflect the new organizer.
        http({
            apiService.meetingTransferOrganizer(
                meetingId, createParams(
                    "meetingId" to meetingId,
                    "newOrganizerUserId" to newOrganizerUserId,
                    "quit" to 0
                )
            )
        }, onComplete = { getMeetingsInfo(meetingId) })
    }

    /**
     * 新增会议参会人
     */
    fun addMeetingMembers(meetingId: String?, teachers: ArrayList<Teacher>?) {
        // A null teacher list sends an empty userIds list. The current materials are sent again
        // with the ids in the same update request.
        val userIds = teachers?.map { it.id } ?: emptyList()
        http({
            apiService.updateMeetingInfo(
                meetingId, createParams(
                    "meetingId" to meetingId,
                    "userIds" to userIds,
                    "materials" to meetingInfoData.value?.materials
                )
            )
        }, onComplete = { getMeetingsInfo(meetingId) })
    }

    /**
     * 开始会议录音接口
     */
    fun startMeetingRecording(meetingId: String?, audioListener: IAudioListener) {
        // The local recorder is touched only after the server reports success. On success the
        // state is saved with the join URL the server returned, initRecorder uses that saved info
        // and the mode of the meeting info already loaded, the info is fetched again, and then
        // recording starts.
        http({
            apiService.startMeetingRecording(
                meetingId,
                createParams("meetingId" to meetingId)
            )
        }, isShowLoadingDialog = true, onSuccess = {
            ALog.iToFile(
                TAG,
                "startMeetingRecording recordDuration: ${recordDuration}, cacheRecordDuration: $cacheRecordDuration"
            )
            val meetingInfo = saveMeetingRecodingInfo(it.meetingJoinUrl)
            initRecorder(meetingInfo, audioListener)
            getMeetingsInfo(meetingId)
            startRecording()
        })
    }

    /**
     * 停止会议录音接口
     */
    fun stopMeetingRecording(
        meetingId: String?,
        onComplete: () -> Unit,
        onError: (AppException) -> Unit,
    ) {
        // The local stop and save always run first. A provider that is neither real-time nor
        // offline gets no server call, and neither onComplete nor onError is invoked.
        stopRecording()
        when (meetingInfoData.value?.voiceProvider) {
            RecordProvider.TYW_REAL_TIME.type -> {
                http({
                    apiService.stopMeetingRecording(
                        meetingId, createParams(
                            JSONObject().put("meetingId", meetingId)
                        )
                    )
                }, isShowLoadingDialog = true, onError = onError) { onComplete() }
            }

            // The upload runs inside a coroutine started by launch, and the callbacks are passed
            // through unchanged.
            RecordProvider.OFFLINE_ALGORITHM.type -> {
                launch { uploadFile(meetingId, onComplete, onError) }
            }
        }

    }

    /**
     * Needs audioRecorderV2's file. If it is missing, the method logs, shows a toast, reports an
     * AppException with code 0 and stops. Otherwise it shows a loading dialog, hands the file to
     * HuaWeiFileUploader, dismisses the dialog, and then posts the stop request with the offline
     * recording details.
     */
    fun uploadFile(
        meetingId: String?,
        onComplete: () -> Unit,
        onError: (AppException) -> Unit
    ) {
        val audioFile = audioRecorderV2?.audioFile
        if (audioFile == null) {
            ALog.eToFile(TAG, "音频文件不存在")
            showToast("音频文件不存在")
            onError(AppException(0, "音频文件不存在"))
            return
        }

        loadingChange.showDialog.postValue(getString(R.string.dialog_content_loading))
        // The "meeting" dirType and the file path are the inputs to the uploader. The request
        // below reads publishFile.url after startUpload returns.
        val publishFile = PublishFile().apply {
            dirType = "meeting"
            filePath = audioFile.absolutePath
            compressFilePath = audioFile.absolutePath
        }
        HuaWeiFileUploader().startUpload(publishFile)
        loadingChange.dismissDialog.postValue(false)
        // The format is fixed to "wav", which matches the .wav path that saveMeetingRecodingInfo
        // builds for the offline provider. fileSize is File.length() in bytes, sent as a string.
        http({
            apiService.stopMeetingRecording(
                meetingId, createParams(
                    JSONObject().put("meetingId", meetingId)
                        .put(
                            "offlineRecording", JSONObject()
                                .put("fileUrl", publishFile.url)
                                .put("fileFormat", "wav")
                                .put("duration", recordDuration.toString())
                                .put("fileSize", audioFile.length().toString())
                        )
                )
            )
        }, isShowLoadingDialog = true, onError = onError) { onComplete() }
    }

    /**
     * 处理文件类型并跳转
     */
    fun navigationForFileType(context: Context, meetingMaterial: MeetingMaterial) {
        // Images open in the viewer, or nothing happens when the url is null. Videos go to the
        // player with an empty cover url, and any other type is downloaded.
        when (meetingMaterial.type) {
            MaterialType.IMAGE.type -> {
                showImageViewer(context, meetingMaterial.url ?: return)
            }

            MaterialType.VIDEO.type -> {
                navigation(
                    "app/cloud/videoPlayer",
                    "videoUrl" to meetingMaterial.url,
                    "coverUrl" to "",
                )
            }

            else -> downloadFile(meetingMaterial.url, meetingMaterial.name)
        }
    }

    /**
     * If the url or the name is null, the coroutine returns before downloading, so nothing is
     * posted to downloadFile. UnPeekLiveData does not replay a value to an observer that registers
     * later.
     */
    fun downloadFile(fileUrl: String?, fileName: String?) {
        viewModelScope.launch {
            DownLoadManager.downLoad(
                "openMeetingMaterialFile",
                fileUrl ?: return@launch,
                cacheDownloadDir,
                fileName ?: return@launch,
                false,
                downloadFile.downLoadExt()
            )
        }
    }

    /**
     * Returns null and saves nothing when no meeting ID is loaded. A null provider counts as
     * offline.
     */
    fun saveMeetingRecodingInfo(
        meetingJoinUrl: String? = meetingInfoData.value?.meetingJoinUrl,
    ): MeetingRecordingInfo? {
        val meetingID = meetingInfoData.value?.meetingID ?: return null
        val voiceProvider =
            meetingInfoData.value?.voiceProvider ?: RecordProvider.OFFLINE_ALGORITHM.type
        // For a meeting "abc" the offline path is meetingRecorderDir/abc.wav, and the real-time
        // path has no extension.
        val audioFilePath = if (voiceProvider == RecordProvider.OFFLINE_ALGORITHM.type)
            "${meetingRecorderDir}/${meetingID}.wav" else "${meetingRecorderDir}/${meetingID}"
        // The duration is the sum of both counters: 120 + 300 stores 420. The recognition map is
        // stored together with the rest of the state.
        val meetingRecordingInfo = MeetingRecordingInfo(
            meetingId = meetingID,
            voiceProvider = voiceProvider,
            meetingJoinUrl = meetingJoinUrl,
            audioFilePath = audioFilePath,
            recordDuration = recordDuration + cacheRecordDuration,
            voiceRecognitionResult = voiceRecognitionResult
        )
        putMmkvObject(MmkvConstant.getMeetingInfoKey(meetingID), meetingRecordingInfo)
        ALog.dToFile(TAG, "saveMeetingRecodingInfo: $meetingRecordingInfo")
        return meetingRecordingInfo
    }

    /**
     * Deletes the audio file named in the saved record before writing null under that meeting's
     * key.
     */
    fun clearMeetingRecodingInfo() {
        val meetingID = meetingInfoData.value?.meetingID ?: return
        getMmkvObject(MmkvConstant.getMeetingInfoKey(meetingID), MeetingRecordingInfo::class.java)?.let {
            ALog.dToFile(TAG, "meetingResume: $it")
            ALog.dToFile(TAG, "delete audioFile: ${FileUtils.delete(it.audioFilePath)}")
        }
        putMmkvObject(MmkvConstant.getMeetingInfoKey(meetingID), null)
        ALog.dToFile(TAG, "clearMeetingRecodingInfo")
    }

    /**
     * A saved record restores cacheRecordDuration and the recognition map, then builds the
     * recorder. Without one, a fresh record is saved from the loaded meeting info. onComplete runs
     * only when there is a record to pass.
     */
    fun meetingResume(
        meetingId: String,
        iAudioListener: IAudioListener,
        onComplete: (MeetingRecordingInfo) -> Unit
    ) {
        getMmkvObject(MmkvConstant.getMeetingInfoKey(meetingId), MeetingRecordingInfo::class.java)?.let {
            ALog.dToFile(TAG, "meetingResume: $it")
            cacheRecordDuration = it.recordDuration
            voiceRecognitionResult = it.voiceRecognitionResult
            initRecorder(it, iAudioListener)
            onComplete(it)
        } ?: run {
            val newMeetingRecordingInfo = saveMeetingRecodingInfo()
            ALog.dToFile(TAG, "meetingResume: $newMeetingRecordingInfo")
            // initRecorder accepts null and does nothing with it, so this call is made before the
            // null check.
            initRecorder(newMeetingRecordingInfo, iAudioListener)
            if (newMeetingRecordingInfo == null) return
            onComplete(newMeetingRecordingInfo)
        }
    }

    // 根据 扩展名 显示对应的图标
    fun getFileIcon(ext: String): Int {
        // The checks run in this order and the first match wins. So gif gets its own icon before
        // the image check, and the video and image helpers take precedence over the audio list.
        // Matching is by suffix, so "PPTX" or "mydoc" also match.
        return when {
            endsWith(ext, "txt") -> R.drawable.icon_cloud_file_txt
            endsWith(ext, "gif") -> R.drawable.icon_cloud_file_gif
            endsWith(ext, "pdf") -> R.drawable.icon_cloud_file_pdf
            endsWith(ext, "ppt", "pptx") -> R.drawable.icon_cloud_file_ppt
            CloudViewModel.isVideoFile(ext) -> R.drawable.icon_cloud_file_video
            CloudViewModel.isImageFile(ext) -> R.drawable.icon_cloud_file_image
            endsWith(ext, "mp3", "aac", "wav") -> R.drawable.icon_cloud_file_audio
            endsWith(ext, "xls", "xlsx", "xlsm") -> R.drawable.icon_cloud_file_excel
            endsWith(ext, "docx", "dotx", "dot", "doc") -> R.drawable.icon_cloud_file_word
            endsWith(ext, "zip", "rar", "7z", "iso") -> R.drawable.icon_cloud_file_zip
            else -> R.drawable.icon_cloud_file_unknown
        }
    }

    // 扩展名与任一后缀相同或以其结尾（忽略大小写）
    private fun endsWith(ext: String, vararg str: String): Boolean {
        for (s in str) {
            // Case is ignored, so "PDF" matches "pdf". Because "dot" is in the list, any extension
            // ending in "dot" counts as a word file.
            if (ext == s || ext.endsWith(s, true)) {
                return true
            }
        }
        return false
    }
}
