/*
 * Keeps download-related flags and values in one private SharedPreferences file, with typed put
 * and get calls plus remove and clear. Every write uses apply(), so a following get sees the new
 * value at once while the disk write finishes in the background.
 */
package com.renvivo.app.app.download

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.renvivo.base.getAppContext

object ShareDownLoadUtil {

    /**
     * The default file name comes from the device, e.g. brand "Acme" and model "X1" give
     * "Acme_X1_download_sp".
     */
    private var path: String = Build.BRAND + "_" + Build.MODEL + "_download_sp"

    /**
     * The file opens on first use. setPath therefore only changes which file is used if it runs
     * before any put, get, remove or clear.
     */
    private val sp: SharedPreferences by lazy { getAppContext().getSharedPreferences(path, Context.MODE_PRIVATE) }

    fun setPath(path: String) {
        this.path = path
    }

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sp.getBoolean(key, defValue)
    }

    fun putString(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String): String? {
        return sp.getString(key, defValue)
    }

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        return sp.getInt(key, defValue)
    }

    fun putLong(key: String?, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long {
        return sp.getLong(key, defValue)
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    fun clear() {
        sp.edit().clear().apply()
    }
}
