/*
 * A ViewPager whose only change is in touch interception: exceptions thrown while the base class
 * decides whether to intercept are caught.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 拦截了ViewPager发生异常处理
 * <p/>
 * android.view.MotionEvent$InvalidPointerException: Pointer index -1 is not valid
 * <p/>
 * <p/>
 * java.lang.ArrayIndexOutOfBoundsException:
 * src.length=4 srcPos=0 dst.length=4 dstPos=-2145099032 length=-1073544772
 * ==============================
 *
 */
public class BigImageViewPage extends ViewPager {

    @SuppressWarnings("unused")
    private static final String TAG = "BigImageViewPage";

    public BigImageViewPage(Context context) {
        super(context);
    }

    public BigImageViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take this event, so it keeps going to the
            // child view and the gesture continues instead of the exception propagating.
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
}
