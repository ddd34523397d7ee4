package com.renvivo.parents.view.customVideo.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Refresh header that shows the school's own ad picture above the refresh state.
 */
public class CustomParentSelfAdHeader extends CustomDynamicHeader {
    public CustomParentSelfAdHeader(Context context) {
        super(context);
    }

    public void setSelfEmployedAdUrl(String url) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        Glide.with(getContext()).load(url).into(image);
        addView(image, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
