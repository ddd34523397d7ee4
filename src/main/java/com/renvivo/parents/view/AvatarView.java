/*
 * FrameLayout built in code with two children: a CircleImageView that fills the view, and a 14 dp
 * square badge pinned to the bottom end corner on top of it. The badge starts hidden.
 * setTypeByDrawableId shows it with a drawable, or hides it when given 0. Callers load the picture
 * through getAvatar.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Round avatar with a small role badge at its bottom right (setTypeByDrawableId; 0 hides it).
 */
public class AvatarView extends FrameLayout {
    private final CircleImageView avatar;
    private final ImageView badge;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new CircleImageView(context);
        // Added first so that the badge, added after it, draws above it.
        addView(avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badge = new ImageView(context);
        // Converts 14 dp to pixels, truncated. For example, density 2 gives 28 px.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        addView(badge, new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM));
        badge.setVisibility(GONE);
    }

    public ImageView getAvatar() {
        return avatar;
    }

    public void setTypeByDrawableId(int drawableId) {
        if (drawableId == 0) {
            badge.setVisibility(GONE);
        } else {
            badge.setImageResource(drawableId);
            badge.setVisibility(VISIBLE);
        }
    }
}
