/*
 * Shows the state of one video upload with a progress bar, a percentage, a state line and a single
 * button that either pauses or resumes. The button keeps no flag of its own: its current text
 * decides whether a click pauses or retries, and setProgress and setUploadFailed rewrite that
 * text. Callers judge completion by whether a url was stored, not by the progress value.
 */
package com.renvivo.parents.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.renvivo.parents.R

/**
 * Only exactly 100 counts as finished; any other value, even one above 100, is shown as still
 * uploading.
 */
private const val UPLOAD_VIDEO_COMPLETE = 100

/**
 * 上传视频进度布局
 *
 */
class UploadVideoProgressView : LinearLayout {
    //视频url
    private var mUrl: String? = null
    //暂停/重试点击监听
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

    private fun initialize(context: Context) {
        orientation = VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.view_upload_video_progress, this)
        view.findViewById<View>(R.id.tv_pause).setOnClickListener { view ->
            val tv = view as TextView
            // The button text is trimmed and matched against string resources; the pause text
            // means pause, and the retry or continue text means resume.
            if (TextUtils.equals( tv.text.toString().trim() , resources.getString(R.string.perfect_video_pause))) {
                mListener?.pause()
                findViewById<TextView>(R.id.tv_state).setText(R.string.perfect_video_already_pause)

            } else if (TextUtils.equals( tv.text.toString().trim() , resources.getString(R.string.retry)) || TextUtils.equals( tv.text.toString().trim() , resources.getString(R.string.perfect_video_continue))) {
                mListener?.retry()
                findViewById<TextView>(R.id.tv_state).setText(R.string.perfect_video_uploading)
            }

            // Every click hides the button and clears its text, so the button stays inert until
            // setProgress or setUploadFailed sets it again.
            tv.text = null
            tv.visibility = View.GONE
        }
    }


    /**
     * 是否已完成
     */
     fun isComplete():Boolean{
        return !TextUtils.isEmpty(mUrl)
    }

    fun getUrl(): String? {
        return mUrl
    }

    fun setUrl(url: String) {
        mUrl = url
    }


    fun setProgress(progress: Int) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // Repeating the current value returns early, so after setUploadFailed a call with the same
        // progress leaves the paused state and the continue button as they are.
        if (progressBar.progress == progress) {
            return
        }
        if (UPLOAD_VIDEO_COMPLETE == progress) {
            findViewById<TextView>(R.id.tv_state).setText(R.string.perfect_video_upload_completed)
            val tvPause = findViewById<TextView>(R.id.tv_pause)
            tvPause.visibility = View.GONE
            val tv0 = findViewById<TextView>(R.id.tv_progress)
            tv0.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_state).setText(R.string.perfect_video_uploading)
            findViewById<TextView>(R.id.tv_pause).setText(R.string.perfect_video_pause)
            val tvPause = findViewById<TextView>(R.id.tv_pause)
            if (View.GONE == tvPause.visibility) {
                findViewById<TextView>(R.id.tv_pause).visibility = View.VISIBLE
            }
            val tv0 = findViewById<TextView>(R.id.tv_progress)
            // For progress 42 the label reads 42%.
            tv0.setText("$progress%")
        }
        progressBar.progress = progress
    }


    /**
     * 设置上传失败
     */
     fun setUploadFailed(){
        // Sets the button to the continue text, which the click handler treats the same as retry.
        findViewById<TextView>(R.id.tv_state).setText(R.string.perfect_video_already_pause)
        findViewById<TextView>(R.id.tv_pause).setText(R.string.perfect_video_continue)
        findViewById<TextView>(R.id.tv_pause).visibility = View.VISIBLE
    }
    /**
     * 设置暂停/重试点击监听器
     * @param listener 暂停/重试点击监听器
     */
    fun setOnWrapClickListener(listener: OnWrapClickListener) {
        mListener = listener
    }


    interface OnWrapClickListener {

        fun pause()

        fun retry()

    }
}
