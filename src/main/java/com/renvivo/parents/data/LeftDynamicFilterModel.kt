/*
 * Pairs a filter title with its current selection state.
 */
package com.renvivo.parents.data

data class LeftDynamicFilterModel(

    var title: String,

    var isSelect: Boolean

)
