/*
 * Configures an edit field for a digits-only code of CODE_LENGTH characters. Its text watcher
 * passes the full text to an optional listener whenever the length reaches exactly that count.
 */
package com.renvivo.app.app.weight.text

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText

/** The SMS code field: digits only, [CODE_LENGTH] of them; the listener gets the code once it is complete. */
class VerifyCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface InputCompleteListener {
        fun inputComplete(content: String)
    }

    private var listener: InputCompleteListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        gravity = Gravity.CENTER
        letterSpacing = 0.8f
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This runs after every edit, so deleting one digit and retyping it reports the
                // code again. The length filter keeps the text from going past six, and a null
                // listener drops the event.
                if (s?.length == CODE_LENGTH) listener?.inputComplete(s.toString())
            }
        })
    }

    fun setInputCompleteListener(listener: InputCompleteListener?) {
        this.listener = listener
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
