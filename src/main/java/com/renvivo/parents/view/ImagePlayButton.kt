/*
 * Image view that spins continuously, one full turn every 3 seconds, driven by a single looping
 * ObjectAnimator on its rotation property. The state field tracks stop, playing and pause so that
 * playImage works as a toggle. stopImage returns the view to the stopped state.
 */
package com.renvivo.parents.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

class ImagePlayButton : AppCompatImageView {

    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    companion object{
        var STATE_PLAYING = 1
        var STATE_PAUSE = 2
        var STATE_STOP = 3
    }

    /**
     * Starts at 0, but every constructor calls init, which sets it to STATE_STOP before any other
     * use.
     */
    var state = 0
    private lateinit var animator: ObjectAnimator

    private fun init(){
        state = STATE_STOP
        // Rotates from 0 to 360 degrees. With a linear interpolator and RESTART, the jump from 360
        // back to 0 lands on the same angle, so the spin looks continuous.
        animator = ObjectAnimator.ofFloat(this,"rotation",0f,360f)
        animator.duration = 3000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }

    //播放
    fun playImage(){
        // When stopped it starts from the beginning, and when paused it resumes from the paused
        // angle. When playing it pauses, so repeated calls alternate between playing and paused.
        if(state == STATE_STOP){
            animator.start()
            state = STATE_PLAYING
        }else if(state == STATE_PAUSE){
            animator.resume()
            state = STATE_PLAYING
        }else if(state == STATE_PLAYING){
            animator.pause()
            state = STATE_PAUSE
        }
    }

    //停止并重置
    fun stopImage(){
        // end() halts the animator, so the next playImage call goes through start() rather than
        // resume().
        animator.end()
        state = STATE_STOP
    }
}
