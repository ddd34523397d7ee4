/*
 * Adds no behaviour: both constructors pass straight to PulldownableGridView, which handles the
 * pull-down refresh gesture.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The camera grid: a PulldownableGridView.
 */
public class PullToRefreshGridView extends PulldownableGridView {
    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
