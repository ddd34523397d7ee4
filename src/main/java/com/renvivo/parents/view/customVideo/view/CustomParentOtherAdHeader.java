/*
 * Places a given ad view at the top of the header, first detaching it from any current parent,
 * since a view can have only one. Each call adds another view at index 0, above earlier ones.
 */
package com.renvivo.parents.view.customVideo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Refresh header that shows an ad network's view above the refresh state.
 */
public class CustomParentOtherAdHeader extends CustomDynamicHeader {
    public CustomParentOtherAdHeader(Context context) {
        super(context);
    }

    public void setPullDownAdView(View adView) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
