/*
 * EditCoverActivity pulls frames from a video on a background thread, saves each one as a JPEG in
 * the video directory, and posts the file path to a main-thread handler. The handler adds each
 * path to the gallery, and the first frame also becomes the cover preview. Tapping a gallery item
 * replaces the cover. The title's right button returns the chosen cover path as the activity
 * result. onDestroy sets isThread and clears queued messages, so the worker stops at its next
 * check and late deliveries are dropped.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.renvivo.parents.R
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.log.ALog
import com.renvivo.parents.video.recorder.DisplayUtil
import com.renvivo.parents.video.recorder.Util
import com.renvivo.parents.view.EditCoverGalleryView
import com.renvivo.parents.view.VideoCoverView
import com.renvivo.parents.view.title.TitleHelp
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

class EditCoverActivity : BaseActivity() {

    private lateinit var mHandler: MainHandler
    /**
     * Written in onDestroy and read by both the worker thread and the handler, so it is volatile;
     * once it is true, the frame loop releases the retriever and returns, and handleMessage
     * ignores messages.
     */
    @Volatile private var isThread: Boolean = false


    companion object {
        private const val EXTRA_VIDEO_PATH = "video_path"
        private const val EXTRA_VIDEO_DURATION = "video_duration"
        /**
         * Meant for startActivityForResult; duration is in milliseconds, and on OK the result
         * intent carries the chosen image under the extra "path".
         */
        fun launch(activity: Activity, code: Int, path: String, duration: Long) {
            val intent = Intent(activity, EditCoverActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_PATH, path)
            intent.putExtra(EXTRA_VIDEO_DURATION, duration)
            activity.startActivityForResult(intent, code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_cover)
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        isThread=true
        // Drops frame messages still queued, since they all share one what code, so no gallery
        // update is applied after destruction.
        mHandler.removeMessages()
    }

    private fun initData() {
        var path = intent.getStringExtra(EXTRA_VIDEO_PATH)
        var duration = intent.getLongExtra(EXTRA_VIDEO_DURATION, 0)
        // The same millisecond duration is both the loop bound and the sampling range; a missing
        // extra reads as 0.
        getBitmapsFromVideo(path, duration, duration)
        mHandler = MainHandler(this)
    }

    private fun initView() {
        findViewById<VideoCoverView>(R.id.imageView).checkUnderReview(true)
        findViewById<VideoCoverView>(R.id.imageView).checkAuditFailure(false)
        findViewById<EditCoverGalleryView>(R.id.gallery).setOnWrapListener(object : EditCoverGalleryView.OnWrapClickListener {
            override fun onClick(path: String) {
                setImage(path)
            }
        })
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        aa.titleContentTextId = R.string.title_edit_cover
        aa.isTitleRightButton = true
        aa.titleRightTextId = R.string.invite_family_ok
    }

    override fun onRightTitleClick(v: View?) {
        val path = findViewById<VideoCoverView>(R.id.imageView).getImagePath()
        // With no image chosen, no result is set, so the caller gets Android's default
        // RESULT_CANCELED.
        if (!TextUtils.isEmpty(path)) {
            val data = Intent()
            data.putExtra("path", path)
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }

    private fun addBitmapToGallery(count: Int, path: String) {
        // The frame at index 0 also becomes the initial cover, so the preview has an image before
        // any tap.
        if (count == 0)
            setImage(path)
        findViewById<EditCoverGalleryView>(R.id.gallery).setFilePath(path)
    }

    private fun setImage(path: String) {
        findViewById<VideoCoverView>(R.id.imageView).setImagePath(path)
    }


    /**
     * 抽取视频帧
     */
    private fun getBitmapsFromVideo(dataPath: String?, lenth: Long, duration: Long) {
        val mContext = this
        //保存帧图片的位置
        val dir = File(Util.getVideoDir(this))
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val destDir = dir.absolutePath + File.separator

        // 获取帧图片
        val min = Math.min(360000L, duration)
        // The step is the capped length in seconds divided by how many 60dp slots fit across the
        // screen; e.g. a 120000 ms clip on a 1080px screen at density 3 gives 6 slots and a 20 s
        // step, so frames are taken at 20, 40 … 120 s.
        val second_Z = min / 1000f / (getResources().getDisplayMetrics().widthPixels.toFloat() / DisplayUtil.dip2px(mContext, 60f))
        Thread(object : Runnable {
            override fun run() {
                val retriever = MediaMetadataRetriever()
                try {
                    // If the source cannot be opened, the retriever is released and the screen
                    // closes without any frames.
                    retriever.setDataSource(dataPath)
                } catch (e: Exception) {
                    retriever.release()
                    finish()
                    e.printStackTrace()
                    return
                }

                var second = second_Z
                var count = 0
                // lenth/1000 is Long integer division, so the bound is truncated to whole seconds,
                // e.g. 2500 ms gives 2.
                while (second <= lenth / 1000) {
                    try {
                        if (isThread) {
                            retriever.release()
                            return
                        }

                        // getFrameAtTime expects microseconds, hence seconds × 1,000,000;
                        // OPTION_CLOSEST_SYNC returns the nearest sync frame.
                        val bitmap = retriever.getFrameAtTime(
                            (second * 1000 * 1000).toLong(),
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                        )
                        // A missing frame aborts the whole extraction with a toast and closes the
                        // activity.
                        if (bitmap == null) {
                            ToastUtils.showLongToastSafe(getString(R.string.video_error))
                            retriever.release()
                            finish()
                            return
                        }
                        val file = destDir + "TEMP" + System.currentTimeMillis() + ".jpg"
                        val out = FileOutputStream(file)
                        // Gallery thumbnails are written at JPEG quality 10, while the fallback
                        // frame below uses 80.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out)
                        out.close()
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                        // The post-incremented count gives each message a zero-based index that
                        // addBitmapToGallery uses to pick the cover.
                        mHandler.sendMessage(count++, file)
                    } catch (e1: FileNotFoundException) {
                        e1.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    second += second_Z
                }
                // For short clips that yield fewer than six frames, one more frame is taken 500 ms
                // before the end, e.g. (10000 − 500) × 1000 = 9,500,000 µs for a 10 s clip.
                if (count < 6) {
                    val bitmap = retriever.getFrameAtTime(
                        (duration - 500) * 1000,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    )
                    val file = destDir + "TEMP" + System.currentTimeMillis() + ".jpg"
                    try {
                        val out = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                        out.close()
                        mHandler.sendMessage(count++, file)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                ALog.e("second_Z>>>>>", "" + count)
                retriever.release()
            }
        }).start()
    }


    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive;
     * each message carries the frame index in arg1 and the file path in obj.
     */
    private class MainHandler(activity: EditCoverActivity) : Handler() {
        private var mReference: WeakReference<EditCoverActivity>

        /**
         * A single what code for every message lets removeMessages clear them all in one call.
         */
        private val what = 1

        init {
            mReference = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val photoActivity = mReference.get()
            if (photoActivity != null && !photoActivity.isThread) {
                photoActivity.addBitmapToGallery(msg.arg1, msg.obj.toString())
            }
        }

        fun sendMessage(count: Int, file: String) {
            val msg = Message.obtain()
            msg.what = what
            msg.arg1 = count
            msg.obj = file
            sendMessage(msg)
        }

        fun removeMessages() {
            removeMessages(what)
        }
    }

}
