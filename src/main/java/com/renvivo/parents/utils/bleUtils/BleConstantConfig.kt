/*
 * Holds the Bluetooth UUIDs, the cache key and the numeric device-type codes that the BLE code
 * matches devices against. The device-type codes are not in declaration order: GM1=0, GM2=1,
 * BEK=2, ALK=3, GM3=5. The ear-thermometer (AET) and glucose-meter (BEK) entries share the same
 * service UUID and the same characteristic UUID, so UUIDs alone cannot tell those two devices
 * apart.
 */
package com.renvivo.parents.utils.bleUtils

class BleConstantConfig {

    companion object {
        // 心知025 和 025s
        const val GM_BLE_UUID = "00001101-0000-1000-8000-00805F9B34FB"

        // 本地DB存取的key
        const val BEL_CACHE_KEY = "ble_last_device"

        // 心知025 和 025s
        const val GM_SERVICE_BLE_UUID = "000018f0-0000-1000-8000-00805f9b34fb"
        const val GM_CHARACTERISTIC_NOTICE_UUID = "00002af0-0000-1000-8000-00805f9b34fb"

        const val BLUETOOTH_DEVICE_TYPE_GM1 = 0
        const val BLUETOOTH_DEVICE_TYPE_GM2 = 1
        const val  BLUETOOTH_DEVICE_TYPE_GM3 = 5
        const val BLUETOOTH_DEVICE_TYPE_BEK = 2 //血糖
        const val BLUETOOTH_DEVICE_TYPE_ALK = 3 //尿酸

        // 耳温枪 O202相关
        const val AET_SERVICE_BLE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
        const val AET_CHARACTERISTIC_NOTICE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb"

        // 血糖仪BEKSimeione
        const val BEK_SERVICE_BLE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
        const val BEK_CHARACTERISTIC_NOTICE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb"
    }
}
