/*
 * Shows a native express ad behind a rounded countdown label that hides the whole view after four
 * seconds or when the label is tapped. The timer starts during construction. On detach, the view
 * records today's date under a per-user key, clears the preload shown flag, destroys and removes
 * the ad views, and cancels the timer.
 */
package com.renvivo.parents.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renvivo.parents.R
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.DateUtil
import com.renvivo.parents.utils.ad.AdPreloadUtils
import com.qq.e.ads.nativ.NativeExpressADView

class AdVideoView : FrameLayout {
    private lateinit var mTextView: TextView

    /**
     * The timer lasts 4000 ms with a tick every 1000 ms. It is created lazily but forced by
     * start() in initialize, so cancel on detach always finds it.
     */
    private val mCountDownTimer: WrapCountDownTimer by lazy {
        WrapCountDownTimer(4000, 1000)
    }

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context)
    }


    private fun initialize(context: Context) {
        // The label's translucent background with 10dp rounded corners is built in code and
        // replaces any background set in the layout.
        LayoutInflater.from(context).inflate(R.layout.view_baby_online_ad_video, this).findViewById<TextView>(R.id.textView).apply {
            mTextView = this
            val drawable = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.translucent_black_20))
                cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    resources.displayMetrics
                )
            }
            background = drawable
            setOnClickListener {
                // Hides the whole ad view, not just the label. The timer keeps running until
                // detach.
                this@AdVideoView.visibility = GONE
            }
        }
        mCountDownTimer.start()
    }

    override fun dispatchWindowFocusChanged(hasFocus: Boolean) {
        super.dispatchWindowFocusChanged(hasFocus)
        // When the window gains focus, the view re-centers itself in a FrameLayout parent. The as?
        // cast skips other parent types, and reassigning layoutParams makes the new gravity take
        // effect.
        if (hasFocus) {
            (layoutParams as? LayoutParams)?.apply {
                gravity = Gravity.CENTER
                layoutParams = this
            }

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val instance = DataInitConfig.getInstance()
        // Skipped when DataInitConfig has no instance. The key "adVideo" plus the user id keeps a
        // separate last-shown date for each user, and commit writes it synchronously.
        if (instance != null) {
            val edit = instance.sharedPreferences.edit()
            edit.putString("adVideo" + instance.userid, DateUtil.getCurrentDayDate())
            edit.commit()
        }
        AdPreloadUtils.getInstance().setShow(false)
        var childCount = childCount
        if (childCount > 0) {
            // The post-decrement visits indices from childCount-1 down to 0, so each
            // NativeExpressADView is destroyed before removeAllViews drops it.
            while (childCount-- > 0) {
                val childAt = getChildAt(childCount)
                if (childAt is NativeExpressADView) {
                    childAt.destroy()
                }
            }
            removeAllViews()
            // The preloaded ad is destroyed only when the view had children.
            AdPreloadUtils.getInstance().destroy()
        }
        mCountDownTimer.cancel()
    }

    fun setNativeExpressADView(adView: NativeExpressADView) {
        val drawable = GradientDrawable().apply {
            setColor(Color.LTGRAY)
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                resources.displayMetrics
            )
        }
        adView.background = drawable
        // Index 0 places the ad under the inflated layout in drawing order, so the countdown label
        // stays on top.
        addView(adView, 0)
    }

    inner class WrapCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates to whole seconds, e.g. 3999 ms shows as 3.
            val progress = millisUntilFinished / 1000
            mTextView.text = resources.getString(R.string.ad_jump, progress)
        }

        override fun onFinish() {
            // Only hides the view. Cleanup still waits for onDetachedFromWindow.
            this@AdVideoView.visibility = View.GONE
        }
    }
}
