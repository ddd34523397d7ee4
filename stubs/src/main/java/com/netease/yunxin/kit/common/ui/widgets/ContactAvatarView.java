// Stand-in for the NetEase IM UIKit: avatar drawn as the name's first letter on the account's colour.
package com.netease.yunxin.kit.common.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ContactAvatarView extends FrameLayout {
    private final TextView nameView;
    private String avatarUrl;

    public ContactAvatarView(Context context) {
        this(context, null);
    }

    public ContactAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.WHITE);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(String url, String name, int color) {
        avatarUrl = url;
        nameView.setText(name == null || name.isEmpty() ? "" : name.substring(Math.max(0, name.length() - 2)));
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(color);
        setBackground(bg);
    }

    public String getAvatarUrl() { return avatarUrl; }

    public TextView getNameView() { return nameView; }
}
