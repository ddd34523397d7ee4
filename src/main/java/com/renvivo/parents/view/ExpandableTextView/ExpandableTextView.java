/*
 * Shows text folded to three lines and switches between three and unlimited lines on each tap.
 * setText binds the view to a row position and a shared SparseBooleanArray and reads the row's
 * state from it. The click listener writes the toggled state back, so a recycled view shows each
 * row as the user left it.
 */
package com.renvivo.parents.view.ExpandableTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text folded to three lines; a tap on it unfolds or folds it. In a list, the folded state of each
 * row is kept in the SparseBooleanArray handed to setText (true: folded).
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private final TextView textView;
    private boolean collapsed = true;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(0xFF333333);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                // Before setText the array is null, so a tap then only toggles this view.
                if (collapsedStatus != null) {
                    collapsedStatus.put(position, collapsed);
                }
                apply();
            }
        });
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // Rows never tapped are absent from the array and default to folded; the array must not be
        // null here.
        collapsed = collapsedStatus.get(position, true);
        textView.setText(text);
        apply();
    }

    private void apply() {
        // Integer.MAX_VALUE lifts the line limit entirely.
        textView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
