package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MsgAndNoticeNoPreScrollViewPager extends NopreloadViewPager {
    //是否可以滑动
    private boolean isSlide = false;

    public MsgAndNoticeNoPreScrollViewPager(Context context) {
        super(context);
    }

    public MsgAndNoticeNoPreScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置当前viewpager是否可以左右滚动

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When true, the pager's own drag detection decides what to intercept. When false, nothing is
        // intercepted here.
        if (isSlide) {
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }

}
