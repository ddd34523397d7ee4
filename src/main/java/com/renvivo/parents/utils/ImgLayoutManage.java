package com.renvivo.parents.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout of the image picker whose vertical scrolling can be switched off while a drag selects cells.
 */
public class ImgLayoutManage extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public ImgLayoutManage(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
