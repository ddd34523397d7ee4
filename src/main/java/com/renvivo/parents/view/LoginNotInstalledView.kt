/*
 * Vertical white LinearLayout that inflates its message and confirm-button layout into itself.
 * After construction, the caller sets the message text and the confirm button's label and click
 * handler.
 */
package com.renvivo.parents.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvivo.parents.R

class LoginNotInstalledView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initialize(context)
    }

    private fun initialize(context: Context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.WHITE)
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_logout_not_installed, this)
    }

    fun setMessage(message: CharSequence) {
        // rootView is the topmost view of the hierarchy this view belongs to, so the lookup
        // searches that whole tree. Before the view is attached, the root is this layout itself.
        rootView.findViewById<TextView>(R.id.tv_message).text = message
    }

    fun setPositiveButton(text: CharSequence, listener: View.OnClickListener) {
        rootView.findViewById<TextView>(R.id.tv_confirm).run {
            this.text = text
            // Calling again replaces both the label and the listener.
            this.setOnClickListener(listener)
        }
    }

}
