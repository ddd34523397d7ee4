/*
 * Describes one upload job: its files, compression settings, progress, error and state, keyed by
 * an id taken from its creation time.
 */
package com.renvivo.app.data.model.bean.pbl

import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.data.model.bean.PublishFile
import java.util.UUID

class PblTask(
    var id: Long = millis2String(System.currentTimeMillis(),"yyyyMMddHHmmssSSS").toLong(),
    var workId: UUID? = null,
    var state: PblFileState = PblFileState.WAITING,
    var error: String = "",
    var progress: Int = 0,
    var uploadFiles : MutableList<PublishFile>,
    val needCompress: Boolean = true,
    val videoCompressQuality: Int = 3,
    val videoCompressBitrate: Int = 6000000,
    val dataExtra: String = "",
    val mediasExtra: String = "",
) {
    override fun toString(): String {
        return gson.toJson(this)
    }
    /**
     * Equality and hashing use id alone, so map and set lookups match tasks by id.
     */
    override fun equals(other: Any?): Boolean {
        return other is PblTask && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
