/*
 * Extends the GSY standard player so the thumbnail layer is shown again after the base player's
 * playing and paused UI updates. setAudioCover creates the cover image view once, installs it as
 * the thumb view, and loads each given URL into it with Glide.
 */
package com.renvivo.parents.view.customVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The audio player of the discover article pages: the audio's cover picture stays shown while it
 * plays.
 */
public class CustomizeDiscoverGSYAudioPlayer extends StandardGSYVideoPlayer {
    private ImageView cover;

    public CustomizeDiscoverGSYAudioPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomizeDiscoverGSYAudioPlayer(Context context) {
        super(context);
    }

    public CustomizeDiscoverGSYAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioCover(String url) {
        // The view is created and installed only on the first call; later calls just load a new
        // picture into it.
        if (cover == null) {
            cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(cover);
        }
        // Loads through the application context, so the request is not tied to the activity's
        // lifecycle.
        Glide.with(getContext().getApplicationContext()).load(url).into(cover);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Runs after the base update so the thumbnail stays visible whatever that update set.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }
}
