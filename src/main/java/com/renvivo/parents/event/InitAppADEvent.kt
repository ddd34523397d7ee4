/*
 * A data class pairing an ad type code with an app id.
 */
package com.renvivo.parents.event

data class InitAppADEvent(
    var adType:Int,
    var adAppId:String
)
