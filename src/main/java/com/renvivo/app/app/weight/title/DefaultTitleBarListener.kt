/*
 * Routes the title bar's three click callbacks to optional lambdas given in the constructor; the
 * class is open, so a subclass can override single clicks.
 */
package com.renvivo.app.app.weight.title

import android.app.Activity

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

open class DefaultTitleBarListener(
    private val onLeftClick: ((TitleBar?) -> Unit)? = null,
    private val onTitleClick: ((TitleBar?) -> Unit)? = null,
    private val onRightClick: ((TitleBar?) -> Unit)? = null
) : OnTitleBarListener {

    /**
     * A given left-click lambda replaces the default. Without one, a bar whose context is an
     * Activity triggers back navigation, and otherwise nothing happens.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        if (onLeftClick != null) {
            onLeftClick.invoke(titleBar)
        } else if (titleBar?.context is Activity) {
            (titleBar.context as Activity).onBackPressed()
        }
    }

    /**
     * Title and right clicks have no default, so without a lambda they do nothing.
     */
    override fun onTitleClick(titleBar: TitleBar?) {
        onTitleClick?.invoke(titleBar)
    }

    override fun onRightClick(titleBar: TitleBar?) {
        onRightClick?.invoke(titleBar)
    }
}
