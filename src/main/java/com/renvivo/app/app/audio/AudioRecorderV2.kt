/*
 * Records 16 kHz mono 16-bit PCM from the microphone into a WAV file and reports start, pause,
 * stop, failure and elapsed time to an IAudioListener. startRecording opens an AudioRecord and a
 * FileOutputStream when they are missing, then a background thread copies each chunk it reads into
 * the file until a flag check ends it. Pause and stop change those flags, stop the recorder and
 * join the thread before they touch the shared buffer again. A new file gets a zero-filled 44-byte
 * header, and stopRecording closes the stream and rewrites that header from the final file length,
 * so later sessions append samples to the same file.
 */
package com.renvivo.app.app.audio

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.renvivo.app.app.app
import com.renvivo.app.app.utils.log.ALog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.concurrent.thread

class AudioRecorderV2(private val audioFilePath: String, private val audioListener: IAudioListener) {
    private val TAG = "AudioRecorderV2"

    private var mAudioRecorder: AudioRecord? = null
    private var fos: FileOutputStream? = null
    private val bufferSize = 1024
    /**
     * Shared by the recording thread and by pause and stop; those two fill it only after joining
     * the thread.
     */
    private val audioBuffer = ByteArray(bufferSize)

    /**
     * Volatile because the recording thread polls these flags in its loop while other threads set
     * them.
     */
    @Volatile var isRecording: Boolean = false // 是否正在录制
    @Volatile var isPaused: Boolean = false    // 是否正在暂停
    private var recordThread: Thread? = null  // 录音线程
    private var recordingStartTime: Long = 0L // 录音开始时间
    private var pauseStartTime: Long = 0L     // 暂停开始时间
    private var totalPausedTime: Long = 0L    // 总的暂停时长

    val audioFile = File(audioFilePath)// 音频文件
    private val wavHeaderSize = 44 // WAV 文件头大小

    private val sampleRate = 16000 // 采样率
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO // 声道配置：单声道
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT // 音频格式：PCM 16位
    private val minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)

    // 初始化音频录制器
    private fun initRecorder() {
        ALog.dToFile(TAG, "initRecorder, audioFilePath: $audioFilePath")
        // Any recorder left from an earlier call is released before a new one is built.
        mAudioRecorder?.release()
        mAudioRecorder = null
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            ALog.eToFile(TAG, "录音权限未授予")
            audioListener.onAudioRecordFailed()
            return
        }

        mAudioRecorder = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            channelConfig,
            audioFormat,
            minBufferSize
        )

        // A recorder that is not STATE_INITIALIZED is released and dropped, which leaves
        // mAudioRecorder null so startRecording returns early.
        if (mAudioRecorder?.state != AudioRecord.STATE_INITIALIZED) {
            ALog.eToFile(TAG, "AudioRecord 初始化失败")
            mAudioRecorder?.release()
            mAudioRecorder = null
            audioListener.onAudioRecordFailed()
            return
        }

        try {
            val fileExists = audioFile.exists() // 检查文件是否存在
            // The second argument is the append flag: an existing file keeps its header and
            // earlier audio, and new samples go after them; only a new file gets the placeholder
            // header.
            fos = FileOutputStream(audioFile, fileExists) // 文件已存在时以追加模式打开

            if (!fileExists) writeEmptyWavHeader(fos!!)
        } catch (e: IOException) {
            e.printStackTrace()
            mAudioRecorder?.release()
            mAudioRecorder = null
            audioListener.onAudioRecordFailed()
        }
    }

    // 开始录制
    fun startRecording() {
        ALog.dToFile(TAG, "startRecording, audioFilePath: $audioFilePath")
        // Initializes when either the recorder or the stream is missing; after stopRecording the
        // stream is null, so the next start reopens the file in append mode.
        if (mAudioRecorder == null || fos == null) initRecorder() // 初始化录制器
        // initRecorder leaves the recorder null on every failure path and has already told the
        // listener, so nothing more is done here.
        if (mAudioRecorder == null) return
        mAudioRecorder?.startRecording() // 开始录制

        isRecording = true // 设置正在录制标志
        isPaused = false // 设置暂停标志为 false
        recordingStartTime = System.currentTimeMillis() // 记录录音开始时间
        // Reset on each start, so the reported duration counts only the current session.
        totalPausedTime = 0L

        startRecordingThread() // 开始录音线程
        audioListener.onAudioStart()
    }

    // 暂停录制
    fun pauseRecording() {
        ALog.eToFile(TAG, "pauseRecording isRecording: $isRecording, isPaused: $isPaused")
        if (!isRecording || isPaused) return

        isPaused = true // 设置暂停标志为 true
        mAudioRecorder?.stop() // 停止录制
        // Joining before the read below keeps the thread and this method from filling audioBuffer
        // at the same time; the thread exits once it sees isPaused.
        recordThread?.join()

        pauseStartTime = System.currentTimeMillis() // 记录暂停开始时间
        audioListener.onAudioPause()

        // 在暂停时写入缓冲区剩余的数据
        try {
            val read = mAudioRecorder?.read(audioBuffer, 0, bufferSize) ?: 0 // 读取剩余数据
            if (read > 0) fos?.write(audioBuffer, 0, read) // 写入文件
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // 恢复录制
    fun resumeRecording() {
        ALog.eToFile(TAG, "resumeRecording isRecording: $isRecording, isPaused: $isPaused")
        if (!isRecording || !isPaused) return

        isPaused = false // 设置暂停标志为 false
        mAudioRecorder?.startRecording() // 重新开始录制

        val pauseEndTime = System.currentTimeMillis() // 记录暂停结束时间
        // Each pause adds its length: with a start at 0 and a pause from 5000 to 8000 ms, a
        // duration computed at 20000 ms reports 17000.
        totalPausedTime += (pauseEndTime - pauseStartTime) // 更新总暂停时长

        audioListener.onAudioStart()
        startRecordingThread() // 重新启动录音线程
    }

    fun pauseOrResumeRecording() {
        ALog.eToFile(TAG, "pauseOrResumeRecording isRecording: $isRecording, isPaused: $isPaused")
        when {
            !isRecording -> startRecording()  // 如果未录音，开始录音
            isPaused -> resumeRecording()     // 如果已暂停，恢复录音
            else -> pauseRecording()          // 如果正在录音，暂停录音
        }
    }

    // 停止录制
    fun stopRecording() {
        ALog.eToFile(TAG, "stopRecording isRecording: $isRecording, isPaused: $isPaused")
        if (isRecording) {
            // Both flags are cleared before stop and join so that the thread's loop condition
            // turns false and the join can return.
            isRecording = false // 设置正在录制标志为 false
            isPaused = false    // 设置暂停标志为 false

            mAudioRecorder?.stop() // 停止录制
            recordThread?.join()
            audioListener.onAudioStop()

            // 写入缓冲区中剩余的数据
            try {
                val read = mAudioRecorder?.read(audioBuffer, 0, bufferSize) ?: 0
                if (read > 0) {
                    fos?.write(audioBuffer, 0, read) // 写入文件
                    ALog.dToFile(TAG, "写入剩余数据：$read 字节")
                }

                fos?.close() // 关闭文件输出流
                fos = null
                // Runs only after the stream is closed, so the file length it reads includes every
                // byte written.
                updateWavHeader(audioFile) // 更新 WAV 文件头
                ALog.dToFile(TAG, "更新 WAV 文件头，数据大小：${audioFile.length() - wavHeaderSize} 字节")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    // 释放录音器资源
    fun release() {
        ALog.eToFile(TAG, "release isRecording: $isRecording, isPaused: $isPaused")
        // Stopping first finalizes the file and header before the recorder is freed; it does
        // nothing if not recording.
        stopRecording()
        mAudioRecorder?.release()
        mAudioRecorder = null
        isRecording = false
        isPaused = false
    }

    // 开始录音线程
    private fun startRecordingThread() {
        ALog.eToFile(TAG, "startRecordingThread isRecording: $isRecording, isPaused: $isPaused")
        // The loop runs on a new thread, so duration callbacks reach the listener on that thread,
        // not on the caller's.
        recordThread = thread {
            while (isRecording && !isPaused) {
                val read = mAudioRecorder?.read(audioBuffer, 0, bufferSize) ?: 0 // 读取音频数据
                if (read > 0) {
                    try {
                        fos?.write(audioBuffer, 0, read) // 写入文件

                        // 更新录音时长，排除暂停时间
                        val currentTime = System.currentTimeMillis() // 获取当前时间
                        // Wall-clock time since start minus all completed pauses, in milliseconds.
                        val effectiveDuration = currentTime - recordingStartTime - totalPausedTime // 计算有效录音时长
                        audioListener.onRecordingDurationUpdated(effectiveDuration) // 通知时长更新
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // 写入空的 WAV 文件头
    private fun writeEmptyWavHeader(raf: FileOutputStream) {
        // All 44 bytes are zero; updateWavHeader overwrites them when recording stops.
        val header = ByteArray(wavHeaderSize) // 创建一个空的 WAV 文件头
        raf.write(header) // 写入空头
    }

    // 更新 WAV 文件头
    private fun updateWavHeader(audioFile: File) {
        try {
            RandomAccessFile(audioFile, "rw").use { wavFile ->
                val totalAudioLen = audioFile.length() - wavHeaderSize // 计算音频数据大小
                val totalDataLen = totalAudioLen + 44 - 8 // 总数据长度
                val channels = 1 // 单声道
                val byteRate = sampleRate * channels * 16 / 8 // 每秒字节数

                wavFile.seek(0) // 定位到文件开头
                wavFile.write("RIFF".toByteArray())
                // RandomAccessFile writes ints and shorts big-endian; reversing the bytes gives
                // the little-endian order that WAV fields use.
                wavFile.writeInt(Integer.reverseBytes(totalDataLen.toInt())) // 写入总数据长度
                wavFile.write("WAVE".toByteArray())
                wavFile.write("fmt ".toByteArray())
                wavFile.writeInt(Integer.reverseBytes(16)) // fmt 块大小（PCM）
                wavFile.writeShort(java.lang.Short.reverseBytes(1.toShort()).toInt()) // 音频格式
                wavFile.writeShort(java.lang.Short.reverseBytes(channels.toShort()).toInt()) // 通道数
                wavFile.writeInt(Integer.reverseBytes(sampleRate)) // 采样率
                wavFile.writeInt(Integer.reverseBytes(byteRate)) // 字节率
                // Block align is bytes per sample frame: one channel times 2 bytes.
                wavFile.writeShort(java.lang.Short.reverseBytes(2.toShort()).toInt()) // 块对齐
                wavFile.writeShort(java.lang.Short.reverseBytes(16.toShort()).toInt()) // 位深度
                wavFile.write("data".toByteArray())
                wavFile.writeInt(Integer.reverseBytes(totalAudioLen.toInt())) // 写入音频数据大小
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
