/*
 * Captures 16 kHz mono 16-bit PCM from the microphone and feeds it to a NativeNui engine for
 * streaming speech recognition. It passes engine events, audio state changes and elapsed recording
 * time on to an IAudioListener. startRecording and resumeRecording build the AudioRecord and
 * initialize the engine through initRecorder when needed, then call startDialog. After that the
 * engine drives the recorder through the callback object: it opens, pauses or closes it in
 * onNuiAudioStateChanged and pulls samples in onNuiNeedAudioData. The public methods and those
 * callbacks share mAudioRecorder and the timing fields.
 */
package com.renvivo.app.app.audio

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import com.renvivo.app.app.app
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.FileUtils
import com.hina.analytics.HinaCloudSDK
import org.json.JSONObject

/**
 * debugPath is created as a directory and sent to the engine as debug_path. meetingJoinUrl must be
 * non-empty and is sent as url. audioListener receives every failure, state change and engine
 * event.
 */
class AudioRecorderV1(
    private val debugPath: String,
    private val meetingJoinUrl: String,
    private val audioListener: IAudioListener
) {

    private val TAG = "AudioRecorderV1"
    /**
     * Created on first access. initRecorder initializes it with the callback from
     * getRecordCallback, and release frees it.
     */
    private val nativeNui: NativeNui by lazy { NativeNui() }

    private var mAudioRecorder: AudioRecord? = null
    /**
     * The AudioRecord buffer is waveFrameSize * 4 bytes, that is 20 * 32 * 4 = 2560 bytes.
     */
    private val waveFrameSize = 20 * 32
    /**
     * Used only for the AudioRecord. startDialog writes 16000 as a separate literal in nls_config,
     * so the two values must be changed together.
     */
    private val sampleRate = 16000

    // 标记录音状态，是否正在录音或者暂停状态.
    private var isRecording = false
    /**
     * Within this class these flags are only logged. pauseOrResumeRecording decides from
     * AudioRecord.recordingState instead.
     */
    private var isPaused = false

    //开始录音时间
    private var recordingStartTime = 0L

    //累计暂停时长
    private var totalPausedTime = 0L
    //暂停开始时间
    private var pauseStartTime = 0L

    fun isRecording() = isRecording

    /**
     * onNuiAudioStateChanged also calls this setter. Calling it from outside changes only the flag
     * and leaves the recorder alone.
     */
    fun setRecording(isRecording: Boolean) {
        this.isRecording = isRecording
    }

    fun isPaused() = isPaused

    fun setPaused(isPaused: Boolean) {
        this.isPaused = isPaused
    }

    //初始化录音器
    private fun initRecorder() {
        // The steps run in this order: permission, AudioRecord creation, state check, URL check,
        // engine initialization. On any failure mAudioRecorder ends up null and
        // onAudioRecordFailed is called. A null recorder is how startRecording and resumeRecording
        // tell that the setup failed.
        ALog.dToFile(TAG, "initRecorder, meetingJoinUrl: $meetingJoinUrl, debugPath: $debugPath")
        // 检查录音权限
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // This return happens before any AudioRecord exists, so there is nothing to release.
            ALog.eToFile(TAG, "录音权限未授予")
            audioListener.onAudioRecordFailed()
            return
        }

        // 使用相应参数创建AudioRecord对象
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        mAudioRecorder = AudioRecord(
            MediaRecorder.AudioSource.DEFAULT, sampleRate, channelConfig,
            audioFormat, waveFrameSize * 4
        )

        // The constructor can return an object whose state is not STATE_INITIALIZED. That object
        // is released and cleared rather than kept.
        if (mAudioRecorder!!.state != AudioRecord.STATE_INITIALIZED) {
            ALog.eToFile(TAG, "AudioRecord 初始化失败")
            mAudioRecorder?.release()
            mAudioRecorder = null
            audioListener.onAudioRecordFailed()
            return
        }

        // This check runs after the AudioRecord has been created, so an empty URL releases it
        // and sets mAudioRecorder back to null.
        if (meetingJoinUrl.isEmpty()) {
            ALog.eToFile(TAG, "meetingJoinUrl 为空")
            mAudioRecorder?.release()
            mAudioRecorder = null
            audioListener.onAudioRecordFailed()
            return
        }

        // 获取模型资源路径
        val modelPathV1 = CommonUtils.getModelPath(app)
        // createOrExistsDir also succeeds when the directory already exists. The assets are copied
        // before initialize runs.
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(debugPath)
        CommonUtils.copyAssetsData(app) // 拷贝assets内的资源文件
        // 初始化nativeNui
        val ret = nativeNui.initialize(getRecordCallback(), genInitParams(modelPathV1, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, true)
        // A non-zero result is logged, shown as a toast, releases the AudioRecord and tells audioListener.
        if (ret != 0) {
            // Passing status "init" selects the initialization wording for code 240005.
            val errorMsg = getMsgWithErrorCode(ret, "init")
            ALog.eToFile(TAG, "init nativeNui failed. errorMsg: $errorMsg")
            errorMsg.showToast()
            mAudioRecorder?.release()
            mAudioRecorder = null
            audioListener.onAudioRecordFailed()
        }
    }

    /**
     * 开始录音，并进行实时语音识别
     */
    fun startDialog() {
        // Parameters are set before startDialog, with an empty JSON object as the dialog
        // parameters. Nothing here starts the AudioRecord. That happens only when the engine
        // reports STATE_OPEN to the callback.
        ALog.eToFile(TAG, "startDialog")
        // 在开始实时语音识别之前进行配置
        nativeNui.setParams(JSONObject().apply {
            put("service_type", 4)
            put("nls_config", JSONObject().apply {
                put("sample_rate", 16000)
                put("sr_format", "pcm")
            })
        }.toString())
        val vadMode = Constants.VadMode.TYPE_P2T
        nativeNui.startDialog(vadMode, JSONObject().toString())
    }

    /**
     * 停止录音，结束实时语音识别
     */
    private fun stopDialog() {
        // The recorder is not touched here. It is stopped or released only when the engine reports
        // STATE_PAUSE or STATE_CLOSE.
        ALog.eToFile(TAG, "stopDialog")
        nativeNui.stopDialog()
    }

    fun startRecording() {
        ALog.eToFile(TAG, "startRecording")
        // If initRecorder fails, the recorder stays null and the dialog is never started. The
        // listener has already received onAudioRecordFailed.
        if (mAudioRecorder == null) {
            initRecorder()
            if (mAudioRecorder == null) return
        }
        startDialog()
    }

    fun pauseRecording() {
        ALog.eToFile(TAG, "pauseRecording")
        // Only the dialog is stopped. Stopping the recorder and recording the pause time are left
        // to the STATE_PAUSE callback.
        stopDialog()
    }

    fun resumeRecording() {
        ALog.eToFile(TAG, "resumeRecording")
        // This is the same path as startRecording. The STATE_OPEN callback tells a first start
        // from a resume by whether recordingStartTime is still 0.
        if (mAudioRecorder == null) {
            initRecorder()
            if (mAudioRecorder == null) return
        }
        startDialog()
    }

    fun pauseOrResumeRecording() {
        ALog.eToFile(TAG, "pauseOrResumeRecording recordingState: ${mAudioRecorder?.recordingState}")
        // A recorder that is actively recording leads to a pause. A null, stopped or never-started
        // recorder leads to a resume, which rebuilds a null recorder first.
        if (mAudioRecorder?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            pauseRecording()
        } else {
            resumeRecording()
        }
    }

    fun stopRecording() {
        ALog.eToFile(TAG, "stopRecording")
        // The dialog is stopped before release frees the recorder and the engine.
        stopDialog()
        release()
    }

    fun release() {
        ALog.eToFile(TAG, "release isRecording: $isRecording, isPaused: $isPaused")
        // The AudioRecord and the NUI engine are freed whatever the recording state.
        // AudioRecord 释放
        mAudioRecorder?.release()
        // Clearing the reference makes the next startRecording or resumeRecording run initRecorder
        // again.
        mAudioRecorder = null

        // NativeNui 释放
        nativeNui.release()
    }

    // Implementation of INativeNuiCallback
    private fun getRecordCallback(): INativeNuiCallback {
        // The engine calls these methods. They move the recorder through its states and supply it
        // with audio.
        return object : INativeNuiCallback {
            override fun onNuiEventCallback(event: Constants.NuiEvent, resultCode: Int, arg2: Int, kwsResult: KwsResult?, asrResult: AsrResult?) {
                ALog.iToFile(
                    TAG,
                    "onNuiEventCallback event: $event, resultCode: $resultCode, arg2: $arg2, kwsResult: ${kwsResult?.kws}, asrResult: ${asrResult?.asrResult}, allResponse: ${asrResult?.allResponse}"
                )
                // Every engine event reaches the listener unchanged after it is logged.
                audioListener.onNuiEventCallback(event, resultCode, arg2, kwsResult, asrResult)
            }

            override fun onNuiNeedAudioData(buffer: ByteArray?, len: Int): Int {
                //如果当前录音器未初始化，则return并打印错误信息。
                if (mAudioRecorder?.state != AudioRecord.STATE_INITIALIZED) {
                    ALog.eToFile(TAG, "audio recorder not init")
                    return -1
                }
                if (buffer == null) {
                    // A null buffer returns 0 without reading anything and without updating the
                    // duration.
                    return 0
                }
                //从录音器对象中读取录音数据到buffer中，并获取读取的字节数
                val ret = mAudioRecorder?.read(buffer, 0, len) ?: 0

                // 计算当前录音时长（毫秒）
                val currentTime = System.currentTimeMillis()
                // Example: start at 1000, pause at 5000, resume at 8000, so totalPausedTime is
                // 3000. A read at 10000 then reports 10000 - 1000 - 3000 = 6000 ms.
                val recordingDuration = currentTime - recordingStartTime - totalPausedTime

                // 通过回调更新录音时长
                audioListener.onRecordingDurationUpdated(recordingDuration)

                return ret
            }

            override fun onNuiAudioStateChanged(state: Constants.AudioState) {
                ALog.eToFile(TAG, "onNuiAudioStateChanged state: $state")
                //如果录音器状态是开启状态
                if (state == Constants.AudioState.STATE_OPEN) {
                    ALog.iToFile(TAG, "audio recorder start. isRecording: ${isRecording()}, isPaused: ${isPaused()}")
                    // On a resume, the gap since pauseStartTime is added to totalPausedTime, so
                    // time spent paused is not counted.
                    if (recordingStartTime == 0L) {
                        // 首次开始录音
                        recordingStartTime = System.currentTimeMillis()
                    } else {
                        // 恢复录音
                        totalPausedTime += System.currentTimeMillis() - pauseStartTime
                    }

                    // The timing update comes before startRecording, so the first
                    // onNuiNeedAudioData already has a valid start time.
                    mAudioRecorder?.startRecording()        // 开始录音
                    audioListener.onAudioStart()
                    setRecording(true)
                    setPaused(false)
                } else if (state == Constants.AudioState.STATE_CLOSE) {
                    ALog.eToFile(TAG, "audio recorder close. isRecording: ${isRecording()}, isPaused: ${isPaused()}")
                    // After close the recorder is released and cleared, so only a new initRecorder
                    // can record again. The timing fields are kept as they are.
                    mAudioRecorder?.release()
                    mAudioRecorder = null
                    setRecording(false)
                    setPaused(false)
                    audioListener.onAudioStop()
                } else if (state == Constants.AudioState.STATE_PAUSE) {
                    ALog.iToFile(TAG, "audio recorder pause. isRecording: ${isRecording()}, isPaused: ${isPaused()}")
                    // 记录暂停时间
                    pauseStartTime = System.currentTimeMillis()
                    // stop, not release, is used here, so the same AudioRecord can be restarted on
                    // STATE_OPEN.
                    mAudioRecorder?.stop()
                    setPaused(true)
                    audioListener.onAudioPause()
                }
            }

            override fun onNuiVprEventCallback(event: Constants.NuiVprEvent) {
                ALog.iToFile(TAG, "onNuiVprEventCallback event: $event")
            }

            /**
             * RMS level updates are ignored and not forwarded to the listener.
             */
            override fun onNuiAudioRMSChanged(value: Float) {}
        }
    }

    /**
     * Builds the engine's initialization JSON from fixed defaults, the device ID, meetingJoinUrl
     * and the two paths. If building throws, the stack trace is printed and the empty result is
     * what initialize receives.
     */
    private fun genInitParams(workpath: String, debugpath: String): String {
        var result = ""
        try {
            val ret = JSONObject()
            ret.put("app_key", "default")
            ret.put("token", "default")
            // Falls back to "unknown" when the SDK instance or its deviceUId is null.
            ret.put("device_id", HinaCloudSDK.getInstance()?.deviceUId ?: "unknown")
            ret.put("url", meetingJoinUrl)

            ret.put("workspace", workpath)
            ret.put("save_wav", "true")
            ret.put("debug_path", debugpath)
            ret.put("service_mode", "1")
            result = ret.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ALog.iToFile(TAG, "InsideUserContext:$result")
        return result
    }

    companion object {
        /**
         * 根据错误码获取错误信息，返回的String中包含错误码信息和错误信息描述
         */
        @JvmStatic
        fun getMsgWithErrorCode(code: Int, status: String): String {
            // The result always starts with 错误码 and the code, followed by a description from the
            // table. For example, 240052 yields "错误码:240052" plus the missing-audio text. Codes
            // not in the table get the generic unknown-error text.
            var msg = "错误码:$code"
            msg += when (code) {
                140001 -> " 错误信息: 引擎未创建, 请检查是否成功初始化, 详情可查看运行日志."
                140008 -> " 错误信息: 鉴权失败, 请关注日志中详细失败原因."
                140011 -> " 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause接口."
                140013 -> " 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause/release等接口."
                140900 -> " 错误信息: tts引擎初始化失败, 请检查资源路径和资源文件是否正确."
                140901 -> " 错误信息: tts引擎初始化失败, 请检查使用的SDK是否支持离线语音合成功能."
                140903 -> " 错误信息: tts引擎任务创建失败, 请检查资源路径和资源文件是否正确."
                140908 -> " 错误信息: 发音人资源无法获得正确采样率, 请检查发音人资源是否正确."
                140910 -> " 错误信息: 发音人资源路径无效, 请检查发音人资源文件路径是否正确."
                144002 -> " 错误信息: 若发生于语音合成, 可能为传入文本超过16KB. 可升级到最新版本, 具体查看日志确认."
                144003 -> " 错误信息: token过期或无效, 请检查token是否有效."
                144004 -> " 错误信息: 语音合成超时, 具体查看日志确认."
                144006 -> " 错误信息: 云端返回未分类错误, 请看详细的错误信息."
                144103 -> " 错误信息: 设置参数无效, 请参考接口文档检查参数是否正确, 也可通过task_id咨询客服."
                170008 -> " 错误信息: 鉴权成功, 但是存储鉴权信息的文件路径不存在或无权限."
                170806 -> " 错误信息: 请设置SecurityToken."
                170807 -> " 错误信息: SecurityToken过期或无效, 请检查SecurityToken是否有效."
                // This is the only code whose text depends on status: "init" gives the
                // initialization-parameter message, and any other status gives the
                // invalid-parameter message.
                240005 -> if (status == "init") " 错误信息: 请检查appkey、akId、akSecret等初始化参数是否无效或空." else " 错误信息: 传入参数无效, 请检查参数正确性."
                240011 -> " 错误信息: SDK未成功初始化."
                240040 -> " 错误信息: 本地引擎初始化失败，可能是资源文件(如kws.bin)损坏."
                240052 -> " 错误信息: 2s未传入音频数据，请检查录音相关代码、权限或录音模块是否被其他应用占用."
                240063 -> " 错误信息: SSL错误，可能为SSL建连失败。比如token无效或者过期，或SSL证书校验失败(可升级到最新版)等等，具体查日志确认."
                240068 -> " 错误信息: 403 Forbidden, token无效或者过期."
                240070 -> " 错误信息: 鉴权失败, 请查看日志确定具体问题, 特别是关注日志 E/iDST::ErrMgr: errcode=."
                999999 -> " 错误信息: 库加载失败, 可能是库不支持当前activity, 或库加载时崩溃, 可详细查看日志判断."
                41010105 -> " 错误信息: 长时间未收到人声，触发静音超时."
                else -> " 未知错误信息, 请查看官网错误码和运行日志确认问题."
            }
            return msg
        }
    }
}
