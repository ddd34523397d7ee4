/*
 * Holds one media item's URL, kind, size, duration, cover, caption and sort order; every field is
 * mutable with defaults.
 */
package com.renvivo.app.data.model.bean.pbl

data class MediaFile(
    var type: Int = 2,
    var url: String = "",
    var videoPlayType: Int = 2,
    var fileSize: Long = 0,
    var duration: Long = 0,
    var cover: String = "",
    var name: String? = "",
    var source: Int = 1,
    var sort: Int = 0,
    var caption: String = "",
)
