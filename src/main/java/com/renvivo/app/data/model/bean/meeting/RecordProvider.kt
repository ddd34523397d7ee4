/*
 * Lists two recording providers, each carrying an integer type code.
 */
package com.renvivo.app.data.model.bean.meeting

enum class RecordProvider(val type: Int) {
    TYW_REAL_TIME(1),
    OFFLINE_ALGORITHM(2)
}
