package com.renvivo.app.data.model.bean

/** A hot module's place in the workbench order, as the sort request sends it. */
data class SortModule(
    val moduleId: String?,
    val sort: Int
)
