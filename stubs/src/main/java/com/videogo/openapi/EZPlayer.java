// Stand-in for the EZVIZ SDK's player (the camera stream is a device, not rebuilt): it draws nothing and reports to its handler that a live play or playback started, its video size, and where a playback stands.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * The handler and surface are kept but nothing is decoded or drawn; playback position is counted
 * on the elapsed-realtime clock, so a playback started at 10:00 that has run 5 s unpaused reports
 * 10:00:05 from getOSDTime.
 */
public class EZPlayer {
    final String deviceSerial;
    final int cameraNo;
    private Handler handler;
    private SurfaceTexture surface;
    private boolean sound;
    private Calendar playbackStart;
    private long playbackStartedAt;
    private long pausedAt = -1;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceEx(SurfaceTexture surface) {
        this.surface = surface;
    }

    private void send(int what, Object obj) {
        if (handler != null) handler.obtainMessage(what, obj).sendToTarget();
    }

    public boolean startRealPlay() {
        // Success and a fixed size are posted at once with no device contacted; the EZVIZ player
        // connects to the camera and can report a failure instead.
        send(EZConstants.MSG_REALPLAY_PLAY_SUCCESS, null);
        send(EZConstants.MSG_VIDEO_SIZE_CHANGED, "1280:720");
        return true;
    }

    public boolean stopRealPlay() {
        return true;
    }

    public boolean startPlaybackV2(EZPlaybackStreamParam param) {
        playbackStart = param.file.getStartTime();
        playbackStartedAt = SystemClock.elapsedRealtime();
        pausedAt = -1;
        send(EZConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, null);
        return true;
    }

    public boolean pausePlayback() {
        if (pausedAt < 0) pausedAt = SystemClock.elapsedRealtime();
        return true;
    }

    public boolean resumePlayback() {
        if (pausedAt >= 0) {
            playbackStartedAt += SystemClock.elapsedRealtime() - pausedAt;
            pausedAt = -1;
        }
        return true;
    }

    public boolean seekPlayback(Calendar time) {
        playbackStart = time;
        playbackStartedAt = SystemClock.elapsedRealtime();
        return true;
    }

    public boolean stopPlayback() {
        playbackStart = null;
        return true;
    }

    /** Where the playback stands: its start plus the time it has played. */
    public Calendar getOSDTime() {
        if (playbackStart == null) return null;
        long now = pausedAt >= 0 ? pausedAt : SystemClock.elapsedRealtime();
        Calendar osd = (Calendar) playbackStart.clone();
        osd.setTimeInMillis(osd.getTimeInMillis() + now - playbackStartedAt);
        return osd;
    }

    public boolean openSound() {
        sound = true;
        return true;
    }

    public boolean closeSound() {
        sound = false;
        return true;
    }

    /** Saves the current picture (a blank frame, nothing is decoded); 0 when saved. */
    public int capturePicture(String path) {
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public void release() {
        handler = null;
        surface = null;
    }
}
