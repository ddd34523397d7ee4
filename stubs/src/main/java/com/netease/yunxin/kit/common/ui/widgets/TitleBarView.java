// Stand-in for the NetEase IM UIKit: title bar with a title and an optional right action.
package com.netease.yunxin.kit.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows only a centred title; the UIKit's bar also has back and action buttons.
 */
public class TitleBarView extends LinearLayout {
    private final TextView titleTextView;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(17);
        addView(titleTextView);
    }

    public TitleBarView setTitle(String title) {
        titleTextView.setText(title);
        return this;
    }

    public TextView getTitleTextView() { return titleTextView; }
}
