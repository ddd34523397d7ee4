/*
 * Captures one frame from a player that is currently playing and uploads it as a camera frame file
 * keyed by platform and live id. Each run writes to a new timestamped cache path, so the task can
 * be invoked repeatedly. EZ players capture directly and upload only when the capture reports
 * success. Other players save the frame through a callback, which uploads the file it is given.
 * uploadFrameFile builds the upload record, starts the upload and then deletes the local cache
 * file.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.getBabyOnlineCoverCachePath
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader

import java.io.File

internal class FrameExtractionTask(
    private val player: BabyOnlineVideoPlayer,
    private val viewModel: BabyOnlineViewModel,
    private val liveId: String,
    private val isEZPlayer: Boolean,
    private val platform: Int,
) : () -> Unit {
    override fun invoke() {
        try {
            // A paused or stopped player gets no capture and no upload.
            if (!player.isPlaying()) return
            viewModel.launch {
                val cameraCoverPath = getBabyOnlineCoverCachePath(
                    "${liveId}_${millis2String(pattern = "yyyyMMddHHmmssSSS")}.jpg"
                )
                if (isEZPlayer) {
                    val captureResult = player.capturePicture(cameraCoverPath)
                    ALog.dToFile(viewModel.tag, "onPrepared: capturePicture, result:$captureResult")
                    if (captureResult) {
                        uploadFrameFile(platform, liveId, cameraCoverPath)
                    }
                } else {
                    player.saveFrame(File(cameraCoverPath), true) { saveFrameResult, file ->
                        ALog.dToFile(
                            viewModel.tag,
                            "onPrepared: saveFrame result :$saveFrameResult, file:${file?.absoluteFile}"
                        )
                        if (saveFrameResult) {
                            // A null file ends the callback without uploading.
                            uploadFrameFile(platform, liveId, file?.absolutePath ?: return@saveFrame)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(viewModel.tag, "startFrameExtractionTask error: ${e.message}", e)
        }
    }
}

// Uploads the captured frame and removes the local cache file afterwards.
private fun uploadFrameFile(platform: Int, liveId: String, path: String) {
    val publishFile = PublishFile()
    publishFile.dirType = "cameraFrame"
    publishFile.compressFilePath = path
    publishFile.filePath = path
    publishFile.generateCameraFrameKey(platform, liveId)
    HuaWeiFileUploader().startUpload(publishFile)
    publishFile.deleteCacheFile()
}
