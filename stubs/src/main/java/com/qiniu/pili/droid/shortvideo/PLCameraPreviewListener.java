// Stand-in for the Qiniu short-video SDK (native, not served): the camera preview frames a recorder hands out.
package com.qiniu.pili.droid.shortvideo;

public interface PLCameraPreviewListener {
    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long tsInNanoTime);
}
