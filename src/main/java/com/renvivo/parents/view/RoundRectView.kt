/*
 * Covers its area with a bitmap that, on the first press, shrinks into a rounded corner and then
 * removes itself. A press starts two animations of equal length. One is a ValueAnimator that sets
 * the mask size and radius read by onDraw. The other is a ScaleAnimation on the view itself.
 */
package com.renvivo.parents.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.utils.DensityUtils

private const val ANIMATOR_DURATION: Long = 500

class RoundRectView : View {

    private var mRectF: RectF
    private var mPaint: Paint
    private var mRadius = 0f
    private var mOffsetWidth = 0f
    private var mOffsetHeight = 0f
    private lateinit var mBitmap: Bitmap
    private var mClick = false

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    /**
     * Runs before any constructor body, so the rect and paint exist when initialize and onDraw use
     * them.
     */
    init {
        mRectF = RectF()
        mPaint = Paint()
        mPaint.color = Color.BLUE
    }


    private fun initialize(context: Context) {
        val decodeResource = BitmapFactory.decodeResource(context.resources, R.drawable.ic_free_bg)
        // Scaled to the screen width and the height from DensityUtils.getFullActivityHeight, then
        // drawn from the origin with no further scaling.
        mBitmap = Bitmap.createScaledBitmap(
            decodeResource,
            context.resources.displayMetrics.widthPixels,
            DensityUtils.getFullActivityHeight(RenvivoAppction.getApplication()), false
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reached once the animation removes the view from its parent, which releases the bitmap.
        mBitmap.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        // Every frame until the first press shows the full bitmap without masking, as no animation
        // has set the rect yet.
        if (!mClick) {
            canvas.drawBitmap(mBitmap, 0f, 0f, mPaint)
        } else {
            val width = mBitmap.width.toFloat()
            val height = mBitmap.height.toFloat()
            val saved: Int
            saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.saveLayer(0f, 0f, width, height, mPaint)
            } else {
                canvas.saveLayer(0f, 0f, width, height, mPaint, Canvas.ALL_SAVE_FLAG)
            }
            mRectF[0f, 0f, mOffsetWidth] = mOffsetHeight
            // The rounded rect is a mask. With SRC_IN, the bitmap keeps only the pixels where the
            // rect was drawn on the layer, and restoreToCount then composites the result.
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint)
            mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(mBitmap, 0f, 0f, mPaint)
            mPaint.xfermode = null
            canvas.restoreToCount(saved)
        }

    }


    private fun executeScaleAnimation() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the view shrinks to a tenth toward its
        // bottom-right corner, and fillAfter holds it there.
        val scaleAnim = ScaleAnimation(1f, 0.1f, 1f, 0.1f, 1, 1f, 1, 1f)
        scaleAnim.fillAfter = true
        scaleAnim.duration = ANIMATOR_DURATION
        startAnimation(scaleAnim)
    }

    private fun executeValueAnimator() {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            val width: Int = mBitmap.width
            val height: Int = mBitmap.height
            mRadius = width.toFloat() * scale
            mOffsetWidth = width.toFloat() * (1 - scale)
            // For a 1080 by 1920 bitmap at scale 0.5, the radius is 540, the width 540 and the
            // height (1920 - 840*0.5)*0.5 = 750. At scale 1, both sizes reach zero.
            mOffsetHeight = (height - (height - width) * scale) * (1 - scale)
            postInvalidate()

            // At the last frame the mask is empty, so the view detaches itself from its parent.
            if (scale == 1f) {
                val parent = parent as ViewGroup
                parent.removeView(this@RoundRectView)
            }
        }
        valueAnimator.duration = ANIMATOR_DURATION
        valueAnimator.start()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only the first press starts the animations. Later presses are consumed without
                // restarting them, and other actions fall through to View.
                if (mClick) {
                    return true
                } else {
                    mClick = true
                    executeValueAnimator()
                    executeScaleAnimation()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }


}
