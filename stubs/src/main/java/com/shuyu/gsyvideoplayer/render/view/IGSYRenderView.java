// Stand-in for GSYVideoPlayer (not served): a view the video is drawn into.
package com.shuyu.gsyvideoplayer.render.view;

import android.graphics.Bitmap;
import android.view.View;

public interface IGSYRenderView {
    View getRenderView();

    /** The frame shown now (null when none can be read). */
    Bitmap initCover();
}
