package com.renvivo.app.data.model.bean

/** The user's push subscriptions. */
data class PushConfigResponse(val config: ArrayList<PushConfig>? = null)
