package com.renvivo.app.app.utils.video

import com.qiniu.pili.droid.shortvideo.PLCameraSetting

/**
 * Choices of the short-video recorder: camera, encoding bitrates, audio channels and recording
 * speeds (index 2 is normal speed).
 */
object RecordSettings {
    val RECORD_SPEED_ARRAY = doubleArrayOf(0.5, 0.75, 1.0, 1.5, 2.0)

    val ENCODING_BITRATE_LEVEL_ARRAY = intArrayOf(
        500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000, 2000 * 1000, 3000 * 1000
    )

    val AUDIO_CHANNEL_NUM_ARRAY = intArrayOf(1, 2)

    /** The back camera when the device has one, else the front one. */
    fun chooseCameraFacingId(): PLCameraSetting.CAMERA_FACING_ID =
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK)) {
            PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
        } else {
            PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
        }
}
