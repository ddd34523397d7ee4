/*
 * Holds a leader's avatar, id, IM account id, name and title, all as non-null strings.
 */
package com.renvivo.app.data.model.bean.im

data class Leader constructor(
    val avatar: String,
    val id: String,
    val imAccountId: String,
    val name: String,
    val title: String,
)
