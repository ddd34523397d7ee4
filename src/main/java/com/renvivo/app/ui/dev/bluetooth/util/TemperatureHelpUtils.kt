/*
 * Classifies a temperature as normal when it lies in the inclusive range 35.3 to 37.2.
 */
package com.renvivo.app.ui.dev.bluetooth.util

object TemperatureHelpUtils {
    //是否是正常体温
    fun isTemperatureNormal(temperatureNum: Float): Boolean =
        temperatureNum in 35.3f..37.2f

}
