/*
 * Holds a Bluetooth connection state, MAC address, error text and two flags, all with defaults.
 */
package com.renvivo.app.data.model.event

class BlueToothStateEvent(
    val connectState: Int = 0,
    val addressMac: String = "",
    val updateData: Boolean = false,
    val error: String = "",
    val isActiveDisConnected: Boolean = false,// 主动断开连接
)
