// Stand-in for the NetEase IM UIKit: title bar with a back arrow that closes the page.
package com.netease.yunxin.kit.common.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BackTitleBar extends LinearLayout {
    private final TextView backView;
    private final TextView titleTextView;

    public BackTitleBar(Context context) {
        this(context, null);
    }

    public BackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setText("Back");
        backView.setPadding(24, 16, 24, 16);
        backView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
        titleTextView = new TextView(context);
        titleTextView.setTextSize(17);
        addView(backView);
        addView(titleTextView);
    }

    public BackTitleBar setTitle(String title) {
        titleTextView.setText(title);
        return this;
    }

    public TextView getTitleTextView() { return titleTextView; }

    public TextView getBackImageView() { return backView; }
}
