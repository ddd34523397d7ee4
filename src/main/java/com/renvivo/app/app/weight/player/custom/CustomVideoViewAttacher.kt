/*
 * Only scaleX, scaleY and translation change, all around the view's centre, so the layout is
 * untouched; onTouch feeds every event to a scale detector and a gesture detector, which share the
 * scale field: a pinch changes it, a scroll pans only while it is above 1, and a tap goes to the
 * listener. With a null view there are no detectors and no touch listener.
 */
package com.renvivo.app.app.weight.player.custom

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View

/**
 * Pinch zoom (1x to 3x) and drag for a video's texture view; a single tap goes to the click
 * listener. Back at 1x the view is centred again.
 */
class CustomVideoViewAttacher(private val view: TextureView?) : View.OnTouchListener {

    private var clickListener: View.OnClickListener? = null
    private var scale = 1f

    private val scaleDetector = view?.let {
        ScaleGestureDetector(it.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                scale = (scale * detector.scaleFactor).coerceIn(1f, 3f)
                it.scaleX = scale
                it.scaleY = scale
                // With width 1000 and scale 2, maxX is 500: the 2000-px picture overflows 500 px
                // on each side.
                val maxX = it.width * (scale - 1) / 2
                val maxY = it.height * (scale - 1) / 2
                // Clamps again after zooming out, so a pan made at a higher zoom leaves no gap at
                // an edge.
                it.translationX = it.translationX.coerceIn(-maxX, maxX)
                it.translationY = it.translationY.coerceIn(-maxY, maxY)
                if (scale == 1f) {
                    it.translationX = 0f
                    it.translationY = 0f
                }
                return true
            }
        })
    }

    private val gestureDetector = view?.let {
        GestureDetector(it.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // Fires only once a double tap is ruled out.
                clickListener?.onClick(it)
                return clickListener != null
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
                // At 1x nothing pans and the scroll is not consumed.
                if (scale <= 1f) return false
                // The view may move by at most the part that the zoom pushes past its edges.
                val maxX = it.width * (scale - 1) / 2
                val maxY = it.height * (scale - 1) / 2
                // dx is the previous point minus the current one, so subtracting it moves the view
                // with the finger.
                it.translationX = (it.translationX - dx).coerceIn(-maxX, maxX)
                it.translationY = (it.translationY - dy).coerceIn(-maxY, maxY)
                return true
            }
        })
    }

    init {
        view?.setOnTouchListener(this)
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        scaleDetector?.onTouchEvent(event)
        gestureDetector?.onTouchEvent(event)
        // Consuming every event gives both detectors the whole gesture.
        return true
    }
}
