package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager of the older screens that keeps only the pages next to the current one alive.
 */
public class NopreloadViewPager extends ViewPager {
    public NopreloadViewPager(Context context) {
        super(context);
    }

    public NopreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
