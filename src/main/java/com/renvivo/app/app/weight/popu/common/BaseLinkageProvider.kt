/*
 * A base for three-level linkage wheel providers that holds nullable, mutable lists for each
 * level, typed to TextProvider so each item can supply wheel text.
 */
package com.renvivo.app.app.weight.popu.common

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider
import com.github.gzuliyujiang.wheelview.contract.TextProvider

abstract class BaseLinkageProvider<First : TextProvider, Second : TextProvider, Third : TextProvider> : LinkageProvider {

    var mFirstData: MutableList<First>? = null

    var mSecondData: MutableList<Second>? = null

    var mThirdData: MutableList<Third>? = null
}
