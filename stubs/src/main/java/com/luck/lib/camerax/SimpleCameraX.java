// Stand-in for PictureSelector's CameraX module (not served; the camera is a device): it opens the system camera for a photo, or a video in video mode.
package com.luck.lib.camerax;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

public class SimpleCameraX {
    /** Camera mode of a video, as PictureSelector's SelectMimeType.TYPE_VIDEO. */
    private static final int MODE_VIDEO = 2;

    private int cameraMode;
    private boolean autoRotation;
    private boolean displayRecordChangeTime;
    private boolean manualFocus;
    private boolean zoomPreview;
    private CameraImageEngine imageEngine;

    public static SimpleCameraX of() {
        return new SimpleCameraX();
    }

    public SimpleCameraX isAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        return this;
    }

    public SimpleCameraX setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        return this;
    }

    public SimpleCameraX isDisplayRecordChangeTime(boolean display) {
        this.displayRecordChangeTime = display;
        return this;
    }

    public SimpleCameraX isManualFocusCameraPreview(boolean manualFocus) {
        this.manualFocus = manualFocus;
        return this;
    }

    public SimpleCameraX isZoomCameraPreview(boolean zoomPreview) {
        this.zoomPreview = zoomPreview;
        return this;
    }

    public SimpleCameraX setImageEngine(CameraImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /** Opens the camera; its result comes back to the fragment under requestCode. */
    public void start(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(cameraMode == MODE_VIDEO ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
