/*
 * Subclasses the GSY standard player without changing it; the three constructors, including the
 * one taking the full-screen flag, pass straight through to the base player.
 */
package com.renvivo.parents.view.customVideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of the discover article and series pages.
 */
public class CustomizeDiscoverGSYVideoPlayer extends StandardGSYVideoPlayer {
    public CustomizeDiscoverGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomizeDiscoverGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomizeDiscoverGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
