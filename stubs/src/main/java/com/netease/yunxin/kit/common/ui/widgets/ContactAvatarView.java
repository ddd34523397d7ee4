// Stand-in for the NetEase IM UIKit: avatar drawn as the name's last letters on the account's colour, with its picture
// (loaded with Glide) over them where it has one.
package com.netease.yunxin.kit.common.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ContactAvatarView extends FrameLayout {
    private final TextView nameView;
    private final ImageView pictureView;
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
        pictureView = new ImageView(context);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(String url, String name, int color) {
        avatarUrl = url;
        nameView.setText(name == null || name.isEmpty() ? "" : name.substring(Math.max(0, name.length() - 2)));
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(color);
        setBackground(bg);
        // through the application's loader, which a row bound after its page closed can still reach
        if (url == null || url.isEmpty()) {
            Glide.with(getContext().getApplicationContext()).clear(pictureView);
        } else {
            Glide.with(getContext().getApplicationContext()).load(url).circleCrop().into(pictureView);
        }
    }

    public String getAvatarUrl() { return avatarUrl; }

    public TextView getNameView() { return nameView; }
}
