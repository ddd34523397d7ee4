package com.renvivo.app.data.model.event

import com.renvivo.app.data.model.bean.moment.MomentInfo

/** A moment that changed (liked, commented, deleted ...) and how, for the lists that show it. */
data class MomentListRefreshEvent(val option: MomentRefreshOption, val momentInfo: MomentInfo?)
