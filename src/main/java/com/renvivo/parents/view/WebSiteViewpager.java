/*
 * Adds nothing to ViewPager: both constructors pass straight through, so it behaves as the
 * platform pager and can be inflated from layout XML.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The view pager of the website banner (CycleViewPagerWebsite).
 */
public class WebSiteViewpager extends ViewPager {
    public WebSiteViewpager(Context context) {
        super(context);
    }

    public WebSiteViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
