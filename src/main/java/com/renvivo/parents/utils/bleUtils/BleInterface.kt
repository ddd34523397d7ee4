package com.renvivo.parents.utils.bleUtils

/**
 * Failure and disconnect callbacks both pass the address, so each event names the device it
 * concerns.
 */
interface BleInterface {
    /**
     * 当连接成功时调用
     * 此时可以发送指定操作命令
     */
    fun onBleStateConnected(bleAddress: String)

    /**
     * 当发生数据交互时调用
     * 会一直被蓝牙设备调用，请做好处理
     */
    fun onBleStateRead(bleDate: String)

    /**
     * 当被调用时代表正在与蓝牙设备连接
     */
    fun onBleStateConnecting()

    /**
     *  连接失败或没有发生连接事件
     *  bleMacAddress 蓝牙地址
     */
    fun onBleConnectFail(bleMacAddress: String)

    /**
     * 当主动断开连接时调用
     * macAddress
     * true 表示 主动断开连接
     */
    fun onBleDisconnected(macAddress: String, isActiveDisConnected: Boolean)
}
