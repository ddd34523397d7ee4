package com.renvivo.app.app.react

/** An event JavaScript sent to the app (see receiveRnEvents): its type and its JSON data. */
data class RnEventData(val type: RnEventType, val data: String?)
