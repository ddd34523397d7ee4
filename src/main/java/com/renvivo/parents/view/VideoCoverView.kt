/*
 * A compound view that inflates a cover-image layout, sends taps on its two clickable areas to an
 * optional listener, and keeps a video URL and a first-frame image path. loadFirstFrameByPath
 * pulls the frame at the start of a local video and writes it as a JPEG into the video directory.
 * It then hands that file to setImagePath, which stores the path and shows it through Glide.
 * loadFirstFrameByUrl stores the URL and shows it directly. Image loading is skipped while the
 * host Activity is finishing or destroyed.
 */
package com.renvivo.parents.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.renvivo.parents.R
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.video.recorder.Util
import com.bumptech.glide.Glide

import java.io.File
import java.io.FileOutputStream

class VideoCoverView : ConstraintLayout {
    private var mPath: String? = null
    private var mUrl: String? = null
    /**
     * Stays null until setOnWrapClickListener is called, so earlier taps do nothing because of the
     * safe calls.
     */
    private var mListener: OnWrapClickListener? = null

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    /**
     * Every constructor runs this, so each instance inflates the layout exactly once, attached
     * under this view as its root.
     */
    private fun initialize(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_video_cover, this)
        view.findViewById<View>(R.id.ll_video_cover).setOnClickListener {
            mListener?.chooseCover()
        }
        view.findViewById<View>(R.id.ll_video_upload).setOnClickListener {
            mListener?.chooseVideo()
        }
    }

    /**
     * 获取视频URL
     */
    fun getUrl(): String? {
        return mUrl
    }

    /**
     * 设置视频URL
     */
    fun setUrl(url: String) {
        mUrl = url
    }

    /**
     * 获取首帧图path
     */
    fun getImagePath(): String? {
        return mPath
    }

    /**
     * 设置首帧图path
     */
    fun setImagePath(path: String) {
        mPath = path
        // The stored path is also used as the Glide source, so it must be something Glide can
        // load.
        loadImage(path)
    }

    /**
     * 显示审核中
     */
    fun checkUnderReview(isUnderReview: Boolean) {
        // Only hides the text; passing false leaves its current visibility unchanged rather than
        // showing it again.
        if (isUnderReview) {
            val ll_wrap = findViewById<TextView>(R.id.tv_video_cover)
            ll_wrap.visibility = View.GONE
        }
    }

    /**
     * 显示已失败
     */
    fun checkAuditFailure(isAuditFailure: Boolean) {
        // The condition is inverted compared with checkUnderReview: the text is hidden when there
        // is no failure, and true leaves it as it is.
        if (!isAuditFailure) {
            val ll_wrap = findViewById<TextView>(R.id.tv_video_re_upload)
            ll_wrap.visibility = View.GONE
        }
    }

    /**
     * 通过视频地址获取首帧图片
     */
    fun loadFirstFrameByPath(path: String): String? {
        // Works synchronously on the calling thread, covering extraction, compression and the file
        // write.
        val media = MediaMetadataRetriever()
        var bitmap: Bitmap?
        try {
            media.setDataSource(path)
            // With time 0 and OPTION_CLOSEST_SYNC, the retriever returns the sync frame nearest
            // the start of the video.
            bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            e.printStackTrace()
            // On an extraction error this returns null without a toast; the finally block still
            // releases the retriever in both cases.
            return null
        } finally {
            media.release()
        }
        if (null == bitmap) {
            ToastUtils.showLongToastSafe(R.string.video_error)
            return null
        }
        val dir = File(Util.getVideoDir(context))
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The millisecond timestamp gives each call a new file, so earlier frames are never
        // overwritten.
        val videoFrameName = dir.absolutePath + File.separator + "TEMP" + System.currentTimeMillis() + ".jpg"
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(videoFrameName)
            // A quality of 10 on the 0–100 JPEG scale gives a small but heavily lossy cover image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, fileOutputStream)
        } finally {
            fileOutputStream?.close()
        }
        if (!bitmap.isRecycled) {
            // The bitmap is freed only after compress has finished writing it.
            bitmap.recycle()
        }
        setImagePath(videoFrameName)
        return videoFrameName
    }

    /**
     * 通过视频URL加载首帧图片
     */
    fun loadFirstFrameByUrl(url: String) {
        setUrl(url)
        loadImage(url)
    }

    private fun loadImage(url: String) {
        // The cast throws if the context is not an Activity.
        if (!isDestroy(context as Activity?)) {
            Glide.with(findViewById<ImageView>(R.id.iv_video_cover)).load(url).into(findViewById<ImageView>(R.id.iv_video_cover))
        }
    }

    private fun isDestroy(activity: Activity?): Boolean {
        // isDestroyed is only checked on API 17 and later; older versions rely on isFinishing
        // alone.
        return activity == null || activity.isFinishing || (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed)
    }

    interface OnWrapClickListener {
        fun chooseCover()
        fun chooseVideo()
    }

    fun setOnWrapClickListener(listener: OnWrapClickListener) {
        mListener = listener
    }

}
