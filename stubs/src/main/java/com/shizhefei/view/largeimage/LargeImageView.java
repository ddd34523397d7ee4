// Stand-in for shizhefei's LargeImageView (not served): shows the whole image fitted in a plain ImageView, without tiled decoding.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LargeImageView extends ImageView {
    public LargeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }
}
