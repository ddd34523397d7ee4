/*
 * Holds a mutable avatar string and a name, both defaulting to empty.
 */
package com.renvivo.app.ui.lives.vm

data class ParentsWatch(
    var avatar: String = "",
    var name: String = "",
)
