// Stand-in for OpenImage (not served): the viewer's root, which the library lets a swipe close; here a plain frame.
package com.flyjingfish.openimagelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TouchCloseLayout extends FrameLayout {
    public TouchCloseLayout(Context context) {
        super(context);
    }

    public TouchCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTouchCloseListener {
        default void onStartTouch() {
        }

        default void onEndTouch() {
        }

        default void onTouchScale(float scale) {
        }

        default void onTouchClose(float scale) {
        }
    }
}
