/*
 * Shows a fixed scan icon that can spin in place, driven by one infinitely repeating rotation
 * animator and a three-value state field. playRotationAnim works as a toggle that starts, pauses
 * or resumes depending on state, while stopRotationAnim returns to the stopped state so the next
 * play starts over.
 */
package com.renvivo.parents.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.renvivo.parents.R

class BluetoothSpinImageView : AppCompatImageView {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }


    companion object {
        var STATE_PLAYING: Int = 1
        var STATE_PAUSE: Int = 2
        var STATE_STOP: Int = 3
    }

    private lateinit var objectAnimator: ObjectAnimator

    /**
     * Starts as STATE_STOP, so the first playRotationAnim call starts the animator rather than
     * resuming it.
     */
    var state = STATE_STOP

    private fun initView() {
        setBackgroundResource(R.drawable.icon_bluth_scan1)
        // One full turn from 0 to 360 degrees every 3000 ms at constant speed; because 360 and 0
        // look the same, RESTART gives no visible jump.
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    //播放扫描动画
    fun playRotationAnim() {
        if (state == STATE_STOP) {
            objectAnimator.start()
            state = STATE_PLAYING
        } else if (state == STATE_PAUSE) {
            objectAnimator.resume()
            state = STATE_PLAYING
        } else if (state == STATE_PLAYING) {
            objectAnimator.pause()
            state = STATE_PAUSE
        }
    }

    // 停止扫描动画
    fun stopRotationAnim() {
        objectAnimator.end()
        state = STATE_STOP
    }
}
