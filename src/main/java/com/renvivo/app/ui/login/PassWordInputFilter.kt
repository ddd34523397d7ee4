package com.renvivo.app.ui.login

import android.text.InputFilter
import android.text.Spanned

/** Password fields take printable ASCII only: spaces and other characters are dropped as typed. */
class PassWordInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) if (source[i] in '!'..'~') kept.append(source[i])
        return if (kept.length == end - start) null else kept
    }
}
