package com.renvivo.app.data.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A text template for moments, in a category. */
@Parcelize
data class TextTemplate(val templateId: String = "", val categoryId: String? = null, val content: String = "") : Parcelable
