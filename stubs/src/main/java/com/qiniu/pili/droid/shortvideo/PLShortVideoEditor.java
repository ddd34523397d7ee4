// Stand-in for the Qiniu short-video editor (native renderer, not rebuilt): it plays the source video onto the preview surface with Android's MediaPlayer.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

public class PLShortVideoEditor {
    private final GLSurfaceView preview;
    private PLVideoEditSetting setting;
    private MediaPlayer player;

    public PLShortVideoEditor(GLSurfaceView preview) {
        this.preview = preview;
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        this.setting = setting;
    }

    public PLVideoEditSetting getVideoEditSetting() {
        return setting;
    }

    /** The source's length in ms (0 when there is none). */
    public long getDurationMs() {
        if (setting == null || setting.getSourceFilepath() == null) return 0;
        PLMediaFile file = new PLMediaFile(setting.getSourceFilepath());
        long duration = file.getDurationMs();
        file.release();
        return duration;
    }

    /** Plays the source from its start, looping, until stopped. */
    public void startPlayback() {
        stopPlayback();
        if (setting == null || setting.getSourceFilepath() == null) return;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(setting.getSourceFilepath());
            mp.setLooping(true);
            if (preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid()) {
                mp.setDisplay(preview.getHolder());
            }
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.prepareAsync();
            player = mp;
        } catch (Exception e) {
            mp.release();
        }
    }

    public void resumePlayback() {
        if (player == null) {
            startPlayback();
            return;
        }
        try {
            player.start();
        } catch (IllegalStateException ignored) {
            // not prepared yet: it starts once prepared
        }
    }

    public void pausePlayback() {
        if (player == null) return;
        try {
            if (player.isPlaying()) player.pause();
        } catch (IllegalStateException ignored) {
            // not prepared yet
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
