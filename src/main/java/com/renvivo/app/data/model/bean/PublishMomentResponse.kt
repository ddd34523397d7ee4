package com.renvivo.app.data.model.bean

/** The id of a published or edited moment. */
data class PublishMomentResponse(val momentId: String? = null)
