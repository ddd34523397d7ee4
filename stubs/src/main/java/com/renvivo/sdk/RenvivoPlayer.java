// Stand-in for the camera SDK's stream player (a device decoder that can't be had): it keeps the play, talk and
// alarm state it is given; no frames arrive, so it sends no events and fps and bitrate stay 0.
package com.renvivo.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class RenvivoPlayer {
    private final int sessionId;
    private final List<Handler> handlers = new ArrayList<>();
    private Surface surface;
    private String source;
    private int renderMode;
    private int bitRateMode;
    private boolean talk;
    private boolean alarm;

    public RenvivoPlayer(int sessionId, Context context) {
        this.sessionId = sessionId;
    }

    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void attachSurface(Surface surface) {
        this.surface = surface;
    }

    public void detachSurface() {
        surface = null;
    }

    public void SetRenderMode(int mode) {
        renderMode = mode;
    }

    public void SetBitRateMode(int mode) {
        bitRateMode = mode;
    }

    /** Plays a camera of the session; needs a logged-in session. */
    public void Start(String url, String cameraKey) {
        if (sessionId != 0) source = cameraKey;
    }

    public void StartRtmp(String url) {
        source = url;
    }

    public void Stop() {
        if (source == null) return;
        source = null;
        talk = false;
    }

    public boolean isPlay() {
        return source != null;
    }

    public boolean isTalk() {
        return talk;
    }

    public void StopTalk() {
        talk = false;
    }

    public boolean hasAudio() {
        return false;
    }

    public void EnableAlarm(boolean enable) {
        alarm = enable;
    }

    public float getFps() {
        return 0;
    }

    public float getBitrate() {
        return 0;
    }

    public void destoryPlayer() {
        Stop();
        handlers.clear();
        surface = null;
    }
}
