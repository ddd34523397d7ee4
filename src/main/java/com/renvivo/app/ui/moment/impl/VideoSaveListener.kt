/*
 * Callbacks reporting a video save's progress, success with file data, cancellation, or integer
 * failure code.
 */
package com.renvivo.app.ui.moment.impl

import com.renvivo.app.data.model.bean.VideoFileData

interface VideoSaveListener {

    fun onSaveVideoSuccess(data: VideoFileData)

    fun onSaveVideoCanceled()

    fun onProgressUpdate(percentage: Float)

    fun onSaveVideoFailed(code: Int)

}
