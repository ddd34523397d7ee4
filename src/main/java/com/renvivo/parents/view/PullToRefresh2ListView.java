/*
 * Adds no behaviour of its own: every constructor passes straight to PulldownableListView, which
 * builds the pull-down header and drives the refresh.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-down list of the new notice pages: a PulldownableListView.
 */
public class PullToRefresh2ListView extends PulldownableListView {
    public PullToRefresh2ListView(Context context) {
        super(context);
    }

    public PullToRefresh2ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefresh2ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
