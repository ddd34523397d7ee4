/*
 * The image starts fitted by FIT_CENTER; on the first touch with two fingers the fitted matrix is
 * saved and the scale type turns to MATRIX, and each scale step rebuilds the matrix from that
 * saved fit scaled by the total zoom around the pinch centre.
 */
package com.renvivo.app.app.weight.photoview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An image the user can pinch to zoom (1x to 3x). */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var scale = 1f
    private val fitMatrix = Matrix()
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The total zoom multiplies and is clamped, e.g. 2.5 × 1.5 gives 3.
            scale = (scale * detector.scaleFactor).coerceIn(1f, 3f)
            imageMatrix = Matrix(fitMatrix).apply {
                postScale(scale, scale, detector.focusX, detector.focusY)
            }
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While zoomed, single-finger touches also go to the detector and not to super.
        if (event.pointerCount > 1 || scale > 1f) {
            if (scaleType != ScaleType.MATRIX) {
                fitMatrix.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            detector.onTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }
}
