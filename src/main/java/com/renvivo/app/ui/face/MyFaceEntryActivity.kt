/*
 * Runs the face-capture screen. The shoot button is enabled only while the preview reports a face
 * and the light sensor reports enough light. The sensor listener, registered in onResume and
 * removed in onPause, updates isSufficientLighting. The preview's face-detection callback reads
 * that flag on each result to choose which hint to show. A shoot click disables the button and
 * asks the preview for a picture. The bitmap comes back through takingPicturesCallBack, which runs
 * FaceSDK on it, sends the result to the React Native side and closes the screen.
 */
package com.renvivo.app.ui.face

import android.content.Context
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.face.FaceSDK
import com.renvivo.app.app.react.ReactNativeEvent
import com.renvivo.app.app.react.sendRnEvent
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.surface.CircleCameraPreview
import com.renvivo.app.databinding.ActivityMyFaceEntryBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject

class MyFaceEntryActivity : BaseActivity<BaseViewModel, ActivityMyFaceEntryBinding>(),
    View.OnClickListener,
    CircleCameraPreview.OnTakingPicturesCallback, SensorEventListener {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("人脸录入拍摄")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_face_input_shooting)
        // Brightness and the light-check flag are set up before the preview callbacks are
        // attached.
        initCamera()
        initSurface()
        setOnClick(this, mBind.ivCameraSwitch, mBind.btnStartShooting)
    }

    private fun initSurface() {
        mBind.preView.setTakingPicturesLienter(this)
        // Both branches post their view changes with runOnUiThread. With a face, the button is
        // enabled only if lighting is sufficient. Without a face it is always disabled. The
        // insufficient-light hint takes priority over the no-face hint.
        mBind.preView.setFaceDetectionLienter {
            if (it) {
                runOnUiThread {
                    if (isSufficientLighting) {
                        mBind.tvStartShooting.visibility = View.VISIBLE
                        mBind.tvInsufficientLight.visibility = View.INVISIBLE
                        mBind.tvNoFaceDetected.visibility = View.INVISIBLE
                        mBind.btnStartShooting.isEnabled = true
                    } else {
                        mBind.tvInsufficientLight.visibility = View.VISIBLE
                        mBind.tvStartShooting.visibility = View.INVISIBLE
                        mBind.tvNoFaceDetected.visibility = View.INVISIBLE
                        mBind.btnStartShooting.isEnabled = false
                    }
                }
            } else {
                runOnUiThread {
                    mBind.btnStartShooting.isEnabled = false
                    if (isSufficientLighting) {
                        mBind.tvNoFaceDetected.visibility = View.VISIBLE
                        mBind.tvInsufficientLight.visibility = View.INVISIBLE
                        mBind.tvStartShooting.visibility = View.INVISIBLE
                    } else {
                        mBind.tvNoFaceDetected.visibility = View.INVISIBLE
                        mBind.tvInsufficientLight.visibility = View.VISIBLE
                        mBind.tvStartShooting.visibility = View.INVISIBLE
                    }
                }
            }
        }

        val layoutParams = mBind.preView.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        // The cast succeeds only while the preview sits directly inside a ConstraintLayout; any
        // other parent's params make it throw.
        val p1 = layoutParams as ConstraintLayout.LayoutParams
        // The width change to MATCH_PARENT is applied 500 ms later on the same params object,
        // followed by requestLayout so the preview re-measures.
        mBind.preView.postDelayed({
            p1.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            mBind.preView.requestLayout()
        }, 500L)
        mBind.preView.layoutParams = p1

    }

    /**
     * 拍摄时手机屏幕亮度拉到最高
     */
    private fun initCamera() {
        val lp = window.attributes
        lp.screenBrightness = 1.0f
        window.attributes = lp
        // Lets onSensorChanged act on light readings; while this is false every reading is
        // ignored.
        isStartCheckLightSensor = true
    }

    override fun takingPicturesCallBack(bitmap: Bitmap?) {
        bitmap.let {
            if (it != null) {
                // A null bitmap shows an error toast and keeps the screen open. If FaceSDK returns
                // null, the success event still fires, carrying an empty string.
                val faceId = FaceSDK.detectionFaceBitmap(it) ?: ""
                sendRnEvent(ReactNativeEvent.FACE_ENTRY_SUCCESS, faceId)
                finish()
            } else
                showToast(R.string.taking_pic_err)
        }
    }

    // 是否开启了光感检测
    private var isStartCheckLightSensor = true
    /**
     * Starts true, so lighting counts as sufficient until the first sensor reading arrives.
     */
    private var isSufficientLighting = true

    override fun onSensorChanged(event: SensorEvent?) {
        if (!isStartCheckLightSensor) return

        val sensor = event?.sensor
        if (event != null && sensor != null) {
            if (sensor.type == Sensor.TYPE_LIGHT) {
                val lightValue = event.values[0]
                // For TYPE_LIGHT, values[0] is illuminance in lux. A reading of 39.9 marks
                // lighting insufficient, while 40 marks it sufficient. The new value only affects
                // the UI at the next face-detection callback.
                isSufficientLighting = lightValue >= 40
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnStartShooting -> {
                try {
                    mBind.preView.takingPictures()
                    // Disabling comes after takingPictures so that, if it throws, the catch is
                    // reached and the button stays enabled.
                    mBind.btnStartShooting.isEnabled = false
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
            R.id.ivCameraSwitch -> {
                try {
                    mBind.preView.switchCamera()
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // With no light sensor on the device no readings arrive and lighting stays sufficient.
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Registration happens on every resume and is undone in onPause, so readings arrive only
        // while the screen is in the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        super.onPause()
        (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(this)
    }

}
