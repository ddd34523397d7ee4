/*
 * Runs one listening session's audio recording, from loading the session to uploading or closing
 * it. Session details loaded into listeningInfoData pick the mode: the real-time provider with
 * mode 1 uses AudioRecorderV1 with a join URL, and anything else uses AudioRecorderV2 writing a
 * local file. Starting calls the server, saves the recording state to MMKV, creates the recorder
 * and starts it. Stopping saves the state again, then either tells the server directly or uploads
 * the file and sends its URL, duration and size. Because every mode check reads listeningInfoData,
 * the session info should be loaded before recording begins.
 */
package com.renvivo.app.ui.ai.listening.vm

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
import com.renvivo.app.app.ext.listeningRecorderDir
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.meeting.ListeningResponse
import com.renvivo.app.data.model.bean.meeting.MaterialType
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

private const val TAG = "ListeningViewModel"

class ListeningViewModel : BaseViewModel() {

    /**
     * initRecorder creates at most one of these two recorders, chosen by isRealTimeMode at the
     * time of the call.
     */
    var audioRecorderV1: AudioRecorderV1? = null
    var audioRecorderV2: AudioRecorderV2? = null
    /**
     * Length of the current run, added to cacheRecordDuration whenever state is saved or uploaded;
     * 120 cached plus 45 recorded gives 165.
     */
    var recordDuration = 0L
    /**
     * pauseRecording sets this, and its default argument of false marks a manual pause.
     */
    var isAutomaticallyPaused = false

    /**
     * Duration carried over from a saved session, restored in listeningResume.
     */
    var cacheRecordDuration = 0L
    /**
     * listeningResume replaces the whole map with the saved one, and saveListeningRecodingInfo
     * stores it with the recording state.
     */
    var voiceRecognitionResult = ConcurrentHashMap<Int, VoiceTranscriptionInfo>()

    val listeningInfoData = MutableLiveData<ListeningResponse>()
    val downloadFile = UnPeekLiveData<DownloadResultState>()

    /**
     * True when either recorder reports recording, whichever mode is active.
     */
    val isRecording get() = audioRecorderV1 ?.isRecording() == true || audioRecorderV2?.isRecording == true

    val isRecordingNotPause get() = (audioRecorderV1?.isRecording() == true && !audioRecorderV1?.isPaused()!!) || (audioRecorderV2?.isRecording == true && !audioRecorderV2?.isPaused!!)

    /**
     * True when a recorder exists but is not actively recording, so a recorder that is created but
     * not started, or one that is stopped, also counts.
     */
    val isRecordPause get() = (audioRecorderV1 != null && !(audioRecorderV1?.isRecording() == true && !audioRecorderV1?.isPaused()!!)) || (audioRecorderV2 != null && !(audioRecorderV2?.isRecording == true && !audioRecorderV2?.isPaused!!))

    /**
     * Compares the session staff's roleId with the current user's ID.
     */
    val isSponsor get() = listeningInfoData.value?.listening?.staffInfo?.roleId == userID

    /**
     * Statuses 0 and 1 count as not started, and with no session loaded this is false.
     */
    val isNotStartedRecording get() = (listeningInfoData.value?.listening?.status == 0 || listeningInfoData.value?.listening?.status == 1)

    /**
     * Before session info loads this is false, so every recorder call is routed to
     * AudioRecorderV2.
     */
    val isRealTimeMode get() = listeningInfoData.value?.voiceProvider == RecordProvider.TYW_REAL_TIME.type && listeningInfoData.value?.listening?.mode == 1

    /**
     * Missing URLs become empty strings so the list keeps the same positions as materials, and the
     * result is null when no session is loaded.
     */
    fun getImageUrl() = listeningInfoData.value?.materials?.map { it.url ?: "" }

    /**
     * Without an audio path nothing is created, and in real-time mode a missing join URL also
     * returns without a recorder.
     */
    fun initRecorder(recodingInfo : MeetingRecordingInfo?, audioListener: IAudioListener) {
        val meetingJoinUrl = recodingInfo?.meetingJoinUrl
        recodingInfo?.audioFilePath?.let { filePath ->
            if (isRealTimeMode) {
                if (meetingJoinUrl == null) return
                audioRecorderV1 = AudioRecorderV1(filePath, meetingJoinUrl, audioListener)
            } else {
                audioRecorderV2 = AudioRecorderV2(filePath, audioListener)
            }
        }
    }

    /**
     * Called only after initRecorder, and the mode check must match the one used there or the call
     * hits a null recorder.
     */
    private fun startRecording() {
        if (isRealTimeMode) {
            audioRecorderV1?.startRecording()
        } else {
            audioRecorderV2?.startRecording()
        }
    }

    fun pauseRecording(isAutomaticallyPaused: Boolean = false) {
        this.isAutomaticallyPaused = isAutomaticallyPaused
        if (isRealTimeMode) {
            audioRecorderV1?.pauseRecording()
        } else {
            audioRecorderV2?.pauseRecording()
        }
    }

    fun resumeRecording() {
        if (isRealTimeMode) {
            audioRecorderV1?.resumeRecording()
        } else {
            audioRecorderV2?.resumeRecording()
        }
    }

    fun pauseOrResumeRecording() {
        if (isRealTimeMode) {
            audioRecorderV1?.pauseOrResumeRecording()
        } else {
            audioRecorderV2?.pauseOrResumeRecording()
        }
    }

    /**
     * Stops first, then saves, so the stored state holds the final durations and recognition
     * results.
     */
    fun stopRecording() {
        if (isRealTimeMode) {
            audioRecorderV1?.stopRecording()
        } else {
            audioRecorderV2?.stopRecording()
        }
        ALog.iToFile("ListeningViewModel", "stopRecording recordDuration: $recordDuration, cacheRecordDuration: $cacheRecordDuration")
        saveListeningRecodingInfo()
    }

    fun release() {
        audioRecorderV1?.release()
        audioRecorderV2?.release()
    }

    /**
     * Takes whole seconds and omits the hour field when it is zero: 3725 gives 1 h, 2 min, 5 s, so
     * "01:02:05", while 65 gives "01:05".
     */
    fun formatVoiceDuration(duration: Long): String {
        val hour = duration / 3600
        val minute = (duration % 3600) / 60
        val second = ((duration % 3600) % 60)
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
     * Loads the listening session details.
     */
    fun getListeningInfo(id: String?, onError : ((AppException) -> Unit)? = null) {
        // The result is posted to listeningInfoData, which the mode, sponsor and status checks all
        // read.
        http({
            apiService.getListeningInfo(id)
        }, listeningInfoData, onError = onError)
    }

    fun startListeningRecording(id: String?, audioListener: IAudioListener) {
        http({
            val params = createParams(
                "listeningId" to id
            )
            apiService.startListeningRecording(id, params)
        }, true) {
            // The state is saved before initRecorder because the recorder is built from the saved
            // path and the join URL returned by the server.
            ALog.iToFile("ListeningViewModel", "startListeningRecording recordDuration: $recordDuration, cacheRecordDuration: $cacheRecordDuration")
            val recordingInfo = saveListeningRecodingInfo(it.meetingJoinUrl)
            initRecorder(recordingInfo, audioListener)
            // This refresh runs asynchronously, so startRecording on the next line still uses the
            // mode from the session info already held.
            getListeningInfo(id)
            startRecording()
        }
    }

    fun stopListeningRecording(id: String?, onComplete : () -> Unit, onError : (AppException) -> Unit) {
        // stopRecording also saves the recording state before the server is told.
        stopRecording()
        // Real-time sessions only send the listening ID, while offline sessions upload the audio
        // first inside a coroutine.
        if (isRealTimeMode) {
            http({
                val params = JSONObject()
                params.put("listeningId", id)
                apiService.stopListeningRecording(id, createParams(params))
            }, true, onError = onError) {
                onComplete()
            }
        } else {
            launch {
                uploadFile(id, onComplete, onError)
            }
        }
    }

    fun uploadFile(id: String?, onComplete : () -> Unit, onError : (AppException) -> Unit) {
        val audioFile = audioRecorderV2?.audioFile
        // The file is null when no AudioRecorderV2 exists, for example in real-time mode, and
        // onError then gets an AppException with code 0.
        if (audioFile == null) {
            ALog.eToFile("ListeningViewModel", "音频文件不存在")
            showToast("音频文件不存在")
            onError(AppException(0,"音频文件不存在"))
            return
        }
        loadingChange.showDialog.postValue(getString(R.string.dialog_content_loading))
        // startUpload receives this same object, and the request below reads url back from it.
        val publicFile = PublishFile().apply {
            dirType = "listening"
            compressFilePath = audioFile.absolutePath
            filePath = audioFile.absolutePath
            HuaWeiFileUploader().startUpload(this)
        }
        loadingChange.dismissDialog.postValue(false)
        http({
            val params = JSONObject()
            params.put("listeningId", id)
            val offlineRecording = JSONObject()
            offlineRecording.put("fileUrl", publicFile.url)
            offlineRecording.put("fileFormat", "wav")
            // Duration is the cached plus current seconds as a string, and fileSize is the file
            // length in bytes as a string.
            offlineRecording.put("duration", (cacheRecordDuration + recordDuration).toString())
            offlineRecording.put("fileSize", audioFile.length().toString())
            params.put("offlineRecording", offlineRecording)
            apiService.stopListeningRecording(id, createParams(params))
        }, true, onError = onError) {
            onComplete()
        }
    }

    /**
     * Images open the photo browser with a single-item list at index 0, videos open the player
     * with an empty cover, and other types are downloaded.
     */
    fun navigationForFileType(meetingMaterial: MeetingMaterial) {
        when (meetingMaterial.type) {
            MaterialType.IMAGE.type -> {
                navigation("app/moment/browsePhotos", "urls" to arrayListOf(meetingMaterial.url), "index" to 0)
            }
            MaterialType.VIDEO.type -> {
                navigation("app/cloud/videoPlayer", "videoUrl" to meetingMaterial.url, "coverUrl" to "")
            }
            else -> {
                downloadFile(meetingMaterial.url, meetingMaterial.name)
            }
        }
    }

    fun downloadFile(fileUrl : String?, fileName : String?) {
        viewModelScope.launch {
            // A null URL, or a null name on the next line, ends the coroutine silently, and
            // otherwise the progress goes to the downloadFile LiveData.
            fileUrl ?: return@launch
            DownLoadManager.downLoad("openMeetingMaterialFile", fileUrl, cacheDownloadDir, fileName ?: return@launch, false, downLoadExt(downloadFile))
        }
    }

    /**
     * Persists the current recording state so it can be resumed later.
     */
    fun saveListeningRecodingInfo(meetingJoinUrl : String? = listeningInfoData.value?.listeningJoinUrl) : MeetingRecordingInfo? {
        // Returns null without saving when no session is loaded, and callers such as initRecorder
        // then create no recorder.
        val listeningId = listeningInfoData.value?.listening?.listeningId ?: return null
        val voiceProvider = listeningInfoData.value?.voiceProvider ?: RecordProvider.OFFLINE_ALGORITHM.type
        // Only the offline-algorithm provider gets a .wav file, and other providers get a bare
        // path named by the ID, for example listening ID 42 gives 42.wav versus 42.
        val audioFilePath = if (voiceProvider == RecordProvider.OFFLINE_ALGORITHM.type) "$listeningRecorderDir/$listeningId.wav" else "$listeningRecorderDir/$listeningId"
        val recordingInfo = MeetingRecordingInfo(listeningId, voiceProvider, meetingJoinUrl, audioFilePath, cacheRecordDuration + recordDuration, voiceRecognitionResult)
        // The key is derived from the listening ID, so each save overwrites that session's earlier
        // state.
        putMmkvObject(MmkvConstant.getListeningInfoKey(listeningId), recordingInfo)
        ALog.dToFile("ListeningViewModel", "saveListeningRecodingInfo: $recordingInfo")
        return recordingInfo
    }

    /**
     * Deletes the cached audio file and the saved recording state.
     */
    fun clearListeningRecodingInfo() {
        val listeningId = listeningInfoData.value?.listening?.listeningId ?: return
        // The path stored in MMKV is read and deleted instead of recomputing it from the provider.
        val audioFilePath = getMmkvObject(MmkvConstant.getListeningInfoKey(listeningId), MeetingRecordingInfo::class.java)
        audioFilePath?.let {
            ALog.dToFile("ListeningViewModel", "getListeningInfo: ${it.toString()}")
            val delete = FileUtils.delete(it.audioFilePath)
            ALog.dToFile("ListeningViewModel", "delete audioFile: $delete")
        }
        // Writing null under the same key clears the saved state.
        putMmkvObject(MmkvConstant.getListeningInfoKey(listeningId), null)
        ALog.dToFile("ListeningViewModel", "clearListeningRecodingInfo")
    }

    /**
     * Restores a saved recording session, or saves a new one if none exists.
     */
    fun listeningResume(meetingId : String, iAudioListener: IAudioListener, onComplete : (MeetingRecordingInfo) -> Unit) {
        // The same key function is used, so meetingId must be the listening ID that
        // saveListeningRecodingInfo used.
        val recordingInfo = getMmkvObject(MmkvConstant.getListeningInfoKey(meetingId), MeetingRecordingInfo::class.java)
        if (recordingInfo != null) {
            ALog.dToFile("ListeningViewModel", "listeningResume: ${recordingInfo.toString()}")
            cacheRecordDuration = recordingInfo.recordDuration
            voiceRecognitionResult = recordingInfo.voiceRecognitionResult
            initRecorder(recordingInfo, iAudioListener)
            onComplete(recordingInfo)
        } else {
            // With no saved state a fresh one is saved, and if the session is not loaded this
            // yields null and onComplete is never called.
            val savedRecordingInfo = saveListeningRecodingInfo()
            ALog.dToFile("ListeningViewModel", "listeningResume: ${savedRecordingInfo.toString()}")
            initRecorder(savedRecordingInfo, iAudioListener)
            savedRecordingInfo ?: return
            onComplete(savedRecordingInfo)
        }
    }

    /**
     * Checks run in order and the first match wins, so "gif" gets its own icon before the general
     * image check and case is ignored, for example "REPORT.PDF" gives the pdf icon.
     */
    fun getFileIcon(ext : String) : Int {
        return when {
            ext.endsWith("txt") -> R.drawable.icon_cloud_file_txt
            ext.endsWith("gif") -> R.drawable.icon_cloud_file_gif
            ext.endsWith("pdf") -> R.drawable.icon_cloud_file_pdf
            ext.endsWith("ppt", "pptx") -> R.drawable.icon_cloud_file_ppt
            CloudViewModel.isVideoFile(ext) -> R.drawable.icon_cloud_file_video
            CloudViewModel.isImageFile(ext) -> R.drawable.icon_cloud_file_image
            ext.endsWith("mp3", "aac", "wav") -> R.drawable.icon_cloud_file_audio
            ext.endsWith("xls", "xlsx", "xlsm") -> R.drawable.icon_cloud_file_excel
            ext.endsWith("docx", "dotx", "dot", "doc") -> R.drawable.icon_cloud_file_word
            ext.endsWith("zip", "rar", "7z", "iso") -> R.drawable.icon_cloud_file_zip
            else -> R.drawable.icon_cloud_file_unknown
        }
    }

    // True if the extension equals or ends with any of the given suffixes, ignoring case
    private fun String.endsWith(vararg str: String): Boolean {
        // A full file name also works, since only the suffix is compared.
        for (s in str) {
            if (this == s || this.endsWith(s, ignoreCase = true)) {
                return true
            }
        }
        return false
    }
}
