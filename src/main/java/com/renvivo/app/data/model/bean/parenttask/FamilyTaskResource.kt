/*
 * Describes one media item attached to a family task, with every field nullable.
 */
package com.renvivo.app.data.model.bean.parenttask

data class FamilyTaskResource(
    val cover: String? = null,
    val fileSize: Long? = null,
    val resourceType: Long? = null,
    val url: String? = null
)
