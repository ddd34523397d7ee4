/*
 * Callbacks a recorder uses to report start, pause, stop, failure and elapsed recording time, plus
 * a pass-through for NUI events with their result objects.
 */
package com.renvivo.app.app.audio

import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.KwsResult

interface IAudioListener {
    fun onAudioStart()
    fun onAudioPause()
    fun onAudioStop()
    fun onAudioRecordFailed()
    // 录音时长更新
    fun onRecordingDurationUpdated(duration: Long)

    // NUI 事件回调
    fun onNuiEventCallback(event: Constants.NuiEvent?, resultCode: Int, arg2: Int,
                                    kwsResult: KwsResult?, asrResult: AsrResult?)
}
