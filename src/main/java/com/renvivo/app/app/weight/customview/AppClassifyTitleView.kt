/*
 * Sets a bold 16sp style and padding once in init; setTitle only swaps the text.
 */
package com.renvivo.app.app.weight.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** The title of a group of workbench modules. */
class AppClassifyTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTypeface(typeface, Typeface.BOLD)
        // Converts 12dp to pixels, e.g. 36 px at density 3, with half of that below.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
    }

    fun setTitle(title: String) {
        text = title
    }
}
