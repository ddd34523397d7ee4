// Stand-in for PictureSelector's CameraX module (not served): what the capture button reports.
package com.luck.lib.camerax.listener;

public interface CaptureListener {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void changeTime(long duration);

    void recordZoom(float zoom);

    void recordError();
}
