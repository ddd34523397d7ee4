package com.renvivo.app.app.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/** The app's key-value store (initialized in RenvivoApplication.attachBaseContext). */
fun mmkvUtils(): MMKV = MMKV.defaultMMKV()

fun getMmkvString(key: String, defaultValue: String = ""): String = mmkvUtils().decodeString(key, defaultValue) ?: defaultValue

/** Stores [value]; with no value the key reads "" afterwards. */
fun putMmkvString(key: String, value: String? = "") {
    mmkvUtils().encode(key, value ?: "")
}

fun getMmkvBoolean(key: String, defaultValue: Boolean = false): Boolean = mmkvUtils().decodeBool(key, defaultValue)

fun putMmkvBoolean(key: String, value: Boolean) {
    mmkvUtils().encode(key, value)
}

fun getMmkvInt(key: String, defaultValue: Int = 0): Int = mmkvUtils().decodeInt(key, defaultValue)

fun putMmkvInt(key: String, value: Int) {
    mmkvUtils().encode(key, value)
}

fun getMmkvLong(key: String?, defaultValue: Long = 0L): Long = mmkvUtils().decodeLong(key, defaultValue)

fun putMmkvLong(key: String?, value: Long) {
    mmkvUtils().encode(key, value)
}

/** Stores [value] as JSON; null removes the key. */
fun putMmkvObject(key: String, value: Any?) {
    if (value == null) mmkvUtils().removeValueForKey(key) else mmkvUtils().encode(key, Gson().toJson(value))
}

/** The object stored under [key], or null when there is none or it doesn't parse. */
fun <T> getMmkvObject(key: String, clazz: Class<T>): T? {
    val json = mmkvUtils().decodeString(key) ?: return null
    return try {
        Gson().fromJson(json, clazz)
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T> getMmkvObject(key: String): T? = getMmkvObject(key, T::class.java)

/** The list stored (as JSON) under this key, or null. */
inline fun <reified T> String.getMmkvObjectToList(): ArrayList<T>? {
    val json = mmkvUtils().decodeString(this) ?: return null
    return try {
        Gson().fromJson(json, TypeToken.getParameterized(ArrayList::class.java, T::class.java).type)
    } catch (e: Exception) {
        null
    }
}

/** The put forms with the key as receiver ("uploadState".putMmkvBoolean(true)). */
@JvmName("putMmkvBooleanAt")
fun String.putMmkvBoolean(value: Boolean) = putMmkvBoolean(this, value)

@JvmName("putMmkvObjectAt")
fun String.putMmkvObject(value: Any?) = putMmkvObject(this, value)
