/*
 * A RelativeLayout that measures its height using its width's measure spec, so an exact width
 * yields an equally tall, square layout; the constructors only pass through to the platform ones.
 */
package com.renvivo.parents.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument super constructor exists only from Lollipop on, so it is called only on
     * those devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped and the width spec is passed for both dimensions, so
        // height follows the width constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
