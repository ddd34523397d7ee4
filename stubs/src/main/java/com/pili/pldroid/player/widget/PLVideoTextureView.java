// Stand-in for Qiniu PLDroidPlayer's video view (native player, not served): Android's VideoView plays the file and reports to the PL listeners.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoTextureView extends VideoView {
    private AVOptions options;
    private boolean looping;
    private PLOnPreparedListener preparedListener;
    private PLOnVideoSizeChangedListener sizeListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            mp.setLooping(looping);
            if (sizeListener != null) {
                mp.setOnVideoSizeChangedListener((player, width, height) -> sizeListener.onVideoSizeChanged(width, height));
            }
            // This always reports 0, while the Qiniu player passes the time it took to prepare.
            if (preparedListener != null) preparedListener.onPrepared(0);
        });
    }

    public void setAVOptions(AVOptions options) {
        // The options are kept but never applied, unlike the Qiniu player, which configures itself
        // from them.
        this.options = options;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** The rotation in degrees the video is shown at. */
    public void setDisplayOrientation(int degrees) {
        setRotation(degrees);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        super.setOnInfoListener(listener == null ? null : (mp, what, extra) -> {
            listener.onInfo(what, extra);
            return true;
        });
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion());
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        super.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(what));
    }
}
