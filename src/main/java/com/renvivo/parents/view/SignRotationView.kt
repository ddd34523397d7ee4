/*
 * Rocks a fixed bitmap about its own centre between -8 and 8 degrees, then rests for a second and
 * starts again. A private Handler drives the loop: each step message calls rotate(), which updates
 * the angle, redraws and posts the next step 10 ms later. After enough swings, rotate() posts a
 * delayed end message instead, and handling that message queues a fresh step. The Handler holds
 * the view only weakly.
 */
package com.renvivo.parents.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import com.renvivo.parents.R
import java.lang.ref.WeakReference

class SignRotationView : View {

    private lateinit var mPaint: Paint
    private lateinit var mPoint: Point
    private lateinit var mBitmap: Bitmap
    private lateinit var mMatrix: Matrix
    private lateinit var mHandler: MainHandler

    private var mIsClockwise = false //是否是顺时针旋转
    private var mIsRunnable = true //是否跑动画
    /**
     * Counts how often the angle has returned to 0; each swing out to one side and back adds one.
     */
    private var rotateAnimCount: Int = 0
    /**
     * Current angle in degrees, kept between -8 and 8; all steps are multiples of 2, so comparing
     * it with 0, 8 and -8 is exact.
     */
    private var mDegrees: Float = 0.toFloat()

    constructor(context: Context?) : super(context) {
        initialize(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context)
    }

    private fun initialize(context: Context?) {
        mPaint = Paint()
        mPoint = Point()
        mBitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.ic_sign)
        mMatrix = Matrix()
        mHandler = MainHandler(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view always takes the bitmap's size, whatever the parent's measure specs ask for.
        setMeasuredDimension(mBitmap.width, mBitmap.height)
    }


    override fun onDraw(canvas: Canvas) {
        // Rotation pivots on the bitmap centre; integer halving puts the pivot of a 45-pixel-wide
        // bitmap at x = 22.
        val pointX = (mBitmap.width / 2).toFloat()
        val pointY = (mBitmap.height / 2).toFloat()
        mMatrix.setRotate(mDegrees, pointX, pointY)
        canvas.drawBitmap(mBitmap, mMatrix, mPaint)
    }

    private fun rotate() {
        // Starting at 0 and turning counter-clockwise, the angle runs 0, -2, -4, -6, -8 and back
        // to 0 (count 1), then up to 8 and back to 0 (count 2); stepping goes on until the seventh
        // return, 56 steps in all.
        if (rotateAnimCount <= 6) {
            if (mIsClockwise) {
                mDegrees += 2f
                if (mDegrees >= 8f) {
                    mIsClockwise = false
                }
            } else {
                mDegrees -= 2f
                if (mDegrees <= -8f) {
                    mIsClockwise = true
                }
            }
            if (mDegrees == 0f) {
                rotateAnimCount++
            }
            invalidate()
            mHandler.sendMessage()
        } else {
            // The angle is already 0 here, so the image stays upright without another invalidate()
            // while the 1 s pause runs.
            mHandler.removeMessages(0)
            mHandler.sendEmptyMessageDelayed(1, 1000)
            rotateAnimCount = 0
            mIsClockwise = false
            mDegrees = 0f
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            // Becoming visible starts a step in 10 ms; hiding drops pending step and pause messages.
            mHandler.sendMessage()
        } else {
            mHandler.removeMessage()
            mHandler.removeMessages(1)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsRunnable = false
    }


    // 捕获 View 层的弱引用，防止内存泄漏
    private class MainHandler(view: SignRotationView) : android.os.Handler() {

        private var mWhat = 0x00
        private val mEndAnimWhat = 0x01
        private val mDelayed: Long = 10 //停留10毫秒
        private var mReference: WeakReference<SignRotationView>

        init {
            mReference = WeakReference(view)
        }

        /**
         * Drops any queued step first, so only one step message is ever pending, however often
         * this is called.
         */
        fun sendMessage() {
            val what = mWhat
            if (hasMessages(what)) {
                removeMessages(what)
            }
            sendEmptyMessageDelayed(what, mDelayed)
        }

        fun removeMessage() {
            val what = mWhat
            if (hasMessages(what)) {
                removeMessages(what)
            }
        }

        override fun handleMessage(msg: Message) {
            val what = msg.what
            when {
                what == mWhat -> // 对 View 层的引用进行 null 判断
                    mReference.get()?.rotate()
                // The end of the pause does not call rotate() directly; it queues a normal step 10
                // ms later.
                what == mEndAnimWhat -> sendMessage()
            }
        }

    }
}
