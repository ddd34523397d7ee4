/*
 * Holds the BLE service and characteristic UUIDs, the integer device-type codes and the cache keys
 * used by the bluetooth utilities. They are companion constants, so they need no instance. The
 * cache keys keep the last thermometer and the last inspection device apart.
 */
package com.renvivo.app.ui.dev.bluetooth.util

import com.renvivo.app.app.ext.getSchoolId

class BleConstantConfig {
    companion object {

        const val AET_SERVICE_BLE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"

        const val AET_CHARACTERISTIC_NOTICE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb"

        const val GM_BLE_UUID = "00001101-0000-1000-8000-00805F9B34FB"

        /** 缓存上一次体温计设备的macAddress */
        const val BLE_CACHE_KEY = "ble_last_device"

        /** 缓存上一次晨检机设备的macAddress */
        const val BLE_INSPECT_CACHE_KEY = "ble_inspect_last_device_"

        /**
         * A thermometer gets one fixed key. Any other type appends the getSchoolId() result,
         * giving one remembered device per school id.
         */
        fun getDevCacheKey(devType: DevType): String {
            return if (devType == DevType.THERMOMETER) {
                BLE_CACHE_KEY
            } else {
                BLE_INSPECT_CACHE_KEY + getSchoolId()
            }
        }

        /**
         * These are the same UUID strings as the AET service and notify pair.
         */
        const val BEK_SERVICE_BLE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
        const val BEK_CHARACTERISTIC_NOTICE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb"

        const val BLUETOOTH_DEVICE_TYPE_GM1 = 0

        const val BLUETOOTH_DEVICE_TYPE_GM2 = 1

        const val BLUETOOTH_DEVICE_TYPE_BEK = 2

        const val BLUETOOTH_DEVICE_TYPE_ALK = 3

        const val BLUETOOTH_DEVICE_TYPE_GM3 = 5

        const val BLUETOOTH_DEVICE_TYPE_TIDA = 6

        const val TIDA_SERVICE_BLE_UUID = "45531234-6565-7370-6f54-676e6f6c7553"

        const val TIDA_CHARACTERISTIC_NOTICE_UUID = "45531236-6565-7370-6f54-676e6f6c7553"

        const val TIDA_CHARACTERISTIC_WRITE_UUID = "45531235-6565-7370-6f54-676e6f6c7553"

        /** GM 服务 */
        const val GM_SERVICE_BLE_UUID = "000018f0-0000-1000-8000-00805f9b34fb"

        /** GM 通知 */
        const val GM_CHARACTERISTIC_NOTICE_UUID = "00002af0-0000-1000-8000-00805f9b34fb"
    }
}
