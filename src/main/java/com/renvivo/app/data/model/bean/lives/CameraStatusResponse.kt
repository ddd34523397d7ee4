package com.renvivo.app.data.model.bean.lives

/** Which cameras are online (liveId and online of each). */
data class CameraStatusResponse(val list: ArrayList<MonitorCamera>? = null)
