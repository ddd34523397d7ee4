package com.renvivo.app.app.utils

import android.icu.text.Transliterator

/** Pinyin of names, for sorting and the index bar. */
object PinYinStringHelper {

    private val toLatin: Transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

    /** The upper-case first letter of the name's pinyin ("张三" -> "Z"), or "#" when it doesn't start with a letter. */
    @JvmStatic
    fun getAlpha(name: String?): String {
        val first = name?.trim()?.firstOrNull() ?: return "#"
        val letter = toLatin.transliterate(first.toString()).firstOrNull()?.uppercaseChar() ?: return "#"
        return if (letter in 'A'..'Z') letter.toString() else "#"
    }
}
