package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner of the older screens' headers: a FlyBanner.
 */
public class FlyBanner2 extends FlyBanner {
    public FlyBanner2(Context context) {
        super(context);
    }

    public FlyBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
