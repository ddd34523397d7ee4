package com.renvivo.parents.utils.bleUtils

/**
 * Failure and disconnect callbacks both pass the address, so each event names the device it
 * concerns. The connection is the app's BluetoothManageService, whose listener this is.
 */
interface BleInterface : com.renvivo.app.ui.dev.bluetooth.util.BleInterface {
    /**
     * 当连接成功时调用
     * 此时可以发送指定操作命令
     */
    override fun onBleStateConnected(bleAddress: String)

    /**
     * 当发生数据交互时调用
     * 会一直被蓝牙设备调用，请做好处理
     */
    override fun onBleStateRead(bleDate: String)

    /**
     * 当被调用时代表正在与蓝牙设备连接
     */
    override fun onBleStateConnecting()

    /**
     *  连接失败或没有发生连接事件
     *  bleMacAddress 蓝牙地址
     */
    fun onBleConnectFail(bleMacAddress: String)

    override fun onBleConnectFail(bleMacAddress: String, error: String) = onBleConnectFail(bleMacAddress)

    /**
     * 当主动断开连接时调用
     * macAddress
     * true 表示 主动断开连接
     */
    override fun onBleDisconnected(macAddress: String, isActiveDisConnected: Boolean)
}
