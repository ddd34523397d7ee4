/*
 * A pager that by default never intercepts touch events from its children. setSlide(true) restores
 * the parent pager's interception.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollAndPreloadViewPager extends NopreloadViewPager {

    private boolean isSlide=false;

    public NoScrollAndPreloadViewPager(Context context) {
        super(context);
    }

    public NoScrollAndPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide){
        isSlide=slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
       // When isSlide is false, the super call is skipped and false is returned.
       return isSlide && super.onInterceptTouchEvent(ev);
    }
}
