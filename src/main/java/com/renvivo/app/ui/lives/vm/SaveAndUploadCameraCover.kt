/*
 * Saves a cover image for a camera's live stream and hands it to the view model for upload.
 * Progress is reported through onSaved and onUploaded. The cache name is the live id alone, so
 * every run for one live id targets the same path.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.getBabyOnlineCoverCachePath
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse

import java.io.File

internal class SaveAndUploadCameraCover(
    private val camera: CameraPlayUrlResponse,
    private val viewModel: BabyOnlineViewModel,
    private val isEZPlayer: Boolean,
    private val player: BabyOnlineVideoPlayer,
    private val onSaved: (() -> Unit)?,
    private val onUploaded: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // With an empty live id nothing is captured and neither callback fires.
        if (camera.liveID.isNotEmpty()) {
            val cameraCoverPath = getBabyOnlineCoverCachePath("${camera.liveID}.jpg")
            ALog.dToFile(viewModel.tag, "onPrepared: saveFrame , path: $cameraCoverPath")
            if (isEZPlayer) {
                val captureResult = player.capturePicture(cameraCoverPath)
                ALog.dToFile(viewModel.tag, "onPrepared: capturePicture, result:$captureResult")
                // Unlike FrameExtractionTask, this branch calls onSaved and uploads whatever the
                // capture result was.
                onSaved?.invoke()
                viewModel.uploadCameraCover(camera.cameraInfo, File(cameraCoverPath), onUploaded)
            } else {
                player.saveFrame(File(cameraCoverPath)) { result, file ->
                    ALog.dToFile(viewModel.tag, "onPrepared: saveFrame result :$result, file:${file?.absoluteFile}")
                    onSaved?.invoke()
                    viewModel.uploadCameraCover(camera.cameraInfo, file!!, onUploaded)
                }
            }
        }
    }
}
