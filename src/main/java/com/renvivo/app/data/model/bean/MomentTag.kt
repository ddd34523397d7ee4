package com.renvivo.app.data.model.bean

/** A moment label; [isSelected] is the page's own choice state. */
data class MomentTag(
    val labelId: String = "",
    val name: String = "",
    val type: Int = 0,
    var isSelected: Boolean = false
)
