/*
 * Holds one class's id, name and three counts, all stored as strings.
 */
package com.renvivo.parents.data

data class ClassStaticsModel(
    var className: String,
    var errNum: String,
    var normalNum: String,
    var noTemperatureCount: String,
    var classId: String
)
