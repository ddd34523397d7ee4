/*
 * Checks whether a temperature falls within the inclusive band 35.3 to 37.2.
 */
package com.renvivo.parents.utils.bleUtils

object TemperatureHelpUtils {
    /**
     * 判断体温是否正常
     */
    fun isTemperatureNormal(temperatureNum: Float): Boolean {
        return if ((temperatureNum in 35.3f..37.2f)) true else false
    }
}
