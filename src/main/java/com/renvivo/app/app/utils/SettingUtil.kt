package com.renvivo.app.app.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.renvivo.app.R

/** The user's display settings, kept in MMKV: the main colour and the list mode. */
object SettingUtil {

    private const val KEY_COLOR = "appColor"
    private const val KEY_LIST_MODE = "appListMode"

    /** The main colour chosen, else the app's primary colour. */
    fun getColor(context: Context): Int = getMmkvInt(KEY_COLOR, ContextCompat.getColor(context, R.color.colorPrimary))

    /** How lists animate their items (0: none). */
    fun getListMode(): Int = getMmkvInt(KEY_LIST_MODE, 0)
}
