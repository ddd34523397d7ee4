package com.renvivo.app.app.bind

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renvivo.base.ext.view.setStrokeWidth

/**
 * The app's binding adapters: the layouts' bound attributes (and screens that want the same
 * behaviour in code) call these.
 */
object CustomBindAdapter {

    /** Fills the bottom navigation with the menu resource (0: none). */
    @JvmStatic
    @BindingAdapter("menu")
    fun menu(view: BottomNavigationView, menuRes: Int) {
        view.menu.clear()
        if (menuRes != 0) view.inflateMenu(menuRes)
    }

    /** Thickens the text stroke of a text view. */
    @JvmStatic
    @BindingAdapter("textStrokeWidth")
    fun textStrokeWidth(view: TextView, width: Int) {
        view.setStrokeWidth(width.toFloat())
    }

    /** Hands the text on to action after every change. */
    @JvmStatic
    @BindingAdapter("afterTextChanged")
    fun afterTextChanged(view: EditText, action: (String) -> Unit) {
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                action(s?.toString() ?: "")
            }
        })
    }
}
