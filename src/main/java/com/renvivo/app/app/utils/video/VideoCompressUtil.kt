/*
 * Shrinks a local video before upload, either by copying it unchanged or by re-encoding it with
 * PLShortVideoTranscoder. Every public overload wraps its input in a VideoFileData and passes it
 * to the last compress overload. That overload picks a readable source, trying the cache path
 * first and then the original path, probes it with PLMediaFile, and chooses between copying and
 * transcoding based on file size and bitrate. The outcome goes to the VideoSaveListener: the copy
 * and early-failure paths call it before returning, while the transcode path reports later through
 * the SDK callbacks. The same VideoFileData is updated along the way with size, duration,
 * orientation and finally compressFilePath.
 */
package com.renvivo.app.app.utils.video

import android.text.TextUtils
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.ext.getCloudCacheDir
import com.renvivo.app.app.ext.getMomentCacheDir
import com.renvivo.app.app.ext.getVideoCacheDir
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import java.io.File

object VideoCompressUtil {

    private const val TAG = "VideoCompressUtil"

    /**
     * Default destination when the caller gives none; only the millisecond timestamp makes the
     * name unique, as compress_<millis>.mp4 under the video cache dir.
     */
    fun getVideoDestPath(): String {
        return getVideoCacheDir() + File.separator + "compress_${System.currentTimeMillis()}.mp4"
    }

    /**
     * Like getVideoDestPath but with the index in the name, so index 2 gives
     * compress_2_<millis>.mp4.
     */
    fun videoDestPath(index: Int): String {
        return getVideoCacheDir() + File.separator + "compress_${index}_${System.currentTimeMillis()}.mp4"
    }


    /**
     * @param videoFilePath //待压缩视频文件路径
     * @param saveListener
     */
    fun compress(videoFilePath: String, saveListener: VideoSaveListener?): PLShortVideoTranscoder? {
        // The one path serves as both original and cache path, so if it fails to probe, the
        // fallback retries the same file and then fails with -1. Destination, quality 1 (720) and
        // 3_000_000 bitrate come from the main overload's defaults.
        return compress(VideoFileData(videoFilePath, videoFilePath), saveListener = saveListener)
    }


    /**
     * @param videoFile //待压缩视频文件
     * @param saveListener
     */
    fun compress(videoFile: File, saveListener: VideoSaveListener?): PLShortVideoTranscoder? {
        // Same as the String overload: the absolute path fills both slots of VideoFileData.
        return compress(VideoFileData(videoFile.absolutePath, videoFile.absolutePath), saveListener = saveListener)
    }


    /**
     * @param videoFilePath //待压缩视频文件路径
     * @param dstFilePath //压缩后的文件路径
     * @param videoCompressQuality 视频压缩质量 2:压缩1080P;3:压缩1440P;其他:压缩720P
     * @param videoCompressBitrate 目标视频压缩码率
     * @param saveListener
     */
    fun compress(
        videoFilePath: String,
        dstFilePath: String,
        videoCompressQuality: Int,
        videoCompressBitrate: Int,
        saveListener: VideoSaveListener?
    ): PLShortVideoTranscoder? {
        return compress(VideoFileData(videoFilePath, videoFilePath), dstFilePath, videoCompressQuality, videoCompressBitrate, saveListener)
    }

    /**
     * @param videoFile //待压缩视频文件
     * @param dstFilePath //压缩后的文件路径
     * @param videoCompressQuality 视频压缩质量 2:压缩1080P;3:压缩1440P;其他:压缩720P
     * @param saveListener
     */
    fun compress(
        videoFile: File,
        dstFilePath: String,
        videoCompressQuality: Int,
        saveListener: VideoSaveListener?
    ): PLShortVideoTranscoder? {
        // Bitrate is left at the main overload's 3_000_000 default.
        return compress(VideoFileData(videoFile.absolutePath, videoFile.absolutePath), dstFilePath, videoCompressQuality, saveListener = saveListener)
    }


    /**
     * @param publishMoment //待压缩视频文件
     * @param saveListener
     */
    fun compress(publishMoment: PublishFile, saveListener: VideoSaveListener?): PLShortVideoTranscoder? {
        // The fields are copied into a new VideoFileData, so the size, duration, orientation and
        // compressFilePath written later land on this object, not on publishMoment.
        val videoFileData = VideoFileData(
            publishMoment.filePath,
            publishMoment.cacheFilePath,
            publishMoment.fileSize,
            publishMoment.videoPlayType,
            publishMoment.duration
        )

        // Named after the cache file, or after filePath when the cache path is null or empty per
        // ifNullOrEmpty; a cache path ending in clip.mp4 gives compress_clip.mp4 in the moment
        // cache dir, so the same source always targets the same destination.
        val dstFilePath = getMomentCacheDir() + File.separator + "compress_" +
                File(videoFileData.cacheFilePath.ifNullOrEmpty { videoFileData.filePath }).name
        return compress(videoFileData, dstFilePath, saveListener = saveListener)
    }

    /**
     * @param cloudFile //待压缩视频文件
     * @param saveListener
     */
    fun compress(cloudFile: CloudFile, saveListener: VideoSaveListener?): PLShortVideoTranscoder? {
        val videoFileData = VideoFileData(
            cloudFile.filePath,
            cloudFile.cacheFilePath,
            cloudFile.fileSize,
            cloudFile.videoPlayType,
            cloudFile.duration
        )

        // Same naming rule as the PublishFile overload, rooted in the cloud cache dir instead.
        val dstFilePath = getCloudCacheDir() + File.separator + "compress_" +
                File(videoFileData.cacheFilePath.ifNullOrEmpty { videoFileData.filePath }).name
        return compress(videoFileData, dstFilePath, saveListener = saveListener)
    }

    /**
     * @param videoFileData //待压缩视频文件路径
     * @param dstFilePath //压缩后的文件路径
     * @param videoCompressQuality 视频压缩质量 2:压缩1080P;3:压缩1440P;其他:压缩720P
     * @param videoCompressBitrate 目标视频压缩码率
     * @param saveListener
     */
    fun compress(
        videoFileData: VideoFileData,
        dstFilePath: String = getVideoDestPath(),
        videoCompressQuality: Int = 1,
        videoCompressBitrate: Int = 3_000_000,
        saveListener: VideoSaveListener?
    ): PLShortVideoTranscoder? {

        // Either path may be null or empty; each is checked with TextUtils.isEmpty and an
        // existence test before it is probed.
        val videoCacheFilePath = videoFileData.cacheFilePath
        val videoFilePath = videoFileData.filePath

        // 目标分辨率（短边）
        val targetResolution = when (videoCompressQuality) {
            2 -> 1080f
            3 -> 720f * 2f
            else -> 720f
        }


        // These two track whichever source is currently chosen; a null file or a size of 0 means
        // no usable source yet.
        var currentVideoFileSize = 0L
        var currentPlMediaFile: PLMediaFile? = null
        // 优先用缓存文件
        if (!TextUtils.isEmpty(videoCacheFilePath) && FileUtils.isFileExists(videoCacheFilePath)) {
            currentVideoFileSize = File(videoCacheFilePath).length()
            val plMediaFile = PLMediaFile(videoCacheFilePath)
            currentPlMediaFile = plMediaFile

            ALog.dToFile(TAG, ">>>>>>>>压缩前")
            ALog.dToFile(TAG, "缓存视频信息 文件路径：$videoCacheFilePath")
            ALog.dToFile(TAG, "缓存视频信息 文件大小：${ConvertUtils.byte2FitMemorySize(currentVideoFileSize)}")
            ALog.dToFile(TAG, "缓存视频信息 文件时长：${plMediaFile.durationMs}毫秒")
            ALog.dToFile(TAG, "缓存视频信息 分辨率：${plMediaFile.videoWidth}*${plMediaFile.videoHeight}")
            ALog.dToFile(TAG, "缓存视频信息 旋转角度：${plMediaFile.videoRotation}")
            ALog.dToFile(TAG, "缓存视频信息 长宽比例：${plMediaFile.videoWidth.toFloat() / plMediaFile.videoHeight}")
            ALog.dToFile(TAG, "缓存视频信息 码率：${plMediaFile.videoBitrate / 1000f / 1000f}K")
            ALog.dToFile(TAG, "缓存视频信息 帧率：${plMediaFile.videoFrameRate}FPS")

            // Written before the validity check below, so a cache file that probes with zero
            // duration leaves its values here unless an original file replaces them; duration is
            // whole seconds, so 1999 ms becomes 1.
            videoFileData.fileSize = currentVideoFileSize
            videoFileData.duration = plMediaFile.durationMs / 1000
            // 1 when width exceeds height, otherwise 2, so a square 1080*1080 frame counts as 2.
            videoFileData.videoPlayType = if (plMediaFile.videoWidth > plMediaFile.videoHeight) 1 else 2
        }
        // 缓存视频文件异常就用原始视频文件
        if (currentPlMediaFile == null || currentPlMediaFile.durationMs <= 0 || currentVideoFileSize <= 0) {
            ALog.eToFile(TAG, "缓存视频信息文件异常")

            if (!TextUtils.isEmpty(videoFilePath) && FileUtils.isFileExists(videoFilePath)) {
                ALog.dToFile(TAG, ">>>>>>>>压缩前")
                ALog.dToFile(TAG, "使用原始视频文件来压缩")
                currentPlMediaFile?.release()
                currentVideoFileSize = File(videoFilePath).length()
                val plMediaFile = PLMediaFile(videoFilePath)
                currentPlMediaFile = plMediaFile

                ALog.dToFile(TAG, "原始视频信息 文件路径：$videoFilePath")
                ALog.dToFile(TAG, "原始视频信息 文件大小：${ConvertUtils.byte2FitMemorySize(currentVideoFileSize)}")
                ALog.dToFile(TAG, "原始视频信息 文件时长：${plMediaFile.durationMs}毫秒")
                ALog.dToFile(TAG, "原始视频信息 分辨率：${plMediaFile.videoWidth}*${plMediaFile.videoHeight}")
                ALog.dToFile(TAG, "原始视频信息 旋转角度：${plMediaFile.videoRotation}")
                ALog.dToFile(TAG, "原始视频信息 长宽比例：${plMediaFile.videoWidth.toFloat() / plMediaFile.videoHeight}")
                ALog.dToFile(TAG, "原始视频信息 码率：${plMediaFile.videoBitrate / 1000f / 1000f}K")
                ALog.dToFile(TAG, "原始视频信息 帧率：${plMediaFile.videoFrameRate}FPS")

                videoFileData.fileSize = currentVideoFileSize
                videoFileData.duration = plMediaFile.durationMs / 1000
                videoFileData.videoPlayType = if (plMediaFile.videoWidth > plMediaFile.videoHeight) 1 else 2
            }
        }

        // Reached only when neither path produced a file with positive size and positive duration.
        if (currentPlMediaFile == null || currentPlMediaFile.durationMs <= 0 || currentVideoFileSize <= 0) {
            ALog.eToFile(TAG, ">>>>>>>>压缩失败")
            ALog.eToFile(TAG, "缓存文件、原视频文件都不存在!!!!!")
            // Progress is pushed to 1.0 before the failure, as on every end path. -1 is this
            // method's own failure code.
            currentPlMediaFile?.release()
            saveListener?.onProgressUpdate(1.0f)
            saveListener?.onSaveVideoFailed(-1)
            return null
        }


        // 获取视频帧率
        val videoFrameRate = currentPlMediaFile.videoFrameRate

        // Start from the source size; these are overwritten only when the short side exceeds the
        // target resolution.
        var targetVideoWidth = currentPlMediaFile.videoWidth.toFloat()
        var targetVideoHeight = currentPlMediaFile.videoHeight.toFloat()
        val minVideoSize = targetVideoWidth.coerceAtMost(targetVideoHeight)
        val maxAspectRatio = targetVideoWidth > targetVideoHeight  // 是否是横屏

        // 原码率已低于目标码率时不再压缩
        val smallBitrate = currentPlMediaFile.videoBitrate in 1..<videoCompressBitrate
        // 压缩码率不超过原码率
        val videoCompressBitrate = if (currentPlMediaFile.videoBitrate > 0) videoCompressBitrate.coerceAtMost(currentPlMediaFile.videoBitrate) else videoCompressBitrate

        // Example with quality 1: 1920*1080 landscape gives width 1920/1080*720 ≈ 1280 and height
        // 720; 1080*1920 portrait gives width 720 and height ≈ 1280. A source already at or below
        // the target keeps its size.
        if (minVideoSize > targetResolution) {
            // 更改分辨率，短边缩到目标分辨率，长边按比例换算
            if (maxAspectRatio) {
                targetVideoWidth = targetVideoWidth / targetVideoHeight * targetResolution
                targetVideoHeight = targetResolution
            } else {
                targetVideoHeight = targetResolution * (targetVideoHeight / targetVideoWidth)
                targetVideoWidth = targetResolution
            }
        }

        // 视频帧率高于30帧 就压缩到30帧
        val targetFrameRate = videoFrameRate.coerceAtMost(30)

        ALog.dToFile(TAG, "视频压缩参数 分辨率：$targetVideoWidth*$targetVideoHeight")
        ALog.dToFile(TAG, "视频压缩参数 码率：${videoCompressBitrate / 1000f / 1000f}K")
        ALog.dToFile(TAG, "视频压缩参数 最大帧率：${targetFrameRate}FPS")

        // 10 MiB is 10,485,760 bytes, so a 9 MB file is copied even when its bitrate is high.
        val fileSize = 10 * 1024 * 1024L
        val smallFile = currentVideoFileSize < fileSize
        // 文件小于10M或码率已低于目标码率时跳过压缩，直接拷贝
        if (smallFile || smallBitrate) {
            ALog.dToFile(TAG, ">>>>>>>>跳过压缩")
            ALog.dToFile(TAG, "视频文件小于10M或码率小于1500，smallFile：${smallFile}，smallBitrate：${smallBitrate}")

            // A failed copy is reported to the listener as a failure; otherwise compressFilePath is
            // set to dstFilePath.
            val copyFile = FileUtils.copy(currentPlMediaFile.filepath, dstFilePath)
            currentPlMediaFile.release()
            ALog.dToFile(TAG, "拷贝视频文件结果：$copyFile")
            if (!copyFile) {
                saveListener?.onProgressUpdate(1.0f)
                saveListener?.onSaveVideoFailed(-1)
                return null
            }
            videoFileData.compressFilePath = dstFilePath
            saveListener?.onProgressUpdate(1.0f)
            saveListener?.onSaveVideoSuccess(videoFileData)
            return null
        } else {
            ALog.dToFile(TAG, ">>>>>>>>开始视频转码")
            // The transcoder reads by path, so the probe can be released right after the
            // transcoder is created.
            val mShortVideoTranscoder =
                PLShortVideoTranscoder(RenvivoApplication.instance, currentPlMediaFile.filepath, dstFilePath)
            currentPlMediaFile.release()
            // Set before transcode so that the output frame rate is capped at targetFrameRate.
            mShortVideoTranscoder.setMaxFrameRate(targetFrameRate)
            val startTime = System.currentTimeMillis()
            // 开始转码
            mShortVideoTranscoder.transcode(targetVideoWidth.toInt(), targetVideoHeight.toInt(), videoCompressBitrate,
                object : PLVideoSaveListener {
                    // Re-probes the output and overwrites size, duration and orientation with the
                    // compressed file's values; no onProgressUpdate(1f) is sent here before
                    // success.
                    override fun onSaveVideoSuccess(savePath: String) {
                        ALog.dToFile(TAG, ">>>>>>>>压缩成功")
                        ALog.dToFile(TAG, "压缩耗时：${System.currentTimeMillis() - startTime}毫秒")

                        val compressVideoFileSize = File(dstFilePath).length()
                        val plMediaFile = PLMediaFile(dstFilePath)
                        ALog.dToFile(TAG, "压缩后视频信息 文件路径：$dstFilePath")
                        ALog.dToFile(TAG, "压缩后视频信息 文件大小：${ConvertUtils.byte2FitMemorySize(compressVideoFileSize)}")
                        ALog.dToFile(TAG, "压缩后视频信息 文件时长：${plMediaFile.durationMs}毫秒")
                        ALog.dToFile(TAG, "压缩后视频信息 分辨率：${plMediaFile.videoWidth}*${plMediaFile.videoHeight}")
                        ALog.dToFile(TAG, "压缩后视频信息 旋转角度：${plMediaFile.videoRotation}")
                        ALog.dToFile(TAG, "压缩后视频信息 长宽比例：${plMediaFile.videoWidth.toFloat() / plMediaFile.videoHeight}")
                        ALog.dToFile(TAG, "压缩后视频信息 码率：${plMediaFile.videoBitrate / 1000f / 1000f}K")
                        ALog.dToFile(TAG, "压缩后视频信息 帧率：${plMediaFile.videoFrameRate}FPS")

                        videoFileData.fileSize = compressVideoFileSize
                        videoFileData.duration = plMediaFile.durationMs / 1000
                        videoFileData.videoPlayType = if (plMediaFile.videoWidth > plMediaFile.videoHeight) 1 else 2
                        plMediaFile.release()

                        // compressFilePath takes the SDK's reported savePath, while the statistics
                        // above were read from dstFilePath.
                        videoFileData.compressFilePath = savePath
                        saveListener?.onSaveVideoSuccess(videoFileData)
                    }

                    // The SDK's error code is passed through unchanged, unlike the -1 used on this
                    // method's own failure paths.
                    override fun onSaveVideoFailed(errorCode: Int) {
                        ALog.eToFile(TAG, "onSaveVideoFailed: code=$errorCode")
                        saveListener?.onProgressUpdate(1f)
                        saveListener?.onSaveVideoFailed(errorCode)
                    }

                    override fun onSaveVideoCanceled() {
                        ALog.eToFile(TAG, "onSaveVideoCanceled()")
                        saveListener?.onProgressUpdate(1f)
                        saveListener?.onSaveVideoCanceled()
                    }

                    // Progress is forwarded as the SDK reports it, without rescaling.
                    override fun onProgressUpdate(percentage: Float) {
                        ALog.dToFile(TAG, "onProgressUpdate: percentage=$percentage")
                        saveListener?.onProgressUpdate(percentage)
                    }
                })
            // The only non-null return; it lets the caller keep hold of the running transcoder
            // while the results arrive through the listener.
            return mShortVideoTranscoder
        }
    }
}
