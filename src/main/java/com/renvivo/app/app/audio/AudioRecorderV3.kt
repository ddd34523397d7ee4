/*
 * Runs an AudioRecord, a MediaCodec AAC encoder and an output stream as one unit: startRecording
 * builds the first two when missing, opens the file for appending and starts a worker thread. That
 * thread reads PCM chunks, puts a copy of each in a queue and calls encodeAudio, which feeds
 * queued chunks to the codec and writes each finished frame to the file. Pause stops the
 * microphone and joins the thread while the codec stays started. Stop feeds what is left in the
 * queue to the codec with an end-of-stream flag, then release frees recorder, codec and stream, so
 * the next start rebuilds all three.
 */
package com.renvivo.app.app.audio

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import android.util.Log
import androidx.core.content.ContextCompat
import com.renvivo.app.app.app
import com.renvivo.app.app.utils.log.ALog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * Records 44.1 kHz mono PCM, encodes it to AAC with MediaCodec and appends each encoded frame to
 * the file as it arrives, with its ADTS header, so the file is an .aac stream that players read and
 * that a later session can append to.
 */
class AudioRecorderV3(private val audioFilePath: String, private val audioListener: IAudioListener) {
    private var audioRecord: AudioRecord? = null
    private var mediaCodec: MediaCodec? = null
    private var outputStream: FileOutputStream? = null
    /**
     * Twice the platform minimum; it sizes each AudioRecord read and the codec's maximum input.
     */
    private var bufferSize: Int = 0
    val audioFile = File(audioFilePath)

    @Volatile
    var isRecording: Boolean = false // 是否正在录制
    @Volatile
    var isPaused: Boolean = false    // 是否正在暂停
    private var recordingThread: Thread? = null // 录音线程
    private var recordingStartTime: Long = 0L // 录音开始时间
    private var pauseStartTime: Long = 0L     // 暂停开始时间
    private var totalPausedTime: Long = 0L    // 总的暂停时长

    // 创建线程安全的缓冲区队列
    private val audioBufferQueue: LinkedBlockingQueue<ByteArray> = LinkedBlockingQueue()

    // 初始化录音参数
    private fun initRecorder() {
        // 检查录音权限
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            // No listener call here: audioRecord stays null, and the state check in startRecording
            // reports the failure.
            ALog.eToFile(TAG, "录音权限未授予")
            return
        }

        // 初始化录音器
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT) * BUFFER_SIZE_FACTOR
        // getMinBufferSize returns a negative error code for unsupported parameters, which stays
        // non-positive after doubling.
        if (bufferSize <= 0) {
            Log.e(TAG, "Could not get minimum buffer size")
            return
        }

        audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize)

        // 配置 MediaCodec
        val format = MediaFormat.createAudioFormat(AAC_MIME_TYPE, SAMPLE_RATE, 1) // Mono
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize) // 设置最大输入大小

        try {
            // On IOException mediaCodec can be left null; encodeAudio and finishEncoding return at
            // once in that case.
            mediaCodec = MediaCodec.createEncoderByType(AAC_MIME_TYPE)
            mediaCodec?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        } catch (e: IOException) {
            Log.e(TAG, "Error creating MediaCodec", e)
        }
    }

    // 开始录制
    fun startRecording() {
        ALog.dToFile(TAG, "startRecording, audioFilePath: $audioFilePath")
        // Only a missing recorder triggers initialization; after stopRecording, release has set it
        // to null.
        if (audioRecord == null) initRecorder()

        // Also covers a null recorder, because a null state never equals STATE_INITIALIZED.
        if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
            ALog.eToFile(TAG, "AudioRecord 初始化失败")
            audioListener.onAudioRecordFailed()
            return
        }

        try {
            outputStream?.close()
            // Any earlier stream is closed first; the append flag keeps frames already in an
            // existing file.
            outputStream = FileOutputStream(audioFile, audioFile.exists())
        } catch (e: IOException) {
            Log.e(TAG, "Error creating output file", e)
            return
        }

        isPaused = false
        isRecording = true
        recordingStartTime = System.currentTimeMillis() // 记录录音开始时间
        // 清空音频缓冲区队列
        audioBufferQueue.clear()

        // Recorder and codec are started before the thread so that its first read and encode find
        // them running.
        audioRecord?.startRecording()
        mediaCodec?.start()
        startRecordingThread()
        audioListener.onAudioStart()
    }

    // 停止录制
    fun stopRecording() {
        ALog.eToFile(TAG, "stopRecording isRecording: $isRecording, isPaused: $isPaused")
        // 停止录音
        if (isRecording) {
            // Flags are cleared first so the worker loop ends and the join below returns.
            isRecording = false
            isPaused = false
            audioRecord?.stop()
            recordingThread?.join()
            // Runs after the join, so the worker no longer touches the queue or codec while the
            // remainder is flushed.
            finishEncoding()
            // Its own join returns at once here because the thread has already ended.
            release()
            audioListener.onAudioStop()
        }
    }

    // 暂停录制
    fun pauseRecording() {
        ALog.eToFile(TAG, "pauseRecording isRecording: $isRecording, isPaused: $isPaused")
        if (!isRecording || isPaused) return

        isPaused = true // 设置暂停标志为 true
        audioRecord?.stop() // 停止录制
        // The codec is not stopped, so encoding continues in the same codec session after resume;
        // chunks left in the queue wait for the next encodeAudio call.
        recordingThread?.join()

        pauseStartTime = System.currentTimeMillis() // 记录暂停开始时间
        audioListener.onAudioPause()
    }

    // 恢复录制
    fun resumeRecording() {
        ALog.eToFile(TAG, "resumeRecording isRecording: $isRecording, isPaused: $isPaused")
        if (!isRecording || !isPaused) return

        isPaused = false // 设置暂停标志为 false
        audioRecord?.startRecording() // 重新开始录制

        val pauseEndTime = System.currentTimeMillis() // 记录暂停结束时间
        // With a pause from 5000 to 8000 ms, totalPausedTime grows by 3000.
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

    // 释放资源
    fun release() {
        ALog.eToFile(TAG, "release isRecording: $isRecording, isPaused: $isPaused")
        isRecording = false
        isPaused = false
        // Joined before the recorder is freed so the worker is no longer reading from it.
        recordingThread?.join()

        // 释放录音器
        audioRecord?.release()
        audioRecord = null

        // 释放 MediaCodec
        mediaCodec?.stop()
        mediaCodec?.release()
        mediaCodec = null

        // 关闭输出流
        try {
            outputStream?.close()
            outputStream = null
        } catch (e: IOException) {
            Log.e(TAG, "Error closing output stream", e)
        }
    }

    private fun encodeAudio() {
        val mediaCodec = mediaCodec ?: return

        // The queue is drained only while recording and not paused; chunks still queued at a pause
        // stay there, and at a stop finishEncoding takes them.
        while (isRecording && !isPaused && !audioBufferQueue.isEmpty()) {
            // A timeout of -1 blocks until the codec frees an input buffer, so the worker waits
            // here instead of dropping a chunk.
            val inputBufferId = mediaCodec.dequeueInputBuffer(-1)
            if (inputBufferId >= 0) {
                val inputBuffer = mediaCodec.getInputBuffer(inputBufferId)
                // Polled only after an input buffer is obtained, so no chunk leaves the queue
                // without a buffer to go into.
                val data = audioBufferQueue.poll() // 从队列中取出音频数据

                if (data != null) {
                    inputBuffer?.clear()
                    inputBuffer?.put(data) // 将音频数据放入输入缓冲区
                    // Presentation time is the monotonic clock in microseconds: nanoseconds
                    // divided by 1000.
                    mediaCodec.queueInputBuffer(inputBufferId, 0, data.size, System.nanoTime() / 1000, 0)
                }
            }

            // 处理编码后的数据
            val bufferInfo = MediaCodec.BufferInfo()
            // A timeout of 0 only polls: the inner loop writes each output the codec has ready and
            // stops at the first negative index, such as try-again-later or a format change.
            var outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0)
            while (outputBufferIndex >= 0) {
                val outputBuffer = mediaCodec.getOutputBuffer(outputBufferIndex)
                if (outputBuffer != null) {
                    val encodedData = ByteArray(bufferInfo.size)
                    outputBuffer.get(encodedData) // 读取编码后的数据
                    outputBuffer.clear()

                    // 添加文件写入异常处理
                    try {
                        // The codec's config buffer is no frame and is not written.
                        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && encodedData.isNotEmpty())
                            outputStream?.write(adtsHeader(encodedData.size) + encodedData)
                    } catch (e: IOException) {
                        Log.e(TAG, "Error writing encoded data", e)
                        // Clearing isRecording after a failed write ends both this loop and the
                        // worker's read loop.
                        isRecording = false  // 发生错误时停止录音
                    }
                }
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false)
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0)
            }
        }
    }

    // 送入剩余数据和结束标志，并写出编码器中剩余的数据
    private fun finishEncoding() {
        val mediaCodec = mediaCodec ?: return
        val bufferInfo = MediaCodec.BufferInfo()
        var inputDone = false
        while (true) {
            if (!inputDone) {
                // Non-blocking, so the loop keeps draining output while it waits for a free input
                // buffer.
                val inputBufferId = mediaCodec.dequeueInputBuffer(0)
                if (inputBufferId >= 0) {
                    val data = audioBufferQueue.poll()
                    val inputBuffer = mediaCodec.getInputBuffer(inputBufferId)
                    inputBuffer?.clear()
                    if (data != null) inputBuffer?.put(data)
                    // An empty queue means all audio has been fed; that buffer goes in empty with
                    // BUFFER_FLAG_END_OF_STREAM, and no input is queued after it.
                    inputDone = data == null
                    val flags = if (inputDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0
                    mediaCodec.queueInputBuffer(inputBufferId, 0, data?.size ?: 0, System.nanoTime() / 1000, flags)
                }
            }
            val outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0)
            // Negative indexes, meaning no output yet or a format change, just loop again; the
            // method returns only once an output carries the end-of-stream flag.
            if (outputBufferIndex < 0) continue
            val outputBuffer = mediaCodec.getOutputBuffer(outputBufferIndex)
            if (outputBuffer != null) {
                val encodedData = ByteArray(bufferInfo.size)
                outputBuffer.get(encodedData)
                try {
                    if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && encodedData.isNotEmpty())
                        outputStream?.write(adtsHeader(encodedData.size) + encodedData)
                } catch (e: IOException) {
                    Log.e(TAG, "Error writing encoded data", e)
                }
            }
            mediaCodec.releaseOutputBuffer(outputBufferIndex, false)
            if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return
        }
    }

    // The 7-byte ADTS header of one frame: AAC LC, 44.1 kHz (index 4), mono, no CRC.
    private fun adtsHeader(frameSize: Int): ByteArray {
        // The 13-bit frame-length field counts the 7 header bytes as well.
        val length = frameSize + 7
        // For frameSize 200 the length is 207: the fourth byte is 0x40 since 207 shr 11 is 0, the
        // fifth is 207 shr 3 = 25, and the sixth is (7 shl 5) or 0x1F = 0xFF.
        return byteArrayOf(0xFF.toByte(), 0xF1.toByte(), ((1 shl 6) or (4 shl 2)).toByte(), ((1 shl 6) or (length shr 11)).toByte(),
            (length shr 3).toByte(), (((length and 7) shl 5) or 0x1F).toByte(), 0xFC.toByte())
    }

    private fun startRecordingThread() {
        recordingThread = thread {
            // Reused for every read; copyOf below gives the queue an array that the next read
            // cannot overwrite.
            val audioData = ByteArray(bufferSize)
            while (isRecording && !isPaused) {
                // 从 AudioRecord 读取音频数据
                val readSize = audioRecord?.read(audioData, 0, bufferSize) ?: 0
                if (readSize > 0) {
                    // 将数据放入队列
                    val dataToEncode = audioData.copyOf(readSize) // 创建新的数组以避免覆盖
                    // Encoding runs on this same thread right after the offer, so the chunk just
                    // added is normally fed to the codec before the next read.
                    audioBufferQueue.offer(dataToEncode) // 将新数组放入队列

                    // 编码音频数据
                    encodeAudio()
                } else if (readSize < 0) {
                    Log.e(TAG, "Error reading audio data: $readSize")
                    // A negative read is an error code; clearing isRecording ends this loop.
                    isRecording = false
                }
            }
        }
    }

    companion object {
        private const val TAG = "AudioRecorderV3"
        private const val SAMPLE_RATE = 44100 // 采样率
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO // 单声道
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT // 音频格式
        private const val AAC_MIME_TYPE = "audio/mp4a-latm" // AAC 格式
        /**
         * 131072 bits per second.
         */
        private const val BIT_RATE = 128 * 1024 // 比特率
        private const val BUFFER_SIZE_FACTOR = 2 // 缓冲区因子
        private const val REQUEST_RECORD_AUDIO_PERMISSION = 200 // 请求录音权限代码
    }
}
