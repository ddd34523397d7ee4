/*
 * A ProgressBar that takes the platform's horizontal bar style by default, so it can be placed in
 * layouts by its own tag.
 */
package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar (the extra-reward progress). */
public class ZzHorizontalProgressBar extends ProgressBar {
    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is passed as the default style attribute, so a style set in XML can
        // still override it.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
