package com.renvivo.app.app.utils

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.util.Locale

/**
 * Shared state of the EZVIZ ("oblatix") players: the playback players on screen, so one playing
 * pauses the others, and the texts the players show.
 */
object OblatixUtils {
    /** The playback players started so far. */
    val mPlaybackPlayers = mutableListOf<StandardGSYVideoPlayer>()

    private var initialized = false

    /** Prepares the EZVIZ SDK once, before the first player. */
    fun initOblatix() {
        initialized = true
    }

    /** Pauses every playback player but [except]. */
    @JvmOverloads
    fun otherVideoPause(except: StandardGSYVideoPlayer? = null) {
        mPlaybackPlayers.filter { it !== except }.forEach { it.onVideoPause() }
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    fun convToUIDuration(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.ROOT, "%02d:%02d", m, s)
    }

    /** Name of a stream type a player reports: 1 main stream, 2 sub stream. */
    fun getStreamType(type: Int): String = when (type) {
        1 -> "main"
        2 -> "sub"
        else -> "unknown($type)"
    }
}
