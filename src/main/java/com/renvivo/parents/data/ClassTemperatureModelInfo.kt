/*
 * Pairs a class name with its id, both as mutable strings.
 */
package com.renvivo.parents.data

data class ClassTemperatureModelInfo(
    var className: String,
    var classId: String
)
