/*
 * Pairs a guide text string with an integer image value.
 */
package com.renvivo.parents.data

data class WxGuideModel(
    var guideInfo:String,
    var resImg:Int
) {
}
