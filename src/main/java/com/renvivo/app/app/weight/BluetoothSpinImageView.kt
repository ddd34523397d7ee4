/*
 * An image view with a fixed bluetooth-scan background that can spin endlessly, one full turn
 * every 3000 ms. playRotationAnim toggles the spin: from stopped it starts, from paused it
 * resumes, and while playing it pauses. stopRotationAnim ends the animation and resets the view to
 * stopped, and the state field decides which branch the next toggle takes.
 */
package com.renvivo.app.app.weight

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.renvivo.app.R

class BluetoothSpinImageView : androidx.appcompat.widget.AppCompatImageView {

    private lateinit var objectAnimator: ObjectAnimator
    /**
     * Holds one of the companion constants; setting it from outside changes what the next toggle
     * does without touching the animator.
     */
    var state = STATE_STOP
        set(value) {
            field = value
        }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Every constructor calls this, so objectAnimator is initialized before any public method can
     * run.
     */
    private fun initView() {
        setBackgroundResource(R.drawable.icon_bluetooth_scan)
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        objectAnimator.duration = 3000//转动一圈的时间
        objectAnimator.interpolator = LinearInterpolator()//设置为线性，快慢速度一致
        objectAnimator.repeatCount = ValueAnimator.INFINITE//设置动画无限重复
        objectAnimator.repeatMode = ValueAnimator.RESTART//设置动画重复的方式为：重新执行
    }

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

    fun stopRotationAnim() {
        // end() finishes the animator at its end value, so the next start begins again from 0.
        objectAnimator.end()
        state = STATE_STOP
    }


    /**
     * playRotationAnim compares state against these values, so the three must stay distinct.
     */
    companion object {
        var STATE_PLAYING = 1
        var STATE_PAUSE = 2
        var STATE_STOP = 3

    }

}
