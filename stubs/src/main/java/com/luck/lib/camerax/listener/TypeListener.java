// Stand-in for PictureSelector's CameraX module (not served): the cancel and confirm buttons beside the capture button.
package com.luck.lib.camerax.listener;

public interface TypeListener {
    void cancel();

    void confirm();
}
