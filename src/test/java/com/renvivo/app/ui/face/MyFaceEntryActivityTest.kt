package com.renvivo.app.ui.face

import android.hardware.Camera
import com.renvivo.app.ui.ApiLogin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** Face entry (the camera is Robolectric's): the page opens on its route and previews the front camera in its circle. */
@RunWith(RobolectricTestRunner::class)
class MyFaceEntryActivityTest {
    @Test
    fun thePageOpensOnTheFrontCamerasPreview() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val page = ApiLogin.open("app/face/faceEntry") as MyFaceEntryActivity
        val holder = shadowOf(page.mBind.preView).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val camera = shadowOf(org.robolectric.util.ReflectionHelpers.getField<Camera>(page.mBind.preView, "mCamera"))
        assertTrue(camera.isPreviewing)
    }
}
