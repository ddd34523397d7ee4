package com.renvivo.app.app.weight.loadCallBack

import com.renvivo.app.R
import com.kingja.loadsir.callback.Callback

/** The page state of a failed load (a tap reloads). */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_error
}
