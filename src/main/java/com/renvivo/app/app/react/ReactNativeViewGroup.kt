package com.renvivo.app.app.react

import android.content.Context
import android.widget.RelativeLayout

class ReactNativeViewGroup(context: Context): RelativeLayout(context) {

    override fun requestLayout() {
        super.requestLayout()
        // Posted so the forced measure and layout run after this request returns instead of inside
        // it.
        post(measureAndLayout)
    }

    // Re-measures and lays out with the current size, since child changes may not trigger a layout pass
    private val measureAndLayout = Runnable {
        measure(
            MeasureSpec.makeMeasureSpec(
                width,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                height,
                MeasureSpec.EXACTLY
            )
        )
        layout(left, top, right, bottom)
    }


}
