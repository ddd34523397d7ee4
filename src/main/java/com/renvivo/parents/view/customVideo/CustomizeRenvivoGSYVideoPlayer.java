/*
 * Replaces the standard player's thumbnail with a centre-cropped cover image created in init, and
 * routes taps on that cover and on the start button to one listener instead of playing here.
 * loadCoverImage fills the cover with Glide, showing defaultRes until the picture arrives. With no
 * listener set, those taps do nothing.
 */
package com.renvivo.parents.view.customVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video of a post in the lists: shows its cover until it plays; a tap on the video goes to
 * OnVideoPlayerClickListener (the list opens the full player page).
 */
public class CustomizeRenvivoGSYVideoPlayer extends StandardGSYVideoPlayer {
    private ImageView coverImage;
    private OnVideoPlayerClickListener videoPlayerClickListener;

    public CustomizeRenvivoGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomizeRenvivoGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomizeRenvivoGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // Cover and click routing are set up after the base init, which provides mStartButton; the
        // null check covers a layout without one.
        super.init(context);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(coverImage);
        OnClickListener toListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayerClickListener != null) {
                    videoPlayerClickListener.videoPlayerClick();
                }
            }
        };
        coverImage.setOnClickListener(toListener);
        if (mStartButton != null) {
            // Replacing the start button's listener makes a tap there call the listener rather
            // than start playback in place.
            mStartButton.setOnClickListener(toListener);
        }
    }

    public void loadCoverImage(String url, int defaultRes) {
        // Depends on init having run, since coverImage is created there.
        Glide.with(getContext().getApplicationContext()).load(url).placeholder(defaultRes).into(coverImage);
    }

    public void setOnVideoPlayerClickListener(OnVideoPlayerClickListener listener) {
        videoPlayerClickListener = listener;
    }

    public interface OnVideoPlayerClickListener {
        void videoPlayerClick();
    }
}
