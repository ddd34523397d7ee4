/*
 * ExpandableListView meant to sit inside another scrolling list at its full height.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list nested in a list row: measures at its full height.
 */
public class ChildExpandableListView extends ExpandableListView {
    public ChildExpandableListView(Context context) {
        super(context);
    }

    public ChildExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes the list measure all its rows. The value is shifted
        // right by 2 because the top two bits of a MeasureSpec hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
