// Stand-in for the Toaster library's CustomToastStyle (not served): a toast layout and its place.
package com.hjq.toast.style;

import android.view.Gravity;

public class CustomToastStyle {
    public final int layoutId;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;

    public CustomToastStyle(int layoutId) {
        this(layoutId, Gravity.CENTER);
    }

    public CustomToastStyle(int layoutId, int gravity) {
        this(layoutId, gravity, 0, 0);
    }

    public CustomToastStyle(int layoutId, int gravity, int xOffset, int yOffset) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
