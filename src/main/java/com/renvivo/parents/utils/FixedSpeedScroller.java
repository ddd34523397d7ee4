/*
 * Scroller that gives a ViewPager a fixed duration for scrolls that span exactly one page width.
 * fixedSpeed uses reflection to put an instance into ViewPager's private mScroller field and then
 * links vp. vp must be set before either startScroll runs, because both overrides call
 * vp.getWidth(). If the reflection fails, the error is printed and the scroller is returned
 * without being installed or linked.
 */
package com.renvivo.parents.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {
    public ViewPager vp;

    /**
     * The duration is in milliseconds and stays at 1000 until setmDuration changes it.
     */
    private int mDuration = 1000; // default duration

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override public void startScroll(int startX, int startY, int dx, int dy,
                                      int duration){
        // The requested duration is replaced only when dx equals the pager width. For example,
        // with a width of 1080, dx 1080 takes mDuration, while dx 540 or -1080 keeps the duration
        // passed in.
        super.startScroll(startX, startY, dx, dy,
                vp.getWidth()==dx?mDuration:duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (vp.getWidth()==dx) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }else {
            // Any other distance uses Scroller's own default duration.
            super.startScroll(startX, startY, dx, dy);
        }
    }


    public static FixedSpeedScroller fixedSpeed(ViewPager vp, int mDuration) {
        FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(vp.getContext());
        fixedSpeedScroller.setmDuration(mDuration);
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(vp, fixedSpeedScroller);
            // vp is assigned only after the field is replaced, so a failed lookup leaves vp unset.
            fixedSpeedScroller.vp = vp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fixedSpeedScroller;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public int getmDuration() {
        return mDuration;
    }
}
