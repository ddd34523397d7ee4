package com.renvivo.app.app.weight.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * The progress of a recording made of sections: the recorded time fills the bar, each section's
 * end is a white mark, the minimum length (first point) a yellow mark; while recording the bar
 * grows at the recording speed.
 */
class SectionProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class State { START, PAUSE }

    private val progressPaint = Paint().apply { color = Color.parseColor("#1E88E5") }
    private val breakPaint = Paint().apply { color = Color.WHITE }
    private val firstPointPaint = Paint().apply { color = Color.parseColor("#FFC107") }
    private val breakPoints = ArrayList<Long>()
    private var totalTime = 1L
    private var firstPointTime = 0L
    private var speed = 1.0
    private var state = State.PAUSE
    private var startedAt = 0L
    private var sectionDuration = 0L

    /** The first point's time in ms, as the older recorder sets it. */
    var minDuration: Int
        get() = firstPointTime.toInt()
        set(value) = setFirstPointTime(value.toLong())

    /** The total time in ms, as the older recorder sets it. */
    var maxDuration: Int
        get() = totalTime.toInt()
        set(value) = setTotalTime(value.toLong())

    /** The older recorder's colours (resource ids): recorded time, selected section, section ends, background. */
    fun setColor(durationColor: Int, selectColor: Int, offsetColor: Int, backgroundColor: Int) {
        progressPaint.color = ContextCompat.getColor(context, durationColor)
        breakPaint.color = ContextCompat.getColor(context, offsetColor)
        setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
    }

    /** The length in ms of the section being recorded, as the older recorder reports it. */
    fun setDuration(duration: Int) {
        sectionDuration = duration.toLong()
        invalidate()
    }

    /** Ends the section being recorded at its reported length. */
    fun clipComplete() {
        addBreakPointTime((breakPoints.lastOrNull() ?: 0L) + sectionDuration)
        sectionDuration = 0
    }

    fun deleteLast() = removeLastBreakPoint()

    fun clear() {
        sectionDuration = 0
        reset()
    }

    fun setTotalTime(time: Long) {
        totalTime = maxOf(1L, time)
        invalidate()
    }

    fun setFirstPointTime(time: Long) {
        firstPointTime = time
        invalidate()
    }

    /** The recording speed: 2.0 fills the bar twice as fast as real time. */
    fun setProceedingSpeed(speed: Double) {
        this.speed = speed
    }

    fun setCurrentState(state: State) {
        this.state = state
        startedAt = SystemClock.elapsedRealtime()
        invalidate()
    }

    /** Marks the end of a section at [time] ms of recording. */
    fun addBreakPointTime(time: Long) {
        breakPoints.add(time)
        invalidate()
    }

    fun removeLastBreakPoint() {
        if (breakPoints.isNotEmpty()) breakPoints.removeAt(breakPoints.size - 1)
        invalidate()
    }

    fun reset() {
        breakPoints.clear()
        state = State.PAUSE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val recorded = breakPoints.lastOrNull() ?: 0L
        val running = if (state == State.START) ((SystemClock.elapsedRealtime() - startedAt) * speed).toLong() else 0L
        val filled = width * minOf(1f, (recorded + running + sectionDuration).toFloat() / totalTime)
        canvas.drawRect(0f, 0f, filled, height.toFloat(), progressPaint)
        val mark = maxOf(2f, 2 * resources.displayMetrics.density)
        if (firstPointTime > 0) {
            val x = width * firstPointTime.toFloat() / totalTime
            canvas.drawRect(x, 0f, x + mark, height.toFloat(), firstPointPaint)
        }
        for (point in breakPoints) {
            val x = width * point.toFloat() / totalTime
            canvas.drawRect(x - mark, 0f, x, height.toFloat(), breakPaint)
        }
        if (state == State.START) postInvalidateOnAnimation()
    }
}
