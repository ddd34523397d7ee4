/*
 * Turns accelerometer readings into shake callbacks. start registers this object with the
 * SensorManager, onSensorChanged smooths each sample and calls ShakeListener.onShake when the
 * smoothed magnitude exceeds sensitivity, and stop unregisters it. Accepted shakes are spaced at
 * least 3000 ms apart.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import androidx.core.content.ContextCompat

import com.renvivo.app.app.utils.log.ALog

import kotlin.math.sqrt

class ShakeDetector(
    context: Context,
    private val sensitivity: Int = 11,
    private val shakeListener: ShakeListener
) : SensorEventListener {

    interface ShakeListener {
        fun onShake()
    }

    private val sensorManager: SensorManager? = ContextCompat.getSystemService(context, SensorManager::class.java)
    /**
     * Starts at 0, so the first detection is never suppressed. Neither this nor filteredValues is
     * reset by stop or start.
     */
    private var lastShakeTime: Long = 0
    private var shakeIntervalTime: Int = 3000

    // Low-pass filter state
    private val filteredValues = FloatArray(3)
    private val alpha = 0.8f  // Filter coefficient

    fun start() {
        ALog.eToFile("ShakeDetection", "start sensitivity: $sensitivity")
        // With no SensorManager or no accelerometer, nothing is registered and onShake never
        // fires.
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { sensor ->
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun stop() {
        ALog.eToFile("ShakeDetection", "stop")
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            if (it.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val x = it.values[0]
                val y = it.values[1]
                val z = it.values[2]

                // Apply low-pass filter
                filteredValues[0] = alpha * filteredValues[0] + (1 - alpha) * x
                filteredValues[1] = alpha * filteredValues[1] + (1 - alpha) * y
                filteredValues[2] = alpha * filteredValues[2] + (1 - alpha) * z

                // The magnitude still includes gravity, so at rest it settles near 9.8 m/s², just
                // under the default sensitivity of 11. Each axis moves 20% toward the new reading.
                // Starting from zero with a steady z of 9.8, the filtered z is 1.96 after one
                // sample and about 8.75 after ten.
                val acceleration = sqrt(
                    filteredValues[0] * filteredValues[0] +
                            filteredValues[1] * filteredValues[1] +
                            filteredValues[2] * filteredValues[2]
                )

                if (acceleration > sensitivity) {
                    val currentTime = System.currentTimeMillis()
                    // An event inside the window is dropped without updating lastShakeTime, so the
                    // window runs from the last accepted shake.
                    if (currentTime - lastShakeTime < shakeIntervalTime) {
                        return
                    } else {
                        ALog.eToFile("ShakeDetection", "Shake detected! acceleration: $acceleration")
                        lastShakeTime = currentTime
                        shakeListener.onShake()
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
