package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-down list whose header can show an ad: currentShowType is 0 for the loading indicator,
 * 1 for an ad picture and 2 for an ad network's view (set by the subclass).
 */
public class ParentAdPulldownableListView extends PulldownableListView {
    protected int currentShowType;

    public ParentAdPulldownableListView(Context context) {
        super(context);
    }

    public ParentAdPulldownableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentAdPulldownableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
