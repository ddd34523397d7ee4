/*
 * Text helpers that color each match of a substring, supply fallbacks for null or empty strings,
 * check JSON validity through org.json and rewrite image addresses to another host prefix.
 */
package com.renvivo.app.app.ext

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import com.renvivo.app.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun CharSequence?.highlight(highlightText: String?, @ColorInt highlightColor: Int = getColor(R.color.colorPrimary)): CharSequence {
    // A null receiver becomes an empty string, and a null or empty highlight text returns the
    // input without spans.
    if (this.isNullOrEmpty() || highlightText.isNullOrEmpty()) return this ?: ""
    val spannable = SpannableStringBuilder(this)
    // The search resumes at the end of each match, so matches never overlap: highlighting "aa" in
    // "aaa" colors only indices 0 to 1.
    var startIndex = 0
    while (true) {
        startIndex = indexOf(highlightText, startIndex)
        if (startIndex == -1) break
        val endIndex = startIndex + highlightText.length
        spannable.setSpan(ForegroundColorSpan(highlightColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        startIndex = endIndex
    }
    return spannable
}

inline fun String?.ifNullOrEmpty(defaultValue: () -> String) =
    if (this.isNullOrEmpty()) defaultValue() else this

/**
 * True if any argument is null or empty; with no arguments it returns false.
 */
fun isNullOrEmpty(vararg  strings:String?):Boolean{
    for (param in strings) {
        if (param.isNullOrEmpty()) return true
    }
    return false
}

/**
 * 定义一个扩展函数用来判断 String 是否是 JSONObject 或者 JSONArray
 * @return Boolean  验证通过：true   验证失败：false
 */
fun String?.isValidJson(): Boolean {
    return isValidJsonObject() || isValidJsonArray()
}

/**
 * 定义一个扩展函数用来判断 String 是否是 JSONObject
 * @return Boolean  验证通过：true   验证失败：false
 */
fun String?.isValidJsonObject(): Boolean {
    return try {
        // A null receiver returns false at once, and only a JSONException marks the text invalid.
        JSONObject(this ?: return false)
        true
    } catch (e: JSONException) {
        false
    }
}

/**
 * 定义一个扩展函数用来判断 String 是否是 JSONArray
 * @return Boolean  验证通过：true   验证失败：false
 */
fun String?.isValidJsonArray(): Boolean {
    return try {
        JSONArray(this ?: return false)
        true
    } catch (e: JSONException) {
        false
    }
}

/**
 * 如果字符串包含旧图床地址前缀，替换为新图床地址前缀
 *
 * 通俗的理解：字符串里面有指定的字符串(匹配现在图床的图片地址)，截取掉 ? 以及后面的所有字符；
 */
fun String?.normalizeImageUrl(): String {
    var imageUrl = this ?: ""
    // Only addresses with the old prefix are rewritten and cut at the first '?'; any other input
    // is returned as is, with null becoming empty.
    if (imageUrl.contains("https://img.photohost.example/@")) {
        imageUrl = imageUrl.replace("https://img.photohost.example/@", "https://pic.photohost.example/")
        val questionMarkIndex = imageUrl.indexOf('?')
        if (questionMarkIndex != -1) {
            imageUrl = imageUrl.substring(0, questionMarkIndex)
        }
    }
    return imageUrl
}
