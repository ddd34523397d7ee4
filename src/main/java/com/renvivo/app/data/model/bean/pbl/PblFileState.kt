/*
 * Lists the five states a PblTask can hold; new tasks start in WAITING.
 */
package com.renvivo.app.data.model.bean.pbl

enum class PblFileState {
    WAITING,
    PAUSED,
    PROGRESS,
    SUCCESS,
    FAILED
}
