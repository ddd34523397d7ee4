// Stand-in for GSYVideoPlayer (not served): the one playback slot shared by all players. It decodes nothing:
// a prepared URL reports onPrepared to its player on the next main-loop turn, then start/pause/release
// move the player between playing, paused and stopped.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSYVideoView listener;
    private GSYVideoView lastListener;
    private String playTag = "";
    private int playPosition = -22;
    private boolean needMute;
    private String url;
    private boolean playing;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** Stops whatever plays and frees the slot. */
    public static void releaseAllVideos() {
        GSYVideoView current = instance().listener;
        if (current != null) {
            current.onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener != null) {
            instance().listener.onVideoResume();
        }
    }

    /** Whether the page shows a player in fullscreen. */
    public static boolean isFullState(Activity activity) {
        ViewGroup vp = activity.findViewById(android.R.id.content);
        return vp != null && vp.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID) != null;
    }

    /** Leaves fullscreen when a player shows it; true when it did (the back key is used up). */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup vp = activity.findViewById(android.R.id.content);
        View full = vp == null ? null : vp.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        if (full instanceof GSYBaseVideoPlayer) {
            ((GSYBaseVideoPlayer) full).onBackFullscreen();
            return true;
        }
        return false;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    /** The player a page hands its playback on from, kept to take it back. */
    public GSYVideoView lastListener() {
        return lastListener;
    }

    public void setLastListener(GSYVideoView lastListener) {
        this.lastListener = lastListener;
    }

    public void prepare(final String url) {
        this.url = url;
        this.playing = false;
        final GSYVideoView target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null && target == listener && url != null && url.equals(GSYVideoManager.this.url)) {
                    target.onPrepared();
                }
            }
        });
    }

    public void start() {
        playing = url != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void releaseMediaPlayer() {
        handler.removeCallbacksAndMessages(null);
        url = null;
        playing = false;
        listener = null;
        lastListener = null;
        playTag = "";
        playPosition = -22;
    }

    /** Nothing is cached by the stand-in, so there is nothing to clear. */
    public void clearAllDefaultCache(Context context) {
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public int getCurrentVideoWidth() {
        return 0;
    }

    public int getCurrentVideoHeight() {
        return 0;
    }

    public int getBufferedPercentage() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }
}
