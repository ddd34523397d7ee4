/*
 * Reads and writes typed values in one private SharedPreferences file, looked up from the ad
 * manager's context on every call rather than kept. Each put and remove opens its own editor and
 * commits with apply, so the new value shows in memory at once while the disk write happens in the
 * background. Every get returns the supplied default when the key is absent.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.content.Context
import android.content.SharedPreferences

import com.renvivo.app.app.ad.huichuan.HuiChuan

object SharedPreferencesUtil {
    const val USER_AGE = "user_age"
    const val USER_GENDER  = "user_gender"
    const val OAID = "oaid"
    const val UA = "ua"
    private const val PREFS_NAME = "huichuan.share"

    /**
     * Every accessor goes through here, so HuiChuan.adManager.context must be available whenever
     * any of them is called.
     */
    private fun getPreferences(): SharedPreferences{
        return HuiChuan.adManager.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Passing a null value removes the key, so a later getString returns its default.
     */
    fun putString(key: String, value: String?){
        val editor = getPreferences().edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getString(key: String, defaultValue: String = "") : String{
        return getPreferences().getString(key, defaultValue) ?: defaultValue
    }

    fun putInt(key: String, value: Int){
        val editor = getPreferences().edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Android throws ClassCastException if the key holds another type, for example a value saved
     * with putString and read here.
     */
    fun getInt(key: String, defaultValue: Int = 0) : Int{
        return getPreferences().getInt(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean){
        val editor = getPreferences().edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean = false) : Boolean{
        return getPreferences().getBoolean(key, defaultValue)
    }

    fun putFloat(key: String, value: Float){
        val editor = getPreferences().edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    fun getFloat(key: String, defaultValue: Float = 0.0F) : Float{
        return getPreferences().getFloat(key, defaultValue)
    }

    fun putLong(key: String, value: Long){
        val editor = getPreferences().edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun getLong(key: String, defaultValue: Long = 0) : Long{
        return getPreferences().getLong(key, defaultValue)
    }

    fun remove(key: String) {
        val sharedPreferences = getPreferences()
        val editor = sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    }

    fun clear(context: Context) {
        val sharedPreferences = getPreferences()
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
