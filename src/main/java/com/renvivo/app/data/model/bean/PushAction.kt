package com.renvivo.app.data.model.bean

/**
 * A push message as it is shown: the notification's title and text, the page its tap opens and the
 * number that tells its notification apart.
 */
data class PushAction(
    val title: String,
    val message: String,
    val clazz: Class<*>,
    val type: Int
)
