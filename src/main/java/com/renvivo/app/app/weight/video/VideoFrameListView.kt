package com.renvivo.app.app.weight.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import kotlin.math.abs

/**
 * The trim page's strip of video frames with a selected range over it: dragging moves the nearer
 * edge of the range, and letting go reports the range in milliseconds.
 */
class VideoFrameListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnVideoRangeChangedListener {
        fun onVideoRangeChanged(startTime: Long, endTime: Long)
        fun onVideoRangeChangeKeyDown()
    }

    private val frames = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val rangePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }
    private val shadePaint = Paint().apply { color = Color.argb(150, 0, 0, 0) }
    private var listener: OnVideoRangeChangedListener? = null
    private var frameCount = 1
    private var tickCount = 0
    private var maxIndex = 0
    private var cutRange = 0
    private var startMs = 0L
    private var endMs = 0L

    init {
        addView(frames, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnVideoRangeChangedListener(listener: OnVideoRangeChangedListener?) {
        this.listener = listener
    }

    fun init(context: Context, mediaFile: PLMediaFile, frameCount: Int) {
        this.frameCount = frameCount.coerceAtLeast(1)
        maxIndex = mediaFile.durationMs.toInt()
        startMs = 0
        endMs = maxIndex.toLong()
        // laid out again for the new video: a page that waits for the strip's layout to load its frames hears of it
        requestLayout()
    }

    fun setRangeSliderTickCount(count: Int) {
        tickCount = count
    }

    fun setRangeSliderMaxIndex(index: Int) {
        maxIndex = index
        endMs = endMs.coerceAtMost(index.toLong())
        invalidate()
    }

    /** The longest range that may be chosen. */
    fun setCutRange(range: Int) {
        cutRange = range
        endMs = (startMs + range).coerceAtMost(maxIndex.toLong())
        invalidate()
    }

    fun setList(list: List<Bitmap>) {
        frames.removeAllViews()
        list.forEach { addBitmap(it) }
    }

    /** Adds one frame at the end of the strip, as the older trim page loads them. */
    fun addBitmap(bitmap: Bitmap) {
        frames.addView(ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageBitmap(bitmap)
        }, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    private fun xOf(ms: Long) = if (maxIndex <= 0) 0f else width * ms.toFloat() / maxIndex

    /** The range is drawn over the frames. */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val left = xOf(startMs)
        val right = xOf(endMs)
        canvas.drawRect(0f, 0f, left, height.toFloat(), shadePaint)
        canvas.drawRect(right, 0f, width.toFloat(), height.toFloat(), shadePaint)
        canvas.drawRect(left, 0f, right, height.toFloat(), rangePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width <= 0 || maxIndex <= 0) return false
        val ms = (event.x.coerceIn(0f, width.toFloat()) / width * maxIndex).toLong()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> listener?.onVideoRangeChangeKeyDown()
            MotionEvent.ACTION_MOVE -> {
                // The nearer edge follows the finger; the range never grows past the cut range.
                if (abs(ms - startMs) <= abs(ms - endMs)) {
                    startMs = ms.coerceIn(maxOf(0L, endMs - cutRange), endMs)
                } else {
                    endMs = ms.coerceIn(startMs, minOf(maxIndex.toLong(), startMs + cutRange))
                }
                invalidate()
            }
            MotionEvent.ACTION_UP -> listener?.onVideoRangeChanged(startMs, endMs)
        }
        return true
    }
}
