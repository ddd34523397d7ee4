// Stand-in for PictureSelector's CameraX module (not served): how the camera page loads a preview image.
package com.luck.lib.camerax;

import android.content.Context;
import android.widget.ImageView;

public interface CameraImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
