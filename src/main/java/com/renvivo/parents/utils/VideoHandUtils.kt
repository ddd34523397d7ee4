package com.renvivo.parents.utils

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import com.renvivo.parents.data.OutVideoInfo
import com.elrefen.ffmpeg.VideoInfo
import java.io.File
import java.io.FileOutputStream

/**
 * The older video pages' helpers for a video about to be sent: its cover beside it and the size
 * it is sent at.
 */
object VideoHandUtils {

    /**
     * Saves the video's first frame as a PNG beside it ("/v/a.mp4" gives "/v/a.png", the path the
     * send page shows and uploads) and returns that path.
     */
    fun saveVideoImg(videoPath: String): String {
        val imgPath = videoPath.replace("mp4", "png")
        try {
            val bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2) ?: return imgPath
            FileOutputStream(File(imgPath)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imgPath
    }

    /**
     * The size the video is sent at: exact 16:9 gives 640x360, exact 4:3 640x480; any other ratio
     * puts the long side at 640 and scales the short side.
     */
    fun getOutSize(info: VideoInfo, out: OutVideoInfo): OutVideoInfo {
        val ratio = info.width.toFloat() / info.height
        if (ratio == 1.77777778f) {
            out.out_width = 640
            out.out_height = 360
        } else if (ratio == 4f / 3) {
            out.out_width = 640
            out.out_height = 480
        } else if (info.width > info.height) {
            out.out_width = 640
            out.out_height = (640 * (info.height.toFloat() / info.width)).toInt()
        } else {
            out.out_height = 640
            out.out_width = (640 * (info.width.toFloat() / info.height)).toInt()
        }
        return out
    }
}
