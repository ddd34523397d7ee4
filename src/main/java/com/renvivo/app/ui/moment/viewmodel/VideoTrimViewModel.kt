/*
 * Builds a strip of evenly spaced thumbnails and reads the duration of a video being trimmed,
 * using PLMediaFile. Both jobs run through launch and publish to LiveData on success, while
 * failures are dropped, so observers then receive nothing.
 */
package com.renvivo.app.ui.moment.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.launch
import com.renvivo.base.viewmodel.BaseViewModel
import com.qiniu.pili.droid.shortvideo.PLMediaFile

class VideoTrimViewModel : BaseViewModel() {

    var videoFrameData = MutableLiveData<List<Bitmap>>()

    var mSelectedEndMs = MutableLiveData<Long>()

    fun getVideoFrameData(
        frameCount: Int,
        frameWidth: Int,
        frameHeight: Int,
        mediaFile: PLMediaFile
    ) {
        launch({
            getVideoFrame(frameCount, frameWidth, frameHeight, mediaFile)
        }, {
            videoFrameData.value = it
        }, {
            // errors are ignored
        })
    }

    fun getVideoDuration(mediaFile: PLMediaFile) {
        launch({
            // The full duration is published as the selected end time.
            mediaFile.durationMs
        }, {
            mSelectedEndMs.value = it
        }, {
            // errors are ignored
        })
    }

    private fun getVideoFrame(
        frameCount: Int,
        frameWidth: Int,
        frameHeight: Int,
        mediaFile: PLMediaFile
    ): MutableList<Bitmap> {
        // A frameCount of zero or less skips the loop and returns an empty list.
        val mediathumbnailList = mutableListOf<Bitmap>()
        for (i in 0 until frameCount) {
            // Frame i is taken at i/frameCount of the duration: 5 frames over 10000 ms give 0,
            // 2000, 4000, 6000 and 8000, so the last frame falls one step before the end.
            val videoFrame =
                mediaFile.getVideoFrameByTime(
                    (i * 1.0f / frameCount * mediaFile.durationMs).toLong(),
                    true,
                    frameWidth,
                    frameHeight
                )
            val srcBitmap = videoFrame.toBitmap()
            mediathumbnailList.add(srcBitmap)
        }
        return mediathumbnailList
    }

    fun handleVideo(){
        handleVideoTrim()
    }

    fun handleVideoTrim() {
        loadingChange.showDialog
    }

    fun handleVideoTranscode() {

    }
}
