/*
 * Wraps a single playback stream URL, and equality and hash depend only on it, with a null URL
 * hashing to 0.
 */
package com.renvivo.app.data.model.bean.lives

data class PaybackResponse(val rtmpUrl: String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaybackResponse) return false
        if (rtmpUrl != other.rtmpUrl) return false
        return true
    }

    override fun hashCode(): Int {
        return rtmpUrl?.hashCode() ?: 0
    }
}
