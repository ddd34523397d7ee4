package com.renvivo.app.data.model.bean.lives

/** The cameras the user may watch, by class. */
data class MonitorCamerasResponse(val cameras: ArrayList<ClassCameraInfo> = arrayListOf())
