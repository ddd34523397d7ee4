package com.renvivo.app.data.model.bean

/** A category of text templates. */
data class TextTemplateCategory(val categoryId: String = "", val name: String = "")
