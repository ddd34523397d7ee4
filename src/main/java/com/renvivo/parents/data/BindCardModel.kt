/*
 * Holds a card's name and number; isNewBind defaults to true.
 */
package com.renvivo.parents.data

data class BindCardModel(
    var name: String,
    var cardNum: String,
    var isNewBind:Boolean = true //是否为新增
)
