/*
 * Callback contract through which a BLE connection reports disconnects, connecting, connected,
 * failures and received data as strings.
 */
package com.renvivo.app.ui.dev.bluetooth.util

interface BleInterface {
    fun onBleDisconnected(macAddress: String, isActiveDisConnected: Boolean)
    fun onBleStateConnecting()//连接中
    fun onBleStateConnected(bleAddress: String)//连接成功
    fun onBleConnectFail(bleMacAddress: String, error: String)
    fun onBleStateRead(bleDate: String)//读取数据
}
