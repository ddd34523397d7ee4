/*
 * Carries a Bluetooth state change or a received message; bleEventType takes one of the companion
 * constants, and the string fields start empty.
 */
package com.renvivo.parents.event

class BleDataTransferEvent (var bleEventType: Int){
    var bleDeviceAddress=""
    var bleDeviceType=""
    var bleDeviceName=""
    var bleReadData=""
    companion object{
       val BLE_START_CONNTECT = 0 //开始连接
       val BLE_STATE_CONNECTED = 1//已经连接上设备
       val BLE_STATE_NONE = 2   //没有使用蓝牙
       val BLE_STATE_CONNECTING = 3//正在连接设备
       val BLE_MESSAGE_READ = 4   //接收到消息
    }
}
