/*
 * Robolectric tests for the face entry page, opened through its route with ApiLogin.open. Both
 * tests register a front-facing camera with ShadowCamera before the page is built. The first test
 * fires the preview's surface callbacks by hand and checks that the camera it holds is previewing.
 * The second test feeds a dark light reading to the page, reports a face, and runs the main looper
 * before it checks the hint and the shooting button.
 */
package com.renvivo.app.ui.face

import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import com.renvivo.app.app.weight.surface.CircleCameraPreview
import com.renvivo.app.ui.ApiLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers

/** Face entry (the camera is Robolectric's): the page opens on its route and previews the front camera in its circle. */
@RunWith(RobolectricTestRunner::class)
class MyFaceEntryActivityTest {
    @Test
    fun thePageOpensOnTheFrontCamerasPreview() {
        // The camera info must be in place before the page is built, so that the shadow camera
        // list already holds a front-facing camera at index 0.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val page = ApiLogin.open("app/face/faceEntry") as MyFaceEntryActivity
        val holder = shadowOf(page.mBind.preView).fakeSurfaceHolder
        // Robolectric makes no real surface, so the fake holder's callbacks are fired by hand; the
        // preview's camera work hangs on this call.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        // The preview's camera is read by reflection through the field name mCamera, and shadowOf
        // turns it into the ShadowCamera whose preview flag is checked.
        val camera = shadowOf(org.robolectric.util.ReflectionHelpers.getField<Camera>(page.mBind.preView, "mCamera"))
        assertTrue(camera.isPreviewing)
    }

    /** In a dark room the light sensor reads low: a face in the circle shows the low-light hint and shooting stays off. */
    @Test
    fun inADarkRoomAFaceShowsTheLowLightHint() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val sensors = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        // The light sensor is added before the page opens; sendSensorEventToListeners reaches only
        // listeners that registered by then.
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT).also { sensors.addSensor(it) }
        val page = ApiLogin.open("app/face/faceEntry") as MyFaceEntryActivity
        // Light values are in lux, so 5 stands for a dark room.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, floatArrayOf(5f)).build())
        // The preview's face callback is invoked directly with true, as if a face were found; the
        // field name is used as it stands.
        ReflectionHelpers.getField<CircleCameraPreview.OnFaceDetectionCallback>(page.mBind.preView, "faceDetectionLienter").FaceDetectionCallBack(true)
        // Work posted from the callback runs only once the main looper is idled, so the asserts
        // must come after this.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.mBind.tvInsufficientLight.visibility)
        assertFalse(page.mBind.btnStartShooting.isEnabled)
    }
}
