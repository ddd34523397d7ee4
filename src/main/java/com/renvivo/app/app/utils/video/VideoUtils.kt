/*
 * Reads a video's duration asynchronously with MediaPlayer and passes it to a callback in
 * milliseconds.
 */
package com.renvivo.app.app.utils.video

import android.media.MediaPlayer

object VideoUtils {


    /**
     * 获取视频的时长
     *
     * @param videoUrl 视频路径
     */
    fun getVideoDuration(videoUrl: String, durationListener: (Int) -> Unit) {
        val player= MediaPlayer() //实例化一个 media player
        try {
            player.setDataSource(videoUrl) //设置视频的源路径
            // The player is released on success, on error and on exception; on error or exception
            // the callback is never called.
            player.setOnPreparedListener {
               durationListener(it.duration.toInt()) //获取时长
               it.release()
            }
            player.setOnErrorListener { mp, _, _ ->
                mp.release()
                true
            }
            player.prepareAsync()
        } catch (e: Exception) {
            player.release()
            e.printStackTrace()
        }
    }

}
