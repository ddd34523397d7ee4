package com.renvivo.parents.view.customVideo.utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Remembers the list player whose video the full player page took over, until the page closes
 * (release).
 */
public class SwitchUtil {
    private static StandardGSYVideoPlayer savedPlayer;

    /** Keeps the list player and pauses it: its video goes on in the page. */
    public static void savePlayState(StandardGSYVideoPlayer player) {
        savedPlayer = player;
        player.onVideoPause();
    }

    public static void release() {
        savedPlayer = null;
    }
}
