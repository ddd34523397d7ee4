/*
 * Callable action that, when invoked, stores the current timestamp in MMKV under the camera's
 * liveID key.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.getCurrentTimeStamp
import com.renvivo.app.app.utils.putMmkvLong
import com.renvivo.app.data.model.bean.lives.MonitorCamera

class OblatixCapturePictureAction(private val camera: MonitorCamera) : () -> Unit {
    override fun invoke() {
        putMmkvLong(camera.liveID, getCurrentTimeStamp())
    }
}
