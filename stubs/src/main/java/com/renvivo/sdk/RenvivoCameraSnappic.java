// Stand-in for the camera SDK's RTMP push of a camera (a device): it keeps which camera streams and answers 0 (done).
package com.renvivo.sdk;

public class RenvivoCameraSnappic {
    private final int sessionId;
    private String streaming;

    public RenvivoCameraSnappic(int sessionId) {
        this.sessionId = sessionId;
    }

    /** Starts pushing the camera's stream; 0 when started, -1 without a session. */
    public int StartRtmpStreaming(String cameraKey) {
        if (sessionId == 0) return -1;
        streaming = cameraKey;
        return 0;
    }

    public int StopRtmpStreaming() {
        streaming = null;
        return 0;
    }
}
