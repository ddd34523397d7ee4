/*
 * Holds one optional IM value, which defaults to null when omitted.
 */
package com.renvivo.app.data.model.bean

data class MediaRule(
    val im:IM?=null
)
