/*
 * Holds a Bluetooth device's name, MAC address, type code and status, with identity keyed on the
 * address alone.
 */
package com.renvivo.app.data.model.bean.bluetooth

data class BleInfoModel(
    var name: String,
    var macAddress: String,
    var  bleTye:Int,
    var bleStatus: Int = 0,
){

    /**
     * Name, type and status are ignored here, so a device whose status changed still matches its
     * earlier entry.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is BleInfoModel){
            other.macAddress == macAddress
        }else{
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        var result = 1
        result = 31 * result + (macAddress.hashCode())
        return result
    }

    override fun toString(): String {
        return "BleInfoModel(name='$name', macAddress='$macAddress', bleTye=$bleTye)"
    }


}
