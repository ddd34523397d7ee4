package com.renvivo.app.ui.lives.activity

/**
 * Tab titles, initially empty.
 */
@JvmField
internal val TabListProvider: () -> List<String> = {
    ArrayList<String>()
}
