/*
 * Holds a video's aspect ratio and playback counters in seconds. Width and height are reparsed
 * from the "W:H" string on every read and feed the orientation checks. playFinish counts a
 * completed loop, so later updateTime calls add whole loops into viewTime.
 */
package com.renvivo.app.app.ad.huichuan.model

data class VideoInfo(
    var videoUrl: String,
    var aspectRatioStr: String?,
    var isVerticalVideo: Boolean,
    var isFirstPlay : Boolean = true,
    var startPlayTime: Long = 0L,
    var playTime: Int = 0,
    var lPlayTime: Int = 0,
    var totalTime: Int = 0,
    var viewTime: Int = 0,
    var playFrequency: Int = 0
) {

    val videoWidth: Float
        get() = aspectRatioStr?.run {
            // Expects "W:H", e.g. "9:16" gives 9; a non-numeric part gives 0.
            split(":").getOrNull(0)?.toFloatOrNull()
        } ?: 0f

    val videoHeight: Float
        get() = aspectRatioStr?.run {
            // Gives 0 if the string has no colon.
            split(":").getOrNull(1)?.toFloatOrNull()
        }?: 0f

    fun isVertical(): Boolean = isVerticalVideo || videoHeight > videoWidth

    fun canShowHotView(): Boolean {
        var ratio = 0f
        if (videoWidth != 0f) {
            ratio = videoHeight / videoWidth
        }
        // "9:16" gives 1.78, so true. Zero width leaves the ratio at 0, so false.
        return ratio >= 1.2
    }

    // Positions come in milliseconds and are stored in seconds
    fun updateTime(currentPosition: Int, duration: Int) {
        val playSeconds = currentPosition / 1000
        val totalSeconds = duration / 1000

        this.totalTime = totalSeconds
        this.playTime = playSeconds

        // For example, loop 1 of a 30 s video at 12000 ms gives 30 + 12 = 42.
        this.viewTime = playFrequency * totalSeconds + playSeconds
        // After the first completed loop, lPlayTime stays at the full duration.
        this.lPlayTime = when(playFrequency) {
            0 -> {
                playSeconds
            }
            else -> {
                totalSeconds
            }
        }
    }

    fun playFinish() {
        playFrequency += 1
        playTime = 0
        viewTime = playFrequency * totalTime
        lPlayTime = totalTime
    }

}
