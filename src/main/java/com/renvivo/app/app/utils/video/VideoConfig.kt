/*
 * Builds file paths inside a "video" folder under the application's external cache directory and
 * maps numeric recording error codes to user-facing messages. Each path getter creates that folder
 * if it is missing and returns only a path; no file is created. File names carry the current time
 * in milliseconds, so two calls with the same prefix in the same millisecond return the same path.
 */
package com.renvivo.app.app.utils.video

import com.renvivo.app.app.RenvivoApplication
import java.io.File

object VideoConfig {

    /**
     * 视频录制-文件保存路径
     */
    fun getVideoRecordFilePath(): String {
        val videoCacheDir = File(RenvivoApplication.instance.externalCacheDir, "video")
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs()
        }
        // Example: a call at 1234 ms returns ".../video/vid1234.mp4".
        val vidCacheFile = File(videoCacheDir, "vid${System.currentTimeMillis()}.mp4")
        return vidCacheFile.absolutePath
    }

    fun getVideoTrimFilePath(): String {
        val videoCacheDir = File(RenvivoApplication.instance.externalCacheDir, "video")
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs()
        }
        // Uses the same folder as recordings, only with a "crop" prefix.
        val vidCacheFile = File(videoCacheDir, "crop${System.currentTimeMillis()}.mp4")
        return vidCacheFile.absolutePath
    }

    /** The older trim page's transcoded output, beside the trimmed one. */
    fun getVideoTranscodeFilePath(): String =
        File(getVideoRecordCacheDir(), "transcode${System.currentTimeMillis()}.mp4").absolutePath

    /**
     * 视频录制-录制文件缓存路径
     */
    fun getVideoRecordCacheDir(): String {
        val videoCacheDir = File(RenvivoApplication.instance.externalCacheDir, "video")
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs()
        }
        return videoCacheDir.absolutePath
    }

    /**
     * 错误码
     * @param errorCode Int
     * @return String
     */
    fun getRecordErrorMsg(errorCode: Int): String {
        // Codes not listed, including 0 and negatives, fall through to a generic message that
        // shows the raw code.
        return when (errorCode) {
            4 -> "摄像头配置错误"
            5 -> "麦克风配置错误"
            6 -> "视频编码器启动失败"
            7 -> "音频编码器启动失败"
            13 -> "该文件没有视频信息！"
            14 -> "源文件路径和目标路径不能相同！"
            15 -> "手机内存不足，无法对该视频进行时光倒流！"
            16 -> "当前机型暂不支持该功能"
            17 -> "视频解码器启动失败"
            18 -> "MUXER 启动失败, 请检查视频格式"
            else -> "错误码： $errorCode"
        }
    }
}
