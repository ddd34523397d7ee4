/*
 * Describes a Bluetooth device; equality and hashing use only macAddress, so same-address entries
 * count as one.
 */
package com.renvivo.parents.data

data class BleInfoModel(var name:String, var macAddress:String, var bleTye:Int, var bleStatus:Int = 0) {
    override fun toString(): String {
        return "BleInfoModel(name='$name', macAddress='$macAddress', bleTye=$bleTye)"
    }

    override fun equals(other: Any?): Boolean {
        return if(other is BleInfoModel){
            other.macAddress==macAddress
        }else{
            // Any other type is compared by reference, so it never matches.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        var result = 1
        result = 31 * result + macAddress.hashCode()
        return result
    }


}
