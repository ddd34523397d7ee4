package com.renvivo.app.app.weight.loadCallBack

import com.renvivo.app.R
import com.kingja.loadsir.callback.Callback

/** The page state of an empty list. */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_empty
}
