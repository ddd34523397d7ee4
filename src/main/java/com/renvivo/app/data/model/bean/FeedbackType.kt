/*
 * Pairs a feedback type's numeric code with its display name.
 */
package com.renvivo.app.data.model.bean

data class FeedbackType(val type: Int, val name: String)
