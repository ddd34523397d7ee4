// Stand-in for the camera SDK's RTMP push and snapshots of a camera (a device): it keeps which camera streams and
// answers 0 (done); no camera sends a snapshot.
package com.renvivo.sdk;

public class RenvivoCameraSnappic {
    private final int sessionId;
    private String streaming;
    private String pending;

    public RenvivoCameraSnappic(int sessionId) {
        this.sessionId = sessionId;
    }

    /** Starts pushing the camera's stream; 0 when started, -1 without a session. */
    public int StartRtmpStreaming(String cameraKey) {
        if (sessionId == 0) return -1;
        streaming = cameraKey;
        return 0;
    }

    /** Asks for a snapshot of a camera into a file; no camera answers here, so none is written. */
    public void SnappicAsync(String cameraKey, String path) {
        pending = sessionId != 0 ? cameraKey : null;
    }

    /** Waits for the snapshot asked for; true once its file is written (never here). */
    public boolean WaitComplete(long timeoutMs) {
        pending = null;
        return false;
    }

    public void Cancel() {
        pending = null;
    }

    public void Destory() {
        pending = null;
        streaming = null;
    }

    public int StopRtmpStreaming() {
        streaming = null;
        return 0;
    }
}
