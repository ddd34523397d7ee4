package com.renvivo.app.data.model.bean

/** The answer to adding a moment label: the new label's id. */
data class AddMomentTag(val labelId: String = "", val name: String? = null)
